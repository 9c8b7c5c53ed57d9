/*
 * Builds a tool cell whose icon can be swapped for a frame-based loading animation.
 * updateLoadingState(true) hides the icon, loads the animation and plays the start frames once,
 * and their end listener then loops the middle frames indefinitely. updateLoadingState(false)
 * cancels the current phase and plays the finish frames. It then either shows the plain icon again
 * or runs MenuItemAnim's select animation when the icon is selected. Each phase first clears
 * earlier listeners, so only the current phase's end handler can fire, and isAnimating spans the
 * whole sequence.
 */
package com.oplus.screenshot.editor.menu.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dimens2.DimenIds
import app.dimens2.LayoutIds
import app.dimens2.RawIds
import app.dimens2.ViewIds
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.editor.menu.anim.MenuItemAnim
import com.oplus.screenshot.ui.anim.TouchScaleHelper
import log.LogHub
import screenshot.extend.applyDefaultFontScale

/**
 * @描述: 编辑工具View，用于LoadingView
 */
class MenuLoadingItemLayout(context: Context) : FrameLayout(context),
    OrientationListener {

    /**
     * Holds this view itself, because the inflate call attaches to and returns its root.
     */
    var rootLayout: View? = null
    private var itemText: TextView? = null
    var imageIcon: SelectAnimImageLayout? = null
    private var iconParent: FrameLayout? = null
    private var pressAnim: TouchScaleHelper? = null
    /**
     * Becomes true when loading starts and false only after the finish phase, plus any select
     * animation, has ended.
     */
    var isAnimating = false
    var loadingView: EffectiveAnimationView? = null

    companion object {
        const val TAG = "MenuLoadingItemLayout"
        /**
         * Frame ranges of the three phases: the start range plays once, the loop range repeats and
         * the finish range plays once.
         */
        const val ANIM_START_END_FRAME = 11  //开始阶段，第1帧到第11帧
        const val ANIM_LOOP_START_FRAME = 12  //循环阶段，第12帧到第46帧不断循环
        const val ANIM_LOOP_END_FRAME = 46  // 循环阶段
        const val ANIM_FINISH_START_FRAME = 47  //结束阶段，第47帧到第60帧
        const val ANIM_FINISH_END_FRAME = 60  // 结束阶段
    }

    init {
        rootLayout =
            LayoutInflater.from(context).inflate(LayoutIds.editor_menu_tool_loading_item_layout, this)
        itemText = rootLayout?.findViewById(ViewIds.menu_title)
        imageIcon = rootLayout?.findViewById(ViewIds.menu_icon)
        iconParent = rootLayout?.findViewById(ViewIds.icon_parent)

        imageIcon?.let {
            pressAnim = TouchScaleHelper(it)
        }
        itemText?.applyDefaultFontScale(context)
        loadingView = rootLayout?.findViewById(ViewIds.full_loading_loadingView)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        pressAnim?.handleMotionEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * 播放循环动画
     */
    fun playLoopAnim() {
        val currentLoadingView = loadingView
        currentLoadingView?.let {
            // Drops the start-phase listener, so that the callback which led here cannot fire
            // again.
            it.removeAllAnimatorListeners()
            it.setMinAndMaxFrame(ANIM_LOOP_START_FRAME, ANIM_LOOP_END_FRAME)
            it.repeatCount = ValueAnimator.INFINITE
            it.playAnimation()
        }
    }

    /**
     * 播放开始动画，开始动画结束后循环播放动画
     */
    fun playStartAnim() {
        val currentLoadingView = loadingView
        currentLoadingView?.let { lv ->
            lv.removeAllAnimatorListeners()
            // Plays frames 1 to 11 a single time; the end of that pass hands over to playLoopAnim.
            lv.setMinAndMaxFrame(1, ANIM_START_END_FRAME)
            lv.repeatCount = 0

            lv.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    playLoopAnim()
                }
            })
            lv.playAnimation()
        }
    }

    /**
     * 重置图标状态
     */
    fun resetState() {
        val currentLoadingView = loadingView
        currentLoadingView?.let { lv ->
            lv.removeAllAnimatorListeners()
            // Listeners are cleared before the cancel, so no earlier phase's listener reacts to
            // it.
            lv.cancelAnimation()
            // The max is moved to 60 before the min goes to 47, so the min never sits above the
            // max of 46 left by the loop phase.
            lv.setMaxFrame(ANIM_FINISH_END_FRAME)
            lv.setMinFrame(ANIM_FINISH_START_FRAME)
            lv.repeatCount = 0

            lv.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    // Pins the view on its last frame once the finish pass is over.
                    lv.progress = 1f
                    // A null icon takes the else branch, because null == false is false. An
                    // unselected icon comes back and the loading view is hidden; a selected icon
                    // gets the select animation, which clears isAnimating in its callback.
                    if (imageIcon?.isImgSelected == false) {
                        imageIcon?.visibility = View.VISIBLE
                        lv.visibility = View.GONE
                        isAnimating = false
                    } else {
                        MenuItemAnim().iconSelectAnim(loadingView, imageIcon) {
                            isAnimating = false
                        }
                    }
                }
            })
            lv.playAnimation()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageIcon?.isEnabled = enabled
        itemText?.isEnabled = enabled
    }

    fun setImgSelected(isSelect: Boolean) {
        LogHub.log(TAG, "setImgSelected ", "selected:$isSelect")
        imageIcon?.isSelected = isSelect
        // Selecting hides the icon, but deselecting does not show it again; only resetState's
        // finish handler does that, for an unselected icon.
        if (isSelect) {
            imageIcon?.visibility = View.GONE
        }
    }

    fun setSelectable(selectable: Boolean) {
        LogHub.logLazy(TAG) { "setSelectable$selectable" }
        imageIcon?.isSelectable = selectable
    }

    fun setTalkBack(resId: Int) {
        rootLayout?.contentDescription = context.getText(resId)
    }

    fun setTextRes(resId: Int) {
        itemText?.setText(resId)
    }

    /**
     * 切换图标为Loading状态
     */
    fun switchToLoadingState() {
        isAnimating = true
        imageIcon?.visibility = View.GONE
        val currentLoadingView = loadingView
        currentLoadingView?.let { lv ->
            lv.clearAnimation()
            lv.removeAllAnimatorListeners()
            lv.visibility = View.VISIBLE
            // The assets folder is set before the composition is loaded, and the chain that
            // follows keeps looping until updateLoadingState(false) runs.
            lv.imageAssetsFolder = "images/"
            lv.setAnimation(RawIds.super_text)
            playStartAnim()
        }
    }

    /**
     * 修改图标状态
     */
    fun updateLoadingState(loading: Boolean) {
        // Each true call restarts from the start frames, since switchToLoadingState reloads the
        // animation. A false call runs the finish phase even if loading never started.
        if (loading) {
            switchToLoadingState()
        } else {
            resetState()
        }
    }

    /**
     * The orientation argument is not read; the size is reloaded from dimension resources.
     */
    override fun updateOrientation(orientation: Int?) {
        val layoutParams = rootLayout?.layoutParams
        layoutParams?.width = context.resources.getDimensionPixelSize(
            DimenIds.editor_edit_tool_item_layout_width
        )
        layoutParams?.height = context.resources.getDimensionPixelSize(
            DimenIds.editor_edit_tool_item_layout_height
        )
        rootLayout?.layoutParams = layoutParams
    }

    fun setImageIcon(resId: Int) {
        imageIcon?.setImageResource(resId)
    }
}
