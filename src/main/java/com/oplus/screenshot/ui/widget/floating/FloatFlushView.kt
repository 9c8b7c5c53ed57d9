/*
 * Plays a flash animation over a screenshot's clip area while this view is attached to a window.
 * createAnim must run first. It builds the animation over the request's effective clip rect, or an
 * empty Rect when there is none, and hooks frame-rate calls and the caller's block to the
 * animation's start and end. It also records the request id for logging. Attaching the view then
 * starts the animation, and detaching cancels it.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import request.ScreenshotRequest
import com.oplus.screenshot.common.anim.AnimDynamicUtils
import com.oplus.screenshot.ui.widget.anim.FloatFlashAnim
import log.LogHub

/**
 * 悬浮窗刷新view
 */
class FloatFlushView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Request id recorded by createAnim and used only in log messages; null until createAnim runs.
     */
    private var flushRequestIndex: Int? = null

    /**
     * Null until createAnim runs, so cancel and the attach and detach hooks do nothing before
     * then.
     */
    private var floatFlashAnim: FloatFlashAnim? = null

    fun cancel() {
        floatFlashAnim?.cancel()
    }

    fun createAnim(request: ScreenshotRequest, block: () -> Unit) {
        floatFlashAnim = FloatFlashAnim(this, request.getEffectiveClipRect() ?: Rect()).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    AnimDynamicUtils.restoreFrameRate(this@FloatFlushView)
                }

                override fun onAnimationEnd(animation: Animator) {
                    AnimDynamicUtils.boostFrameRate(this@FloatFlushView)
                    // Animator.cancel also dispatches onAnimationEnd, so block runs too when
                    // cancel or detaching stops a running flash.
                    block()
                }
            })
        }
        flushRequestIndex = request.requestId
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogHub.debugLazyWithSubTag(TAG, "flashView") { "start flash, request=$flushRequestIndex" }
        // Starting is tied to attachment, so createAnim must be called before the view is added to
        // a window, or no flash plays.
        floatFlashAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogHub.debugLazyWithSubTag(TAG, "flashView") { "cancel flash, request=$flushRequestIndex" }
        floatFlashAnim?.cancel()
    }

    companion object {
        private const val TAG = "FloatFlushView"
    }
}
