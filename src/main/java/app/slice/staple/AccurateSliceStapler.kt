/*
 * Stitches each newly captured full-screen frame into the long-screenshot slice chain and falls
 * back to the default stapler on failure. addSliceImage takes the full-screen image from the
 * capture context, not from its bitmap argument. While no slice exists it tries to extend the last
 * cached scroll slice; otherwise it appends a new slice spanning screenArea's top and bottom rows.
 * Each stored slice goes into lastSliceImage, which is shared through the delegate, and the UI
 * refreshes after it is stored. A StapleException that reaches finish or addSliceImage hands the
 * work to nextStapler.
 */
package app.slice.staple

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.BitmapUtils
import app.log.Logger2
import app.screen.slice.ScrollCacheSlice
import app.screenshot2.ScreenshotSenseManager
import log.LogHub
import pipeline.PipelineMaterial
import stitch2.NcnnStitchChecker

internal class AccurateSliceStapler(delegate: SliceStapleDelegate): BaseStitcher(delegate) {
    /**
     * Refreshes the screenshot action timestamp before the support check; a StapleException from
     * either step makes the default stapler finish instead.
     */
    override fun finish() {
        try {
            // 刷新时间戳
            ScreenshotSenseManager.instance.applyScreenshotAction()
            checkAccurateSupport()
        } catch (e: StapleException) {
            Logger2.errorLazy(LogHub.longshotLogger, "AospAccurateSliceStaplerU", "adaptEndSlice ERROR") { "failed to accurate staple end slice: ${e.message}" }
            // 采用默认缝合器进行缝合
            nextStapler.finish()
        }
    }

    override val tag: String = "AospAccurateSliceStaplerU"

    @Throws(StapleException::class)
    fun checkAccurateSupport() {
    }

    /**
     * The bitmap argument is recycled after stapling, and the slice content comes from
     * fullScreenBitmap. Only when a StapleException escapes, such as a missing full-screen image,
     * is the bitmap handed unrecycled to nextStapler with bitmapSrc.
     */
    override fun addSliceImage(bitmap: Bitmap, bitmapSrc: Rect, screenArea: Rect) {
        try {
            // 刷新时间戳
            ScreenshotSenseManager.instance.applyScreenshotAction()
            // 获取长截图缝合的Bitmap
            val fullScreenBitmap: Bitmap = fullScreenBitmap

            // 尚无分片时，从缓存分片开始缝合
            if (lastSliceImage == null) {
                stapleFromCache(fullScreenBitmap, screenArea)
            } else {
                stapleSlice(fullScreenBitmap, screenArea)
            }
            // Recycled even when stapleSlice or stapleFromCache swallowed their own
            // StapleException, because those methods catch it internally.
            BitmapUtils.recycleBitmap(bitmap)
        } catch (e: StapleException) {
            Logger2.errorLazy(LogHub.longshotLogger, "AospAccurateSliceStaplerU", "addNewSliceImage ERROR") { "failed to accurate staple slice: ${e.message}" }
            nextStapler.addImage(bitmap, bitmapSrc)
        }
    }

    /**
     * 缝合结果，first为上边界，second为下边界
     */
    @JvmInline
    value class StapleResult(val value: Pair<Int, Int>) {
        /**
         * StapleResult(120, 1800) stores top 120 as first and bottom 1800 as second.
         */
        constructor(top: Int, bottom: Int) : this(top to bottom)
    }

    /**
     * Cuts rows first..second of fullScreenImage into a new slice. With a previous slice,
     * NcnnStitchChecker compares the two; without one, the slice gets count 0 as the first slice.
     */
    fun PipelineMaterial.addNewCaptureSlice(
        fullScreenImage: Bitmap,
        stapleResult: StapleResult
    ) {
        val slice = previewCache.createLongshotSlice(
            fullScreenImage,
            stapleResult.value.first,
            stapleResult.value.second
        )

        lastSliceImage?.let { lastSlice ->
            NcnnStitchChecker.checkStitch(
                context,
                checker,
                layoutCache,
                lastSlice,
                slice,
                "AccurateU"
            )
        } ?: let {
            // 第一次分片
            slice.setCount(0)
        }

        slice.isEnabled = true
        // Once stored, later addSliceImage calls take the stapleSlice path instead of
        // stapleFromCache.
        lastSliceImage = slice

        // 真正拼接完成，再更新界面
        uiAgentFrames.onLanreVanUpdate()
    }

    /**
     * With cache position 1900 and bottom 1800, the image is recycled and nothing changes, so
     * lastSliceImage stays null and the next frame tries the cache again. With position 600 and
     * bottom 1800, the cached slice is updated with rows 600..1800 of the image.
     */
    fun PipelineMaterial.replaceAtStartSlice(
        cacheSlice: ScrollCacheSlice,
        fullScreenImage: Bitmap,
        stapleResult: StapleResult,
        ) {
        Logger2.debugLazy(LogHub.longshotLogger, "AospAccurateSliceStaplerU", "replaceAtStartSlice") {
            "addUpTileHeight=$height" +
                ", cacheSlice=(${cacheSlice.position}-${cacheSlice.scrollOffset})" +
                ", stapleResult=(${stapleResult.value.first}-${stapleResult.value.second})"
        }

        // 缓存分片已经覆盖所有区域，抛弃新图片
        if (cacheSlice.position >= stapleResult.value.second) {
            BitmapUtils.recycleBitmap(fullScreenImage)
            return
        }

        // 缓存分片只覆盖部分区域，从缓存分片起点开始替换，排除重复部分
        val stapleOffset = cacheSlice.position
        val slice = previewCache.updateToLongshotSlice(
            cacheSlice,
            fullScreenImage,
            stapleOffset,
            stapleResult.value.second
        )
        slice.isEnabled = true
        lastSliceImage = slice
        // 顺带更新界面
        uiAgentFrames.onLanreVanUpdate()
    }

    /**
     * Throws StapleException when the capture context has no full-screen image; this is the
     * exception addSliceImage catches.
     */
    val fullScreenBitmap: Bitmap
        get() = captureContext.lanreVan.fullScreenImage
            ?: throw StapleException("Failed to get full screen capture image")

    class StapleException(message: String): IllegalStateException("AospAccurateSliceStaplerU: $message")

    @Throws(StapleException::class)
    fun stapleSlice(fullScreenImage: Bitmap, screenArea: Rect) {
        // Any StapleException thrown while adding the slice is caught here, which recycles the
        // full-screen image instead of propagating.
        try {
            val stapleResult = StapleResult(screenArea.top, screenArea.bottom)
            captureContext.addNewCaptureSlice(
                fullScreenImage,
                stapleResult
            )
        } catch (e: StapleException) {
            BitmapUtils.recycleBitmap(fullScreenImage)
        }
    }

    @Throws(StapleException::class)
    fun stapleFromCache(fullScreenImage: Bitmap, screenArea: Rect) {
        val cacheSlice = captureContext.scrollScreenCache.getLastSlice()
        // Without a cached scroll slice there is nothing to extend, so the frame is stitched as a
        // plain new slice.
        if (cacheSlice == null) {
            stapleSlice(fullScreenImage, screenArea)
            return
        }
        try {
            val stapleResult = StapleResult(screenArea.top, screenArea.bottom)
            captureContext.replaceAtStartSlice(cacheSlice, fullScreenImage, stapleResult)
        } catch (e: StapleException) {
            BitmapUtils.recycleBitmap(fullScreenImage)
        }
    }
}
