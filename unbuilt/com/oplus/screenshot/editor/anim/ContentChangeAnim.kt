/*
 * Queues alpha fades for groups of views and plays them one after another in an AnimatorSet.
 * Callers must call reset() first, which ends any running set, makes a new one and clears the
 * queue. They then chain fadeOut and fadeIn calls and finish with start(). Each queued step is one
 * ValueAnimator whose value is copied to every view in its group.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.animation.doOnEnd
import com.garberex.appcompat.animation.COUIEaseInterpolator
import n6.Logger

class ContentChangeAnim {

    private var animatorSet: AnimatorSet? = null
    private val animators = mutableListOf<Animator>()
    private val interpolator = COUIEaseInterpolator()

    /**
     * Only logs when reset() has not created a set or when no views are passed. The start alpha is
     * read from the first view when this is called, not when the step plays, and if that first
     * view is null no step is queued.
     */
    private fun buildAnim(isVisible: Boolean, vararg views: View?, onEnd: (() -> Unit)? = null) {
        animatorSet ?: return Logger.log(TAG, "buildAnim without animSet")
        if (views.isEmpty()) {
            return Logger.log(TAG, "buildAnim without View")
        }
        val animator = if (isVisible) {
            views[0]?.let { ValueAnimator.ofFloat(it.alpha, 1F) }
        } else {
            views[0]?.let { ValueAnimator.ofFloat(it.alpha, 0F) }
        }?.apply {
            setInterpolator(this@ContentChangeAnim.interpolator)
            // Each step lasts 180 ms, so fadeOut(a, b).fadeIn(c) runs for 360 ms: a and b fade
            // together, then c fades.
            duration = 180
            addUpdateListener {
                updateAlpha(views, it)
            }
        }
        // onEnd runs when this one step finishes, before any later step starts.
        if (null != onEnd) {
            animator?.doOnEnd { onEnd() }
        }
        animator?.let { animators.add(it) }
    }

    private fun updateAlpha(views: Array<out View?>, it: ValueAnimator) {
        val alpha = it.animatedValue as Float
        views.forEach { view ->
            view?.let {
                it.alpha = alpha
            }
        }
    }

    /**
     * end() jumps the set's animators to their final values instead of leaving them partway
     * through.
     */
    private fun cancelRunningAnim() {
        animatorSet?.apply {
            if (isRunning) {
                end()
            }
        }
    }

    fun fadeOut(vararg view: View?, onEnd: (() -> Unit)? = null): ContentChangeAnim {
        buildAnim(false, *view, onEnd = onEnd)
        return this
    }

    fun fadeIn(vararg view: View?): ContentChangeAnim {
        buildAnim(true, *view)
        return this
    }

    fun reset(): ContentChangeAnim {
        cancelRunningAnim()
        animatorSet = AnimatorSet()
        animators.clear()
        return this
    }

    fun start(listener: Animator.AnimatorListener?) {
        animatorSet ?: return Logger.log(TAG, "start without animSet")
        // The listener is attached to the whole set, so its end callback fires after the last
        // step.
        listener?.let { animatorSet?.addListener(listener) }
        animatorSet?.playSequentially(animators)
        animatorSet?.start()
    }

    companion object {
        private const val TAG = "MenuChangeAnim"
    }
}
