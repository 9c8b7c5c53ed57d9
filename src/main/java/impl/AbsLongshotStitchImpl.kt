/*
 * Finishes one longshot stitch round. matchAsync requires params, asks the subclass's doStitch for
 * a StitchResult, then lets finishStitch apply that result to the params' last and current slices
 * and to the material's scroll and preview caches. finishStitch goes in a fixed order: it sets the
 * current slice's count and offset and estimates the new total height. It then either stops as
 * bottom, or adjusts the last slice's end, runs the image check, trims to the height limit and
 * staples the last slice.
 */
package impl

import app.longshot.stitch.LongshotStitchParams
import app.longshot.stitch.StitchResult
import app.material.MaterialMatcher
import app.screen.slice.ScrollCacheSlice
import app.screenshot.slice.LanreVanSlice
import log.LogHub
import pipeline.PipelineMaterial
import stitch2.NcnnStitchChecker
import stitch2.StitchLimitUtils
import stitch2.isScrollUp
import ui.longshot.ScrollableLayer

abstract class AbsLongshotStitchImpl : MaterialMatcher {

    protected abstract val logTag: String
    
    /**
     * Subclasses only produce the raw result here; every slice and cache update is applied
     * afterwards by finishStitch.
     */
    protected abstract suspend fun doStitch(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        dataMap: Map<String, Any?>
    ): StitchResult

    override suspend fun matchAsync(
        material: PipelineMaterial,
        params: LongshotStitchParams?,
        dataMap: Map<String, Any?>
    ): Map<String, Any?> {
        // Null params are rejected before any stitching, so doStitch always receives non-null
        // params.
        if (params == null) {
            throw IllegalArgumentException("$logTag: No StitchParams")
        }
        val stitchResult = doStitch(material, params, dataMap)
        LogHub.longshotLogger.debugLazy(logTag, "executeStitch") {
            "onStitch result: $stitchResult"
        }
        finishStitch(material, params, stitchResult)
        // Callers read the result under the "stitchResult" key; by now finishStitch may have set
        // isBottom or isLimit on it.
        return mapOf("stitchResult" to stitchResult)
    }

    private fun finishStitch(
        material: PipelineMaterial,
        params: LongshotStitchParams,
        stitchResult: StitchResult
    ) {
        // Unstitched and already-bottom results return before any slice state is touched.
        if (!stitchResult.isStitched) {
            LogHub.longshotLogger.debug(logTag, "completeStitch", "can not stitch.")
            return
        }
        if (stitchResult.isBottom) {
            LogHub.longshotLogger.debug(logTag, "completeStitch", "reach bottom.")
            return
        }

        val scrollCache = material.scrollScreenCache
        // The current slice stays incomplete on the bottom branch below; only the full path at the
        // end marks it complete.
        params.currentSlice.isStitchCompleted = false
        val currBitmap =
            params.currentSlice.renderBitmap(false)
        val currBitmapHeight = currBitmap.height
        params.currentSlice.setCount(stitchResult.stitchEnd)
        params.currentSlice.setScrollOffset(currBitmapHeight)

        // The last slice's bitmap below stitchStart overlaps the current slice. Example: a 2000 px
        // last bitmap with stitchStart 1500 gives 500; with totalHeight 5000 and current height
        // 1800, newHeight is 6300.
        val lastSliceCoverHeight: Int =
            params.lastSlice.renderBitmap(false)
                .height - stitchResult.stitchStart
        val newHeight = scrollCache.totalHeight - lastSliceCoverHeight + params.currentSlice.height

        // A new total shorter than the current bitmap alone counts as the bottom: the current
        // screen slice is cached and the check, trim and staple steps are skipped.
        if (newHeight < currBitmapHeight) {
            LogHub.longshotLogger.debugLazy(logTag, "completeStitch") {
                "isBottom, newHeight=${newHeight}, currBitmapHeight=$currBitmapHeight"
            }
            stitchResult.isBottom = true
            material.scrollScreenCache.addScreenSlice(params.currentSlice.screenSlice)
            return
        }

        // 更新last的坐标
        material.updateLastSliceEnd(params, stitchResult)

        // 检查图片有效性
        NcnnStitchChecker.runStitchCheck(
            material.context,
            material.checker,
            material.layoutCache,
            params.lastSlice,
            params.currentSlice,
            stitchResult.method
        )

        // 高度限制，裁切图片
        material.trimBitmap(params, stitchResult, currBitmapHeight, newHeight)
        // This runs after updateLastSliceEnd, so the preview cache receives the last slice's
        // adjusted scroll offset.
        material.stapleLastSlice(params)

        params.lastSlice.isStitchCompleted = true
        params.currentSlice.isStitchCompleted = true

        LogHub.longshotLogger.debugLazy(logTag, "completeStitch") {
            "lastSlice=${params.lastSlice}, currentSlice=${params.currentSlice}"
        }
    }

    // 直接贴(仅AOSP切片)
    fun PipelineMaterial.stapleLastSlice(params: LongshotStitchParams) {
        // Only LanreVanSlice screen slices that already have a matching cache slice are stapled;
        // anything else returns silently.
        val captureSlice = (params.lastSlice.screenSlice as? LanreVanSlice) ?: return
        val findCore: ScrollCacheSlice =
            scrollScreenCache.findCacheSlice(captureSlice) ?: return

        LogHub.longshotLogger.debugLazy(logTag, "stapleLastSliceIfAosp") {
            "directly staple AOSP slice: $captureSlice"
        }

        previewCache.updateToLongshotSlice(
            findCore,
            params.lastSlice.renderBitmap(false),
            params.lastSlice.position,
            params.lastSlice.scrollOffset
        )
    }

    fun PipelineMaterial.trimBitmap(
        params: LongshotStitchParams,
        stitchResult: StitchResult,
        currBitmapHeight: Int,
        newHeight: Int
    ) {
        val trimHeight = StitchLimitUtils.trimToStitchLimit(
            this,
            params.currentSlice.width,
            newHeight
        )
        // A negative trimHeight leaves the current slice's offset and isLimit untouched.
        if (trimHeight < 0) return

        LogHub.longshotLogger.debugLazy(logTag, "completeStitch") {
            "trim bitmap[${params.currentSlice.screenSlice.index}], trimHeight=$trimHeight"
        }
        // Example: a 2000 px current bitmap with trimHeight 300 gets scroll offset 1700.
        params.currentSlice.setScrollOffset(currBitmapHeight - trimHeight)
        stitchResult.isLimit = true
    }

    fun PipelineMaterial.updateLastSliceEnd(
        params: LongshotStitchParams,
        stitchResult: StitchResult
    ) {
        LogHub.longshotLogger.debugLazy(logTag, "updateLastSliceEnd") {
            "lastSliceStart=${params.lastSlice.position}, stitchEnd=${stitchResult.stitchStart}"
        }
        // Example: last slice position 800 and stitchStart 600 give a 200 px cover reaching back
        // before the last slice's start.
        val stitchCoverHeight = params.lastSlice.position - stitchResult.stitchStart
        // A scroll-up last slice with a non-negative cover is added to the cache, and the cover is
        // pushed onto earlier cached slices; any other case just cuts its offset to stitchStart.
        if (params.lastSlice.isScrollUp() && stitchCoverHeight >= 0) {
            LogHub.longshotLogger.debugLazy(logTag, "updateLastSliceEnd") {
                "isAospToOsSlice, stitchCoverHeight=$stitchCoverHeight"
            }
            val lastOriginSlice = params.lastSlice.screenSlice
            scrollScreenCache.addScreenSlice(params.lastSlice.screenSlice)
            updatePreviousSlice(lastOriginSlice, stitchCoverHeight)
        } else {
            // 直接更新
            params.lastSlice.setScrollOffset(stitchResult.stitchStart)
        }
    }

    // 更新上一张图片，减去剩余的覆盖高度
    fun PipelineMaterial.updatePreviousSlice(lastOriginSlice: ScrollableLayer, surplusCoverHeight: Int) {
        // Recursion ends when no cover remains, when the cache has no last slice, or when that
        // slice wraps lastOriginSlice.
        if (surplusCoverHeight <= 0) return
        val previousSlice = scrollScreenCache.getLastSlice()?.takeIf { it.cachedSlice != lastOriginSlice }
            ?: return
        // Example: offset 1000, position 400 and surplus 200 give previousEnd 800, so the slice is
        // shortened; surplus 700 gives 300, at or before its start, so it is abandoned.
        val previousEnd = previousSlice.scrollOffset - surplusCoverHeight
        LogHub.longshotLogger.debugLazy(logTag, "updatePreviousSlice") {
            "surplusCoverHeight=$surplusCoverHeight, previousEnd=$previousEnd, previousSlice=$previousSlice"
        }
        // 放弃上一张
        if (previousEnd <= previousSlice.position) {
            val currSliceHeight: Int = previousSlice.height
            val slice: ScrollableLayer = previousSlice.cachedSlice
            scrollScreenCache.abandonCacheSlice(previousSlice)
            // The remainder after the abandoned slice's height moves on to the next cached slice.
            updatePreviousSlice(slice, surplusCoverHeight - currSliceHeight)
            return
        }
        previousSlice.setScrollOffset(previousEnd)
    }

}
