/*
 * Collects scale-and-fade dismiss animators for views, plays them together in one AnimatorSet, and
 * runs an optional end action once the set finishes. A dismissing flag is set when the set starts
 * and cleared by reset at its end. While it is set, setEndAction, buildDelDismiss and startDismiss
 * do nothing, and onBackKeyPress returns true. Reset also empties the animator list, so each
 * dismiss needs its animators added again.
 */
package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.dialog.BackKeyDispatcher
import com.oplus.screenshot.ui.dialog.BackKeyDispatcher.BackKeyListener
import log.LogHub

class AnimDismissUI : BackKeyListener {

    private var dismissing = false
    private var endAction: (() -> Any)? = null
    private val animators: MutableList<Animator> = mutableListOf()

    private fun reset() {
        animators.clear()
        endAction = null
        dismissing = false
        BackKeyDispatcher.unregister(this)
    }

    private fun applyDismissFrame(
        view: View,
        pivotX: Float,
        pivotY: Float,
        valueAnimator: ValueAnimator
    ) {
        (valueAnimator.animatedValue as? Float)?.let {
            // The animated value v runs from 1 to 0 and maps to scale 0.4v + 0.6, so v = 1 gives
            // 1.0, v = 0.5 gives 0.8 and v = 0 gives 0.6, while alpha follows v straight down to
            // 0.
            val scale = DISMISS_SCALE_RANGE * it + DISMISS_SCALE_DELTA
            view.apply {
                scaleX = scale
                scaleY = scale
                this.pivotX = pivotX
                this.pivotY = pivotY
                alpha = it
            }
        }
    }

    fun setEndAction(idTarget: () -> Any) = this.apply {
        if (rejectIfPlaying("buildAnimEndAction")) {
            return@apply
        }

        endAction = idTarget
    }

    /**
     * Unlike buildDelDismiss, this adds an animator without checking the dismissing flag.
     */
    fun addDismissAnimator(
        view: View
    ) {
        ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 380L
            interpolator = COUIMoveEaseInterpolator()
            // The pivot is the centre of the display's real bounds, not of the view, and it is
            // fixed when the animator is built.
            val outRect = DisplayUtils.getRealBounds(view.context)
            val pivotX = outRect.width() / 2F
            val pivotY = outRect.height() / 2F
            addUpdateListener {
                applyDismissFrame(view, pivotX, pivotY, it)
            }
            animators.add(this)
        }
    }

    fun buildDelDismiss(view: View): AnimDismissUI {
        if (rejectIfPlaying("createDelDismiss")) {
            return this
        }

        addDismissAnimator(view)
        return this
    }

    fun isDismissing() = dismissing

    /**
     * Returns the dismissing flag itself and logs the rejected action's name when the flag is
     * true.
     */
    fun rejectIfPlaying(action: String) = isDismissing().apply {
        if (this) {
            LogHub.debugLazy(TAG) { "$action: anim is playing" }
        }
    }

    fun setDismissing(flag: Boolean) {
        dismissing = flag
    }

    fun startDismiss(animListenerAdapter: AnimatorListenerAdapter?) {
        if (rejectIfPlaying(::startDismiss.name)) {
            return
        }

        if (animators.isEmpty()) {
            LogHub.debugLazy(TAG) { "startDismiss: anim is empty" }
            return
        }
        playDismiss(animListenerAdapter)
    }

    /**
     * Plays without the dismissing and empty-list checks that startDismiss makes. The caller's
     * adapter is added before the internal listener, so it gets onAnimationEnd before endAction
     * runs and the state is reset.
     */
    fun playDismiss(animListenerAdapter: AnimatorListenerAdapter?) {
        LogHub.infoLazy(TAG) { "startDismiss: start" }
        AnimatorSet().apply {
            animListenerAdapter?.let {
                addListener(animListenerAdapter)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // endAction has to run before reset, which sets it to null.
                    endAction?.invoke()
                    reset()
                    LogHub.info(TAG, "onAnimationEnd: ")
                }

                override fun onAnimationStart(animation: Animator) {
                    BackKeyDispatcher.register(this@AnimDismissUI)
                    setDismissing(true)
                }
            })
            playTogether(animators)
            start()
        }
    }

    override fun onBackKeyPress(): Boolean {
        if (isDismissing()) {
            LogHub.infoLazy(TAG) { "onBackKeyPress: interrupt since playing dismiss anim" }
        }
        return isDismissing()
    }

    private companion object {
        private const val TAG = "AnimDismissUI"
        private const val DISMISS_SCALE_RANGE = 0.4F
        private const val DISMISS_SCALE_DELTA = 0.6F
    }
}
