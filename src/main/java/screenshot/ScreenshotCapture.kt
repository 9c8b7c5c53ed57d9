/*
 * Captures a cropped, scaled and rotated region of a display into a Bitmap. Both public entry
 * points forward to captureScreenInternal. It looks up the DisplayCapturer factory in Registry,
 * creates a capturer for the context on each call and runs captureDisplay2 inside a timing block.
 */
package screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.SurfaceControl
import app.registry.Registry
import compat.api.DisplayCapturer
import log.TimeSpendLogger

object ScreenshotCapture {
    @JvmStatic
    fun captureScreen(
        context: Context,
        displayId: Int,
        sourceCrop: Rect,
        width: Int,
        height: Int,
        rotate: Int
    ): Bitmap? {
        return captureScreenInternal(context, displayId, sourceCrop, width, height, rotate)
    }

    /**
     * Same as captureScreen, except the given layers are left out of the capture; entries may be
     * null.
     */
    @JvmStatic
    fun captureScreenExcluding(
        context: Context,
        displayId: Int,
        sourceCrop: Rect,
        width: Int,
        height: Int,
        rotate: Int,
        excludeLayers: Array<SurfaceControl?>
    ): Bitmap? {
        return captureScreenInternal(context, displayId, sourceCrop, width, height, rotate, excludeLayers)
    }

    /**
     * Captures the display through the registered [DisplayCapturer], timing the call.
     * Returns null when no capturer is available.
     */
    @JvmStatic
    fun captureScreenInternal(
        context: Context,
        displayId: Int,
        sourceCrop: Rect,
        width: Int,
        height: Int,
        rotate: Int,
        excludeLayers: Array<SurfaceControl?> = arrayOf(),
        timestamp: Long? = null
    ): Bitmap? = TimeSpendLogger.measureBlock("SurfaceControlCompat::screenshot") {
        // A missing factory or a null capturer short-circuits the safe calls to null.
        // captureScreen reaches this with an empty exclusion array and a null timestamp.
        Registry.getFactory(DisplayCapturer::class.java)?.create(context)?.captureDisplay2(
            displayId, sourceCrop, width, height, rotate, excludeLayers, timestamp
        )
    }
}
