/*
 * Area rule that matches while one-handed mode is on for the request's service. Its reason code is
 * the drag-screen string rather than the unsupported one.
 */
package reject

import app.device.utils.isOneHandedModeOn
import request.ScreenshotRequest

internal class SingleHandAreaReject : AreaReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.area_reject_on_drag_screen

    override val name: String
        get() = "RejectAreaInSingleHand"
    override val trackKey: String
        get() = "AREA_IN_SINGLE_HAND"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        request.service.isOneHandedModeOn()
}
