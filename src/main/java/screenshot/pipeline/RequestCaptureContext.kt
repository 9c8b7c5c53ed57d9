/*
 * Adapts a ScreenshotRequest to CaptureContext and reads the request, and for one property the
 * window managers, on every access; nothing is cached. When capture info is missing, the package
 * and class names are empty strings.
 */
package screenshot.pipeline

import android.content.Context
import request.ScreenshotRequest
import app.screenshot.request.ServiceLocator
import app.screenshot.util.FileData
import com.oplus.compactwindow.OplusCompactWindowManager
import com.oplus.zoomwindow.OplusZoomWindowManager

internal class RequestCaptureContext(
    override val mode: CaptureMode,
    private val request: ScreenshotRequest
) : CaptureContext {

    override val isZoomWindowOrTranslating: Boolean
        get() {
            // A null zoom state, a null package or an empty package means no zoom window; in that
            // case the request's translating flag decides the result.
            val zoomWindowManager = OplusZoomWindowManager.getInstance()
            val isZoomWindowOnTop = zoomWindowManager.currentZoomWindowState?.zoomPkg?.isNotEmpty() == true
            if (isZoomWindowOnTop) return true
            request.isTranslating.let { if (it) return it }
            // The focus mode is queried but does not affect the result
            OplusCompactWindowManager.getInstance().focusMode
            return false
        }

    override val className: String
        get() {
            val activityName = request.capture?.activityName
            return activityName?.className ?: ""
        }

    override val packageName: String
        get() {
            val activityName = request.capture?.activityName
            return activityName?.packageName ?: ""
        }

    override val config: ServiceLocator
        get() = request.cache

    /**
     * LONG mode prefers the long screenshot's result and falls back to the capture's result. Other
     * modes read only the capture's result, which is null when there is no capture info.
     */
    override val saveResult: FileData?
        get() = if (mode == CaptureMode.LONG) {
            request.longshot.saveResult ?: request.capture?.saveResult
        } else {
            request.capture?.saveResult
        }

    override val context: Context
        get() = request.service
}
