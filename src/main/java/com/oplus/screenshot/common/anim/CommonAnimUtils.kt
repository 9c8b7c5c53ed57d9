/*
 * Fades a view's background from one resource to another. The first call only fades in. Each later
 * change fades out, swaps the resource as the fade-in starts, and fades back in. A change
 * requested while a sequence is running waits for that sequence to end. currentBg tracks the last
 * requested resource, and animatorSet and animators hold the sequence being played until
 * clearAnimations drops them.
 */
package com.oplus.screenshot.common.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class CommonAnimUtils() {
    /**
     * A negative value means no background has been set yet; setBackground treats that as the
     * first call.
     */
    private var currentBg: Int = -1
    private val animators: MutableList<Animator> = mutableListOf<Animator>()
    private var animatorSet: AnimatorSet? = null

    private fun animateBgChange(view: View?, toBg: Int) {
        // Queues the new change on the running set rather than cutting it short, so a fade-out and
        // a fade-in never overlap.
        if (animatorSet?.isRunning == true) {
            animatorSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startBgAnimation(view, toBg)
                }
            })
        } else {
            startBgAnimation(view, toBg)
        }
    }

    private fun startBgAnimation(view: View?, toBg: Int) {
        animatorSet = AnimatorSet()
        animators.clear()
        animators.add(createBgHideAnim(view))
        animators.add(createBgShowAnim(view, toBg))
        // Once both fades finish, the set and its list are released, so the next change starts
        // fresh.
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                clearAnimations()
            }
        })
        animatorSet?.playSequentially(animators)
        animatorSet?.start()
    }

    fun clearAnimations() {
        animatorSet?.removeAllListeners()
        animatorSet = null
        animators.clear()
    }

    fun setBackground(view: View?, bg: Int) {
        // Asking for the current resource again does nothing, so calling twice with the same id
        // animates only once. currentBg is updated right away, before any animation ends.
        if (this.currentBg != bg) {
            if (this.currentBg < 0) {
                createBgShowAnim(view, bg).start()
            } else {
                animateBgChange(view, bg)
            }
            this.currentBg = bg
        }
    }

    companion object {
        fun createBgHideAnim(view: View?): ValueAnimator {
            return ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 350
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    view?.alpha = value
                }
            }
        }

        fun createBgShowAnim(view: View?, toBg: Int? = null): ValueAnimator {
            return ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 350
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    view?.alpha = value
                }
                // The resource is applied when the fade-in starts, so in a sequence it swaps in
                // after the fade-out has reached alpha 0; a null toBg leaves the background as it
                // is.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        toBg?.let {
                            view?.setBackgroundResource(toBg)
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
        }
    }
}
