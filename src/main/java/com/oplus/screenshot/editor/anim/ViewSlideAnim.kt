/*
 * Slides a container along Y, or along X when wide is true, using an AnimatorSet with a single
 * animator. animateVertical moves it from its last recorded offset out to its own size;
 * animateHorizontal moves it from its size plus margin back to zero. Both scale the duration by
 * the distance travelled. The offset is recorded on each frame, so a slide-out that was
 * interrupted can resume from where it stopped.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.MarginLayoutParamsCompat
import com.garberex.appcompat.animation.COUIInEaseInterpolator
import screenshot.extend.isWideAspect
import kotlin.math.abs

class ViewSlideAnim(private val container: ViewGroup) {
    private var animSet: AnimatorSet? = null
    /**
     * Set by cancelRunning so that the final jump caused by end() is not stored as the last
     * translation.
     */
    private var skipUpdate = false
    private var lastTranslationY = 0f
    private var lastTranslationX = 0f

    companion object {
        private val easeInInterpolator = COUIInEaseInterpolator()
        private val easeOutInterpolator = COUIInEaseInterpolator()
    }

    private fun getHeightWithMargin(): Int {
        val height = container.height
        val lp = container.layoutParams?.let { it as? ViewGroup.MarginLayoutParams }
        val marginBottom = lp?.bottomMargin ?: 0
        return height + marginBottom
    }

    fun getHeight(): Int {
        return container.height
    }

    private fun getWidthWithMargin(): Int {
        val width = container.width
        val lp = container.layoutParams?.let { it as? ViewGroup.MarginLayoutParams }
        val margin = lp?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        return width + margin
    }

    fun getWidth(): Int {
        return container.width
    }

    fun createValueAnimator(wide: Boolean, startValue: Int, endValue: Int, duration: Float, interpolator: Interpolator): ValueAnimator {
        return ValueAnimator.ofFloat(startValue.toFloat(), endValue.toFloat()).apply {
            setDuration(duration.toLong())
            setInterpolator(interpolator)
            // The same value drives translationX or translationY; skipUpdate affects only one
            // frame, since it is reset after each update.
            addUpdateListener { animation ->
                val translationX = animation.animatedValue as Float
                if (wide) {
                    container.translationX = translationX
                    if (!skipUpdate) {
                        lastTranslationX = translationX
                    }
                } else {
                    container.translationY = translationX
                    if (!skipUpdate) {
                        lastTranslationY = translationX
                    }
                }
                skipUpdate = false
            }
        }
    }

    fun animateVertical(listener: Animator.AnimatorListener?, wide: Boolean) {
        cancelRunning()
        val height = getHeight().let { if (wide) getWidth() else it }
        // Zero means the container is not measured yet; it is also the divisor in the duration
        // formula.
        if (height == 0) {
            return
        }
        val targetInit = getHeight().let { if (wide) getWidth() else it }
        // Resumes from the offset recorded before any interruption.
        val start: Int = (lastTranslationX.takeIf { wide } ?: lastTranslationY).toInt()
        // Example: height 400 and start 0 give 400 * 133 / 400 + 200 = 333 ms; starting at 200
        // gives 266.5 ms.
        val animDuration =
                abs((start - targetInit) * 133.0f / height) + 200f
        animSet = AnimatorSet().apply {
            playTogether(createValueAnimator(wide, start, targetInit, animDuration, easeOutInterpolator))
        }
        listener?.let { animSet?.addListener(it) }
        animSet?.start()
    }

    fun animateHorizontal(listener: Animator.AnimatorListener?, wide: Boolean) {
        cancelRunning()
        val height = getHeight().let { if (wide) getWidth() else it }
        if (height == 0) {
            return
        }
        val heightWithMargin = getHeightWithMargin()
        // Starts fully offset by size plus margin, ignoring the recorded offset.
        val start = getWidthWithMargin().takeIf { wide } ?: heightWithMargin
        // Example: height 400 with bottom margin 40 gives 440 * 132 / 400 + 300 = 445.2 ms,
        // truncated to 445.
        val animDuration =
            abs(start * 132.0f / height) + 300f
        animSet = AnimatorSet().apply {
            playTogether(createValueAnimator(wide, start, 0, animDuration, easeInInterpolator))
        }
        listener?.let { animSet?.addListener(it) }
        animSet?.start()
    }

    /**
     * end() moves the animator to its final value, so the container jumps to the target of the
     * interrupted slide.
     */
    fun cancelRunning() {
        if (animSet?.isRunning == true) {
            skipUpdate = true
            animSet?.end()
        }
    }
}
