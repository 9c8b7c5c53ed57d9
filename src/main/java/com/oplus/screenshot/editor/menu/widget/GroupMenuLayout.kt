/*
 * Builds a row or column of second-level menu items from a list of MenuItemData and keeps it laid
 * out for the current orientation. updateList copies the list, marks the layout dirty and rebuilds
 * it. updateLayout rebuilds only while dirty: it first sets orientation, padding and size through
 * updateLayoutParams, then creates one SecondMenuItemLayout per item, and each item's spacing
 * depends on that orientation. Clicks pass through setOnClickListenerWithTouch, which ignores them
 * while touchBlock reports a touch, and then through clickItem, which moves the selection and
 * informs groupBlock.
 */
package com.oplus.screenshot.editor.menu.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.device.utils.DeviceUtils
import app.drawable.ToolkitEditors
import screenshot.extend.isWideAspect
import log.LogHub
import app.menu.MenuItemData
import app.dimens2.DimenIds
import app.dimens2.DrawableResources

class GroupMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), OrientationListener {
    private val size: Int
    private val largeSize: Int
    private var initFoldStatus = false

    init {
        size = context.resources.getDimensionPixelSize(DimenIds.editor_tool_item_size)
        largeSize = context.resources.getDimensionPixelSize(DimenIds.editor_edit_tool_2nd_layout_height)
    }

    /**
     * Type 5 items get the larger size and also clear this group's padding as a side effect.
     */
    private fun getItemViewSize(item: MenuItemData): Int {
        return if (item.type == 5) {
            setPadding(0, 0, 0, 0)
            largeSize
        } else {
            size
        }
    }

    /**
     * Uses the current configuration orientation to choose between a horizontal row with side
     * padding and a vertical column with top and bottom padding. It sizes the layout params to
     * match.
     */
    fun applyPhoneLayout() {
        val largePadding = context.resources.getDimensionPixelSize(DimenIds.editor_tool_group_normal_padding)
        setBackgroundResource(DrawableResources.editor_tool_2nd_background)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = LinearLayout.HORIZONTAL
            setPadding(largePadding, 0, largePadding, 0)
        } else {
            orientation = LinearLayout.VERTICAL
            setPadding(0, largePadding, 0, largePadding)
        }
        layoutParams =
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                // 横屏
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        gravity = Gravity.CENTER
    }

    fun applyPortraitLayout() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        val largePadding = context.resources.getDimensionPixelSize(DimenIds.editor_tool_group_normal_padding)
        setBackgroundResource(DrawableResources.editor_tool_2nd_background)
        setPadding(largePadding, 0, largePadding, 0)
    }

    fun applyLandLayout() {
        val largePadding = context.resources.getDimensionPixelSize(DimenIds.editor_tool_group_normal_padding)
        setBackgroundResource(DrawableResources.editor_tool_2nd_background)
        orientation = LinearLayout.VERTICAL
        setPadding(0, largePadding, 0, largePadding)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
    }

    val menuList: MutableList<MenuItemData> = mutableListOf()

    var groupBlock: ((data: MenuItemData, clickedIndex: Int) -> Unit)? = null

    /**
     * A non-null result means item clicks are ignored and the returned text is logged.
     */
    var touchBlock: (() -> String?)? = null
    /**
     * Selection is matched by equality with item. Every child's state is set to selected or not,
     * but the view's selected flag changes only for selectable items. groupBlock then receives -1
     * as the index.
     */
    fun clickItem(item: MenuItemData) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is SecondMenuItemLayout) {
                val view = child
                val info = view.info
                val select = info == item
                info?.state?.isSelectState = select
                if (info?.isSelectable == true) {
                    view.isSelected = select
                }
            }
        }
        groupBlock?.invoke(item, -1)

    }

    /**
     * item.type picks the style: 3 draws a colour circle from the colour resource imgRes, 5 uses
     * ToolkitEditors, and any other type draws imgRes as the background. Items are square. Each
     * item after the first gets the inner spacing as a start margin in a row or a top margin in a
     * column, so orientation must already be set.
     */
    fun createItem(index: Int, item: MenuItemData): SecondMenuItemLayout {
        val layout = SecondMenuItemLayout(context)
        layout.setItemInfo(item)
        layout.setStyle(when (item.type) {
            3 -> MenuColorStyle(
                layout,
                layout.context.getColor(item.imgRes)
            )
            5 -> ToolkitEditors.readToolkitInfo(layout)
            else -> BackgroundDrawer(layout, item.imgRes)
        })
        if (item.isSelectable == true)
            layout.isSelected = item.state.isSelectState
        layout.isClickable = item.state.clickable
        setOnClickListenerWithTouch(layout, item)
        val itemSize = getItemViewSize(item)
        val param = LayoutParams(itemSize, itemSize)
        if (index != 0) {
            when (orientation == HORIZONTAL) {
                true -> param.marginStart =
                    layout.context.resources.getDimensionPixelSize(DimenIds.editor_tool_item_inner_space)
                false -> param.topMargin =
                    layout.context.resources.getDimensionPixelSize(DimenIds.editor_tool_item_inner_space)
            }
        }
        layout.layoutParams = param
        return layout
    }

    /**
     * Rebuilds in portrait only on a change from folded to unfolded. initFoldStatus keeps the last
     * state seen, so later changes while unfolded do nothing here.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val unfolded = DeviceUtils.isUnfolded(context)
        if (unfolded && !initFoldStatus) {
            updateOrientation(Configuration.ORIENTATION_PORTRAIT)
        }
        initFoldStatus = unfolded
    }

    fun setOnClickListenerWithTouch(layout: SecondMenuItemLayout, item: MenuItemData) {
        layout.setOnClickListener {
            val readyCount: String? = touchBlock?.invoke()
            if (readyCount != null) {
                LogHub.printLazy("TAG") { "click secondMenu when touching$readyCount" }
            } else {
                clickItem(item)
            }
        }
    }

    /**
     * A null list empties the menu. Wide-aspect contexts rebuild as landscape and others as
     * portrait. The fold state is recorded so that onConfigurationChanged can detect the next
     * unfold.
     */
    fun updateList(list: List<MenuItemData>?) {
        menuList.clear()
        if (list != null) {
            menuList.addAll(list)
        }
        dirty = true
        initFoldStatus = DeviceUtils.isUnfolded(context)
        updateLayout(if (context.isWideAspect()) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * A null or any non-portrait value takes the vertical branch. The method reads the existing
     * layoutParams and changes only width and height, so layoutParams must already be set, for
     * example by createLayout. In portrait the width wraps and the height is the second-layout
     * height; otherwise the two are swapped.
     */
    fun updateLayoutParams(newOrientation: Int?) {
        val largePadding = context.resources.getDimensionPixelSize(DimenIds.editor_tool_group_normal_padding)
        if (newOrientation != null && newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = LinearLayout.HORIZONTAL
            setPadding(largePadding, 0, largePadding, 0)
            val layoutParam = layoutParams
            layoutParam.width = LayoutParams.WRAP_CONTENT
            layoutParam.height = context.resources.getDimensionPixelOffset(DimenIds.editor_edit_tool_2nd_layout_height)
            layoutParams = layoutParam
        } else {
            orientation = LinearLayout.VERTICAL
            setPadding(0, largePadding, 0, largePadding)
            val layoutParam = layoutParams
            layoutParam.width =
                context.resources.getDimensionPixelOffset(DimenIds.editor_edit_tool_2nd_layout_height)
            layoutParam.height = LayoutParams.WRAP_CONTENT
            layoutParams = layoutParam
        }
    }

    private var dirty = false

    /**
     * Removes all children before re-creating them from menuList, and sets the orientation before
     * createItem computes margins.
     */
    fun updateLayout(newOrientation: Int?) {
        if (dirty) {
            removeAllViews()
            updateLayoutParams(newOrientation)
            menuList.forEachIndexed { index, item ->
                addView(createItem(index, item))
            }
        }
    }

    companion object {
        @JvmStatic
        fun createLayout(context: Context): GroupMenuLayout {
            val layout = GroupMenuLayout(context)
            if (context.isWideAspect()) {
                layout.applyLandLayout()
            } else {
                layout.applyPortraitLayout()
            }
            return layout
        }
    }

    /**
     * Setting dirty before updateLayout forces a rebuild even when the list has not changed.
     */
    override fun updateOrientation(newOrientation: Int?) {
        updateLayoutParams(newOrientation)
        dirty = true
        updateLayout(newOrientation)
    }
}
