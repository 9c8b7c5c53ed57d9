/*
 * Drives the teaching panel's fade transitions by turning each TeachStateStep into a sequence of
 * alpha animations that swaps the panel content as a fade-in begins. createPanelAnim picks the
 * sequence from the step's state and skips repeats. It then plays the sequence at once, or queues
 * it behind the one still running so transitions never overlap. When a sequence ends, the callback
 * receives the state it was built for. All panel updates go through the nullable layout, so a null
 * layout still runs the timing and the callbacks.
 */
package com.oplus.screenshot.guide.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.screenshot.guide.widget.TeachPanelLayout
import com.oplus.screenshot.ColorResources as ResColor
import app.guide.ScreenshotStrings
import log.logDebug
import app.result.doNothing
import app.guide.state.TeachStateStep

class PanelAnimHandler(val layout: TeachPanelLayout?, val callback: AnimEndCallback) {

    /**
     * Fixed steps shared by every handler: the success message inserted in state 2 and the
     * completion message that ends state 3.
     */
    private companion object {
        private val successColor = ResColor.guide_gestures_panel_title_success_color

        private val operateSuccessItem = TeachStateStep(ScreenshotStrings.tech_gesture_operate_success,
            Color.WHITE, successColor)
        private val allCompleteItem = TeachStateStep(ScreenshotStrings.tech_gesture_all_complete,
            Color.WHITE, successColor)
    }

    private var lastItem: TeachStateStep? = null
    /**
     * -1 means no state yet; the first call proceeds anyway, because lastItem is null and the step
     * is not.
     */
    private var lastState = -1

    /**
     * True from start to end of a sequence begun by playAnimSequence; createPanelAnim reads it to
     * decide whether to queue a new sequence.
     */
    private var animRunning = false
    /**
     * The most recently started set, which queued sequences attach their end listeners to.
     */
    private var currentSet: AnimatorSet = AnimatorSet()

    private fun createFadeOutAnim(): Animator {
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.setDuration(200L)
        anim.setInterpolator(COUIEaseInterpolator())
        anim.addUpdateListener {
            val alpha = it.animatedValue as Float
            layout?.updateAlpha(alpha)
        }
        return anim
    }

    /**
     * Alpha goes from 0 to 1 over 200 ms after the item's own start delay; the item is pushed to
     * the layout in onAnimationStart, so the new content appears as the fade-in begins.
     */
    private fun createItemShowAnim(item: TeachStateStep): Animator {
        val showAnim = ValueAnimator.ofFloat(0f, 1f)
        showAnim.setDuration(200L)
        showAnim.setInterpolator(COUIEaseInterpolator())
        showAnim.addUpdateListener {
            val alpha = it.animatedValue as Float
            layout?.updateAlpha(alpha)
        }
        showAnim.setStartDelay(item.startDelay)
        showAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                layout?.updateItem(item)
                logDebug("PanelAnimUtils", "createShowAnim", item.toString())
            }
        })
        return showAnim
    }

    /**
     * Changes nothing on screen; its 900 ms only keep the shown message visible before the next
     * animation in the sequence.
     */
    private fun createHoldAnim(): Animator {
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.setDuration(900L)
        return anim
    }

    /**
     * currentSet is reassigned right after start(), so any sequence queued later waits on this
     * set.
     */
    private fun playAnimSequence(animList: List<Animator>, state: Int) {
        val animSet = AnimatorSet()
        animSet.playSequentially(animList)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animRunning = false
                callback.panelAnimEnd(state)
            }
        })
        animSet.start()
        currentSet = animSet
    }

    fun createPanelAnim(step: TeachStateStep?) {
        logDebug("PanelAnimUtils", "createPanelAnim", step.toString())
        step ?: return
        val state = step.state
        val last = this@PanelAnimHandler.lastItem
        // Equal step and state mean the panel already shows this step, so nothing is replayed; the
        // values are recorded even for state 4, which plays nothing.
        if (last == step && lastState == state) {
            logDebug("PanelAnimUtils", "createPanelAnim", "same step and state")
            return
        }
        lastItem = step
        lastState = state

        val animList = mutableListOf<Animator>()
        // Example for state 2: fade-out 200, success fade-in 200, hold 900, fade-out 200, step
        // fade-in 200, about 1700 ms plus both items' start delays. State 4 and any other value
        // leave the list empty, so no callback fires.
        when (state) {
            0 -> {
                animList.add(createFadeOutAnim())
                animList.add(createItemShowAnim(step))
            }
            1 -> {
                animList.add(createItemShowAnim(step))
            }
            2 -> {
                animList.add(createFadeOutAnim())
                animList.add(createItemShowAnim(operateSuccessItem))
                animList.add(createHoldAnim())
                animList.add(createFadeOutAnim())
                animList.add(createItemShowAnim(step))
            }
            3 -> {
                animList.add(createFadeOutAnim())
                animList.add(createItemShowAnim(allCompleteItem))
                animList.add(createHoldAnim())
            }
            4 -> {
                doNothing()
            }
        }
        if (animList.isEmpty()) {
            return
        }
        if (animRunning) {
            // queue the new sequence after the one still playing
            currentSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // If another queued sequence has already replaced currentSet, this listener
                    // re-attaches to the newer set, so queued sequences play in call order rather
                    // than together.
                    if (currentSet !== animation) {
                        currentSet.addListener(this)
                    } else {
                        playAnimSequence(animList, state)
                    }
                }
            })
        } else {
            playAnimSequence(animList, state)
        }
    }

    interface AnimEndCallback {
        fun panelAnimEnd(state: Int)
    }
}
