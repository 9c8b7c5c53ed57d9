/*
 * Handles a round where the queue holds current stitch data but no last data: the current slice is
 * marked complete with no stitching at all.
 */
package impl

import app.longshot.stitch.LongshotStitchParams
import app.material.MaterialMatcher
import log.LogHub
import pipeline.PipelineMaterial

class SingleSliceStitchImpl : MaterialMatcher {

    override fun matches(material: PipelineMaterial, dataMap: Map<String, Any?>): Boolean {
        val queue = material.longshotStitchQueue
        return queue.lastStitchData == null && queue.currentStitchData != null
    }

    override suspend fun matchAsync(
        material: PipelineMaterial,
        params: LongshotStitchParams?,
        dataMap: Map<String, Any?>
    ): Map<String, Any?>? {
        val slice = material.longshotStitchQueue.currentStitchSlice
        if (slice != null) {
            slice.isStitchCompleted = true
            LogHub.longshotLogger.debugLazy(TAG, "executeStitch") {
                "slice=$slice"
            }
        }
        // No result map is returned, and a null currentStitchSlice is skipped without error.
        return null
    }

    private companion object {
        private const val TAG = "SingleSliceStitchImpl"
    }

}
