/*
 * Captures the whole current screen of one display as a bitmap. capture returns null when the
 * screen is off; otherwise it measures the display and delegates to captureRect, logging elapsed
 * time and memory before and after. An exception from the capture call is logged and also yields
 * null.
 */
package app.capture3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import app.device.utils.AndroidFactory
import app.log.Logger2
import app.screenshot.util.MemoryUtils
import display.DisplayHelper
import display.SecondaryDisplayHelper
import log.LogHub
import screenshot.ScreenshotCapture

class FullScreenCaptor(private val context: Context) {

    /**
     * Read once at construction, so a later change of display is not picked up by this instance.
     */
    private val displayId = SecondaryDisplayHelper.getDisplay(context).displayId

    fun capture(): Bitmap? {
        if (!DisplayHelper.isScreenOn(context)) {
            return null
        }

        val rect = DisplayHelper.getDisplayRect(context)
        val sourceRect =
            AndroidFactory.newRectWithBounds(0, 0, rect.width(), rect.height())

        val rotation = DisplayHelper.getRotation(context)
        MemoryUtils.dumpProcInfo("FullScreenCaptor : before capture")
        val startTime = SystemClock.uptimeMillis()
        var bitmap: Bitmap? = null
        runCatching {
            captureRect(displayId, sourceRect, 0, 0, rotation)
        }.onSuccess {
            it?.apply {
                bitmap = this
                prepareToDraw()
            }
        }.onFailure {
            LogHub.longshotLogger.error(TAG, "capture", "ERROR: ", it)
        }
        val spent = SystemClock.uptimeMillis() - startTime
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "capture") { "spend=$spent, bitmap=$bitmap" }
        MemoryUtils.dumpProcInfo("FullScreenCaptor : after capture")
        return bitmap
    }

    fun captureRect(
        displayId: Int,
        sourceCrop: Rect,
        width: Int,
        height: Int,
        rotation: Int
    ): Bitmap? {
        return ScreenshotCapture.captureScreen(context, displayId, sourceCrop, width, height, rotation)
    }

    companion object {
        const val TAG = "FullScreenCaptor"
    }
}
