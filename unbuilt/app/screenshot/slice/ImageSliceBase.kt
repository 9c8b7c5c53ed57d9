package app.screenshot.slice

import android.graphics.Bitmap
import app.capture.snapshot.AbstractSnapshot
import app.device.utils.recycleBitmap
import log.LogHub
import screenshot.extend.copyIfAlive
import screenshot.extend.isHardware
import ui.longshot.Drawer
import ui.longshot.ScrollableLayer

abstract class ImageSliceBase(private val sliceImage: Bitmap, index: Int) :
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

    protected open fun release() {
        hide()
        recycleBitmap(sliceImage)
    }

    final override fun show() {
        if (!isVisible) {
            return
        }
        if (isLocked) {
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

    override fun setScrollRange(flag: Int) {
        osSwitchFlag = flag
    }

    override fun getScrollRange(): Int {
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
    override fun getDrawer(): Drawer {
        throw IllegalAccessError("Can only generate preview snapshot from savable snapshot")
    }
}
