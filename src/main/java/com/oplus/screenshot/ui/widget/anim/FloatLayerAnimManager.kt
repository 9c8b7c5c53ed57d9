/*
 * Plays a capture entry sequence: the flash fade-in from FloatFlashAnim, then the widget's enter
 * animator. It can interrupt by fading a view out and then dismissing the float layer. The flash's
 * own fade-out is not part of this set. interruptAnim waits for the fade-in to end while
 * flashAnimShowEnd is still false. start() brackets the set with frame callbacks and walks the
 * preview's view tree when it ends.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.oplus.screenshot.ui.anim.AnimationController
import com.oplus.screenshot.ui.anim.BaseAnimManager
import com.oplus.screenshot.ui.widget.floating.FloatWindowLayer
import com.oplus.screenshot.ui.widget.floating.FloatWindowWidget
import log.logD
import log.logI

class FloatLayerAnimManager(
    private val floatWindowLayer: FloatWindowLayer,
    widget: FloatWindowWidget,
    isPortraitScreen: Boolean
) : BaseAnimManager(), AnimationController {

    private companion object {
        private const val INTERRUPT_DURATION = 200L
    }

    /**
     * Set on the first interruptAnim call and never cleared, so each manager runs only one
     * interrupt fade.
     */
    private var interrupt: Boolean = false

    override val logTag: String = "FloatLayerAnimManager"

    private val animatorSet = AnimatorSet()

    private val flashAnimMgr = FloatFlashAnim(floatWindowLayer, widget.splitRect)

    /**
     * These are getters, not copies: each read asks flashAnimMgr again, and reading flashRoundShow
     * creates the lazy fade-in.
     */
    private val flashAnimEnd get() = flashAnimMgr.flashAnimShowEnd

    private val flashRoundShow get() = flashAnimMgr.flashShowAnimator

    private val enterWindow: Animator = widget.createEnterWidgetAnimator(isPortraitScreen)

    /**
     * Only the fade-in is reused here; FloatFlashAnim's own set and fade-out are not created by
     * this.
     */
    init {
        animatorSet.run {
            play(flashRoundShow)
            play(enterWindow).after(flashRoundShow)
        }
    }

    /**
     * Fades the anchor's alpha from 1 to 0 over 200 ms, then calls startDismiss(true); it does not
     * cancel animatorSet.
     */
    private fun startInterruptAnim(anchorView: View) {
        logD(logTag) { "startInterruptAnim：$anchorView" }
        val interruptAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                anchorView.alpha = value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    floatWindowLayer.startDismiss(true)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = INTERRUPT_DURATION
        }
        interruptAnim.start()
    }

    fun addListenerChained(listener: Animator.AnimatorListener): FloatLayerAnimManager {
        animatorSet.addListener(listener)
        return this
    }

    override fun cancel() {
        animatorSet.cancel()
    }

    override fun interruptAnim(anchorView: View?) {
        if (interrupt) {
            logI(logTag, "interruptAnim: is start")
            return
        }
        interrupt = true
        val interruptAnchorView = anchorView ?: floatWindowLayer
        // If the fade-in has ended, the fade starts now. Otherwise it is hooked to the fade-in's
        // end, so it begins only once the flash has reached its peak alpha.
        if (flashAnimEnd) {
            startInterruptAnim(interruptAnchorView)
        } else {
            flashRoundShow.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    startInterruptAnim(interruptAnchorView)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    override fun start(listener: Animator.AnimatorListener?) {
        logI(logTag, "start: enter capture anim")
        postFrameCallback()
        // When the whole set ends, the preview's views are traversed and the frame callback posted
        // above is removed.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                floatWindowLayer.windowWidget.preview.traversalViewTree()
                removeFrameCallback(true)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        listener?.let { animatorSet.addListener(it) }
        animatorSet.start()
    }

    /**
     * Same as addListenerChained, except a null listener is ignored and the return type is the
     * AnimationController interface.
     */
    override fun addListener(listener: Animator.AnimatorListener?): AnimationController {
        listener?.let { animatorSet.addListener(it) }
        return this
    }

}
