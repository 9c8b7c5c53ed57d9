/*
 * A self-contained long-screenshot slice whose own bitmap is drawn from a top offset down to a
 * draw height. The constructor bounds count and offset by the bitmap height through setCount and
 * setScrollOffset. Frame and height are then derived from position and scrollOffset by the
 * companion helpers. Drawing goes through the base drawTo path, with a debug outline added.
 */
package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.capture.snapshot.LongshotImageSnapshot
import app.debug.overlay.DebugOverlay
import app.device.utils.AndroidFactory.newRectWithBounds
import kotlin.math.max
import kotlin.math.min
import log.LogHub
import screenshot.extend.copyIfNeeded
import screenshot.extend.median
import ui.longshot.Drawer
import ui.longshot.Layered

class LongshotImageSlice(
    screenImage: Bitmap,
    index: Int, count: Int, offset: Int
) : ImageSliceBase(screenImage, index) {
    private var topOffset: Int = 0
    /**
     * Starts at the full bitmap height; the init block below then overwrites both this and
     * topOffset.
     */
    private var drawHeight: Int = sourceBitmap.height
    override val logTag: String
        get() = "LongshotImageSlice"

    init {
        setCount(count)
        setScrollOffset(offset)
    }

    companion object {
        fun buildRect(drawer: Drawer, top: Int, bottom: Int): Rect {
            return newRectWithBounds(0, top, drawer.width, bottom)
        }

        /**
         * Rect from the top offset to the bottom edge. For example, position 300 and scrollOffset
         * 1800 on a 2400-high bitmap give (0,300,width,1800).
         */
        fun buildSliceRect(drawer: Drawer, sliceImage: Bitmap): Rect {
            return buildRect(
                drawer,
                computeTopOffset(drawer),
                computeSliceHeight(drawer, sliceImage)
            )
        }

        /**
         * The smaller of the bitmap height and scrollOffset, which buildSliceRect uses as the
         * bottom edge.
         */
        fun computeSliceHeight(drawer: Drawer, sliceImage: Bitmap): Int {
            val sliceHeight =
                sliceImage.height
            val drawHeight: Int = drawer.scrollOffset
            return min(sliceHeight, drawHeight)
        }

        fun difference(start: Int, end: Int): Int {
            return end - start
        }


        /**
         * Bottom minus top, so the example above gives 1800 - 300 = 1500.
         */
        fun computeSliceDrawHeight(drawer: Drawer, sliceImage: Bitmap): Int {
            return difference(computeTopOffset(drawer), computeSliceHeight(drawer, sliceImage))
        }

        fun computeTopOffset(drawer: Drawer): Int {
            return max(0, drawer.position)
        }

    }

    override val layeredDrawer: Layered get() {
        return LongshotImageSnapshot(this)
    }

    override fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?) {
        LogHub.TAG.debugLazy(
            logTag, "drawTo"
        ) {
            "draw image slice ${index} from ${frame} into $bounds, bitmap=$sourceBitmap"
        }

        super.drawTo2(canvas, bounds, paint)
        DebugOverlay.drawOutline(canvas, bounds)
    }

    override val scrollOffset: Int get() {
        return drawHeight
    }

    override fun setScrollOffset(offset: Int) {
        // Median with 0 and the current source bitmap height bounds the draw height; for example,
        // -50 gives 0.
        drawHeight = median(offset, 0, sourceBitmap.height)
    }

    override fun release() {
        LogHub.TAG.debugLazy(
            logTag, "release"
        ) { "recycle image slice $index, bitmap=$sourceBitmap" }

        super.release()
    }

    fun getPreviewImage(transparent: Boolean): Bitmap {
        val image = sourceBitmap
        return image.copyIfNeeded(transparent)
    }

    override val height: Int get() {
        return computeSliceDrawHeight(this, sourceBitmap)
    }

    override val frame: Rect get() {
        return buildSliceRect(this, sourceBitmap)
    }

    override val position: Int get() {
        return topOffset
    }

    override fun toString(): String {
        return "LongshotImageSlice{${super.toString()}}"
    }

    override fun setCount(count: Int) {
        topOffset = median(count, 0, sourceBitmap.height)
    }


}
