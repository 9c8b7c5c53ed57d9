/*
 * Animates the drawable color of a LoadingItemLayout to a target color over 150 ms, or sets it at
 * once, skipping requests whose target is already the last one applied.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.screenshot.editor.widget.LoadingItemLayout
import screenshot.extend.invalidateAnyThread

@Suppress("unused")
class LoadingButtonAnim {
    /**
     * Set to the target when an animation starts, so repeating a target mid-animation is ignored;
     * starting at 0 means a first request for color 0 does nothing.
     */
    var lastColor: Int = 0
    var running: Boolean = false
    private var colorAnimator: ValueAnimator? = null
    private val interpolator: COUIEaseInterpolator = COUIEaseInterpolator()


    fun setButtonColor(layout: LoadingItemLayout?, colorFrom: Int, colorTo: Int, animated: Boolean) {
        if (layout == null) return
        applyColor(layout, colorFrom, colorTo, animated)
    }


    fun applyColor(button: LoadingItemLayout, colorFrom: Int, colorTo: Int, animated: Boolean) {
        if (lastColor == colorTo) {
            return
        }
        // Stops the previous color change so it no longer writes to the button.
        colorAnimator?.cancel()
        if (!animated) {
            button.setDrawableColor(colorTo)
            lastColor = colorTo
            return
        }
        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).also {
            it.interpolator = interpolator
            it.duration = 150
            it.addUpdateListener { _ ->
                val value = it.animatedValue as? Int
                value?.let {
                    button.setDrawableColor(value)
                    button.invalidateAnyThread()
                }
            }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls this after cancel, so running becomes false once a change
                    // is interrupted.
                    lastColor = colorTo
                    running = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.also {
            colorAnimator = it
            it.start()
            running = true
            lastColor = colorTo
        }

    }
}
