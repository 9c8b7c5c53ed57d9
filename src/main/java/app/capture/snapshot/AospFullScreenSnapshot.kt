package app.capture.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.log.Logger2
import app.screenshot.slice.FullScreenSliceBase
import log.LogHub
import app.device.utils.AndroidFactory.copyRect
import ui.longshot.Renderable

/**
 * Snapshot of a full-screen slice for the longshot pipeline.
 *
 * This class wraps a [FullScreenSliceBase] and forwards layer operations
 * to it.
 *
 * @param bitmap Optional pre-loaded bitmap source
 * @param index Slice index in the longshot sequence
 * @param snapshot Source slice for fallback access
 * @param sliceSrc Source bounds in the captured bitmap
 * @param scale Scale taken from the source slice
 */

class AospFullScreenSnapshot private constructor(
    bitmap: Bitmap?,
    index: Int,
    private val snapshot: FullScreenSliceBase,
    private val sliceSrc: Rect,
    val scale: Float,
) : BitmapSnapshot(bitmap, index, snapshot), Renderable {

    override val position = 0
    override val scrollOffset = sliceImage.height
    override val isStitched = true

    override val drawer
        get() = AospFullScreenSnapshot(this)

    //////////////////////////////////////////////////////////////////////////////////////////////

    constructor(base: FullScreenSliceBase) : this(
        bitmap = null,
        index = base.index,
        snapshot = base,
        sliceSrc = copyRect(base.frame),
        scale = base.sliceWeight
    )

    constructor(snapshot: AospFullScreenSnapshot) : this(
        bitmap = snapshot.fallbackBitmap,
        index = snapshot.index,
        snapshot = snapshot.snapshot,
        sliceSrc = copyRect(snapshot.frame),
        scale = snapshot.scale
    )

    //////////////////////////////////////////////////////////////////////////////////////////////

    override val frame: Rect
        get() = sliceSrc

    // Only drawing with an explicit source rect (drawFrame) is supported
    override fun drawTo(canvas: Canvas, dst: Rect, paint: Paint?): Nothing {
        throw UnsupportedOperationException("Need to use drawTo(canvas, src, dst, paint)")
    }

    override fun drawFrame(canvas: Canvas, src: Rect, dst: Rect, paint: Paint?) {
        FullScreenSliceBase.drawClipped(this, sliceImage, canvas, src, dst, paint)
    }

    override fun convertImageLayer(level: Int) {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospFullScreenSnapshot",
            "convertImageLayer",
            null
        ) {
            "call convertImageLayer($level) on original slice: ${snapshot}"
        }
        snapshot.convertImageLayer(level)
    }

    override fun release() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospFullScreenSnapshot",
            "release",
            null
        ) {
            "call release on original slice: ${snapshot}"
        }
        snapshot.release()
    }

    override fun resetImageLayer() {
        Logger2.logLazy(
            LogHub.longshotLogger,
            "AospFullScreenSnapshot",
            "resetImageLayer",
            null
        ) {
            "call resetImageLayer on original slice: ${snapshot}"
        }
        snapshot.resetImageLayer()
    }

    override val fallbackBitmap: Bitmap
        get() = snapshot.sourceBitmap

    override fun toString() = "AospFullScreenSnapshot{${super.toString()}}"
}
