/*
 * Builds and runs the floating window's entry animation, which plays the window widget's scale
 * jump together with a fade-in of a background drawable. createJumpAnimator must fill the set
 * before start runs it after a short delay. Frame callbacks from the base class bracket the run.
 * Once doFrameSlow has run, the end path also clears postCallFrame and removes callbacks with
 * false instead of true. The start and end hooks are single slots that later calls replace.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.oplus.screenshot.ui.anim.BaseAnimManager
import com.oplus.screenshot.ui.widget.floating.FloatWindowWidget
import app.device.utils.AndroidFactory
import log.LogHub
import app.buildinfo.CaptureTiming

class FloatAnimManager(private val animDrawable: Drawable, private val windowWidget: FloatWindowWidget) :
    BaseAnimManager() {
    val animatorSet: AnimatorSet
        get() = with(AndroidFactory) { field }
    override val logTag: String = "FloatAnimManager"
    private var running = false
    private var startAction: (() -> Unit)? = null
    private var endAction: (() -> Unit)? = null
    private var shouldAfter = false

    init {
        animatorSet = AnimatorSet()
    }

    fun addAnimEnd(run: () -> Unit) {
        endAction = run
    }

    fun addAnimStart(run: () -> Unit) {
        startAction = run
    }

    private fun onGetFakeBackgroundShowAnimator(): Animator {
        // Drives the drawable alpha from 0, fully transparent, to 255, opaque, over the enter-edit
        // capture timing.
        val valueAnimator = ValueAnimator.ofInt(0, 255)
        valueAnimator.duration = CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value
        valueAnimator.addUpdateListener { animDrawable.alpha = it.animatedValue as Int }
        return valueAnimator
    }

    /**
     * Runs the end hook and clears postCallFrame; only the slow-frame end path uses it.
     */
    fun buildAndStartAfterFakeWindowAnim() {
        endAction?.invoke()
        postCallFrame = false
    }

    fun createJumpAnimator() {
        LogHub.debugLazyWithSubTag(logTag) { "createJumpAnimator" }
        val scaleUp = windowWidget.getScaleJumpAnimator()
        animatorSet.play(scaleUp)
        val showAnim = onGetFakeBackgroundShowAnimator()
        // with() makes the fade start together with scaleUp inside the same set.
        animatorSet.play(showAnim).with(scaleUp)
    }

    fun start() {
        // A second start while running returns early, so the listener is not added again.
        if (running) {
            LogHub.debugLazyWithSubTag(logTag) { "anim is running" }
            return
        }
        LogHub.debugLazyWithSubTag(logTag) { "startJumpAnimator" }
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                super.onAnimationStart(animator)
                LogHub.debugLazyWithSubTag(logTag) { "startJumpAnimator" }
                postFrameCallback()
                running = true
                startAction?.invoke()
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                if (shouldAfter) {
                    LogHub.debugLazyWithSubTag(logTag) { "onAnimationEnd: play delay anim" }
                    buildAndStartAfterFakeWindowAnim()
                    removeFrameCallback(false)
                } else {
                    endAction?.invoke()
                    removeFrameCallback(true)
                }
            }
        })
        // The children begin 20 ms after start() is called.
        animatorSet.startDelay = START_DELAY
        animatorSet.start()
    }

    override fun doFrameSlow() {
        // This latches, and nothing in this class resets it, so every later end keeps the
        // slow-frame path.
        if (!shouldAfter) {
            shouldAfter = true
        }
    }

    private companion object {
        private const val START_DELAY = 20L
    }
}
