/*
 * Fades a view's alpha between its last animated value and 0 or 1 over 200 ms with an ease
 * interpolator. Both directions read and write the shared currentAlpha. Starting one fade cancels
 * the opposite one and continues from wherever that one stopped, so reversing mid-fade causes no
 * jump.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator

class AlphaFadeAnimator {
    private val interpolator = COUIEaseInterpolator()

    private val duration = 200

    /**
     * This is only a key for reading the animated value back out of the holder; no object property
     * of that name is ever set.
     */
    private val alphaPropertyName = "bgAlpha"
    private var fadeOutAnimator: ValueAnimator? = null
    private var fadeInAnimator: ValueAnimator? = null

    /**
     * Starts at 0, so the first fadeIn runs from 0 to 1 whatever alpha the view had, and a fadeOut
     * before any fadeIn animates from 0 to 0.
     */
    private var currentAlpha: Float = 0f

    private fun cancelAnimator(animator: ValueAnimator?) {
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    fun fadeOut(view: View) {
        cancelAnimator(fadeInAnimator)
        val animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat(alphaPropertyName, currentAlpha, 0f)
        )

        animator.interpolator = interpolator
        animator.duration = duration.toLong()
        animator.addUpdateListener { animation ->
            currentAlpha = animation.getAnimatedValue(alphaPropertyName) as Float
            view.alpha = currentAlpha
        }
        animator.start()
        fadeOutAnimator = animator
    }

    fun fadeIn(view: View) {
        cancelAnimator(fadeOutAnimator)
        val animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofFloat(alphaPropertyName, currentAlpha, 1f)
        )
        animator.interpolator = interpolator
        animator.duration = duration.toLong()
        animator.addUpdateListener { animation ->
            currentAlpha = animation.getAnimatedValue(alphaPropertyName) as Float
            view.alpha = currentAlpha
        }
        animator.start()
        fadeInAnimator = animator
    }
}
