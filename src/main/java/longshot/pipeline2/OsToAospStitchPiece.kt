/*
 * Handles the switch to the AOSP path. It takes the last slice from the scroll screen cache,
 * optionally waits and recaptures the screen to refresh that slice, derives the full-screen base
 * in the preview cache from it, then selects a view from the dump info. If a recapture happens, it
 * is applied before the base is derived. The selection and its item info are returned under
 * "viewSelection" and "selectedViewInfo".
 */
package longshot.pipeline2

import app.pipeline.LanreVanData
import app.screen.slice.ScrollCacheSlice
import aosp.capture.AospViewSelectionUtils
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import ui.longshot.ScrollableLayer

class OsToAospStitchPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    private val name = "OsToAospStitchPiece"

    private fun deriveFullScreenBase(
        material: PipelineMaterial,
        sourceSlice: ScrollableLayer
    ) {
        val cache = material.previewCache
        LogHub.getInstance().logDebug(
            "OsToAospStitchPiece",
            "deriveFullScreenBase"
        ) { "sourceSlice=$sourceSlice" }
        cache.deriveFullScreenBase(sourceSlice)
    }

    public override suspend fun onExecute(input: Map<String, Any?>): Map<String, Any?> {
        // An empty scroll screen cache aborts the step with IllegalStateException before any
        // delay, cache update or view selection.
        val cachedSlice = couplingMaterial.scrollScreenCache.getLastSlice()
            ?: throw IllegalStateException("OsToAospStitchPiece: no cache slice in scroll capture cache")
        handleFromOsDelay(couplingMaterial, cachedSlice)
        deriveFullScreenBase(
            couplingMaterial,
            sourceSlice = cachedSlice.cachedSlice
        )
        // The dump info is read only after the cache work above, so a missing dump fails after the
        // preview cache has already been changed.
        val dumpInfo = LanreVanData.requireDumpInfo(
            "OsToAospStitchPiece",
            input
        )
        // View selected
        val viewInfoSet = AospViewSelectionUtils.selectViewWithIndex(
            dumpInfo,
            couplingMaterial
        )
        // The first element is the view selection, and the second is the selected item's info.
        val viewSelection = viewInfoSet.first
        val itemInfo = viewInfoSet.second
        return LanreVanData.successResult(
            mapOf(
                "viewSelection" to viewSelection,
                "selectedViewInfo" to itemInfo
            )
        )
    }

    /**
     * Suspends the coroutine for delayTime milliseconds without blocking the thread.
     * handleFromOsDelay calls this member for its wait.
     */
    suspend fun delay(delayTime: Long) {
        kotlinx.coroutines.delay(delayTime)
    }

    /**
     * A delayTime of 0 or less does nothing. A positive value, such as 300, waits 300 ms and then
     * reads lanreVan.bitmap. A non-null bitmap replaces the cached slice's image, while a null one
     * logs a warning and leaves the slice as it was.
     */
    internal suspend fun handleFromOsDelay(
        couplingMaterial: PipelineMaterial,
        cachedSlice: ScrollCacheSlice
    ) {
        // check if delay time is set
        val delayTime = couplingMaterial.scrollConfigs.getScrollConfig().fromOplusDelayTime
        LogHub.getInstance().logDebug(
            "OsToAospStitchPiece",
            "handleFromOsDelay"
        ) { "delayTime=$delayTime" }
        when {
            delayTime <= 0L -> {
                // not required
            }

            else -> {
                // wait for the configured delay
                delay(delayTime)

                // then capture again to freshen preview cache
                // 1) capture the screen
                val captureResult = couplingMaterial.lanreVan.bitmap
                if (captureResult != null) {
                    // 2) if succeeded, update the cache slice
                    val slice = captureResult
                    // The slice's existing position and scrollOffset are passed back in, so the
                    // refreshed image keeps its place in the long shot.
                    couplingMaterial.previewCache.updateToLongshotSlice(
                        cachedSlice,
                        slice,
                        cachedSlice.position,
                        cachedSlice.scrollOffset
                    )
                } else {
                    // failed to capture
                    LogHub.getInstance().logWarn(
                        "OsToAospStitchPiece",
                        "handleFromOsDelay ERROR",
                        "failed to capture"
                    )
                }
            }
        }
    }

    override val tag: String
        get() = name

    private companion object

}
