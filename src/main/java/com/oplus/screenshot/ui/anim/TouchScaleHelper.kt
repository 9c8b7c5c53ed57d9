/*
 * Gives a view press feedback by shrinking it on touch down and restoring it on release, cancel or
 * outside touch. Each event cancels a running scale animation and starts a new one from the last
 * applied scale, so an interrupted press or release continues from where the view stands instead
 * of jumping.
 */
package com.oplus.screenshot.ui.anim

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator

@SuppressLint("ClickableViewAccessibility")
class TouchScaleHelper(private val itemView: View) {

    companion object {
        private const val DEFAULT_SCALE = 1f
        private const val SCALE_CURVE_RATIO = 0.98f
        private const val MIN_SCALE_CURVE_RATIO = 0.93f
        private const val CURVE_SLOPE = 7.177722e-7f
        private const val JND_AREA = 2500
        private const val JND_AREA_THRESHOLD = 72160
    }

    private var currentScale = DEFAULT_SCALE
    private val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    private var animator: ValueAnimator? = null

    fun bindTouchListener() {
        itemView.setOnTouchListener { _, event ->
            handleMotionEvent(event)
            // Returning false leaves the event unconsumed, so the view's own click and touch
            // handling still runs.
            false
        }
    }

    fun cancelAnimation() {
        animator?.takeIf { it.isRunning }?.cancel()
    }

    fun animateScale(isPressed: Boolean) {
        cancelAnimation()

        // Release always returns to 1; press uses a target that depends on the view's area.
        val targetScale = if (isPressed) computeScaleTarget(itemView.width, itemView.height) else DEFAULT_SCALE
        val newAnimator = ValueAnimator.ofFloat(currentScale, targetScale).apply {
            interpolator = this@TouchScaleHelper.interpolator
            // Press animates in 200 ms after a 70 ms delay; release takes 340 ms with no delay.
            duration = if (isPressed) 200L else 340L
            addUpdateListener { animation -> setCurrentScale(animation.animatedValue as Float) }
            if (isPressed) startDelay = 70L
        }
        newAnimator.start()
        animator = newAnimator
    }

    // 面积越大按压缩放越弱：JND_AREA 处为 0.93，线性增至 JND_AREA_THRESHOLD 处的 0.98，过小的面积不缩放
    fun computeScaleTarget(width: Int, height: Int): Float {
        // Example: a 100 by 100 view has area 10000, giving 7500 * CURVE_SLOPE + 0.93, about
        // 0.935; at 72160 the slope adds about 0.05 and reaches 0.98, so the line meets the upper
        // clamp.
        val area = width * height
        return when {
            area < JND_AREA -> 1.0f
            area > JND_AREA_THRESHOLD -> SCALE_CURVE_RATIO
            else -> (area - JND_AREA) * CURVE_SLOPE + MIN_SCALE_CURVE_RATIO
        }
    }

    fun handleMotionEvent(event: MotionEvent?) {
        // A null event matches no branch and is ignored.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> animateScale(true)
            MotionEvent.ACTION_UP -> animateScale(false)
            MotionEvent.ACTION_CANCEL -> animateScale(false)
            MotionEvent.ACTION_OUTSIDE -> animateScale(false)
        }
    }

    fun setCurrentScale(scale: Float) {
        // The stored scale becomes the start value of the next animateScale call.
        currentScale = scale
        itemView.scaleX = scale
        itemView.scaleY = scale
        itemView.invalidate()
    }
}
