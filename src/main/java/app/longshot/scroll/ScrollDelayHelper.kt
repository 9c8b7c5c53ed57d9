/*
 * Lets a manual-mode stitch request return without waiting for a frame while still enforcing the
 * scroll delay later. handleStitchRequest either records a trigger time and returns, or waits on
 * frameTracker.awaitFrame. ensureScrollDelay, run before the next scroll, uses that time once and
 * sleeps for whatever part of frameTracker.scrollDelay has not yet passed.
 */
package app.longshot.scroll

import android.os.SystemClock
import app.pipeline.LanreVanData
import log.LogHub
import pipeline.PipelineMaterial

/**
 * Remembers when a manual stitch skipped its delay and applies the remaining
 * scroll delay before the next scroll.
 */
class ScrollDelayHelper(
    private val material: PipelineMaterial,
) {
    private companion object {
        private const val TAG = "ScrollDelayHelper"
    }

    var triggerTime: Long? = null
        private set

    suspend fun ensureScrollDelay() {
        triggerTime?.let { start ->
            triggerTime = null
            // Example: with scrollDelay 300 and 120 ms elapsed since the trigger, 180 ms is left
            // to wait; 300 ms or more elapsed means no wait.
            val remaining = material.frameTracker.scrollDelay - (SystemClock.uptimeMillis() - start)
            if (remaining <= 0) {
                LogHub.logger.logDebugText(TAG, "ensureScrollDelayInManualMode", "already delay enough")
            } else {
                LogHub.logger.logDebug(TAG, "ensureScrollDelayInManualMode") { "not enough, still to delay $remaining" }
                delay(remaining)
            }
        }
    }

    suspend fun handleStitchRequest(map: Map<String, Any?>) {
        if (skipDelayInManualStitch(map)) return
        material.frameTracker.awaitFrame()
    }

    fun skipDelayInManualStitch(arguments: Map<String, Any?>): Boolean {
        // Cleared first, so a request that does not skip leaves no stale time for
        // ensureScrollDelay.
        triggerTime = null
        if (!material.isManualStitchMode) return false
        val result = LanreVanData.getStitchResult(arguments)
        if (result?.isNeedScrollAgain == true) {
            return false
        }
        triggerTime = SystemClock.uptimeMillis()
        LogHub.logger.logDebug(TAG, "skipDelayInManualStitch") { "ensure scroll delay in next request stitch, triggerTime=$triggerTime" }
        return true
    }

    suspend fun delay(
        remaining: Long,
    ) {
        kotlinx.coroutines.delay(remaining)
    }

}
