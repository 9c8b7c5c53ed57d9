package app.pipeline

import android.graphics.Bitmap
import android.net.Uri
import app.longshot.uihook.LongshotUiCallback
import log.LogHub
import screenshot.info2.ImageFileInfo

/**
 * Scroll UI notification helper for longshot save completion events.
 *
 * Keeps a one-time notify semantic.
 */
class ScrollUiNotifyHelper(
    private val uiInvoker: LongshotUiCallback,
) {
    private var notified: Boolean = false

    /**
     * Notify the UI that scroll save has completed. This is a one-time completion
     * signal.
     */
    fun notifySaveComplete(
        info: ImageFileInfo?,
        uri: Uri?,
        size: Int,
        previewCapture: Bitmap?,
    ) {
        if (notified) return
        notified = true
        LogHub.logger().logLazy("ScrollUiNotifyHelper", "notifySaveComplete") {
            "uri=$uri, size=$size, previewCapture=$previewCapture"
        }
        uiInvoker.onSaveCaptureComplete(info, uri, size, previewCapture)
    }

    private companion object
}
