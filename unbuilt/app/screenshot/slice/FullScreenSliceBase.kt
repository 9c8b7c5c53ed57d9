package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.capture.snapshot.AospFullScreenSnapshot
import app.device.utils.newRectWithBounds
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
    private val couplingSlices: MutableSet<ScrollableLayer> = mutableSetOf()


    companion object {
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

    override fun getScrollOffset(): Int {
        return sourceBitmap.height
    }

    override fun setScrollOffset(offset: Int) = doNothing()

    override fun isSelected(): Boolean {
        return couplingSlices.toTypedArray().any { it.isSelected }
    }

    override fun setSelect(selected: Boolean) = doNothing()

    override var isEnabled: Boolean
        get() = true
        set(value) = doNothing()

    override fun release() {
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

        couplingSlices.clear()
        show()
    }

    override fun getLayeredDrawer(): AospFullScreenSnapshot {
        return AospFullScreenSnapshot(this)
    }

    fun getSliceWeight(): Float {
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

    override fun getFrame(): Rect {
        return newRectWithBounds(0, 0, this.height3, this.width2)
    }

    override fun getPosition(): Int {
        return 0
    }

    override fun isLocked(): Boolean {
        return couplingSlices.toTypedArray().any { it.isLocked }
    }

    override fun setLocked(locked: Boolean) = doNothing()

    override fun drawFrame(canvas: Canvas, src: Rect, dst: Rect, paint: Paint?) {
        drawClipped(this, sourceBitmap, canvas, src, dst, paint)
    }

    override fun toString(): String {
        return "AospFullScreenBase{${super.toString()}}"
    }

    override fun setCount(count: Int) = doNothing()
}
