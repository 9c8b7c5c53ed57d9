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
        layer.getWindowWidget().getAlphaAnimator(animaList, true, true)
        layer.getWindowWidget().fastShow(animaList)
        animatorSet.run {
            playTogether(animaList)
        }
    }

    override fun addListener(listener: Animator.AnimatorListener): AnimationController {
        animatorSet.addListener(listener)
        return this
    }

    override fun cancel() {
        if (animatorSet.isRunning) {
            animatorSet.cancel()
        }
    }

    override fun interruptAnim(view: View) {
        doNothing()
    }

    override fun start(listener: Animator.AnimatorListener) {
        animatorSet.start()
    }
}
