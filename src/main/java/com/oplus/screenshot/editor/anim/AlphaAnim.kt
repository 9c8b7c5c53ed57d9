/*
 * Fades a group of views from their average opacity to fully shown or hidden, timing the fade by
 * how far it has to go. createAlphaAnim or animateAlpha builds the animator and stores it,
 * addListener and setDuration then change that same animator, and nothing runs until start().
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import log.LogHub
import kotlin.math.abs

class AlphaAnim {
    companion object {
        private const val TAG = "AlphaAnim"
        /**
         * Time in milliseconds for a full 0-to-1 fade; a partial fade gets a proportional share.
         */
        private const val DURATION_ALPHA = 250L
    }

    /**
     * Holds the most recently built animator; an empty build leaves the previous one here, so
     * start() runs that one again.
     */
    private var currentAnimator: ValueAnimator? = null

    private val interpolator = COUIEaseInterpolator()

    private fun updateViewsAlpha(view: Array<out View?>, valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as Float
        view.forEach {
            it?.alpha = alpha
        }
    }

    /**
     * Attaches only to an animator that has already been built, so call it after createAlphaAnim;
     * before that the listener is dropped.
     */
    fun addListener(listener: Animator.AnimatorListener?): AlphaAnim {
        listener?.apply {
            currentAnimator?.addListener(this)
        }
        return this
    }

    fun createAlphaAnim(
        show: Boolean,
        durationFactor: Float,
        view: Array<out View?>
    ): AlphaAnim {
        if (view.isEmpty()) {
            LogHub.debugWithThrowable(TAG, "createAlphaAnim: empty view")
            return this
        }
        // Start from the average alpha of the given views
        var alphaSum = 0.0f
        // Null entries add nothing to the sum but still count in the divisor, so views at 0.8 and
        // null average to 0.4.
        view.forEach {
            if (it != null) {
                alphaSum += it.alpha
            }
        }
        val currentValue = alphaSum / view.size
        val targetValue = if (show) 1.0f else 0.0f

        // On Android, cancel() also fires the old animator's end callback, so an interrupted hide
        // sets its views GONE before this fade begins.
        currentAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        // Both branches give the remaining distance, so hiding from 0.6 with factor 1 lasts 250 ×
        // 0.6 = 150 ms.
        val animDuration = abs(if (show) {
            DURATION_ALPHA * (targetValue - currentValue)
        } else {
            DURATION_ALPHA * (currentValue - targetValue)
        } * durationFactor)
        currentAnimator = ValueAnimator.ofFloat(currentValue, targetValue).apply {
            duration = animDuration.toLong()
            interpolator = this@AlphaAnim.interpolator
            addUpdateListener { animator ->
                updateViewsAlpha(view, animator)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        view.forEach {
                            it?.visibility = View.GONE
                        }
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        view.forEach {
                            it?.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
        return this
    }

    /**
     * @param show  true 指定动画to显示
     *              false 指定动画to隐藏
     */
    fun animateAlpha(show: Boolean, vararg view: View?): AlphaAnim {
        return createAlphaAnim(show, 1.0f, view = view)
    }

    fun setDuration(duration: Long): AlphaAnim {
        currentAnimator?.duration = duration
        return this
    }

    fun start() {
        currentAnimator?.start()
    }
}
