/*
 * Area rule that matches while the shared ScreenshotCompat instance reports the keyguard showing
 * and not occluded. The request itself is not inspected.
 */
package reject

import request.ScreenshotRequest
import app.screenshot4.ScreenshotCompat

internal class KeyguardAreaReject : AreaReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.area_reject_when_unsupported

    override val name: String
        get() = "RejectAreaOnKeyguard"
    override val trackKey: String
        get() = "AREA_ON_LOCK_SCREEN"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        ScreenshotCompat.getInstance().screenshot.isKeyguardShowingAndNotOccluded
}
