/*
 * Rejects a request while one-handed mode is on for the request's service, and reports the drag
 * screen reject string id. The state is logged at debug level, and the class is open so it can be
 * subclassed.
 */
package reject

import app.device.utils.isOneHandedModeOn
import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds
import log.LogHub

internal open class SingleHandReject : ComponentReject() {
    override val name: String
        get() = TAG

    override val reasonCode: Int
        get() = ScreenshotStringIds.reject_on_drag_screen

    override val trackKey: String
        get() = "SINGLE_HAND"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        val isScreenDragOffsetState = request.service.isOneHandedModeOn()
        LogHub.logD(TAG, "isReject") { "isScreenDragOffsetState: $isScreenDragOffsetState" }
        return isScreenDragOffsetState
    }

    companion object {

        private const val TAG = "RejectSingleHand"

    }
}
