/*
 * Provides the shared sizing and drawing for longshot slice snapshots. Width, height and
 * visibility all read the subclass's sliceImage bitmap. Both draw methods lock that bitmap and
 * draw nothing unless isReady accepts this snapshot. drawLayer draws a top strip of frame whose
 * height is offset, while drawTo draws the whole frame into dst.
 */
package app.capture.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.debug.overlay.isReady
import screenshot.extend.describe
import screenshot.extend.isAlive
import ui.longshot.Bounded
import ui.longshot.Layered

/**
 * Abstract base for snapshot instances in the capture pipeline.
 *
 * Drawing reads [sliceImage] while holding its monitor.
 *
 * ### Concrete implementations:
 * - [AospFullScreenSnapshot], [AospLanreVanSnapshot]
 * - [LongshotImageSnapshot]
 */
abstract class AbstractSnapshot(override val index: Int) : Layered, Bounded {
    /**
     * Volatile so a write from one thread is seen by readers on another without a lock.
     */
    @Volatile
    override var hasCachedSnapshot = false

    @Volatile
    override var isPreviewDrawing = false

    // Reused source rect for the partial drawing in drawLayer
    private val sliceSrc = Rect()

    abstract val sliceImage: Bitmap

    override val width: Int
        get() = sliceImage.width

    override val height: Int
        get() = sliceImage.height

    override val isVisible: Boolean
        get() = sliceImage.isAlive()

    // Draws only the top `offset` pixels of the frame
    override fun drawLayer(canvas: Canvas, offset: Int, dst: Rect, paint: Paint?) {
        // Locks the bitmap itself, so this draw is serialized with any other code that
        // synchronizes on the same bitmap.
        synchronized(sliceImage) {
            if (isReady(this)) {
                val src = frame
                // Reusing sliceSrc avoids a Rect allocation per call; the lock above covers these
                // writes.
                sliceSrc.left = src.left
                sliceSrc.top = src.top
                sliceSrc.right = src.right
                // Offset is counted from frame.top and not clamped: frame (0,100,1080,2000) with
                // offset 300 gives bottom 400, so rows 100 to 399 are drawn.
                sliceSrc.bottom = src.top + offset
                canvas.drawBitmap(sliceImage, sliceSrc, dst, paint)
            }
        }
    }

    override fun drawTo(canvas: Canvas, dst: Rect, paint: Paint?) {
        synchronized(sliceImage) {
            if (isReady(this)) {
                // The whole frame region is scaled to fill dst.
                canvas.drawBitmap(sliceImage, frame, dst, paint)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // logging
    ///////////////////////////

    override fun toString(): String =
        "index=${index}, " +
                "width=${width}, " +
                "height=${height}, " +
                "startVertical=${position}, " +
                "endVertical=${scrollOffset}, " +
                "sliceSrc=${frame}, " +
                "isAvailable=${isVisible}, " +
                "isStitched=${isStitched}, " +
                "isPreviewDrawing=${isPreviewDrawing}, " +
                "hasCachedSnapshot=${hasCachedSnapshot}, " +
                "bitmap=${describe(sliceImage)}"
}
