/*
 * Animates the editor's mask and drawing paint: queueBgAnim builds mask-alpha animators without
 * starting them, startAnim plays everything queued as one AnimatorSet, chaining it after a set
 * still running, and startHidePathAnim fades the paint color and resets the path. animatorSet
 * tracks the set currently playing, set when a set starts and cleared when it ends.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import androidx.annotation.ColorInt
import com.garberex.appcompat.animation.COUIEaseInterpolator
import screenshot.extend.ColorAlphaUtils
import log.LogHub
import app.mosaic.CanvasStyleListener
import app.mosaic.invalidateCanvas

class MaskAnim {
    private val animators: MutableList<Animator> = mutableListOf()
    private var animatorSet: AnimatorSet? = null

    @SuppressLint("Recycle")
    fun queueBgAnim(view: CanvasStyleListener, @ColorInt maskColor: Int, maxAlpha: Float): MaskAnim {
        val alpha: Int = Color.alpha(maskColor)
        val red: Int = Color.red(maskColor)
        val green: Int = Color.green(maskColor)
        val blue: Int = Color.blue(maskColor)
        // Only alpha moves and RGB stays fixed: mask alpha 64 with maxAlpha 0.5 gives targetAlpha
        // 127 and distance 63, so a fraction of 0.5 yields alpha (31.5 + 64).toInt() = 95.
        val targetAlpha: Int = (255 * maxAlpha).toInt()
        LogHub.selectLogger(true).debugLazy(TAG) {
            "buildBgAnim:from ${Integer.toHexString(alpha)} to ${Integer.toHexString(targetAlpha)}"
        }
        val distance: Int = (targetAlpha - alpha)
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = COUIEaseInterpolator()
            addUpdateListener {
                val value: Float = it.animatedValue as Float
                val argb: Int = Color.argb((distance * value + alpha).toInt(), red, green, blue)
                LogHub.selectLogger(true).debugLazy(TAG) {
                    "BgAnim:" + Color.valueOf(argb)
                }
                view.setMaskColor(argb)
                view.invalidateCanvas("buildBgAnim")
            }
        }
        // Queued, not started; startAnim plays it together with any others queued before it.
        animators.add(animator)
        return this
    }


    /**
     * Plays all queued animators together, after the running set has ended if there is one.
     */
    fun startAnim() {
        var set = this.animatorSet
        // Copying then clearing the queue means animators queued after this call go into the next
        // set.
        val list = ArrayList<Animator>(animators)
        animators.clear()
        val anim = AnimatorSet().apply {
            playTogether(list)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    this@MaskAnim.animatorSet = this@apply
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@MaskAnim.animatorSet = null
                }
            })
        }
        // The running set's own end listener was added first, so it clears animatorSet before this
        // one starts the new set, which then records itself as current.
        if (set?.isRunning == true) {
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    anim.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        } else {
            // With no running set the new set plays at once, even when the queue was empty.
            anim.start()
        }

    }


    /**
     * Fades the paint color out and resets the path when done.
     */
    fun startHidePathAnim(
        view: CanvasStyleListener,
        @ColorInt oringinalColor: Int,
        adapter: AnimatorListenerAdapter?
    ) {
        // Runs the fraction from 1 down to 0, and each frame passes it to
        // ColorAlphaUtils.withAlpha with the original color.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.apply {
            duration = 200
            interpolator = COUIEaseInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Also reached after a cancel, so the path is reset however the fade stops.
                override fun onAnimationEnd(animation: Animator) {
                    view.resetPath()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            addUpdateListener {
                val value = it.animatedValue as Float
                val color = ColorAlphaUtils.withAlpha(oringinalColor, value)
                view.setPaintColor(color)
                view.requestInvalidate("startHidePathAnim", 2)
            }
            // The caller's adapter is added after the internal listener, so it is notified after
            // resetPath.
            adapter?.apply {
                animator.addListener(this)
            }
        }
        animator.start()
    }

    companion object {
        private const val TAG = "MaskAnim"
    }
}
