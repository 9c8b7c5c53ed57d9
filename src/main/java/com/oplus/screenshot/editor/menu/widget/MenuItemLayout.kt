/*
 * Builds one editor tool cell from an inflated layout that holds a title, an icon and a red-dot
 * hint, and keeps the cell in step with a MenuItemData. setResByMenuItem is the main entry point.
 * It applies the icon, text, selectability, enabled and clickable state and the talkback text,
 * then passes the item's PanelActions to showTips. showTips drives the red dot from bit flags in
 * the type that the PanelActions returns. Touches go to a TouchScaleHelper on the icon before
 * normal handling, and updateOrientation reapplies the cell size from dimension resources.
 */
package com.oplus.screenshot.editor.menu.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.drawable.DimenResources
import app.drawable.LayoutResources
import app.drawable.ViewResources
import app.menu.MenuItemData
import com.garberex.appcompat.reddot.COUIHintRedDot
import com.oplus.screenshot.editor.menu.PanelActions
import com.oplus.screenshot.ui.anim.TouchScaleHelper
import log.LogHub
import screenshot.extend.applyDefaultFontScale
import screenshot.extend.hasFlag
import screenshot.extend.lacksFlag

/**
 * 编辑工具View
 */
class MenuItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OrientationListener {

    companion object {
        const val TAG = "EditorToolItemLayout"
    }

    /**
     * Inflating with this view as root and attaching returns that root, so this field holds the
     * view itself. Talkback text and size changes therefore land on this view.
     */
    var rootLayout: View? = null

    private var itemText: TextView? = null
    private var imageIcon: SelectAnimImageLayout? = null
    private var pressAnim: TouchScaleHelper? = null

    /**
     * Tracks whether the red dot is shown, so showTips plays the scale-in animation only once per
     * show and the scale-out only after a show.
     */
    var showRedState = false
        private set
    private var redDot: COUIHintRedDot? = null

    init {
        rootLayout = LayoutInflater.from(context).inflate(LayoutResources.editor_menu_tool_item_layout, this)
        itemText = rootLayout?.findViewById(ViewResources.menu_title)
        imageIcon = rootLayout?.findViewById(ViewResources.menu_icon)
        redDot = rootLayout?.findViewById(ViewResources.red_dot_hint)

        imageIcon?.let {
            pressAnim = TouchScaleHelper(it)
        }
        itemText?.applyDefaultFontScale(context)
    }

    private fun setTalkBack(resId: Int) {
        rootLayout?.contentDescription = context.getText(resId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The scale helper sees every event first, but the return value comes from FrameLayout's
        // own handling, so click handling is unchanged.
        pressAnim?.handleMotionEvent(event)
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageIcon?.isEnabled = enabled
        itemText?.isEnabled = enabled
    }

    fun setImageIcon(resId: Int) {
        imageIcon?.setImageResource(resId)
    }

    fun setImgSelected(isSelect: Boolean) {
        imageIcon?.isSelected = isSelect
        itemText?.isSelected = isSelect
    }

    fun setResByMenuItem(menuItem: MenuItemData) {
        setImageIcon(menuItem.imgRes)
        setTextRes(menuItem.strRes)

        // An item counts as selectable only while it is enabled. For example, a selectable item
        // with isSelectState true but disabled gets selectable false and is drawn unselected.
        setSelectable(menuItem.isSelectable && menuItem.state.isEnabledState)
        setEnabled(menuItem.state.isEnabledState)
        isClickable = menuItem.state.clickable
        if (menuItem.isSelectable) {
            val selected = menuItem.state.isSelectState && menuItem.state.isEnabledState
            setImgSelected(selected)
            // The talkback text is chosen for the selected value actually shown, so the spoken
            // text matches what is on screen.
            setTalkBack(menuItem.getTalkBackRes(selected))
        } else {
            setImgSelected(false)
            setTalkBack(menuItem.getTalkBackRes(false))
        }
        LogHub.logLazy(TAG) { "showTips:${menuItem.name} ${menuItem.state}" }
        showTips(menuItem.menuView)
    }

    fun setSelectable(selectable: Boolean) {
        imageIcon?.isSelectable = selectable
    }

    fun setTextRes(resId: Int) {
        itemText?.setText(resId)
    }

    fun showTips(actions: PanelActions?) {
        // A null actions leaves both the dot and showRedState untouched.
        actions ?: return
        val stateType = actions.getType()
        // Without bit 1024 the dot is hidden at once, with no animation, and no invalidate is
        // posted.
        if (stateType.lacksFlag(1024)) {
            showRedState = false
            redDot?.visibility = View.GONE
            return
        }
        // Bit 256 shows the dot only when it was hidden before, so nothing replays while it stays
        // set. Losing bit 256 while the dot is shown runs the scale-out and clears the state, and
        // this branch does not set the dot's visibility.
        if (hasFlag(stateType, 256) && !showRedState) {
            showRedState = true
            redDot?.setPointMode(1)
            redDot?.visibility = View.VISIBLE
            redDot?.executeScaleAnim(true)
        } else if (showRedState && stateType.lacksFlag(256)) {
            showRedState = false
            redDot?.executeScaleAnim(false)
        }
        this@MenuItemLayout.postInvalidate()
    }

    /**
     * The orientation argument is never read; width and height are re-read from resources for the
     * current configuration.
     */
    override fun updateOrientation(orientation: Int?) {
        var layoutParams = rootLayout?.layoutParams
        layoutParams?.width = context.resources.getDimensionPixelSize(
            DimenResources.editor_edit_tool_item_layout_width
        )
        layoutParams?.height = context.resources.getDimensionPixelSize(
            DimenResources.editor_edit_tool_item_layout_height
        )
        rootLayout?.layoutParams = layoutParams
    }
}
