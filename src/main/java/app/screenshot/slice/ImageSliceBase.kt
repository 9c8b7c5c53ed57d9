/*
 * Shared base for bitmap slices. It keeps the captured image and, in layer mode 1, a software copy
 * of a hardware bitmap that sourceBitmap returns in its place. setLevel builds or drops that copy,
 * hide resets to mode 0 and frees it, and release hides before recycling the original. show is
 * final and releases only when the slice is visible and no preview drawing or cached snapshot is
 * pending.
 */
package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.capture.snapshot.AbstractSnapshot
import app.device.utils.BitmapUtils.recycleBitmap
import log.LogHub
import screenshot.extend.copyIfAlive
import screenshot.extend.isHardware
import ui.longshot.Drawer
import ui.longshot.ScrollableLayer

abstract class ImageSliceBase(override val sliceImage: Bitmap, index: Int) :
    AbstractSnapshot(index), ScrollableLayer {
    private var enabled: Boolean = false

    protected abstract val logTag: String

    private var osSwitchFlag: Int = 0
    private var layerMode: Int = 0
    private var softwareSliceImage: Bitmap? = null


    override val sourceBitmap: Bitmap
        get() {
            // the software copy only replaces the original image in layer mode 1
            return (if (layerMode == 1) softwareSliceImage else null)
                ?: sliceImage
        }

    override fun release() {
        hide()
        // hide runs first so the software copy is freed before the original is recycled.
        recycleBitmap(sliceImage)
    }

    final override fun show() {
        if (!isVisible) {
            return
        }
        if (isPreviewDrawing || hasCachedSnapshot) {
            return
        }

        release()
    }

    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    override fun setLevel(level: Int) {
        LogHub.TAG.debugLazy(
            logTag, "convertImageLayer"
        ) { "from: $layerMode, to: $level" }

        // Any level change first frees the old copy. Only a move to mode 1 on a hardware bitmap
        // makes a new one, so every other mode reads the original.
        if (level == layerMode) {
            return
        }

        layerMode = level
        softwareSliceImage = recycleBitmap(softwareSliceImage)
        if (level != 1) {
            return
        }
        if (!sliceImage.isHardware()) {
            return
        }
        softwareSliceImage = sliceImage.copyIfAlive()
    }

    override var isStitched: Boolean = false

    override fun convertImageLayer(level: Int) = setLevel(level)

    override fun resetImageLayer() = hide()

    override fun drawTo2(canvas: Canvas, bounds: Rect, paint: Paint?) = drawTo(canvas, bounds, paint)

    /**
     * Only stores the flag; scrollRange returns it and toString prints it.
     */
    override fun setScrollRange(flag: Int) {
        osSwitchFlag = flag
    }

    override val scrollRange: Int get() {
        return osSwitchFlag
    }

    override fun hide() {
        LogHub.TAG.debugLazy(
            logTag, "resetImageLayer"
        ) { "softwareSliceImage=$softwareSliceImage" }

        layerMode = 0
        softwareSliceImage = recycleBitmap(softwareSliceImage)
    }

    override fun toString(): String {
        return "aospOsSwitchFlag=${scrollRange}, ${super.toString()}"
    }

    /**
     * Always throws [IllegalAccessError].
     */
    override val drawer: Drawer get() {
        throw IllegalAccessError("Can only generate preview snapshot from savable snapshot")
    }
}
