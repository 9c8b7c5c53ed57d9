/*
 * Area rule that matches when DialerComponents recognises the request's foreground component as an
 * in-call screen.
 */
package reject

import app.device.utils.DialerComponents
import request.ScreenshotRequest

internal class InCallUiAreaReject : AreaReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.area_reject_when_unsupported

    override val name: String
        get() = "RejectAreaOnInCallUI"
    override val trackKey: String
        get() = "AREA_ON_IN_CALL_UI"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        // A request without a component never matches, so it is not rejected here.
        val componentName = request.component ?: return false
        return DialerComponents.isInCall(componentName)
    }
}
