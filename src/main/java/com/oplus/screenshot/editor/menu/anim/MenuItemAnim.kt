/*
 * Cross-fades a menu item from its loading animation to its icon. The exit animator first fades
 * the loading view from 1 to 0.5 over 90 ms while the icon is visible at alpha 0. Then the enter
 * animator raises the icon alpha from 0.5 to 1 over 180 ms and hides the loading view. An
 * AnimatorSet runs the two animators in order and calls the caller's block when both finish.
 */
package com.oplus.screenshot.editor.menu.anim

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.editor.menu.widget.SelectAnimImageLayout
import kotlin.math.roundToInt

class MenuItemAnim {
    companion object {
        private const val DURATION_EXIT = 90L
        private const val DURATION_ENTER = 180L
        private val easeInterpolator = COUIEaseInterpolator()

        private fun updateLoadingAlpha(
            view: EffectiveAnimationView?,
            animatorOut: ValueAnimator,
        ) {
            view?.alpha = animatorOut.animatedValue as Float
        }

        private fun updateIconAlpha(
            layout: SelectAnimImageLayout?,
            animatorIn: ValueAnimator,
        ) {
            // The fraction is scaled to 0–255. For example, 0.5 gives 127.5, which rounds to 128,
            // and 1 gives 255.
            val value = ((animatorIn.animatedValue as Float) * 255).roundToInt()
            layout?.setImageAlpha(value)
            // The alpha is applied to the layout and to its drawable, so both show the same value.
            layout?.drawable?.alpha = value
        }
    }

    fun iconSelectAnim(
        loadingView: EffectiveAnimationView?,
        imageIcon: SelectAnimImageLayout?,
        block: () -> Unit
    ) {
        val alphaAnimatorIn = ValueAnimator.ofFloat(0.5f, 1f)
            .apply {
                interpolator = easeInterpolator
                duration = DURATION_ENTER
                addUpdateListener { updateIconAlpha(imageIcon, it) }
                // By the time this starts, the exit animator has already hidden the loading view;
                // this makes sure of it.
                doOnStart {
                    imageIcon?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }
            }
        val alphaAnimationExit = ValueAnimator.ofFloat(1f, 0.5f).apply {
            interpolator = easeInterpolator
            duration = DURATION_EXIT
            addUpdateListener { updateLoadingAlpha(loadingView, it) }
            doOnEnd {
                // Restores full opacity so the loading view does not stay faded the next time it
                // is shown.
                loadingView?.alpha = 1f
                loadingView?.visibility = View.GONE
            }
            doOnStart {
                loadingView?.visibility = View.VISIBLE
                imageIcon?.visibility = View.VISIBLE
                // The icon is visible but transparent during the exit phase. It then jumps to
                // about 128 when the enter animator starts.
                imageIcon?.setImageAlpha(0)
            }
        }
        playAnimators(alphaAnimationExit, alphaAnimatorIn, block = block)
    }

    fun playAnimators(
        alphaAnimationExit: ValueAnimator,
        alphaAnimatorIn: ValueAnimator,
        block: () -> Unit,
    ) {
        val animatorSet = AnimatorSet()
        // before() runs the animators one after the other, for a total of about 270 ms.
        animatorSet.play(alphaAnimationExit).before(alphaAnimatorIn)
        // The block runs only after the enter fade ends.
        animatorSet.doOnEnd { block.invoke() }
        animatorSet.start()
    }
}
