/*
 * Builds alpha fade animators for groups of views and plays them one after another in a single
 * AnimatorSet. reset() creates that set, so it must come first: before it, buildAnim, fadeIn and
 * fadeOut queue nothing, and start only logs a warning. fadeIn and fadeOut each queue one animator
 * and return this, so calls chain into a sequence that start() plays in call order. Each reset
 * ends any running set, makes a fresh one, and drops the queued animators along with listeners
 * attached to the old set.
 */
package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.garberex.appcompat.animation.COUIEaseInterpolator
import log.LogHub

class ContentChangeAnim(
    private val duration: Long = 180L,
    private val interpolator: Interpolator = COUIEaseInterpolator()
) : AnimationController {

    /**
     * Null until the first reset, and replaced on every reset.
     */
    private var animSet: AnimatorSet? = null
    private val animators: MutableList<Animator> = mutableListOf()

    /**
     * Attaches only to the current set, so a later reset discards the listener; a null listener is
     * ignored.
     */
    override fun addListener(listener: Animator.AnimatorListener?): AnimationController = this.apply {
        listener?.let {
            animSet?.addListener(listener)
        }
    }

    /**
     * Every view in the group gets the same alpha value.
     */
    private fun applyAlpha(views: Array<out View?>, valueAnimator: ValueAnimator) {
        (valueAnimator.animatedValue as Float).let {
            views.forEach { view ->
                view?.alpha = it
            }
        }
    }

    fun buildAnim(
        show: Boolean,
        vararg views: View?,
        hideAtOnce: Boolean = false,
        endAction: (() -> Unit)? = null
    ): Animator? {
        if (animSet == null) {
            LogHub.warnMessage(TAG, "buildAnim without animSet")
            return null
        }

        if (views.isEmpty()) {
            LogHub.warnMessage(TAG, "buildAnim without View")
            return null
        }
        val animator = if (show) {
            // The fade starts from the first view's current alpha and applies to every view, so
            // with views[0] at 0.3, fadeIn animates all views from 0.3 to 1. A null first view
            // makes buildAnim return null without queuing anything.
            ValueAnimator.ofFloat(views[0]?.alpha ?: return null, 1F)
        } else {
            ValueAnimator.ofFloat(views[0]?.alpha ?: return null, 0F)
        }.let {
            it.interpolator = interpolator
            it.duration = duration
            it.addUpdateListener { valueAnimator ->
                applyAlpha(views, valueAnimator)
            }
            if (hideAtOnce) {
                if (show) {
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                        }

                        // Views are made VISIBLE at alpha 0 when the fade starts, so they show
                        // even if they were GONE. The next update sets them to the start alpha
                        // captured at build time.
                        override fun onAnimationStart(animator: Animator) {
                            views.forEach { view ->
                                view?.visibility = View.VISIBLE
                                view?.alpha = 0F
                            }
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }
                    })
                } else {
                    it.addListener(object : Animator.AnimatorListener {
                        // When hiding, views switch to GONE only after the fade ends.
                        override fun onAnimationEnd(animator: Animator) {
                            views.forEach { view ->
                                view?.visibility = View.GONE
                            }
                        }

                        override fun onAnimationStart(animator: Animator) {
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }
                    })
                }

            }
            if (endAction != null) {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        endAction.invoke()
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
            }
            // Queued here; start plays the queue in insertion order.
            animators.add(it)
            it
        }
        return animator
    }

    /**
     * cancel stops the set with views at their current alpha, whereas interruptAnim calls end,
     * which jumps them to their final alpha.
     */
    override fun cancel() {
        if (animSet?.isRunning == true) {
            animSet?.cancel()
        }
    }

    fun fadeOut(
        vararg views: View?,
        hideAtOnce: Boolean = false,
        endAction: (() -> Unit)? = null
    ) =
        this.apply {
            buildAnim(false, *views, hideAtOnce = hideAtOnce, endAction = endAction)
        }

    fun fadeIn(
        vararg views: View?,
        hideAtOnce: Boolean = false,
        endAction: (() -> Unit)? = null
    ) =
        this.apply {
            buildAnim(true, *views, hideAtOnce = hideAtOnce, endAction = endAction)
        }

    /**
     * The view argument is not used; the whole set is ended.
     */
    override fun interruptAnim(view: View?) {
        if (animSet?.isRunning == true) {
            animSet?.end()
        }
    }

    fun reset() = this.apply {
        interruptAnim(null)
        animSet = AnimatorSet()
        animators.clear()
    }

    override fun start(listener: Animator.AnimatorListener?) {
        if (animSet == null) {
            LogHub.warnMessage(TAG, "start without animSet")
            return
        }

        listener?.let { animSet?.addListener(it) }
        // Uses the queue as it stands now; animators added after this call are not part of this
        // run.
        animSet?.playSequentially(animators)
        animSet?.start()
    }

    companion object {
        private const val TAG = "MenuChangeAnim"
    }
}
