/*
 * Wraps a whole-screen capture that several scrolling slices draw parts of, and ties the bitmap's
 * lifetime to them. Slices join through coupleSlice and leave through uncoupleSlice. While any
 * slice remains, release returns without recycling, and the preview and cached-snapshot flags are
 * true if any coupled slice reports them. Drawing goes only through drawFrame, which clamps the
 * source rect to the frame and locks on the bitmap; the bounds-only drawTo2 throws. forceRelease
 * empties the set and then calls show, which can then recycle the bitmap.
 */
package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.capture.snapshot.AospFullScreenSnapshot
import app.device.utils.AndroidFactory.newRectWithBounds
import app.result.doNothing
import kotlin.math.max
import kotlin.math.min
import log.LogHub
import screenshot.extend.copyIfNeeded
import ui.longshot.Renderable
import ui.longshot.ScrollableLayer

class FullScreenSliceBase(screenImage: Bitmap, index: Int) :
    ImageSliceBase(screenImage, index), Renderable {
    override val logTag: String = "AospFullScreenBase"
    /**
     * Coupled slices that still draw from this image; the flag getters iterate over a toTypedArray
     * snapshot of it.
     */
    private val couplingSlices: MutableSet<ScrollableLayer> = mutableSetOf()


    companion object {
        // Intersects rect with base.frame edge by edge. For example, frame (0,0,1080,2400) and
        // rect (0,-100,1080,2600) give (0,0,1080,2400); with no overlap, left can exceed right.
        private fun clampToSlice(base: Renderable, rect: Rect): Rect {
            return newRectWithBounds(
                max(rect.left, base.frame.left),
                max(rect.top, base.frame.top),
                min(rect.right, base.frame.right),
                min(rect.bottom, base.frame.bottom)
            )
        }

        fun drawClipped(
            base: Renderable,
            sliceImage: Bitmap,
            canvas: Canvas,
            src: Rect,
            dst: Rect,
            paint: Paint?
        ) {
            // The visibility check runs inside the lock on the bitmap, so the check and the draw
            // form one step for any other code that locks on the same bitmap.
            synchronized(sliceImage) {
                if (base.isVisible) {
                    canvas.drawBitmap(sliceImage, clampToSlice(base, src), dst, paint)
                }
            }
        }
    }

    override fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?) {
        drawUnsupported(canvas, bounds, paint)
    }

    /**
     * Reports the full bitmap height, so a full screen's scroll end covers the whole image;
     * setScrollOffset ignores any change.
     */
    override val scrollOffset: Int get() {
        return sourceBitmap.height
    }

    override fun setScrollOffset(offset: Int) = doNothing()

    override var hasCachedSnapshot: Boolean
        get() = couplingSlices.toTypedArray().any { it.hasCachedSnapshot }
        set(selected) = doNothing()

    override var isEnabled: Boolean
        get() = true
        set(value) = doNothing()

    override fun release() {
        // Keeps the bitmap alive while any slice is coupled; a slice's release uncouples it and
        // calls show, which calls back here.
        if (couplingSlices.isNotEmpty()) {
            LogHub.TAG.debugLazy(
                logTag, "release"
            ) { "still has ${couplingSlices.size} coupling slices" }
            return
        }

        LogHub.TAG.debugLazy(
            logTag, "release"
        ) { "recycle full screen $index, bitmap=${sourceBitmap}" }

        super.release()
    }

    fun coupleSlice(slice: ScrollableLayer) {
        LogHub.TAG.debugLazy(
            logTag, "coupleWith"
        ) { "couple slice ${slice.index} to full screen $index" }
        couplingSlices.add(slice)
    }

    fun drawUnsupported(canvas: Canvas, bounds: Rect, paint: Paint?): Nothing {
        throw UnsupportedOperationException("Need to use drawTo(canvas, src, dst, paint)")
    }

    /**
     * force release even if has coupling slices
     */
    fun forceRelease() {
        LogHub.TAG.debugLazy(
            logTag, "forceRelease"
        ) { "uncouple all slices and release" }

        // Clearing first makes hasCachedSnapshot and isPreviewDrawing false, so show goes on to
        // release if the image is visible.
        couplingSlices.clear()
        show()
    }

    override val layeredDrawer: AospFullScreenSnapshot get() {
        return AospFullScreenSnapshot(this)
    }

    /**
     * Weight split with each coupled slice: no slices gives 1, three give 0.25.
     */
    val sliceWeight: Float get() {
        return 1f / (1 + couplingSlices.size)
    }

    fun getPreviewImage(transparent: Boolean): Bitmap {
        val image = sourceBitmap
        return image.copyIfNeeded(transparent)
    }

    fun uncoupleSlice(slice: ScrollableLayer) {
        LogHub.TAG.debugLazy(
            logTag, "uncoupleWith"
        ) { "uncouple slice ${slice.index} from full screen $index" }
        couplingSlices.remove(slice)
    }

    /**
     * The whole image at the origin, which clampToSlice bounds source rects against.
     */
    override val frame: Rect get() {
        return newRectWithBounds(0, 0, this.width, this.height)
    }

    override val position: Int get() {
        return 0
    }

    override var isPreviewDrawing: Boolean
        get() = couplingSlices.toTypedArray().any { it.isPreviewDrawing }
        set(locked) = doNothing()

    override fun drawFrame(canvas: Canvas, src: Rect, dst: Rect, paint: Paint?) {
        drawClipped(this, sourceBitmap, canvas, src, dst, paint)
    }

    override fun toString(): String {
        return "AospFullScreenBase{${super.toString()}}"
    }

    override fun setCount(count: Int) = doNothing()
}
