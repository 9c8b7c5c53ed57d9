/*
 * Rejects a request while another capture mode is already running in the request's session, and
 * reports the screenshot reject string id.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds
import log.LogHub

internal class ScreenshotReject : ValidTakeScreenshotReject() {
    override val name: String
        get() = "RejectScreenshot"

    override val reasonCode: Int
        get() = ScreenshotStringIds.reject_on_screenshot

    override val trackKey: String
        get() = "SCREENSHOT"

    /**
     * Checks the area mode, then longshot, then mark screenshot. The first running mode ends the
     * scan and is the only one logged, so when area and longshot both run only the area message
     * appears. Returns false only when none of the three is running.
     */
    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        if (request.session.isAreaScreenshotRunning) {
            LogHub.logWithMethod(TAG, "isReject", "reject, area screenshot is running")
            return true
        }
        if (request.session.isLongshotRunning) {
            LogHub.logMessage(TAG, "isReject: reject,longshot is running")
            return true
        }
        if (request.session.isMarkScreenshotRunning) {
            LogHub.logWithMethod(TAG, "isReject", "reject, mark screenshot is running")
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "RejectScreenshot"
    }
}
