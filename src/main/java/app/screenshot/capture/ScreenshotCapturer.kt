package app.screenshot.capture

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.OplusWindowManager
import android.view.SurfaceControl
import com.oplus.screenshot.OplusScreenCapture
import compat.api.DisplayCapturer

class ScreenshotCapturer : DisplayCapturer {

    companion object

    private val windowManager = OplusWindowManager()

    override fun captureDisplay2(
        displayId: Int,
        sourceCrop: Rect?,
        width: Int,
        height: Int,
        flags: Int,
        excludeLayers: Array<SurfaceControl?>?,
        uid: Long?
    ): Bitmap? {
        with(OplusScreenCapture.getInstance()) {
            if (width != 0 && height != 0) {
                val builder = OplusScreenCapture.DisplayCaptureArgs.Builder(displayId)
                    .setSourceCrop(sourceCrop)
                    .setSize(sourceCrop?.width() ?: width, sourceCrop?.height() ?: height)
                    .setUid(if (uid != null) uid.toLong() else -220L)
                if (uid == null) {
                    if (!excludeLayers.isNullOrEmpty()) {
                        builder.setExcludeLayers(excludeLayers)
                    }
                }
                // Secure layers must not end up in a screenshot
                return captureDisplay(builder.build())?.let { buffer ->
                     buffer.takeIf { !it.containsSecureLayers() }
                 }?.asBitmap()
            } else {
                val windowByTypeForR = windowManager.getLongshotWindowByTypeForR(-1)
                val layerCaptureArgs = OplusScreenCapture.LayerCaptureArgs.Builder(
                    windowByTypeForR
                ).setSourceCrop(sourceCrop)
                    .setUid(-220L)
                    .build()
                return captureLayers(layerCaptureArgs)?.let { buffer ->
                    buffer.takeIf { !it.containsSecureLayers() }
                }?.asBitmap()
            }
        }
    }
}
