/*
 * Rejects a request while the zoom window manager's current state says a zoom window is shown, and
 * reports the unsupported string id.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.zoomwindow.OplusZoomWindowManager
import log.LogHub

/**
 * Support freeform mode or not.
 *
 *
 */
internal class FreeformModeReject : ComponentReject() {
    override val name: String
        get() = "RejectFreeformMode"

    override val reasonCode: Int
        get() = ScreenshotStringIds.unsupported

    override val trackKey: String
        get() = "FREEFORM_MODE"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        val state = OplusZoomWindowManager.getInstance().currentZoomWindowState
        // A null state means no zoom window information is available, so the request is not
        // rejected; only a non-null state is logged.
        return if (state != null) {
            LogHub.logD(TAG, "isReject") { "colorZoomWindowManager.windowShown=" + state.windowShown }
            state.windowShown
        } else false
    }

    companion object {

        private const val TAG = "RejectFreeformMode"

    }
}
