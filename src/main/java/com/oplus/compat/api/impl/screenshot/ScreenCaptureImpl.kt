/*
 * Captures a screen region into a Bitmap through WindowCapture and runs a restricted-layer check
 * after each capture attempt when the version test passes. captureDisplay2 is the entry point, and
 * it closes the bitmap's hardware buffer before returning the bitmap.
 */
package com.oplus.compat.api.impl.screenshot

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.SurfaceControl
import compat.api.DisplayCapturer
import com.oplus.screenshot.version.AndroidVersion
import screenshot.extend.closeHardwareBuffer
import app.platform.UnsupportedVersionException
import app.result.doNothing
import window.WindowCapture

class ScreenCaptureImpl : DisplayCapturer {
    private fun captureWithLayerCheck(
        sourceCrop: Rect?,
        width: Int,
        height: Int,
        rotation: Int
    ): Bitmap? {
        return try {
            captureRegion(sourceCrop, width, height, rotation)
        } finally {
            if (AndroidVersion.isLaterThan(31)) {
                try {
                    checkRestrictedLayers()
                } catch (e: UnsupportedVersionException) {
                    doNothing()
                }
            }
        }
    }

    /**
     * displayId, excludeLayers and extra are unused, so only the crop, size and rotation reach the
     * capture.
     */
    override fun captureDisplay2(
        displayId: Int,
        sourceCrop: Rect?,
        width: Int,
        height: Int,
        rotation: Int,
        excludeLayers: Array<SurfaceControl?>?,
        extra: Long?
    ): Bitmap? {
        val bitmap = captureWithLayerCheck(sourceCrop, width, height, rotation)
        bitmap?.closeHardwareBuffer()
        return bitmap
    }

    @Throws(UnsupportedVersionException::class)
    fun checkRestrictedLayers(): Boolean {
        return WindowCapture.checkRestrictedLayers()
    }

    fun captureRegion(sourceCrop: Rect?, width: Int, height: Int, rotation: Int): Bitmap? {
        return WindowCapture.captureRegion(
            sourceCrop,
            width,
            height,
            -1,
            rotation
        )
    }
}
