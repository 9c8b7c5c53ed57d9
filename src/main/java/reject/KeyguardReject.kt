/*
 * Rejects a request while the keyguard is showing and not occluded, as read from the screenshot
 * compat singleton, and reports the keyguard reject string id. The class is open, so subclasses
 * can override its overridden members.
 */
package reject

import request.ScreenshotRequest
import app.screenshot4.ScreenshotCompat
import com.oplus.screenshot.ScreenshotStringIds
import log.LogHub

open class KeyguardReject : ComponentReject() {
    override val name: String
        get() = TAG

    override val reasonCode: Int
        get() = ScreenshotStringIds.reject_on_keyguard

    override val trackKey: String
        get() = "KEYGUARD"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        val screenshotCompat = ScreenshotCompat.getInstance()
        // An occluded keyguard does not count, so this check passes while something covers the
        // keyguard.
        val isShowing = screenshotCompat.screenshot.isKeyguardShowingAndNotOccluded
        LogHub.logD(TAG, "isReject") { "isKeyguardShowingAndNotOccluded: $isShowing" }
        return isShowing
    }

    companion object {

        private const val TAG = "RejectKeyguard"

    }
}
