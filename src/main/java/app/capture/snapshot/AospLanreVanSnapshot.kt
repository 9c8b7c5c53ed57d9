package app.capture.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.log.Logger2
import app.screenshot.slice.FullScreenSliceBase
import app.screenshot.slice.LanreVanSlice
import log.LogHub
import app.device.utils.AndroidFactory.copyRect
import ui.longshot.Drawer
import ui.longshot.LongshotFrame

/**
 * Snapshot of a scroll capture slice for the longshot pipeline.
 *
 * This class wraps a [LanreVanSlice] and is drawn relative to a
 * full-screen snapshot.
 *
 * @param fullScreenSnapshot Full-screen snapshot the slice is measured against
 * @param bitmap Optional pre-loaded bitmap source
 * @param index Slice index in the longshot sequence
 * @param sliceSrc Source bounds in the captured bitmap
 * @param srcRect Source rect taken from the slice
 * @param startVertical Pre-calculated vertical start position
 * @param endVertical Pre-calculated vertical end position
 * @param isStitched Previous processing state flag
 * @param lanreVanSlice Source slice for fallback access
 */

class AospLanreVanSnapshot private constructor(
    private val fullScreenSnapshot: AospFullScreenSnapshot,
    bitmap: Bitmap?,
    index: Int,
    private val sliceSrc: Rect,
    override val visibleBounds: Rect,
    private val startVertical: Int,
    private val endVertical: Int,
    override val isStitched: Boolean,
    private val lanreVanSlice: LanreVanSlice
) : BitmapSnapshot(bitmap, index, lanreVanSlice), LongshotFrame {

    override val isVisible: Boolean
        get() = LanreVanSlice.Geometry.isSliceVisible(fullScreenSnapshot, sliceImage)

    override val width = LanreVanSlice.Geometry.getFullScreenEnd(fullScreenSnapshot)
    override val height = LanreVanSlice.Geometry.computeHeight(this, fullScreenSnapshot)
    private val sliceDrawer =
        LanreVanSlice.DrawHelper(this, ::sliceImage, fullScreenSnapshot)

    /**
     * Secondary constructor for initial creation.
     */
    constructor(fullScreenBase: FullScreenSliceBase, slice: LanreVanSlice) : this(
        fullScreenSnapshot = fullScreenBase.layeredDrawer,
        bitmap = null,
        index = slice.index,
        sliceSrc = copyRect(slice.frame),
        visibleBounds = copyRect(slice.visibleBounds),
        startVertical = slice.position,
        endVertical = slice.scrollOffset,
        isStitched = slice.isStitched,
        lanreVanSlice = slice
    )

    /**
     * Copy constructor.
     */
    constructor(snapshot: AospLanreVanSnapshot) : this(
        fullScreenSnapshot = snapshot.fullScreenSnapshot.drawer,
        bitmap = snapshot.fallbackBitmap,
        index = snapshot.index,
        sliceSrc = copyRect(snapshot.frame),
        visibleBounds = copyRect(snapshot.visibleBounds),
        startVertical = snapshot.position,
        endVertical = snapshot.scrollOffset,
        isStitched = snapshot.isStitched,
        lanreVanSlice = snapshot.lanreVanSlice
    )

    //////////////////////////////////////////////////////////////////////////////////////////////

    override val frame: Rect
        get() = sliceSrc

    override val position: Int
        get() = startVertical

    override val scrollOffset: Int
        get() = endVertical

    override val fallbackBitmap: Bitmap
        get() = lanreVanSlice.sourceBitmap

    override fun release() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospLanreVanSnapshot",
            "release",
            null
        ) {
            "call release on original slice: ${lanreVanSlice}"
        }
        lanreVanSlice.release()
    }

    override fun resetImageLayer() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospLanreVanSnapshot",
            "resetImageLayer",
            null
        ) {
            "call resetImageLayer on original slice: ${lanreVanSlice}"
        }
        lanreVanSlice.resetImageLayer()
    }

    override fun convertImageLayer(level: Int) {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospLanreVanSnapshot",
            "convertImageLayer",
            null
        ) {
            "call convertImageLayer($level) on original slice: ${lanreVanSlice}"
        }
        lanreVanSlice.convertImageLayer(level)
    }

    override fun drawTo(canvas: Canvas, dst: Rect, paint: Paint?) {
        sliceDrawer.drawSlice(canvas, dst, paint)
    }

    override val drawer: Drawer
        get() = AospLanreVanSnapshot(this)

    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun toString() =
        "AospLanreVanSnapshot{${super.toString()} | fullScreenBase=$fullScreenSnapshot}"

}
