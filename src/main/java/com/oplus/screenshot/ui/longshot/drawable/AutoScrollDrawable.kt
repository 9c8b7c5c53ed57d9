/*
 * Draws a preview set's bitmaps as one vertical strip shifted by a scroll offset, skipping bitmaps
 * outside the visible height, or hands drawing to LongshotUiHook when the set is empty. Offsets,
 * paint, alpha and color filter are held in AutoScrollConstantState, while AutoScrollPainter,
 * built around this drawable, guards visibility, saves the canvas layer and advances scrolling
 * after every successful frame. Once recycle sets the flag, draw returns early, and notifyVsync
 * feeds frame timing to the painter.
 */
package com.oplus.screenshot.ui.longshot.drawable

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.log.Logger2
import app.longshot.uihook.LongshotUiHook
import app.ui.mathutil.MathUtils
import log.LogHub
import scroll.preview.ScrollPreviewSet

/**
 * Draws the bitmaps of a preview set, similar to [android.graphics.drawable.BitmapDrawable].
 */
class AutoScrollDrawable(
    internal val constantState: AutoScrollConstantState,
) : Drawable() {
    companion object {
        private const val TAG = "AutoScrollDrawable"

        /**
         * Only an image lying wholly outside is skipped: with visibleHeight 1000, an image
         * spanning 1200..1700 is skipped, but one spanning -300..0 is not, because a bottom of
         * exactly 0 fails the strict check.
         */
        private fun isImagePositionOutOfViewRect(
            drawable: AutoScrollDrawable, imageBottom: Int, imageTop: Int
        ): Boolean = imageBottom < 0 || imageTop > drawable.constantState.visibleHeight
    }

    constructor(previewSet: ScrollPreviewSet) : this(AutoScrollConstantState(previewSet))

    /**
     * Whether this drawable has been recycled; once set, drawing is skipped.
     */
    var isRecycled = false

    val scrollPainter = AutoScrollPainter(this)

    private fun drawImages(canvas: Canvas) {
        // Positions start from drawableOffsetY minus the whole-pixel scroll offset; for example,
        // drawableOffsetY 100 and scroll 300 give -200, so a 500-pixel first image spans
        // -200..300.
        val alignedScrollOffset = MathUtils.toInt(constantState.scrollOffsetY)
        var drawOffset = constantState.drawableOffsetY - alignedScrollOffset
        // Grows only for images that are actually drawn, so skipped images add no extra upward
        // shift.
        var rectShift = 0
        constantState.previewSet.drawAvailable { bitmap ->
            val imageHeight = bitmap.height
            val imageWidth = bitmap.width
            // Images are laid out top to bottom, each one moves the running offset down by its height.
            val startDrawHeight = drawOffset
            drawOffset += imageHeight
            Logger2.verboseLazy(LogHub.longshotLogger, TAG, "drawImages") {
                "imageSize=($imageWidth x $imageHeight), " +
                        "startDrawHeight=$startDrawHeight," +
                        "currentBitmapHeight=$drawOffset"
            }
            if (isImagePositionOutOfViewRect(this, drawOffset, startDrawHeight)) {
                Logger2.verboseLazy(LogHub.longshotLogger, TAG, "drawImages") {
                    "image position is not in view rect, ignore to draw"
                }
                // The boolean returned to drawAvailable tells it whether this bitmap was drawn.
                return@drawAvailable false
            }

            val srcRect = Rect(0, 0, imageWidth, imageHeight)
            // Each drawn image is moved up by one more pixel than the previous one.
            val destRect = Rect(srcRect).apply {
                // Example: the third drawn image, starting at 1000 with rectShift 2, lands at 998.
                this.offset(0, startDrawHeight - rectShift).also { rectShift += 1 }
            }.also {
                Logger2.verboseLazy(LogHub.longshotLogger, TAG, "drawImages") {
                    "draw image to rect $it;$rectShift"
                }
            }
            canvas.drawBitmap(bitmap, srcRect, destRect, constantState.imagePaint)
            return@drawAvailable true
        }
    }

    /**
     * Steps run in a fixed order: guard checks, save layer, draw, restore, then scrollToNext. An
     * early return therefore leaves the scroll position where it was.
     */
    override fun draw(canvas: Canvas) {
        if (isRecycled) {
            Logger2.fatalLazy(LogHub.longshotLogger, TAG, "draw ERROR") { "already recycled" }
            return
        } else if (!scrollPainter.isVisible()) {
            Logger2.fatalLazy(LogHub.longshotLogger, TAG, "draw ERROR") {
                "unavailable to draw, is missed binding by scrollPainter?"
            }
            return
        }

        // If the layer cannot be saved, the frame is dropped without drawing or scrolling.
        val canvasLayer = try {
            scrollPainter.saveCanvasLayer(canvas)
        } catch (e: IllegalStateException) {
            LogHub.longshotLogger.error(TAG, "draw ERROR! ", e)
            return
        }

        // apply returns the non-null state, so the elvis branch runs drawImages only when the
        // preview set is not empty.
        constantState.takeIf { it.previewSet.isEmpty }?.apply {
            LongshotUiHook.drawOnCanvas(
                canvas, constantState.scrollOffsetY, constantState.imagePaint
            )
        } ?: drawImages(canvas)

        // Restores to the count returned by saveCanvasLayer, undoing that layer whichever branch
        // drew.
        canvas.restoreToCount(canvasLayer)

        scrollPainter.scrollToNext()
    }

    /**
     * Invalidates only on a real change, so setting the same alpha does not trigger a redraw.
     */
    override fun setAlpha(alpha: Int) {
        constantState.let {
            if (alpha != it.paintAlpha) {
                it.paintAlpha = alpha
                invalidateSelf()
            }
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != constantState.paintColorFilter) {
            constantState.paintColorFilter = colorFilter
            invalidateSelf()
        }
    }

    /**
     * Any alpha below 255 reports translucent, and the color filter plays no part in this choice.
     */
    override fun getOpacity(): Int =
        if (constantState.paintAlpha < 255) PixelFormat.TRANSLUCENT else PixelFormat.OPAQUE

    override fun getAlpha(): Int = constantState.paintAlpha

    override fun getColorFilter(): ColorFilter? = constantState.paintColorFilter

    override fun getConstantState(): ConstantState = constantState

    override fun toString(): String = "AutoScrollDrawable{$constantState}"

    fun getCropHeight() = constantState.cropHeight
    fun getDrawScale() = constantState.drawScale
    fun hasSameImagesWith(previewSet: ScrollPreviewSet) = constantState.previewSet == previewSet
    val isAutoScrollMode get() = constantState.enableAutoScroll
    /**
     * Counts as cropped at the bottom when the crop height is within the painter's deviation of
     * the full strip height, and at the top when it is within that deviation of the screen height.
     */
    val isCropAtBottom: Boolean get() = scrollPainter.run { isWithinDeviation(getIntrinsicHeight(), getCropHeight()) }
    fun isCropAtTop(): Boolean = scrollPainter.run { isWithinDeviation(constantState.screenHeight, getCropHeight()) }

    override fun getIntrinsicHeight(): Int = constantState.previewSet.getHeight()
    override fun getIntrinsicWidth(): Int = constantState.previewSet.getWidth()

    @SuppressLint("VisibleForTests")
    fun notifyVsync() {
        scrollPainter.updateVsyncTime()
    }

    @JvmOverloads
    fun recycle(recycleDrawing: Boolean = false) {
        // A second call only logs and returns, so the flag is set once.
        if (isRecycled) {
            Logger2.fatalLazy(LogHub.longshotLogger, TAG, "recycle") { "already recycled" }
            return
        } else {
            isRecycled = true

            Logger2.debugLazy(LogHub.longshotLogger, TAG, "recycle") {
                "recycle(${hashCode()}): recycleDrawing=$recycleDrawing"
            }
        }
    }

    /**
     * Releases drawing resources in the preview set without setting isRecycled, so later draws are
     * not blocked by this call.
     */
    fun releaseDrawing() {
        Logger2.debug(LogHub.longshotLogger, TAG, "releaseDrawing")
        constantState.previewSet.releaseDrawing()
    }

    fun deriveWithNewImages(previewSet: ScrollPreviewSet): AutoScrollDrawable {
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "deriveWithNewImages") {
            "derive with images=$previewSet"
        }
        // The new drawable measures its painter immediately, before it is returned to the caller.
        return AutoScrollDrawable(constantState.deriveToNewDrawable(previewSet)).also {
            it.scrollPainter.updateMeasure()
        }
    }
}
