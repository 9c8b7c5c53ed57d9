/*
 * Cross-fades menu views by animating their alpha. reset must be called first to create a fresh
 * AnimatorSet; fadeIn and fadeOut then each queue one alpha animator, and start plays all queued
 * animators together. Without reset, building and starting only log a warning and do nothing.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import log.LogHub

class MenuChangeAnim {
    private var animSet: AnimatorSet? = null
    private val animators: MutableList<Animator> = ArrayList()
    private val interpolator = COUIEaseInterpolator()
    private var cancelling = false

    companion object {
        private const val TAG = "MenuChangeAnim"
        private const val FADE_DURATION = 180L
        private const val FADE_IN_DELAY = 167L
    }

    /**
     * Animates from the view's current alpha, so a partly faded view continues from where it is.
     * Fade-ins wait FADE_IN_DELAY, so they begin near the end of a 180 ms fade-out started with
     * them.
     */
    private fun buildAnim(appear: Boolean, view: View?, listener: Animator.AnimatorListener?) {
        if (animSet == null) {
            LogHub.warn(TAG, "buildAnim without animSet")
            return
        }
        if (view == null) {
            LogHub.warn(TAG, "buildAnim without View")
            return
        }
        val appearAnim: ValueAnimator =
            (if (appear) ValueAnimator.ofFloat(view.alpha, 1f) else ValueAnimator.ofFloat(
                view.alpha,
                0f
            )).apply {
                interpolator = this@MenuChangeAnim.interpolator
                duration = FADE_DURATION
                if (appear) {
                    startDelay = FADE_IN_DELAY
                }
                addUpdateListener { animation: ValueAnimator ->
                    view.alpha = animation.animatedValue as Float
                }
                listener?.let {
                    addListener(listener)
                }
            }
        animators.add(appearAnim)
    }

    /**
     * end() jumps running animators to their final alpha, so the next build reads a settled
     * view.alpha.
     */
    private fun cancelRunning() {
        if (animSet?.isRunning == true) {
            cancelling = true
            animSet?.end()
        }
    }

    fun fadeOut(view: View?, listener: Animator.AnimatorListener? = null): MenuChangeAnim {
        buildAnim(false, view, listener)
        return this
    }

    fun fadeIn(view: View?, listener: Animator.AnimatorListener?): MenuChangeAnim {
        buildAnim(true, view, listener)
        return this
    }

    /**
     * Replacing the set also drops the listeners added by earlier start calls.
     */
    fun reset(): MenuChangeAnim {
        cancelRunning()
        animSet = AnimatorSet()
        animators.clear()
        return this
    }

    fun start(listener: Animator.AnimatorListener?) {
        if (animSet == null) {
            LogHub.warn(TAG, "start without animSet")
            return
        }
        listener?.let {
            animSet?.addListener(listener)
        }
        animSet?.playTogether(animators)
        animSet?.start()
    }
}
