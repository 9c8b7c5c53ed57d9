/*
 * Builds the auto privacy mosaic panel: it inflates a vertical layout on wide-aspect screens or a
 * horizontal one otherwise, then wires a toggle button, a list of mosaic styles and a close
 * control. Construction runs initLayout, which finds the views, sets up the button and then the
 * list, and then applies margins from insetRect. Button and list clicks both end in itemClick,
 * which starts the item's menu action and passes its type to itemBlock. The button's enabled and
 * selected state is kept in step with the editor's privacy lock and the last stored operation,
 * which onStepMove re-reads. While info.touchTag is set, touches are intercepted and button clicks
 * are rejected.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.res3.DimenIds
import com.oplus.screenshot.R
import editor.menu.PrivacyMenuAdapter
import com.oplus.screenshot.editor.menu.widget.ItemSpacingDecoration
import com.oplus.screenshot.editor.menu.widget.MenuLinearLayoutManager
import com.oplus.screenshot.ui.anim.TouchScaleHelper
import app.mosaic3.MosaicFeature as FeatureFlag
import log.LogHub
import screenshot.extend.applyDefaultFontScale
import screenshot.extend.isWideAspect

@SuppressLint("ViewConstructor")
class EditorPrivacyLayout(
    context: Context,
    val item: MenuItemData,
    val info: ScreenshotEditor,
    val insetRect: Rect,
) : FrameLayout(context) {
    var listOrientation: Int = if (context.isWideAspect()) {
        RecyclerView.VERTICAL
    } else {
        RecyclerView.HORIZONTAL
    }

    /**
     * These fields must stay declared above the init block; initializers placed after it would run
     * after initLayout and reset the found views to null.
     */
    internal var listAdapter: PrivacyMenuAdapter? = null
    var menuList: RecyclerView? = null
    var content: View? = null
    var close: View? = null

    var closeBlock: ((Context) -> Unit)? = null
    var itemBlock: ((Int?) -> Unit)? = null
    var btnView: ImageView? = null

    var initOrientation: Int? = null


    init {
        initLayout(context)
    }

    private fun initContent() {
        initBtn()
        initList()
    }

    /**
     * The close view gets its click listener only here, so it does nothing until a caller supplies
     * the block.
     */
    fun addCloseBlock(hideAnim: (Context) -> Unit) {
        closeBlock = hideAnim
        close?.setOnClickListener {
            LogHub.info(TAG, "addCloseBlock: ")
            closeBlock?.invoke(context)
        }
    }

    fun addItemBlock(itemBlock: ((Int?) -> Unit)?) {
        this.itemBlock = itemBlock
    }


    private fun initBtn() {
        // Without an autoPrivacyMosaic child the button keeps no click listener and no lock is
        // taken.
        val privacyTypeItem = item.children?.find { it.name == "autoPrivacyMosaic" } ?: return
        LogHub.debugLazy(TAG) {
            "initBtn: $privacyTypeItem"
        }
        btnView?.apply {
            // The button is disabled while the privacy info is locked, even if isEnabledBtn holds.
            val enabled = isEnabledBtn() && !info.privacyInfo.isLocked()
            privacyTypeItem.state.isEnabled = enabled
            isEnabled = privacyTypeItem.state.isEnabledState
            if (privacyTypeItem.state.isEnabledState) {
                val privacyData = info.stepManager.getStore()
                    ?.getLastOperation()?.data
                // 没有上一步操作数据时默认不选中
                privacyTypeItem.state.isSelect = (
                    if (privacyData == null) {
                        false
                    } else {
                        // A last operation with a null privacyGroupShow keeps the current
                        // selection.
                        privacyData.privacyGroupShow ?: privacyTypeItem.state.isSelectState
                    }
                )
            }
            setResByMenuItem(privacyTypeItem)
            TouchScaleHelper(this).bindTouchListener()
            setOnClickListener {
                // 如果重复点击 则忽略
                if (rejectClick(privacyTypeItem)) {
                    return@setOnClickListener
                }
                // The lock receives the selection from before the toggle below.
                info.privacyInfo.lockTouch(
                    "${TAG} click",
                    privacyTypeItem.state.isSelectState
                )
                privacyTypeItem.state.isSelect = !privacyTypeItem.state.isSelectState
                itemClick(privacyTypeItem)
                isSelected = privacyTypeItem.state.isSelectState
                this@EditorPrivacyLayout.postInvalidate()
            }
        }
        // A lock found at setup is released and the item's action is started; otherwise an enabled
        // button re-locks touch with its restored selection.
        if (info.privacyInfo.isLocked()) {
            info.privacyInfo.lockTouch("initBtn", false)
            privacyTypeItem.menuView?.startAction(context, true)
        } else if (privacyTypeItem.state.isEnabledState) {
            info.privacyInfo.lockTouch("${TAG} enabled", privacyTypeItem.state.isSelectState)
        }
        postInvalidate()
    }

    /**
     * 工具处于激活状态、存在 default 标记且未隐藏时按钮可用
     */
    private fun isEnabledBtn(): Boolean {
        return info.run {
            // A missing store makes the comparison false, so the button is disabled.
            privacyInfo.isStateValid() &&
                    stepManager.getStore()?.hasTag("default") == true &&
                    !privacyInfo.hideSensitiveOnDrag
        }
    }

    private fun setResByMenuItem(privacyTypeItem: MenuItemData) {
        btnView?.apply {
            setImageResource(privacyTypeItem.imgRes)
            privacyTypeItem.state.let {
                isEnabled = it.isEnabledState
                if (it.isEnabledState) {
                    // A disabled button keeps whatever selected state it had before.
                    isSelected = it.isSelectState
                }
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initLayout(context: Context) {
        val layoutId = if (context.isWideAspect()) {
            R.layout.editor_menu_privacy_vertical
        } else {
            R.layout.editor_menu_privacy
        }
        // With a parent given, inflate returns that parent, so root is this layout and its touch
        // listener consumes every touch that reaches the panel.
        val root = inflate(context, layoutId, this)

        // 拦截事件 防止穿透
        root.setOnTouchListener { v, event -> true }
        close = root.findViewById(R.id.close_toolkit)
        btnView = root.findViewById(R.id.privacy_btn)
        menuList = root.findViewById(R.id.mosaic_list)
        content = root.findViewById(R.id.content)

        root.findViewById<TextView>(R.id.title)?.let {
            it.applyDefaultFontScale(context)
        }
        // Must run after the lookups above, because initBtn and initList work on btnView and
        // menuList.
        initContent()
        updateLayoutParams()
        val currentOrientation: Int = resources.configuration.orientation
        initOrientation = currentOrientation
    }

    /**
     * 新样式使用统一间距，否则按列表方向选择大间距
     */
    private fun createDecoration(): RecyclerView.ItemDecoration? {
        val isVertical = context.isWideAspect()
        // When resources is null no decoration is added and updateListScroll is not called.
        val spacing = if (FeatureFlag.AUTO_MOSAIC_NEW_STYLE.isEnabled) {
            context.resources?.getDimensionPixelSize(DimenIds.editor_privacy_panel_item_space)
        } else if (isVertical) {
            context.resources?.getDimensionPixelSize(DimenIds.editor_privacy_panel_item_large_v_space)
        } else {
            context.resources?.getDimensionPixelSize(DimenIds.editor_privacy_panel_item_large_h_space)
        }
        return spacing?.let {
            // Called before the adapter is set in initList; the posted block reads itemCount only
            // later, after the items are loaded.
            updateListScroll(it)
            ItemSpacingDecoration(
                spacing = it,
                isVertical = isVertical
            ).apply {
                startPosition = 0
                lastItemEnabled = 1
            }
        }

    }

    internal fun initList() {
        val manager = MenuLinearLayoutManager(context, listOrientation)
        listAdapter = PrivacyMenuAdapter().apply {
            // List clicks skip rejectClick and go straight to itemClick.
            this.itemClickListener = { item, position ->
                itemClick(item)
            }
        }
        createDecoration()?.let {
            menuList?.addItemDecoration(it)
        }
        menuList?.layoutManager = manager
        menuList?.adapter = listAdapter

        // The list shows the children of the autoMosaicStyleGroup entry; without it the adapter
        // stays empty.
        item.children?.find {
            it.name == "autoMosaicStyleGroup"
        }?.let {
            listAdapter?.setItems(it.children)
        }
    }


    fun updateLayout(show: Boolean? = null) {
        val privacyTypeItem = item.children?.find { it.name == "autoPrivacyMosaic" } ?: return
        LogHub.debugLazy(TAG) {
            "updateLayout: $show ==>${privacyTypeItem.state} ${info.privacyInfo.getLockReason()}"
        }
        val button = btnView
        if (button == null) {
            LogHub.info(TAG, "updateLayout: null view")
            return
        }
        // A null show keeps the current selection; true or false overrides it.
        privacyTypeItem.state.isSelect = show ?: privacyTypeItem.state.isSelectState
        button.isSelected = privacyTypeItem.state.isSelectState

        privacyTypeItem.state.isEnabled = isEnabledBtn()
        button.isEnabled = privacyTypeItem.state.isEnabledState

        // An enabled button clears an existing lock instead of re-locking; a disabled one leaves
        // the lock untouched.
        if (privacyTypeItem.state.isEnabledState) {
            if (info.privacyInfo.isLocked()) {
                info.privacyInfo.setLocked(false)
            } else {
                info.privacyInfo.lockTouch(
                    "${TAG} updateLayout",
                    privacyTypeItem.state.isSelectState
                )
            }
        }

        LogHub.debugLazy(TAG) {
            "updateLayout: $show end==> ${privacyTypeItem.state} ${info.privacyInfo.getLockReason()}"
        }
        postInvalidate()
    }

    fun updateLayoutParams() {
        val contentView = content
        if (contentView != null) {
            // The cast assumes content sits in a FrameLayout; other layout params would throw
            // here.
            val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
            val context = contentView.context
            if (context.isWideAspect()) {
                // 宽屏逻辑：右侧
                if (contentView.context.display?.rotation == Surface.ROTATION_270) {
                    layoutParams.setMargins(0, 0, 0, 0)
                } else {
                    val safeRight = if (insetRect.right > 0) insetRect.right else 0
                    layoutParams.setMargins(0, 0, safeRight, 0)
                }

            } else {
                // 非宽屏逻辑：底部
                val defaultBottom =
                    contentView.resources.getDimensionPixelSize(DimenIds.editor_toolkit_panel_min_bottom_margin)
                // The bottom margin is the larger of the inset and the minimum: inset 80 with
                // minimum 24 gives 80, inset 10 gives 24. The top margin is kept.
                val safeBottom = if (insetRect.bottom > defaultBottom) {
                    insetRect.bottom
                } else {
                    defaultBottom
                }
                layoutParams.setMargins(0, layoutParams.topMargin, 0, safeBottom)
            }
            contentView.layoutParams = layoutParams
        }
    }

    fun onStepMove() {
        LogHub.info(TAG, "onStepMove: ")
        val privacyStyle =
            info.stepManager.getStore()?.getLastOperation()?.data
        // No last operation means deselect; a null privacyGroupShow passes null, so updateLayout
        // keeps the current selection.
        val showGroupShow = if (privacyStyle == null) false else privacyStyle.privacyGroupShow
        // The style list is filtered by the last operation's pathType.
        listAdapter?.applyFilter(
            context,
            "autoMosaicStyleGroup",
            privacyStyle?.pathType
        )
        updateLayout(showGroupShow)
    }

    fun rejectClick(privacyItem: MenuItemData): Boolean {
        // While any touch is tracked in the editor, button clicks are dropped.
        if (info.touchTag != null) {
            LogHub.debugLazy(TAG) {
                "intercept touch when touching ${info.touchTag}"
            }
            return true
        }
        val selected = privacyItem.state.isSelectState
        // 如果重复点击 则忽略
        if (selected && !privacyItem.state.repeat) {
            LogHub.info(TAG, "same item click")
            return true
        }
        return false
    }

    fun itemClick(item: MenuItemData?) {
        item ?: return
        // A null menuView skips the action and passes a null type to itemBlock.
        item.menuView?.startAction(context, true)
        itemBlock?.invoke(item.menuView?.getType())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHub.info(TAG, "onConfigurationChanged")
        // A configuration change closes the panel through closeBlock instead of laying it out
        // again.
        closeBlock?.invoke(context)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepting sends the rest of the gesture to this layout, which keeps it from the
        // button and list while touchTag is set.
        if (info.touchTag != null) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun updateListScroll(spacing: Int) {
        menuList?.post {
            val menuSize = listAdapter?.itemCount ?: return@post
            // Total length is count times spacing plus item size; 5 items with spacing 12 and size
            // 48 give 5*12 + 5*48 = 300, which decides whether the manager enables scrolling.
            val size = menuSize * spacing +
                    menuSize * context.resources.getDimensionPixelSize(DimenIds.editor_privacy_panel_mosaic_item_size)
            ((menuList?.layoutManager as? MenuLinearLayoutManager))?.updateScrollEnabled(size)
        }
    }

    companion object {
        private const val TAG = "EditorPrivacyLayout"
    }
}
