/*
 * Takes the dump info and bitmap from the pipeline input, turns the bitmap into a longshot slice
 * in the preview cache, registers that slice in the scroll screen cache, and queues stitch data
 * built from it. onExecute runs these steps in order: requireDumpAndImage, then addSliceToCache,
 * which calls buildCache. The piece returns an empty result, so its work reaches later steps only
 * through the shared material's caches and stitch queue.
 */
package longshot.pipeline2

import android.graphics.Bitmap
import app.longshot.stitch.LongshotStitchData
import app.pipeline.LanreVanData
import capture.dump.ScrollWindowDumper
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import stitch2.makeLongshotStitchData
import stitch2.makeTags
import ui.longshot.ScrollableLayer

class OsObtainPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    private val name = "OsObtainPiece"

    private fun addSliceToCache(
        couplingMaterial: PipelineMaterial,
        dumpInfo: ScrollWindowDumper.DumpInfo,
        slice: Bitmap
    ) {
        val cache = couplingMaterial.previewCache
        val captureSlice = cache.createLongshotSlice(slice)
        // If addScreenSlice returns null, the step stops with IllegalStateException, so no stitch
        // data is ever queued for a slice the scroll cache did not accept.
        val cachedSlice = couplingMaterial.scrollScreenCache.addScreenSlice(captureSlice)
            ?: throw IllegalStateException("OsObtainPiece: failed to add slice into cache")
        val stitchData = couplingMaterial.buildCache(dumpInfo, cachedSlice)
        // The stitch data is offered together with the cached slice it was built from, not with
        // the raw bitmap.
        couplingMaterial.longshotStitchQueue.offer(stitchData, cachedSlice)
    }

    public override suspend fun onExecute(input: Map<String, Any?>): Map<String, Any?> {
        val (dumpInfo, slice) = LanreVanData.requireDumpAndImage(
            "OsObtainPiece",
            input
        )
        addSliceToCache(couplingMaterial, dumpInfo, slice)
        return LanreVanData.emptyResult()
    }

    /**
     * The stitch data is tagged with this piece's name and the function name before
     * makeLongshotStitchData builds it from the dump info and cached slice.
     */
    fun PipelineMaterial.buildCache(
        dumpInfo: ScrollWindowDumper.DumpInfo,
        captureSlice: ScrollableLayer
    ): LongshotStitchData {
        val stitchTag = makeTags("OsObtainPiece", "makeCacheForOsLongshot")
        return stitchTag.makeLongshotStitchData(
            stitchDisplay,
            dumpInfo,
            captureSlice
        )
    }

    override val tag: String
        get() = name

    private companion object

}
