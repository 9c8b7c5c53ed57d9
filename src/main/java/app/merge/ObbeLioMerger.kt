/*
 * Stitches cached scroll snapshots into one long bitmap. mergeSlices sizes the output from the
 * trim data, falling back to cache dimensions on bad values, frees unneeded slices, allocates the
 * bitmap and calls drawSlicesTo. That walks the snapshots in order, stacking each ready one below
 * the previous through one shared destination rect, releasing each slice once visited, then
 * overlays the navigation bar slice at the bottom of the last drawn slice.
 */
package app.merge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Rect
import app.debug.overlay.isReady
import app.device.utils.AndroidFactory
import app.log.Logger2
import app.memory.MemoryEventLogger
import app.screenshot.util.MemoryUtils
import app.slices.ScrollScreenCache
import log.DebugSwitch
import log.LogHub
import scroll.ScrollTrimData
import screenshot.extend.copyRect
import ui.longshot.Drawer
import ui.longshot.Layered

class ObbeLioMerger(
    private val scrollScreenCache: ScrollScreenCache,
    private val screenRect: Rect,
    private val analyzer: MemoryEventLogger
) {

    /**
     * With debug on, drawTo gets a copy of the rect; otherwise it gets the same object the caller
     * keeps advancing.
     */
    private fun adjustRect(rect: Rect): Rect {
        return if (DebugSwitch.isEnabled()) rect.copyRect() else rect
    }

    /**
     * Draws one slice into rect at the top the caller has reached, setting rect.bottom to top plus
     * the slice height, and returns false without drawing when the slice lies wholly below
     * canvasBottom or wholly above 0. Either way the finally block advances rect.top by the slice
     * height and releases the slice, so the next slice starts right below this one.
     */
    private fun drawSlice(
        rect: Rect, canvas: Canvas, slice: Layered, canvasBottom: Int
    ): Boolean {
        MemoryUtils.dumpProcInfo("ObbeLioMerger: drawSliceOnCanvas: before merge slice[${slice.index}]")
        val h = slice.height
        try {
            rect.bottom = rect.top + h
            // Example: with a 5000-high canvas a slice at top 5000 is skipped; a 400-high slice at
            // top -500 ends at -100 and is skipped too, while one at top -300 is drawn and
            // clipped.
            if (rect.top >= canvasBottom) {
                Logger2.debugLazy(
                    LogHub.longshotLogger, TAG, "drawSliceOnCanvas", null
                ) { "slice[${slice.index}]: out of canvas bottom, dst=$rect, slice=$slice" }
                return false
            }
            if (rect.bottom < 0) {
                Logger2.debugLazy(
                    LogHub.longshotLogger, TAG, "drawSliceOnCanvas", null
                ) { "slice[${slice.index}]: out of canvas top, dst=$rect, slice=$slice" }
                return false
            }
            Logger2.debugLazy(
                LogHub.longshotLogger, TAG, "drawSliceOnCanvas", null
            ) { "slice[${slice.index}]: merge into canvas, dst=$rect, slice=$slice" }
            try {
                // Layer 1 is used only for this draw and is reset even if drawing throws.
                slice.convertImageLayer(1)
                slice.drawTo(canvas, adjustRect(rect), null)
            } finally {
                slice.resetImageLayer()
            }
            return true
        } finally {
            rect.top += h
            Logger2.debugLazy(
                LogHub.longshotLogger, TAG, "drawSliceOnCanvas", null
            ) { "slice[${slice.index}]: release slice, slice=$slice" }
            slice.release()
            MemoryUtils.dumpProcInfo("ObbeLioMerger: drawSliceOnCanvas: after merge slice[${slice.index}]")
        }
    }

    /**
     * Uses trimTop as the output height, capped at the cache's snapshotHeight; e.g. trimTop 9000
     * with snapshotHeight 8000 gives 8000.
     */
    fun ScrollTrimData.clampTrimHeight(): Int {
        val scrollSliceHeight = scrollScreenCache.snapshotHeight
        if (trimTop <= scrollSliceHeight) {
            return trimTop
        }
        Logger2.warnLazy(
            LogHub.longshotLogger, TAG, "checkTrimHeight", null
        ) { "trim height large than total height, totalHeight=$scrollSliceHeight, trimHeight=$trimTop" }
        return scrollSliceHeight
    }

    /**
     * Overlays the nav bar slice on the bottom of the last drawn slice. Skips when no slice was
     * drawn, the bar slice is missing or not ready, the last slice's scrollOffset is below the
     * screen height, or the bar would fall outside the canvas.
     */
    fun ScrollScreenCache.drawNavigationBarSlice(
        canvas: Canvas, lastSlice: Layered?, canvasBottom: Int, drewDst: Rect
    ) {
        lastSlice ?: return
        val navBarSlice = navBarSlice
        if (navBarSlice == null) {
            Logger2.debug(
                LogHub.longshotLogger, TAG, "drawNavigationBarSlice", "no nav bar slice"
            )
            return
        }
        if (!navBarSlice.isReady) {
            Logger2.debug(
                LogHub.longshotLogger, TAG, "drawNavigationBarSlice",
                "can not draw nav bas slice"
            )
            return
        }

        // 导航栏合入点截图的时候，不需要获取具体的合入点，直接与最后一张截图合入即可。
        val lastSliceEnd = lastSlice.scrollOffset
        val screenHeight = screenRect.height()
        if (lastSliceEnd < screenHeight) {
            Logger2.debugLazy(
                LogHub.longshotLogger, TAG, "drawNavigationBarSlice", null
            ) { "need not to stitch nav bar, lastSliceEnd=$lastSliceEnd, screenHeight=$screenHeight" }
            return
        }

        Logger2.debugLazy(
            LogHub.longshotLogger, TAG, "drawNavigationBarSlice", null
        ) { "drewDst=$drewDst, canvasBottom=$canvasBottom" }

        val navBarWidth = navBarSlice.width
        val navBarHeight = navBarSlice.height
        // The bar's bottom aligns with the last drawn slice's bottom; e.g. drewDst
        // (0,4000,1080,4000) with a 130-px bar gives a top of 3870.
        val dstRect = drewDst.copyRect().apply {
            top = bottom - navBarHeight
        }

        Logger2.debugLazy(
            LogHub.longshotLogger, TAG, "drawNavigationBarSlice", null
        ) { "barWidth=$navBarWidth, barHeight=$navBarHeight, dstRect=$dstRect" }

        if (dstRect.bottom < 0 || dstRect.top >= canvasBottom) {
            Logger2.debug(
                LogHub.longshotLogger, TAG, "drawNavigationBarSlice", "nav bar is out of canvas"
            )
            return
        }

        try {
            navBarSlice.convertImageLayer(1)
            navBarSlice.drawTo(canvas, adjustRect(dstRect), null)
        } finally {
            navBarSlice.resetImageLayer()
        }
    }

    /**
     * The canvas draws straight into mergedBitmap; dstRect starts with top -trimBottom, so the
     * first trimBottom rows of the stack land above the canvas and are cut off, e.g. trimBottom
     * 200 puts a 2400-high first slice at -200..2200.
     */
    fun ScrollScreenCache.drawSlicesTo(mergedBitmap: Bitmap, trimBottom: Int) {
        val mergeBitmapWidth = mergedBitmap.width
        val mergeBitmapHeight = mergedBitmap.height
        val canvas = AndroidFactory.newCanvas(mergedBitmap)
        try {
            val dstRect =
                RectHelper.identity(AndroidFactory.newRectWithBounds(0, -trimBottom, mergeBitmapWidth, 0))
            // Copied after drawSlice has already advanced dstRect.top, so drewDst has zero height
            // and only its bottom, the last drawn slice's bottom edge, is used later.
            val drewDst = AndroidFactory.newRect()
            var lastSlice: Layered? = null
            for (slice in snapshots) {
                // Unready slices are logged and skipped without advancing dstRect, so the next
                // slice takes their place.
                if (slice.isReady) {
                    val drew = drawSlice(dstRect, canvas, slice, mergeBitmapHeight)
                    if (drew) {
                        drewDst.set(dstRect)
                        lastSlice = slice
                    }
                } else {
                    Logger2.warnLazy(LogHub.longshotLogger, TAG, "drawSlicesTo", null) {
                        "slice[${slice.index}]: unavailable slice, slice=$slice"
                    }
                }
            }
            // 拼接导航栏
            drawNavigationBarSlice(canvas, lastSlice, mergeBitmapHeight, drewDst)
        } finally {
            // Detaches the bitmap from the canvas even if drawing throws.
            canvas.setBitmap(null)
        }
    }

    /**
     * Returns null when the cache has no snapshots. A non-positive trim width falls back to
     * snapshotTop and a non-positive clamped height to snapshotHeight; the bitmap takes the nav
     * bar's color space when present, else sRGB.
     */
    fun mergeSlices(trimData: ScrollTrimData): Bitmap? {
        val sampledScrollSlices = scrollScreenCache.snapshotCount
        if (sampledScrollSlices < 1) {
            return null
        }
        val trimWidth = if (trimData.width > 0) trimData.width else {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "mergeSlice ERROR", null) {
                "incorrect trim width: ${trimData.width}"
            }
            scrollScreenCache.snapshotTop
        }
        val trimHeight = trimData.clampTrimHeight().takeIf { it > 0 } ?: run {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "mergeSlice ERROR", null) {
                "incorrect trim height: ${trimData.trimTop}"
            }
            scrollScreenCache.snapshotHeight
        }

        Logger2.debugLazy(LogHub.longshotLogger, TAG, "mergeSlices", null) {
            "trimWidth=$trimWidth, trimHeight=$trimHeight"
        }
        // These run ahead of the allocation below, so whatever they free is gone before the large
        // bitmap is created.
        scrollScreenCache.releaseSplashSlice(false)
        scrollScreenCache.releaseWasteSlice()

        MemoryUtils.dumpProcInfo("ObbeLioMerger: mergeSlices: before create canvas bitmap")
        val mergedBitmap = Bitmap.createBitmap(
            /* width = */ trimWidth,
            /* height = */ trimHeight,
            /* config = */ Bitmap.Config.ARGB_8888,
            /* hasAlpha = */ true,
            /* colorSpace = */ scrollScreenCache.navBarSlice?.sourceBitmap?.colorSpace
                ?: ColorSpace.get(ColorSpace.Named.SRGB)
        )
        MemoryUtils.dumpProcInfo("ObbeLioMerger: mergeSlices: after create canvas bitmap")
        scrollScreenCache.drawSlicesTo(mergedBitmap, trimData.trimBottom)
        return mergedBitmap
    }

    private object RectHelper {
        @JvmStatic
        fun identity(dst: Rect): Rect {
            return dst
        }
    }

    private companion object {
        private const val TAG = "ObbeLioMerger"
    }
}
