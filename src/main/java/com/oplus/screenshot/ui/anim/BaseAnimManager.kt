/*
 * Reposts itself to Choreographer as a frame callback, measures the gap between consecutive
 * frames, and calls the overridable doFrameSlow hook when that gap reaches 48 ms. Posting
 * continues until removeFrameCallback() clears postCallFrame.
 */
package com.oplus.screenshot.ui.anim

import android.view.Choreographer
import log.LogHub
import logger.logWithTime
import app.result.doNothing

open class BaseAnimManager : Choreographer.FrameCallback {

    open val logTag = "BaseAnimManager"

    private var lastFrameTimeNs = 0L

    open fun doFrameSlow() {
        doNothing()
    }

    override fun doFrame(frameTimeNanos: Long) {
        // Reposting before any other work keeps the callback firing every frame while
        // postCallFrame is true.
        postFrameCallback()
        // The first frame has no predecessor and reports 0. Frames at 100 ms and 160 ms give 60
        // ms, which counts as slow. lastFrameTimeNs is never cleared, so the first frame after a
        // pause measures the whole pause.
        val timeSinceFrame = if (lastFrameTimeNs == 0L) 0L else frameTimeNanos - lastFrameTimeNs
        val frameSlow = timeSinceFrame >= FRAME_TIME
        if (frameSlow) {
            doFrameSlow()
        }

        LogHub.selectLogger(!frameSlow).logWithTime(logTag, "doFrame") {
            "timeSinceFrame(${timeSinceFrame / NANOS})[$frameTimeNanos - $lastFrameTimeNs]"
        }

        lastFrameTimeNs = frameTimeNanos
    }

    var postCallFrame = true

    fun postFrameCallback() {
        if (postCallFrame) {
            // Removing before posting leaves at most one pending post; passing false keeps
            // postCallFrame set.
            removeFrameCallback(false)
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun removeFrameCallback() = removeFrameCallback(true)

    fun removeFrameCallback(cancel: Boolean) {
        Choreographer.getInstance().removeFrameCallback(this)
        if (cancel) {
            postCallFrame = false
        }
    }

    companion object {
        //48ms作为跳帧判断依据
        private const val NANOS = 1000000
        private const val FRAME_TIME = NANOS * 48
        private const val DEBUG_ANIM = false
    }
}
