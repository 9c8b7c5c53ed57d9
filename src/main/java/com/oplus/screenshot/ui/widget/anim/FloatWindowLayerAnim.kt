/*
 * Plays the alpha and fast-show animators of a floating window layer's widget together through the
 * AnimationController interface. The constructor builds one AnimatorSet that is reused for every
 * start, and cancel acts only while that set is running.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import com.oplus.screenshot.ui.anim.AnimationController
import com.oplus.screenshot.ui.widget.floating.FloatWindowLayer
import app.result.doNothing

class FloatWindowLayerAnim(private val layer: FloatWindowLayer) : AnimationController {

    private val animatorSet = AnimatorSet()
    init {
        val animaList = mutableListOf<Animator>()
        layer.windowWidget.getAlphaAnimator(animaList, true, true)
        layer.windowWidget.fastShow(animaList)
        animatorSet.run {
            playTogether(animaList)
        }
    }

    override fun addListener(listener: Animator.AnimatorListener?): AnimationController {
        listener?.let { animatorSet.addListener(it) }
        return this
    }

    override fun cancel() {
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

    override fun interruptAnim(view: View?) {
        doNothing()
    }

    override fun start(listener: Animator.AnimatorListener?) {
        // Listeners pile up on the shared set, so one passed to an earlier start still fires on
        // later runs.
        addListener(listener)
        animatorSet.start()
    }
}
