/*
 * Rejects every request it is asked about: matches ignores both the request and the event map and
 * always returns true. It reports the unsupported string id, and its track key reuses the same
 * text as its name.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds

/**
 * Support notification shade or not.
 *
 *
 */
internal class NotificationShadeReject : ComponentReject() {
    override val name: String
        get() = "RejectNotificationShade"

    override val reasonCode: Int
        get() = ScreenshotStringIds.unsupported

    override val trackKey: String
        get() = "RejectNotificationShade"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return true
    }

    companion object
}
