package app.stitch.view

import app.longshot.stitch.LongshotFindResult
import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.StitchCompanionData
import app.longshot.stitch.StitchResult
import log.LogHub
import pipeline.PipelineMaterial
import stitch.ViewStitchTryPixelHelper
import stitch2.getChildTopDelta

/**
 * View stitching: the window dumps of the last and the current capture show the same child view
 * at two heights, and that difference is how far the page scrolled; with no such child, pixel
 * matching finds the overlap.
 */
internal class ViewStitchExecutor(
    private val material: PipelineMaterial,
    private val params: LongshotStitchParams,
    private val companion: StitchCompanionData,
) {
    suspend fun stitchView(): StitchResult {
        val findResult = LongshotFindResult()
        val scrollRect = params.currentData.stitchRectData.getScrollRect()
        val lastChildren = params.lastData.childList.orEmpty()
        val delta = params.currentData.childList.orEmpty()
            .map { child -> getChildTopDelta(child, lastChildren) }
            .firstOrNull { it > 0 } ?: 0
        if (delta > 0) {
            findResult.isMatched = true
            findResult.minIndex = scrollRect.bottom
            findResult.maxIndex = scrollRect.bottom - delta
        } else {
            ViewStitchTryPixelHelper.tryStitchPixel(material, params, companion, findResult)
        }
        LogHub.longshotLogger.debugLazy(TAG, "stitchView") { "delta=$delta, findResult=$findResult" }
        val stitched = findResult.isMatched || findResult.isPixel
        return StitchResult(
            method = "View",
            stitchStart = if (stitched) findResult.minIndex else 0,
            stitchEnd = if (stitched) findResult.maxIndex else 0,
            isBottom = findResult.isBottom,
            isStitched = stitched,
            isScrollBlocked = findResult.isScrollBlocked,
            isNeedScrollAgain = findResult.isNeedScrollAgain,
        )
    }

    private companion object {
        private const val TAG = "ViewStitchExecutor"
    }
}
