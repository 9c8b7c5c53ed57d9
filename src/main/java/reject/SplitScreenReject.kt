/*
 * Component rule that matches whenever the request carries a clip rect that is neither null nor
 * empty. The rect is logged on every check.
 */
package reject

import request.ScreenshotRequest
import log.LogHub
import screenshot.extend.isNullOrEmpty

internal class SplitScreenReject : ComponentReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.unsupported

    override val name: String
        get() = "RejectWhenSplitScreenShot"
    override val trackKey: String
        get() = "SPLIT_SCREEN_UNSUPPORTED"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        val clipRect = request.clipRect
        LogHub.debugLazy("RejectWhenSplitScreenShot") { "isReject: $clipRect" }
        // A null or empty clip rect means the request is treated as full screen and is not
        // rejected.
        return !clipRect.isNullOrEmpty()
    }
}
