/*
 * Rejects a request while its global action flag is visible, reports the empty string id as the
 * reason, and adds nothing to the event map.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds

internal class PowerActionReject : ComponentReject() {
    override val name: String
        get() = "RejectPowerAction"

    override val reasonCode: Int
        get() = ScreenshotStringIds.empty

    override val trackKey: String
        get() = "POWER_ACTION"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return request.isGlobalActionVisible
    }

    companion object
}
