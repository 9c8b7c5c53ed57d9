/*
 * A button for the floating capture window that chooses its look by a version check, shrinks while
 * pressed and delays click delivery. The init block applies the style, sets tintEnabled and then
 * calls reset. Press and release events build a fresh scale animator, and each new animator
 * cancels and replaces the one held in animatorSet. Detaching hides the button and drops that
 * animator, but a later touch still creates and starts a new one.
 */
package com.oplus.screenshot.ui.drag

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatButton
import app.buildinfo.CaptureFloatAlpha
import app.buildinfo.CaptureTiming
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.version.VersionCheck
import tint.ViewTintHelper

open class FloatButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, depStyle: Int = 0) : AppCompatButton(context, attributeSet, depStyle) {
    companion object {
        private const val CLICK_ACTION_DELAY = 50L

        @JvmStatic
        internal fun createFloatButtonStyle(): Style {
            // TintStyle when VersionCheck.isAtLeast(30) holds, otherwise BoldStyle with a bold
            // default typeface.
            return if (VersionCheck.isAtLeast(30)){
                TintStyle()
            } else {
                BoldStyle()
            }
        }
    }

    interface Style {
        fun apply(button: FloatButton)
    }

    class BoldStyle : Style {
        override fun apply(button: FloatButton) {
            button.typeface = Typeface.DEFAULT_BOLD
        }
    }

    class TintStyle : Style {
        override fun apply(button: FloatButton) {
            ViewTintHelper.setTint(button, true)
        }
    }

    /**
     * Cubic Bezier easing through control points (0.4, 0) and (0.2, 1), which starts quickly and
     * settles gently.
     */
    private val touchInterpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    private val tintDurationV2 = CaptureTiming.CAPTURE_FLOAT_V2_ICON_TINT_ANIM.getValue()
    private val touchDuration = CaptureTiming.CAPTURE_FLOAT_V2_ICON_TOUCH_ANIM.getValue()
    private val touchScale = CaptureFloatAlpha.CAPTURE_FLOAT_V2_ICON_TOUCH_SCALE.getValue()
    /**
     * Holds only the latest animator so the next one can cancel it; it becomes null on detach.
     */
    private var animatorSet: AnimatorSet? = AnimatorSet()

    private var onTouchReceiveAction: Runnable? = null
    private var onTouchIdleAction: Runnable? = null

    private var tintEnabled = false
    init {
        createFloatButtonStyle().apply(this)
        // Must be set before reset(), which returns early while the flag is false; startTouchAnim
        // and onTouchEvent check the same flag.
        tintEnabled = true
        reset()
    }

    private fun addScaleAnim(touchIn: Boolean, animList: MutableList<Animator>) {
        val scaleX: PropertyValuesHolder
        val scaleY: PropertyValuesHolder
        // A press scales from 1 down to touchScale, and a release plays the reverse, from
        // touchScale back to 1.
        if (touchIn) {
            scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 1f, touchScale)
            scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, 1f, touchScale)
        } else {
            scaleX = PropertyValuesHolder.ofFloat(SCALE_X, touchScale, 1f)
            scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, touchScale, 1f)
        }
        // Both axes share one ObjectAnimator, so they stay in step with the same duration and
        // easing.
        ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).let {
            it.duration = touchDuration
            it.interpolator = touchInterpolator
            animList.add(it)
        }
    }

    private fun getTouchAnimator(touchIn: Boolean): AnimatorSet {
        return AnimatorSet().also { animSet ->
            ArrayList<Animator>().also { animList ->
                addScaleAnim(touchIn, animList)
                animSet.playTogether(animList)
            }
        }
    }

    private fun startTouchAnim(touchIn: Boolean) {
        if (!tintEnabled) {
            return
        }
        getTouchAnimator(touchIn).also {
            updateAndStartAnimatorSet(it)
        }
    }

    /**
     * Cancelling first means a release animation never runs alongside an unfinished press
     * animation.
     */
    private fun updateAndStartAnimatorSet(animSet: AnimatorSet?) {
        animatorSet?.cancel()
        animatorSet = animSet
        animatorSet?.start()
    }

    override fun isFocused(): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        // Alpha 0 hides the button, and the animator is cancelled so it stops driving a detached
        // view.
        alpha = 0f
        animatorSet?.cancel()
        animatorSet = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only down, up and cancel are handled here, and every event still reaches the superclass,
        // so normal click detection keeps working.
        if (tintEnabled && isClickable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startTouchAnim(true)
                    onTouchReceiveAction?.run()
                }

                // Cancel is treated like up, so the button returns to full size when the gesture
                // is taken away.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startTouchAnim(false)
                    onTouchIdleAction?.run()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun reset() {
        if (!tintEnabled) {
            return
        }
        animatorSet?.cancel()
        invalidate()
    }

    fun setBtnSize() {
        // The unit is raw pixels because the dimension is already resolved to pixels; sp scaling
        // would apply twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(CouiDimenResourceIds.split_screen_btn_size).toFloat())
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        if (listener == null) {
            super.setOnClickListener(null)
        } else {
            // While clickable, the click is posted after CLICK_ACTION_DELAY plus the tint
            // duration. For example, with a tint of 200 ms the handler runs after 250 ms. When the
            // button is not clickable, the handler runs at once.
            super.setOnClickListener {
                if (isClickable) {
                    postDelayed({ listener.onClick(it) }, CLICK_ACTION_DELAY + tintDurationV2)
                } else {
                    listener.onClick(it)
                }
            }
        }
    }

    fun setSplitHeight(height: Int) {
        // layoutParams must already be set here. Assigning them back makes the view request a new
        // layout with the new height.
        val param = layoutParams
        param.height = height
        layoutParams = param
    }

    fun updateText(resId: Int) {
        // The same string becomes the content description, so accessibility services read the
        // visible label.
        resources.getString(resId).let {
            this.text = it
            this.contentDescription = it
        }
    }
}
