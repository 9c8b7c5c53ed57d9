/*
 * Builds a long screenshot by finding where each captured slice sits inside the current
 * full-screen capture image and storing that row range in the capture context's preview cache.
 * addImage sends the first slice to stapleStartSlice and later ones to stapleNewSlice, and finish
 * runs stapleEndSlice; on any StapleException the same input goes to nextStapler instead. Each
 * path checks the slice's size and width, crops it, then stapleWithFullScreen slides a check
 * window over the screen bounds and computeDuplicateHeight measures the overlap. lastSliceImage is
 * the shared state: null means no slice has been placed yet.
 */
package app.slice.staple

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.AndroidFactory.newRectWithBounds as newRect
import app.device.utils.BitmapUtils.recycleBitmap
import app.log.Logger2
import app.screen.slice.ScrollCacheSlice
import app.screenshot.slice.LanreVanSlice
import app.screenshot2.ScreenshotSenseManager
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.copyRect
import screenshot.extend.createPartBitmap
import screenshot.extend.describe
import screenshot.options.ShotController
import stitch2.BitmapStitchHelper
import stitch2.NcnnStitchChecker
import ui.longshot.LongshotScreen
import kotlin.math.max
import kotlin.math.min

/**
 * Stapler that places slices by pixel comparison against the full-screen image, and falls back to
 * the delegate chain's next stapler when that fails.
 */
internal class AospAccurateSliceStapler(delegate: SliceStapleDelegate) : BaseStitcher(delegate) {
    companion object {

    }

    /**
     * The only failure signal in this class; addImage and finish catch it and switch to
     * nextStapler, so any other exception type skips that fallback.
     */
    class StapleException(s: String) : IllegalStateException("AospAccurateSliceStapler: $s")

    // Start and end position of a slice within the stitched image
    @JvmInline
    value class StapleResult(val value: Pair<Int, Int>) {
        /**
         * Lets callers pass the start and end rows directly instead of building a Pair.
         */
        constructor(start: Int, end: Int) : this(start to end)
    }

    override val tag: String = "AospAccurateSliceStapler"

    /**
     * Copies the scroll config extras into the comparer; xCompareRange is set only when non-null,
     * and a pixelCompareFormat other than 0 or 1 leaves the builder's format unchanged.
     */
    private fun applySliceConfig(
        compareBuilder: BitmapStitchHelper.CompareBuilder, shot: ShotController
    ): BitmapStitchHelper.CompareBuilder {
        shot.getScrollConfig().extras.also { config ->
            compareBuilder.setMinDeviation(config.minDeviation)
            compareBuilder.setMaxDeviation(config.maxDeviation)
            compareBuilder.setProportion(config.matchProportion)
            compareBuilder.setMinMatched(config.matchMinCount)
            config.xCompareRange?.let { compareBuilder.setXRange(it) }
            when (config.pixelCompareFormat) {
                0 -> compareBuilder.setFormat(true)
                1 -> compareBuilder.setFormat(false)
            }
        }
        return compareBuilder
    }

    /**
     * The comparer is sized from first's width and both heights; checkWithFullScreenPart reads the
     * returned value as the overlap height, where a value above zero means a match.
     */
    private fun computeDuplicateHeight(
        first: Bitmap,
        firstHeight: Int,
        second: Bitmap,
        secondHeight: Int
    ): Int {
        val compareBuilder = captureContext.stitchState.createCompareBuilder()
            .setWidth(first.width)
            .setHeight1(firstHeight)
            .setHeight2(secondHeight)
            .let { applySliceConfig(it, captureContext.scrollConfigs) }
        return compareBuilder.compare(first, second)
    }

    /**
     * Screen bounds are returned only when their width equals the slice width, because the check
     * rectangles are cut from these bounds and compared column for column with the slice.
     */
    private fun getCheckedBounds(rect: Rect): Rect {
        val boundsInScreen = captureContext.getBoundsInScreen().takeIf { it.width() == rect.width() }
        return boundsInScreen ?: throw StapleException("slice width is not same as bounds")
    }

    /**
     * Picks a window of rectHeight rows inside sliceSrc, measured from the top, or from the bottom
     * when isReversal, and snaps it to that edge if it would overrun. With rows 100..1100:
     * top-based, rectTop 200 and height 400 give 300..700, while rectTop 800 gives 700..1100;
     * reversed, rectTop 200 gives 500..900.
     */
    private fun computeCheckRect(sliceSrc: Rect, rectTop: Int, rectHeight: Int, isReversal: Boolean): Rect =
        if (rectTop + rectHeight > sliceSrc.height()) {
            if (isReversal) {
                newRect(sliceSrc.left, sliceSrc.top, sliceSrc.right, sliceSrc.top + rectHeight)
            } else {
                newRect(sliceSrc.left, sliceSrc.bottom - rectHeight, sliceSrc.right, sliceSrc.bottom)
            }
        } else {
            if (isReversal) {
                newRect(sliceSrc.left, sliceSrc.bottom - rectTop - rectHeight, sliceSrc.right, sliceSrc.bottom - rectTop)
            } else {
                newRect(sliceSrc.left, sliceSrc.top + rectTop, sliceSrc.right, sliceSrc.top + rectTop + rectHeight)
            }
        }

    /**
     * Crops the slice and full-screen bounds, locates the slice in the full-screen image and
     * records it as a new capture slice.
     */
    fun stapleNewSlice(sliceBitmap: Bitmap, sliceSrc: Rect) {
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleNewSlice") {
            "sliceSrc=$sliceSrc, sliceBitmap=${describe(sliceBitmap)}"
        }
        checkSliceMinLimit(sliceSrc)
        val boundsInScreen = getCheckedBounds(sliceSrc)

        // 偏移值：添加到布局边界矩形和切片源矩形，用于把图片切割到需要的状态
        val offset = captureContext.getTopOverLayoutHeight(boundsInScreen)
        val boundsInScreenPart = boundsInScreen.copyRect()
        // The top over-layout height is trimmed only while no slice has been placed, as happens
        // when stapleStartSlice has no cached slice and falls through to here.
        if (lastSliceImage == null) {
            boundsInScreenPart.top += offset
        }
        val imageSrc = sliceSrc.copyRect()
        if (lastSliceImage == null) {
            imageSrc.top += offset
        }
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleStartSlice") {
            "imageSrc=$imageSrc, adaptBounds=$boundsInScreenPart"
        }

        // createPartBitmap can return the source bitmap itself, which is why the finally block
        // recycles the crop only when it is a different object.
        val sliceImage = sliceBitmap.createPartBitmap(imageSrc) ?: throw StapleException("tryStapleNewSlice: Failed to get the part of slice image!")
        val fullScreenImage = getFullScreenImage()
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleNewSlice") {
            "sliceImage=${describe(sliceImage)}, fullScreenImage=${describe(fullScreenImage)}"
        }

        try {
            val stapleResult = stapleWithFullScreen(fullScreenImage, boundsInScreenPart, sliceImage)
                ?: throw StapleException("Failed to staple slice image")
            // On success the full-screen image is handed to the preview cache and kept; only the
            // input bitmap is recycled, so on failure it stays usable for the fallback stapler.
            captureContext.addNewCaptureSlice(fullScreenImage, stapleResult)
            recycleBitmap(sliceBitmap)
        } catch (e: StapleException) {
            recycleBitmap(fullScreenImage)
            throw e
        } finally {
            if (sliceImage != sliceBitmap) {
                recycleBitmap(sliceImage)
            }
        }
    }

    /**
     * When the scroll cache holds a slice, the first accurate slice replaces that cached slice's
     * range instead of starting a new one; the top over-layout offset is always trimmed here.
     */
    fun stapleStartSlice(sliceBitmap: Bitmap, sliceSrc: Rect) {
        val cacheSlice = captureContext.scrollScreenCache.getLastSlice() ?: return stapleNewSlice(sliceBitmap, sliceSrc)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleStartSlice") {
            "sliceSrc=$sliceSrc, sliceBitmap=${describe(sliceBitmap)}"
        }
        checkSliceMinLimit(sliceSrc)
        val boundsInScreen = getCheckedBounds(sliceSrc)

        // 偏移值：添加到布局边界矩形和切片源矩形，用于把图片切割到需要的状态
        val offset = captureContext.getTopOverLayoutHeight(boundsInScreen)
        val boundsInScreenPart = boundsInScreen.copyRect()
        boundsInScreenPart.top += offset
        val imageSrc = sliceSrc.copyRect()
        imageSrc.top += offset
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleStartSlice") {
            "imageSrc=$imageSrc, adaptBounds=$boundsInScreenPart"
        }

        val sliceImage = sliceBitmap.createPartBitmap(imageSrc)
            ?: throw StapleException("Failed to get the part of start slice image!")
        val fullScreenImage = getFullScreenImage()
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleStartSlice") {
            "sliceImage=${describe(sliceImage)}, fullScreenImage=${describe(fullScreenImage)}"
        }

        try {
            val stapleResult = stapleWithFullScreen(fullScreenImage, boundsInScreenPart, sliceImage)
                ?: throw StapleException("Failed to staple start slice image")
            captureContext.replaceAtStartSlice(cacheSlice, fullScreenImage, stapleResult)
            recycleBitmap(sliceBitmap)
        } catch (e: StapleException) {
            recycleBitmap(fullScreenImage)
            throw e
        } finally {
            if (sliceImage != sliceBitmap) {
                recycleBitmap(sliceImage)
            }
        }
    }

    /**
     * Rewrites the cached end slice to show the located rows of the full-screen image and enables
     * it before notifying the UI.
     */
    fun PipelineMaterial.updateEndCaptureSlice(endSlice: ScrollCacheSlice, fullScreenImage: Bitmap, stapleResult: StapleResult) {
        previewCache.updateToLongshotSlice(endSlice, fullScreenImage, stapleResult.value.first, stapleResult.value.second).isEnabled = true
        uiAgentFrames.onLanreVanUpdate()
    }

    /**
     * Any StapleException from the end-slice step is logged, and finishing is left to the next
     * stapler.
     */
    override fun finish() {
        try {
            ScreenshotSenseManager.instance.applyScreenshotAction()
            stapleEndSlice()
        } catch (e: StapleException) {
            Logger2.errorLazy(LogHub.longshotLogger, tag, "adaptEndSlice ERROR") { "failed to accurate staple end slice: ${e.message}" }
            nextStapler.finish()
        }
    }

    /**
     * lastSliceImage decides the path: null means this is the first slice.
     */
    override fun addImage(bitmap: Bitmap, bitmapSrc: Rect) {
        try {
            ScreenshotSenseManager.instance.applyScreenshotAction()
            if (lastSliceImage == null) {
                stapleStartSlice(bitmap, bitmapSrc)
            } else {
                stapleNewSlice(bitmap, bitmapSrc)
            }
        } catch (e: StapleException) {
            Logger2.errorLazy(LogHub.longshotLogger, tag, "addNewSliceImage ERROR") { "failed to accurate staple slice: ${e.message}" }
            nextStapler.addImage(bitmap, bitmapSrc)
        }
    }

    /**
     * Trims the bottom over-layout height from both the frame and visible bounds, but only when
     * the frame is taller than it. With an overlay of 120, a 300-row frame loses 120 rows, while a
     * 100-row frame keeps all its rows.
     */
    fun PipelineMaterial.adaptBottomCover(slice: LongshotScreen) {
        val boundsInScreen = getBoundsInScreen()
        // 偏移值：添加到切片边界和切片源矩形，用于把图片切割到需要的状态
        val bottomOverLayoutHeight = getBottomOverLayoutHeight(boundsInScreen)
        val newSliceSrc = slice.frame.copyRect()
        val bottomCover = if (newSliceSrc.height() > bottomOverLayoutHeight) {
            bottomOverLayoutHeight
        } else {
            0
        }
        newSliceSrc.bottom -= bottomCover

        val newSliceBounds = slice.visibleBounds.copyRect()
        newSliceBounds.bottom -= bottomCover
        Logger2.debugLazy(LogHub.longshotLogger, tag, "adaptBottomCover") {
            "newSliceSrc=$newSliceSrc, newSliceBounds=$newSliceBounds, " + "boundsInScreen=$boundsInScreen, bottomOverLayoutHeight=$bottomOverLayoutHeight"
        }

        slice.setFrame(newSliceSrc)
        slice.setVisibleBounds(newSliceBounds)
    }

    /**
     * The first slice gets a count of 0, and later slices are checked against the previous one.
     * The new slice then becomes lastSliceImage.
     */
    fun PipelineMaterial.addNewCaptureSlice(fullScreenImage: Bitmap, stapleResult: StapleResult) {
        val sliceCache = previewCache.createLongshotSlice(fullScreenImage, stapleResult.value.first, stapleResult.value.second)
        lastSliceImage?.also {
            NcnnStitchChecker.checkStitch(context, checker, layoutCache, it, sliceCache, "Accurate")
        } ?: kotlin.run {
            sliceCache.setCount(0)
        }
        sliceCache.isEnabled = true
        lastSliceImage = sliceCache
        uiAgentFrames.onLanreVanUpdate()
    }

    fun getFullScreenImage(): Bitmap {
        return captureContext.lanreVan.fullScreenBitmap ?: throw StapleException("Failed to get full screen capture image")
    }

    /**
     * Each limit applies only when the config value is an Int; a missing or differently typed
     * value skips that check.
     */
    fun checkSliceMinLimit(sliceSrc: Rect) {
        captureContext.scrollConfigs.getScrollConfig().extras.also { config ->
            (config.minAccurateHeight as? Int)?.also { minAccurateHeight ->
                Logger2.debugLazy(LogHub.longshotLogger, tag, "checkSliceMinLimit") { "minAccurateHeight=$minAccurateHeight" }
                if (minAccurateHeight > sliceSrc.height()) {
                    throw StapleException("Slice image height is less than limit")
                }
            }
            (config.minAccurateWidth as? Int)?.also { minAccurateWidth ->
                Logger2.debugLazy(LogHub.longshotLogger, tag, "checkSliceMinLimit") { "minAccurateWidth=$minAccurateWidth" }
                if (minAccurateWidth > sliceSrc.width()) {
                    throw StapleException("Slice image width is less than limit")
                }
            }
        }
    }

    /**
     * The argument order depends on isReversal: normally the screen part comes first and the slice
     * second, and reversed the slice comes first.
     */
    fun checkWithFullScreenPart(
        fullScreenImage: Bitmap, checkPart: Rect, sliceImage: Bitmap, isReversal: Boolean
    ): StapleResult? {
        val fullScreenPart = fullScreenImage.createPartBitmap(checkPart)
            ?: throw StapleException("Failed to create full screen part")
        val dup = if (isReversal) {
            computeDuplicateHeight(sliceImage, sliceImage.height, fullScreenPart, fullScreenPart.height)
        } else {
            computeDuplicateHeight(fullScreenPart, fullScreenPart.height, sliceImage, sliceImage.height)
        }
        Logger2.debugLazy(LogHub.longshotLogger, tag, "checkWithFullScreenPart") {
            "dup=$dup, isReversal=$isReversal, fullScreenPart=${describe(fullScreenPart)}"
        }
        // The screen part is released right after comparing, unless the crop returned the
        // full-screen image itself.
        if (fullScreenPart != fullScreenImage) {
            recycleBitmap(fullScreenPart)
        }
        // The slice starts dup rows above the check window's bottom. With a window bottom of 700,
        // dup 150 and a 900-row slice, the result is 550..1450.
        if (dup > 0) {
            val start = checkPart.bottom - dup
            return StapleResult(start, start + sliceImage.height)
        }
        return null
    }

    /**
     * Clips the staple result to the cached slice's span, shifted up by height. With height 200,
     * position 500, scrollOffset 1500 and a result of 250..1150, start is 300 and the clipped end
     * is 1150. The clipped end only decides emptiness; the stored range runs from start to the
     * result's own end.
     */
    fun PipelineMaterial.replaceAtStartSlice(cacheSlice: ScrollCacheSlice, fullScreenImage: Bitmap, stapleResult: StapleResult) {
        Logger2.debugLazy(LogHub.longshotLogger, tag, "replaceAtStartSlice") {
            "height=${height}, cacheSlice=(${cacheSlice.position}-${cacheSlice.scrollOffset})," + " stapleResult=(${stapleResult.value.first}-${stapleResult.value.second})"
        }
        val start = max(cacheSlice.position - height, stapleResult.value.first)
        val end = min(cacheSlice.scrollOffset - height, stapleResult.value.second)
        // An empty overlap leaves the cached slice and lastSliceImage unchanged and drops the
        // full-screen image.
        if (start >= end) {
            recycleBitmap(fullScreenImage)
            return
        }
        val startSliceCache = previewCache.updateToLongshotSlice(cacheSlice, fullScreenImage, start, stapleResult.value.second)
        startSliceCache.isEnabled = true
        lastSliceImage = startSliceCache
        uiAgentFrames.onLanreVanUpdate()
    }

    /**
     * The window height is the smaller of the slice and tile heights, and a slice shorter than a
     * tile is matched from the bottom. For a 600-row slice, an 800-row tile and bounds 2000 rows
     * tall, it tries offsets 300, 900 and 1500 and returns the first match.
     */
    fun stapleWithFullScreen(fullScreenImage: Bitmap, boundsInScreen: Rect, sliceImage: Bitmap): StapleResult? {
        val checkHeight = min(sliceImage.height, tileInfo.tileHeight)
        val isReversal = checkHeight < tileInfo.tileHeight
        var offset = checkHeight / 2
        // The do-while makes at least one attempt even when the bounds are shorter than the first
        // offset.
        do {
            val checkPart = computeCheckRect(boundsInScreen, offset, checkHeight, isReversal)
            val stapleResult = checkWithFullScreenPart(fullScreenImage, checkPart, sliceImage, isReversal)
            Logger2.debugLazy(LogHub.longshotLogger, tag, "stapleWithFullScreen") {
                "offset=$offset, checkPart=$checkPart, stapleResult=${stapleResult?.value}"
            }
            if (stapleResult != null) return stapleResult
            offset += checkHeight
        } while (offset < boundsInScreen.height())
        return null
    }

    /**
     * Needs the last placed slice to be a LanreVanSlice with an entry in the scroll cache;
     * otherwise it throws, and finish falls back.
     */
    fun stapleEndSlice() {
        val endSlice = lastSliceImage?.let {
            it as? LanreVanSlice ?: throw StapleException("End slice is not aosp")
        } ?: throw StapleException("No end slice")

        val cachedSlice =
                captureContext.scrollScreenCache.findCacheSlice(endSlice) ?: throw StapleException("No cached slice for end slice")
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleEndSlice") {
            "endSlice=$endSlice, cachedSlice=$cachedSlice"
        }

        // The bottom cover is trimmed first, so the size check, the crop and the match all use the
        // shortened frame; no top offset is applied to the end slice.
        captureContext.adaptBottomCover(endSlice)
        val sliceSrc = endSlice.frame
        checkSliceMinLimit(sliceSrc)
        val boundsInScreen = getCheckedBounds(sliceSrc)
        val bitmap = endSlice.sourceBitmap
        val sliceImage = bitmap.createPartBitmap(sliceSrc) ?: throw StapleException("Failed to get the part of end slice image!")
        val fullScreenImage = getFullScreenImage()
        Logger2.debugLazy(LogHub.longshotLogger, tag, "tryStapleEndSlice") {
            "sliceImage=${describe(sliceImage)}, fullScreenImage=${describe(fullScreenImage)}"
        }

        try {
            val stapleResult = stapleWithFullScreen(fullScreenImage, boundsInScreen, sliceImage)
                ?: throw StapleException("Failed to staple end slice image")
            // The end slice's cached entry is rewritten in place rather than added, and the source
            // bitmap belongs to the slice, so it is not recycled here.
            captureContext.updateEndCaptureSlice(cachedSlice, fullScreenImage, stapleResult)
        } catch (e: StapleException) {
            recycleBitmap(fullScreenImage)
            throw e
        } finally {
            if (sliceImage != bitmap) {
                recycleBitmap(sliceImage)
            }
        }
    }
}
