/*
 * Creates a fade-out for a root view without starting it; the caller starts it and observes it
 * through the start and end callbacks.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.oplus.screenshot.ui.widget.floating.FloatWindowWidget
import app.buildinfo.CaptureTiming

class FloatFastDismissAnim {

    companion object {
        /**
         * These control points make the curve rise steeply at first, so most of the fade happens
         * early.
         */
        private val interpolator = PathInterpolator(0.05f, 0.0f, 0.1f, 1.0f)
    }

    /**
     * Returns null with no callbacks when window is null, and the window is otherwise unused. Root
     * alpha runs from 1 to 0 over the post-share exit timing.
     */
    fun createFastDismissAnim(
        root: View,
        window: FloatWindowWidget?,
        onStart: (animator: Animator) -> Unit,
        onEnd: (it: Animator) -> Unit
    ): ValueAnimator? {
        if (window == null) return null
        val duration = CaptureTiming.CAPTURE_FLOAT_V2_ICON_EXIT_AFTER_START_SHARE.value
        return ValueAnimator.ofFloat(1.0f, 0.0f)
            .apply {
                addUpdateListener { animator: ValueAnimator -> root.alpha = animator.animatedValue as Float }
                interpolator = FloatFastDismissAnim.interpolator
                this.duration = duration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        onStart(animator)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        onEnd(animator)
                    }

                    // Only start and end reach callers, but Android still calls onAnimationEnd
                    // after a cancel, so onEnd runs then too.
                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
            }
    }
}
