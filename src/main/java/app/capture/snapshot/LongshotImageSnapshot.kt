package app.capture.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.debug.overlay.DebugOverlay
import app.log.Logger2
import app.screenshot.slice.LongshotImageSlice
import log.LogHub
import ui.longshot.Drawer

/**
 * Snapshot of a longshot image slice for the longshot pipeline.
 *
 * This class wraps a [LongshotImageSlice] and forwards layer operations
 * to it.
 *
 * @param bitmap Optional pre-loaded bitmap source
 * @param index Slice index in the longshot sequence
 * @param position Pre-calculated vertical start position
 * @param scrollOffset Pre-calculated vertical end position
 * @param isStitched Previous processing state flag
 * @param slice Source slice for fallback access
 */

class LongshotImageSnapshot private constructor(
    bitmap: Bitmap?,
    index: Int,
    override val position: Int,
    override val scrollOffset: Int,
    override val isStitched: Boolean,
    private val slice: LongshotImageSlice
) : BitmapSnapshot(bitmap, index, slice) {

    override val height: Int
    override val frame: Rect
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes snapshot geometry based on slice dimensions.
     * Calculates frame and height from the slice image.
     */
    init {
        val topY = LongshotImageSlice.computeTopOffset(this)
        val bottomY = LongshotImageSlice.computeSliceHeight(this, sliceImage)
        height = LongshotImageSlice.difference(topY, bottomY)
        frame = LongshotImageSlice.buildRect(this, topY, bottomY)
    }

    /**
     * Secondary constructor for initial creation.
     */
    constructor(slice: LongshotImageSlice) : this(
        bitmap = null,
        index = slice.index,
        position = slice.position,
        scrollOffset = slice.scrollOffset,
        isStitched = slice.isStitched,
        slice = slice,
    )

    /**
     * Copy constructor.
     */
    constructor(snapshot: LongshotImageSnapshot) : this(
        bitmap = snapshot.fallbackBitmap,
        index = snapshot.index,
        position = snapshot.position,
        scrollOffset = snapshot.scrollOffset,
        isStitched = snapshot.isStitched,
        slice = snapshot.slice
    )

    //////////////////////////////////////////////////////////////////////////////////////////////

    override val fallbackBitmap: Bitmap
        get() = slice.sourceBitmap

    override fun release() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "LongshotImageSnapshot",
            "release",
            null
        ) {
            "call release on original slice: ${slice}"
        }
        slice.release()
    }

    override fun resetImageLayer() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "LongshotImageSnapshot",
            "resetImageLayer",
            null
        ) { "call resetImageLayer on original slice: ${slice}" }
        slice.resetImageLayer()
    }

    override fun convertImageLayer(level: Int) {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "LongshotImageSnapshot",
            "convertImageLayer",
            null
        ) {
            "call convertImageLayer($level) on original slice: ${slice}"
        }
        slice.convertImageLayer(level)
    }

    override val drawer: Drawer
        get() = LongshotImageSnapshot(this)

    override fun drawTo(canvas: Canvas, dst: Rect, paint: Paint?) {
        super.drawTo(canvas, dst, paint)
        DebugOverlay.drawOutline(canvas, dst)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun toString() = "LongshotImageSnapshot{${super.toString()}}"
}
