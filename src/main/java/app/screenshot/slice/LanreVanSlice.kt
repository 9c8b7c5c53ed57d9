/*
 * Draws one scrolled slice of a long screenshot on top of a shared full-screen base. Each slice
 * couples itself to its FullScreenSliceBase at construction, and uncouples on release or when
 * updateFullScreenBase moves it, so the base keeps its bitmap while slices use it. The slice's
 * vertical range on the base runs from position (setCount) to scrollOffset (setScrollOffset). On
 * each drawTo2, a new DrawHelper turns that range, frame and visibleBounds into rects. It draws
 * the base range into the target and then draws the slice bitmap over the part that maps to
 * visibleBounds.
 */
package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.capture.snapshot.AospLanreVanSnapshot
import app.debug.overlay.DebugOverlay
import app.debug.overlay.isReady
import app.device.utils.AndroidFactory.newRectWithBounds
import kotlin.math.max
import kotlin.math.min
import log.LogHub
import screenshot.extend.copyRect
import screenshot.extend.describe
import screenshot.extend.isAlive
import screenshot.extend.median
import ui.longshot.Drawer
import ui.longshot.Layered
import ui.longshot.LongshotFrame
import ui.longshot.LongshotScreen
import ui.longshot.Renderable

/**
 * Represents one of the chunks of image data captured from a target window.
 */
class LanreVanSlice(
    /**
     * used to draw full screen
     */
    var fullScreenBase: FullScreenSliceBase,

    /**
     * slice image, used to draw part of full screen
     */
    sliceImage: Bitmap, index: Int,
    /**
     * slice src
     */
    private var sliceSrc: Rect,
    /**
     * slice draw bounds
     */
    private var sliceBounds: Rect
) : ImageSliceBase(sliceImage, index), LongshotScreen {
    /**
     * start vertical position of the slice
     */
    private var topOffset: Int = 0

    /**
     * end vertical position of the slice
     */
    private var drawOffset: Int = fullScreenBase.height
    override val logTag: String = "AospLanreVanSlice"

    init {
        // Registering here stops the base from recycling its image until this slice calls
        // uncoupleSlice.
        fullScreenBase.coupleSlice(this)
    }

    private val drawHelper
        get() = DrawHelper(this, { sourceBitmap }, fullScreenBase)

    override val layeredDrawer: Layered get() {
        return AospLanreVanSnapshot(fullScreenBase, this)
    }


    companion object Geometry {

        /**
         * slice height
         */
        fun computeHeight(drawer: Drawer, fullScreenBase: Renderable): Int {
            // Bottom minus top of the range. For example, base height 2400, scrollOffset 1800 and
            // position 300 give 1800 - 300 = 1500.
            return computeMaxBottom(drawer, fullScreenBase) - computeStartY(drawer)
        }

        /**
         * full screen width
         */
        fun getFullScreenEnd(fullScreenBase: Renderable): Int {
            return fullScreenBase.width
        }

        fun isSliceVisible(fullScreenBase: Renderable, sliceImage: Bitmap): Boolean {
            return fullScreenBase.isVisible && sliceImage.isAlive()
        }

        private fun buildFullScreenSrc(slice: LongshotFrame, fullScreenBase: Renderable): Rect {
            return newRectWithBounds(
                0,
                computeStartY(slice),
                slice.width,
                computeMaxBottom(slice, fullScreenBase)
            )
        }

        private fun computeMaxBottom(drawer: Drawer, fullScreenBase: Renderable): Int {
            // The bottom never passes the base height: scrollOffset 2600 on a 2400-high base gives
            // 2400.
            val maxPull: Int = fullScreenBase.height
            val maxBottom: Int = drawer.scrollOffset
            return min(maxPull, maxBottom)
        }

        /**
         * slice top
         */
        private fun computeStartY(slice: Drawer): Int {
            val sliceStart = slice.position
            return max(0, sliceStart)
        }

        private fun intersectDrawBounds(slice: LongshotFrame, fullScreenSrc: Rect): Rect {
            // get intersect of sliceBounds and fullScreenSrc
            val rect = fullScreenSrc.copyRect()
            // When there is no overlap, Rect.intersect leaves rect unchanged, so the whole
            // full-screen range is returned after the warning.
            if (!rect.intersect(slice.visibleBounds)) {
                LogHub.TAG.warnLazy(
                    "AospLanreVanSlice",
                    "obtainSliceDrawBounds ERROR"
                ) { "abnormal, fullScreenSrc=${fullScreenSrc}, sliceBounds=${slice.visibleBounds}" }
            }
            return rect
        }

        /**
         * Maps the part of the full-screen range inside visibleBounds into the slice image, with
         * frame.top as origin and frame.bottom as limit. For example, frame (0,0,1080,600),
         * visibleBounds (0,500,1080,1100) and fullScreenSrc (0,700,1080,900) give top
         * 0+max(200,0)=200 and bottom min(400,600,600)=400, so the result is (0,200,1080,400).
         */
        private fun computeSliceDstBounds(slice: LongshotFrame, fullScreenSrc: Rect): Rect {
            val sliceDstTop = slice.frame.top + max(
                fullScreenSrc.top - slice.visibleBounds.top,
                0
            )
            val sliceDstBottom = minOf(
                slice.frame.top + (fullScreenSrc.bottom - slice.visibleBounds.top),
                slice.frame.top + slice.visibleBounds.height(),
                slice.frame.bottom
            )
            val sliceDst = newRectWithBounds(
                slice.frame.left,
                sliceDstTop,
                slice.frame.right,
                sliceDstBottom
            )
            return sliceDst
        }
    }

    /**
     * Computes its three rects once, at construction; drawSlice only scales them into the target
     * rect.
     */
    class DrawHelper(
        private val slice: LongshotFrame,
        private val sliceImageGetter: () -> Bitmap,
        private val fullScreenBase: Renderable,
    ) {
        // full screen bounds to draw, which is about the full screen base
        private val fullScreenSrc: Rect = buildFullScreenSrc(slice, fullScreenBase)

        /**
         * Source rect inside the slice bitmap, passed to drawBitmap.
         */
        private val sliceDrawSrc: Rect = computeSliceDstBounds(slice, fullScreenSrc)


        /**
         * Part of fullScreenSrc covered by visibleBounds, in base coordinates.
         */
        private val sliceDrawBounds: Rect = intersectDrawBounds(slice, fullScreenSrc)

        fun drawSlice(
            canvas: Canvas,
            dst: Rect,
            paint: Paint?
        ) {
            if (!isReady(slice)) {
                return
            }
            // The base is drawn first so the slice bitmap lands on top of it.
            fullScreenBase.drawFrame(canvas, fullScreenSrc, dst, paint)
            DebugOverlay.drawBox(canvas, dst)


            // Scales each edge's distance from fullScreenSrc into dst. For example, fullScreenSrc
            // (0,300,1080,1800), dst (0,0,540,750) and sliceDrawBounds (0,500,1080,1100) give top
            // 0+200*750/1500=100, bottom 750-700*750/1500=400, left 0 and right 540; integer
            // division drops fractions.
            val sliceDst = Rect()
            sliceDst.left +=
                dst.left + (sliceDrawBounds.left - fullScreenSrc.left) * dst.width() / fullScreenSrc.width()
            sliceDst.top +=
                dst.top + (sliceDrawBounds.top - fullScreenSrc.top) * dst.height() / fullScreenSrc.height()
            sliceDst.right =
                dst.right - (fullScreenSrc.right - sliceDrawBounds.right) * dst.width() / fullScreenSrc.width()
            sliceDst.bottom = dst.bottom -
                    (fullScreenSrc.bottom - sliceDrawBounds.bottom) * dst.height() / fullScreenSrc.height()

            // real draw
            synchronized(loadSliceImage()) {
                if (!loadSliceImage().isRecycled) {
                    canvas.drawBitmap(loadSliceImage(), sliceDrawSrc, sliceDst, paint)
                }
            }

            DebugOverlay.drawSliceBox(canvas, sliceDst)


            LogHub.TAG.infoLazy(
                "AospLanreVanSlice",
                "drawScrollSlice"
            ) {
                """
                    |slice[${slice.index}]: 
                    |    startVertical=${slice.position}, 
                    |    endVertical=${slice.scrollOffset}, 
                    |    sliceSrc=${slice.frame}, 
                    |    fullScreenBase=${fullScreenBase.frame}, 
                    |    fullScreenSrc=$fullScreenSrc, 
                    |    sliceDrawSrc=${sliceDrawSrc}, 
                    |    sliceDrawBounds=${sliceDrawBounds}, 
                    |    dst=$dst, 
                    |    sliceDst=$sliceDst,
                    |    sliceImage=${loadSliceImage().describe()}
                """.trimMargin()
            }
        }

        private fun loadSliceImage(): Bitmap = sliceImageGetter()
    }

    override fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?) {
        drawHelper.drawSlice(canvas, bounds, paint)
    }

    override val scrollOffset: Int get() {
        return drawOffset
    }

    override fun setScrollOffset(offset: Int) {
        // Median with 0 and the base height keeps the end in range; for example, 3000 on a
        // 2400-high base gives 2400.
        drawOffset = median(offset, 0, fullScreenBase.height)
    }

    override fun release() {
        LogHub.TAG.debugLazy(
            "AospLanreVanSlice", "release"
        ) { "recycle image slice $index, bitmap=${sourceBitmap}, fullScreenBase=${fullScreenBase}" }

        // After its own bitmap is recycled, the slice uncouples and calls show, so the base can
        // release itself once no coupled slice remains.
        super.release()
        val fullScreenBase = this.fullScreenBase
        fullScreenBase.uncoupleSlice(this)
        fullScreenBase.show()
    }

    fun getPreviewImage(transparent: Boolean): Bitmap {
        return fullScreenBase.getPreviewImage(transparent)
    }

    /**
     * update fullScreenBase to new
     */
    fun updateFullScreenBase(newBase: FullScreenSliceBase) {
        val oldBase = fullScreenBase
        LogHub.TAG.debugLazy(
            "AospLanreVanSlice", "updateFullScreenBase"
        ) { "update full screen base for slice $index, old=$oldBase, new=$newBase" }

        // Couples to the new base before switching and uncouples from the old one afterwards. The
        // old base gets no show call here, so this call does not release its image.
        newBase.coupleSlice(this)
        fullScreenBase = newBase

        oldBase.uncoupleSlice(this)
    }


    /**
     * slice height
     */
    override val height: Int get() {
        return computeHeight(this, fullScreenBase)
    }

    /**
     * full screen width
     */
    override val width: Int get() {
        return getFullScreenEnd(fullScreenBase)
    }

    override val frame: Rect get() {
        return sliceSrc
    }

    override fun setFrame(frame: Rect) {
        sliceSrc = frame
    }

    override val visibleBounds: Rect get() {
        return sliceBounds
    }

    override fun setVisibleBounds(bounds: Rect) {
        sliceBounds = bounds
    }

    override val isVisible: Boolean get() {
        // Needs both the base to be visible and this slice's current source bitmap to be alive.
        return isSliceVisible(fullScreenBase, sourceBitmap)
    }

    override val position: Int get() {
        return topOffset
    }

    override fun setLevel(level: Int) {
        // Layer changes apply to the base too, so both bitmaps are read in the same mode.
        super.setLevel(level)
        fullScreenBase.setLevel(level)
    }

    override fun toString(): String {
        return "AospLanreVanSlice{${super.toString()} | fullScreenBase=$fullScreenBase}"
    }

    override fun setCount(count: Int) {
        // Same bounding as setScrollOffset, applied to the start position.
        topOffset = median(count, 0, fullScreenBase.height)
    }

}
