/*
 * Contract for capturing a display into a nullable Bitmap, taking an optional crop rect, size,
 * rotation, optional layers and timeout.
 */
package compat.api

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.SurfaceControl

interface DisplayCapturer {
    fun captureDisplay2(
        displayId: Int,
        rect: Rect?,
        width: Int,
        height: Int,
        rotation: Int,
        layers: Array<SurfaceControl?>?,
        timeout: Long?
    ): Bitmap?
}
