/*
 * Slides a view group along X or Y by animating its translation with one ValueAnimator inside an
 * AnimatorSet. animateIn goes from the last recorded translation up to the panel's full size.
 * animateOut goes from the size plus the end or bottom margin down to zero. Each start first ends
 * any running set, so an interrupted slide-in resumes from the last recorded value, and durations
 * grow with the distance.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.core.view.MarginLayoutParamsCompat
import app.feature.DeviceUtils.isLandscape

class ToolkitPanelAnim(private val view: ViewGroup) {
    private var animatorSet: AnimatorSet? = null

    /**
     * This is the start point for animateIn. Only normal frames write it, never the forced end
     * value from cancelRunningAnimator.
     */
    private var lastTranslationX = 0f

    private var lastTranslationY = 0f

    /**
     * Set just before end(), so the jump to the final value moves the view but is not recorded.
     * The update listener clears it after every frame.
     */
    private var skipNextUpdate = false

    fun animateIn(listener: Animator.AnimatorListener?, horizontal: Boolean) {
        cancelRunningAnimator()
        // A view that is not laid out yet has zero size. The method returns without animating, so
        // the listener is never called.
        if ((if (horizontal) getPanelWidth() else getPanelHeight()) == 0) {
            return
        }
        val measureSize = if (horizontal) getPanelWidth() else getPanelHeight()
        val startX = (if (horizontal) lastTranslationX else lastTranslationY).toInt()
        // Duration is 200 ms plus up to 133 ms, scaled by the distance left. With width 300, a
        // start at 0 gives 333 ms, and a start at 150 gives 266.5 ms, cut to 266.
        val translation = Math.abs(
            (startX - measureSize) * 133.0f / measureSize
        ) + 200.0f

        animatorSet = AnimatorSet().apply {
            playTogether(
                createAnimator(
                    horizontal = horizontal,
                    start = startX,
                    end = measureSize,
                    duration = translation,
                    interpolator = slideInInterpolator
                )
            )
        }
        listener?.let { animatorSet?.addListener(it) }
        animatorSet?.start()
    }

    fun animateOut(listener: Animator.AnimatorListener?, horizontal: Boolean) {
        cancelRunningAnimator()
        if ((if (horizontal) getPanelWidth() else getPanelHeight()) == 0) {
            return
        }
        val measureSize = if (horizontal) getPanelWidth() else getPanelHeight()
        // This starts at size plus margin, not at the recorded value. With width 300 and end
        // margin 30, it starts at 330 and runs 330 × 132 / 300 + 300, cut to 445 ms.
        val marginValue = if (horizontal) getWidthWithMargin() else getHeightWithBottomMargin()
        val translation = Math.abs(
            marginValue * 132.0f / measureSize
        ) + 300.0f

        animatorSet = AnimatorSet().apply {
            playTogether(
                createAnimator(horizontal = horizontal, start = marginValue, end = 0, duration = translation, interpolator = slideOutInterpolator)
            )
        }
        listener?.let { animatorSet?.addListener(it) }
        animatorSet?.start()
    }

    fun cancelRunningAnimator() {
        val set = animatorSet
        if (set != null && set.isRunning) {
            skipNextUpdate = true
            // end() jumps to the final value and fires the old listener's end callback, which is
            // not the case with a cancel.
            animatorSet?.end()
        }
    }

    internal fun createAnimator(horizontal: Boolean, start: Int, end: Int, duration: Float, interpolator: Interpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat())
        animator.duration = duration.toLong()
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            if (horizontal) {
                view.translationX = animatedValue
                if (!skipNextUpdate) {
                    lastTranslationX = animatedValue
                }
            } else {
                view.translationY = animatedValue
                if (!skipNextUpdate) {
                    lastTranslationY = animatedValue
                }
            }
            skipNextUpdate = false
        }
        return animator
    }

    private fun getHeightWithBottomMargin(): Int {
        val marginBottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        return view.height + marginBottom
    }

    private fun getWidthWithMargin(): Int {
        val params = view.layoutParams
        // The compat call resolves the end margin for the layout direction. Params without margins
        // count as zero.
        val marginEnd = if (params is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(params) else 0
        return view.width + marginEnd
    }

    fun getPanelHeight(): Int = view.height

    fun getPanelWidth(): Int = view.width

    /**
     * Cubic Bezier with control points (0, 0) and (0.1, 1), giving a fast start and a long
     * ease-out.
     */
    internal class COUIOutEaseInterpolator : PathInterpolator(0f, 0f, 0.1f, 1f)

    companion object {
        private val slideOutInterpolator = COUIOutEaseInterpolator()

        private val slideInInterpolator = COUIOutEaseInterpolator()
    }
}
