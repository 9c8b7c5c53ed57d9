/*
 * Wraps an inflated FloatButton in a frame that shrinks on press, springs back on release and
 * delays click delivery. All three constructors run the same setup: inflate the layout into this
 * frame, set a background that depends on the OS version, find the button, enable tinting and call
 * reset. Touch events build a fresh scale animation and hand it to updateAndStartAnimatorSet,
 * which cancels whatever set is running before starting the new one, so at most one touch
 * animation plays at a time. The tintEnabled flag gates the touch animation, the touch callbacks
 * and reset. Text, color and size setters forward to the inner button.
 */
package com.oplus.screenshot.ui.drag

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.oplus.screenshot.R
import com.oplus.screenshot.common.extend.adjustTextSize
import com.oplus.screenshot.common.extend.getVisibleLineCount
import com.oplus.screenshot.version.VersionHelper

import j6.Logger

import p5.AnimDuration
import p5.AnimScale

open class FloatButtonLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        // Inflating with this as root attaches the layout directly to this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.capture_float_button_layout, this)
        // On O and later the container is made transparent with no elevation; older versions get
        // the float_btn_container drawable instead.
        if (VersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.elevation = 0f
        } else {
            view.setBackgroundResource(R.drawable.float_btn_container)
        }
        btn = findViewById(R.id.float_btn)
        // Property initializers have already run here, so reset cancels the initial empty
        // AnimatorSet and redraws.
        tintEnabled = true
        isShowing = false
        reset()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.capture_float_button_layout, this)
        if (VersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.elevation = 0f
        } else {
            view.setBackgroundResource(R.drawable.float_btn_container)
        }
        btn = findViewById(R.id.float_btn)
        tintEnabled = true
        isShowing = false
        reset()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.capture_float_button_layout, this)
        if (VersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            view.setBackgroundColor(Color.TRANSPARENT)
            view.elevation = 0f
        } else {
            view.setBackgroundResource(R.drawable.float_btn_container)
        }
        btn = findViewById(R.id.float_btn)
        tintEnabled = true
        isShowing = false
        reset()
    }

    private val touchInterpolator: Interpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
    private val tintDurationV2: Long = AnimDuration.CAPTURE_FLOAT_V2_ICON_TINT_ANIM.duration()
    private val touchDuration: Long = AnimDuration.CAPTURE_FLOAT_V2_ICON_TOUCH_ANIM.duration()
    /**
     * Scale reached while pressed; release animates from this value back to 1.0.
     */
    private val touchScale: Float = AnimScale.CAPTURE_FLOAT_V2_ICON_TOUCH_SCALE.scale()
    private var isShowing: Boolean = false
    /**
     * Optional callbacks run on ACTION_DOWN and on ACTION_UP or ACTION_CANCEL, only when tinting
     * is enabled and the view is clickable.
     */
    private var onTouchReceiveAction: Runnable? = null
    private var onTouchIdleAction: Runnable? = null
    /**
     * Holds the currently running touch animation; it is replaced on each touch and set to null on
     * detach.
     */
    private var animatorSet: AnimatorSet? = AnimatorSet()
    private val btn: FloatButton
    private var tintEnabled: Boolean = false

    /**
     * Press scales X and Y from 1.0 to touchScale, release from touchScale back to 1.0, both on
     * this whole frame rather than only the button.
     */
    private fun addScaleAnim(isPress: Boolean, animList: MutableList<Animator>) {
        val scaleXValueHolder: PropertyValuesHolder
        val scaleYValueHolder: PropertyValuesHolder
        if (isPress) {
            scaleXValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, touchScale)
            scaleYValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, touchScale)
        } else {
            scaleXValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, touchScale, 1.0f)
            scaleYValueHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, touchScale, 1.0f)
        }
        val scaleAnim =
            ObjectAnimator.ofPropertyValuesHolder(this, scaleXValueHolder, scaleYValueHolder)
        scaleAnim.duration = touchDuration
        scaleAnim.interpolator = touchInterpolator
        animList.add(scaleAnim)
    }

    private fun getTouchAnimator(isPress: Boolean): AnimatorSet {
        val touchAnim = AnimatorSet()
        val animList = mutableListOf<Animator>()
        addScaleAnim(isPress, animList)
        touchAnim.playTogether(animList)
        return touchAnim
    }

    private fun startTouchAnim(isPress: Boolean) {
        // With tinting disabled, no animator is built and the running one is left alone.
        if (!tintEnabled) {
            return
        }
        updateAndStartAnimatorSet(getTouchAnimator(isPress))
    }

    /**
     * Cancelling first stops a half-finished press animation from fighting the new one on the same
     * scale properties.
     */
    private fun updateAndStartAnimatorSet(animatorSet: AnimatorSet?) {
        this.animatorSet?.cancel()
        this.animatorSet = animatorSet
        animatorSet?.start()
    }

    /**
     * Counts how many lines the button text needs when limited to the preview widget width.
     */
    fun getTextLine(): Int {
        val maxWidth = resources.getDimensionPixelSize(R.dimen.float_v2_preview_widget_width)
        val count = btn.getVisibleLineCount(maxWidth)
        Logger.info(
            Logger.DEFAULT,
            TAG,
            "getMaxLine",
            count.toString()
        )
        return count
    }

    /**
     * After detach the field is null, but a later touch would still install and start a fresh set.
     */
    override fun onDetachedFromWindow() {
        animatorSet?.cancel()
        animatorSet = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (tintEnabled && this.isClickable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startTouchAnim(true)
                    onTouchReceiveAction?.run()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startTouchAnim(false)
                    onTouchIdleAction?.run()
                }

                else -> {
                    // do nothing
                }
            }
        }
        // The result always comes from the superclass, so the press animation never consumes the
        // event and normal click handling still runs.
        return super.onTouchEvent(event)
    }

    fun reset() {
        if (!tintEnabled) {
            return
        }
        animatorSet?.cancel()
        invalidate()
    }

    /**
     * A null listener clears clicks; otherwise the listener is wrapped so that, while clickable,
     * the click is posted after CLICK_ACTION_DELAY plus tintDurationV2, for example 250 ms if the
     * tint duration were 200 ms.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        if (clickListener == null) {
            super.setOnClickListener(null)
        } else {
            super.setOnClickListener {
                val clickActionDelay = CLICK_ACTION_DELAY
                // Clickability is checked when the click fires, not when the listener is set.
                if (this.isClickable) {
                    postDelayed(
                        { clickListener.onClick(it) },
                        clickActionDelay + tintDurationV2
                    )
                } else {
                    clickListener.onClick(it)
                }
            }
        }
    }

    fun setText(@StringRes strId: Int) {
        setText(resources.getString(strId))
    }

    fun setTextColor(color: Int) {
        btn.setTextColor(color)
    }

    /**
     * The smaller size is set in pixels first, then adjustTextSize adjusts it further for the
     * context.
     */
    fun useSmallerView() {
        val textSize = resources.getDimension(R.dimen.edit_option_menu_item_smaller_title_size)
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        btn.adjustTextSize(context)
    }

    fun setText(text: CharSequence?) {
        btn.text = text
        // The content description copies the text, so accessibility services read the same label.
        btn.contentDescription = text
    }

    private companion object {
        private const val CLICK_ACTION_DELAY = 50L
        private const val TAG = "FloatButtonLayout"
    }
}
