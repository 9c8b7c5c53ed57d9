/*
 * Turns the newest cached scroll slice and the current dump into stitch data and a stitch result
 * for the AOSP-to-OS flow. onExecute first reads the dump and screenshot. It then takes the last
 * cached slice and refreshes it from the screenshot according to its type, and resets the stitch
 * queue so that it holds a single task for that slice. Next it prepares the stitch data, builds
 * the result with the stitch-limit trim applied, and notifies the UI frames. Every step reads or
 * writes the shared PipelineMaterial, so the order matters: the queue needs the slice, and the
 * preparer runs only after the queue is filled.
 */
package aosp.lanrevan

import android.graphics.Bitmap
import aosp.capture.AospFullScreenUtils
import app.longshot.stitch.LongshotStitchData
import app.longshot.stitch.StitchResult
import app.pipeline.LanreVanData
import app.screen.slice.ScrollCacheSlice
import app.screenshot.slice.LongshotImageSlice
import app.screenshot.slice.LanreVanSlice
import capture.dump.ScrollWindowDumper
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import stitch2.StitchDataPreparer
import stitch2.StitchLimitUtils
import stitch2.makeLongshotStitchData
import stitch2.makeTags
import ui.longshot.ScrollableLayer

/**
 * AOSP→OS流程中的拼接环节，负责把缓存切片与Dump信息加工为拼接数据。
 */
class AospToOsStitchPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    private val pipelineName = "AospToOsStitchPiece"

    public override suspend fun onExecute(inputResult: Map<String, Any?>): Map<String, Any?> {
        val (dump, captureImage) = LanreVanData.requireDumpAndImage(pipelineName, inputResult)
        // The slice is fetched and updated before the queue is rebuilt, because both the new
        // stitch task and the final result are built from this same object.
        val slicingAgent = couplingMaterial.takeCachedSlice(captureImage)
        updateStitchQueue(couplingMaterial, dump, slicingAgent)
        StitchDataPreparer(couplingMaterial).prepareStitchData()
        val stitchResult = couplingMaterial.buildStitchResult(slicingAgent)
        couplingMaterial.uiAgentFrames.onLanreVanUpdate()
        return LanreVanData.successResult(
            mapOf("stitchResult" to stitchResult)
        )
    }

    override val tag: String get() = pipelineName

    internal fun PipelineMaterial.takeCachedSlice(
        captureImage: Bitmap
    ): ScrollCacheSlice {
        val scsAgent = scrollScreenCache.getLastSlice()
        // An empty scroll cache is a hard failure, so the piece throws instead of going on with no
        // slice.
        if (scsAgent == null) {
            throw IllegalStateException("AospToOsStitchPiece: no cached slice in scroll capture cache")
        }
        val cachedSlice = scsAgent.cachedSlice
        // Only the two known slice kinds are refreshed from the screenshot; any other kind is left
        // as it is.
        when (cachedSlice) {
            is LanreVanSlice -> applyStitchSlice(this, cachedSlice, captureImage)
            is LongshotImageSlice -> applyPreviewSlice(this, scsAgent, captureImage)
            else -> {}
        }
        // The scroll range is reset on every slice, whatever its kind.
        scsAgent.setScrollRange(-1)
        return scsAgent
    }

    private fun applyPreviewSlice(pcParam: PipelineMaterial, scsAgent: ScrollCacheSlice, captureImage: Bitmap): ScrollableLayer {
        // Refreshes the preview cache with the whole screenshot, using the slice's position as the
        // start and the screenshot's full height.
        return pcParam.previewCache.updateToLongshotSlice(scsAgent, captureImage, scsAgent.position, captureImage.height)
    }

    private fun applyStitchSlice(pcParam: PipelineMaterial, slice: LanreVanSlice, captureImage: Bitmap) {
        val fsb = AospFullScreenUtils.obtainFullScreenBase(
            pcParam,
            pipelineName,
            captureImage
        )
        // The slice gets the newly computed full-screen base, and its scroll offset is taken from
        // that base's position.
        slice.updateFullScreenBase(fsb)
        slice.setScrollOffset(fsb.position)
    }

    private fun updateStitchQueue(
        pcParam: PipelineMaterial,
        dump: ScrollWindowDumper.DumpInfo,
        scsAgent: ScrollCacheSlice
    ) {
        // 清空拼接队列并移除尝试标记，再放入当前切片的拼接数据
        val stitchQ = pcParam.longshotStitchQueue
        // The queue is cleared first, so after the offer it holds only this round's task, and the
        // three extras are removed before that task is made.
        stitchQ.clear()
        pcParam.removeExtras("valueIsTryTop", "valueIsTryBottom", "valueIsBarrage")
        val stitchData = pcParam.createLongshotTask(dump, scsAgent)
        stitchQ.offer(stitchData, scsAgent)
    }

    internal fun PipelineMaterial.createLongshotTask(
        dumpInfo: ScrollWindowDumper.DumpInfo,
        captureSlice: ScrollableLayer
    ): LongshotStitchData {
        val tags = makeTags(pipelineName, "updateLongshotStitchQueue")
        return tags.makeLongshotStitchData(
            stitchDisplay,
            dumpInfo,
            captureSlice
        )
    }

    internal fun PipelineMaterial.buildStitchResult(
        currentSlice: ScrollCacheSlice
    ): StitchResult {
        // Starts as the page-count limit check, and is forced to true below whenever a trim
        // happened.
        var pageReaches = StitchLimitUtils.isCapturedPagesReachLimit(this)
        val scrollCache = scrollScreenCache
        val trimmed = StitchLimitUtils.trimToStitchLimit(
            this,
            scrollCache.firstSliceHeight,
            scrollCache.totalHeight
        )
        // A non-negative value means the stitched height was cut back. Example: scrollOffset 900
        // with trimmed 300 and position 500 gives 600, which is kept. With trimmed 500 it gives
        // 400, which is not above 500, so the offset is lifted to 501 and stitchEnd stays past
        // stitchStart.
        if (trimmed >= 0) {
            var newScrollOffset = currentSlice.scrollOffset - trimmed
            if (newScrollOffset <= currentSlice.position) {
                newScrollOffset = currentSlice.position + 1
            }
            currentSlice.setScrollOffset(newScrollOffset)
            pageReaches = true
        }
        // The slice is enabled whether or not any trim happened.
        currentSlice.isEnabled = true
        return StitchResult(
            stitchStart = currentSlice.position,
            stitchEnd = currentSlice.scrollOffset,
            isStitched = true,
            isLimit = pageReaches
        )
    }

    private companion object
}
