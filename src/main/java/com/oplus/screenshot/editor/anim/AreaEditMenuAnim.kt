/*
 * Fades one menu view in or out and cross-fades a tip text when its string changes. isVisible
 * flips as soon as hide or show is called, and a repeat call in the same state is ignored. hide
 * and show share currentAnimator and cancel each other's running fade, but switchTips starts its
 * own animator set that neither of them cancels.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.TextView
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import log.LogHub

class AreaEditMenuAnim {
    companion object {
        private const val TAG = "AreaEditMenuAnim"
        private const val DURATION_ALPHA_HIDE = 250L
        private const val DURATION_ALPHA_SHOW = 250L
        private const val DURATION_TIPS_SHOW = 300L
    }

    /**
     * Holds the requested state, not what is on screen: it changes when hide or show is called,
     * while a fade may still be running.
     */
    @Volatile
    var isVisible = false
        private set

    private var currentAnimator: ValueAnimator? = null

    private val moveInterpolator: PathInterpolator = COUIMoveEaseInterpolator()
    private val fadeInterpolator: PathInterpolator = COUIEaseInterpolator()
    private val tipsInterpolator: PathInterpolator = COUIEaseInterpolator()

    private fun updateAlphaHide(view: View?, it: ValueAnimator) {
        val alpha = it.animatedValue as Float
        view?.alpha = alpha
    }

    private fun updateAlphaShow(view: View?, it: ValueAnimator) {
        val alpha = it.animatedValue as Float
        view?.alpha = alpha
    }

    private fun updateTextAlphaOut(view: TextView?, it: ValueAnimator) {
        view?.alpha = it.animatedValue as Float
    }

    private fun updateTextAlphaIn(view: TextView?, it: ValueAnimator) {
        view?.alpha = it.animatedValue as Float
    }

    /**
     * A call on a menu that is already hidden still snaps the view to GONE, with no fade.
     */
    fun hide(view: View?) {
        if (!isVisible) {
            view?.visibility = View.GONE
            return
        }
        isVisible = false

        currentAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        // Always fades from 1, whatever the view's current alpha, so interrupting a show at 0.3
        // makes the alpha jump to 1 first.
        currentAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = DURATION_ALPHA_HIDE
            interpolator = fadeInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            addUpdateListener {
                updateAlphaHide(view, it)
            }
            start()
        }
    }

    fun show(view: View?, animate: Boolean) {
        if (isVisible) {
            return
        }
        isVisible = true

        // Cancelling first matters because on Android cancel() also runs the old hide's end
        // callback, which sets GONE; the VISIBLE set afterwards then wins.
        currentAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }

        // The instant path shows the view fully opaque at once; currentAnimator keeps the
        // cancelled animator.
        if (!animate) {
            view?.alpha = 1f
            view?.visibility = View.VISIBLE
            return
        }

        // The view becomes VISIBLE only when this animator starts, and showing uses the move
        // interpolator rather than the fade one.
        currentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_ALPHA_SHOW
            interpolator = moveInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            addUpdateListener {
                updateAlphaShow(view, it)
            }
            start()
        }
    }

    fun switchTips(view: TextView?, newStrRes: Int?) {
        LogHub.debugLazyWithSubTag(TAG) {
            "startTipsSwitchAnim ;${isVisible}"
        }

        if (newStrRes == null) {
            return
        }
        // While the menu is hidden, the new text appears at once at full opacity, with no
        // cross-fade.
        if (!isVisible) {
            view?.setText(newStrRes)
            view?.alpha = 1f
            return
        }
        // Fade-out takes 150 ms and fade-in 300 ms, 450 ms in total once played in sequence below.
        val fadeOutAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 150
            interpolator = fadeInterpolator
            addUpdateListener {
                updateTextAlphaOut(view, it)
            }
        }

        val fadeInAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_TIPS_SHOW
            interpolator = tipsInterpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The string is swapped when the fade-in starts, after the fade-out has
                    // brought the alpha to 0.
                    view?.setText(newStrRes)
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            addUpdateListener {
                updateTextAlphaIn(view, it)
            }
        }

        // This set is not stored, so a second call while one is running starts an overlapping set
        // on the same view.
        AnimatorSet().apply {
            playSequentially(fadeOutAnim, fadeInAnim)
            start()
        }
    }
}
