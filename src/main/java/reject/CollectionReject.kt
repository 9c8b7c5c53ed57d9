/*
 * Rule that matches when the request's window list contains the window
 * collect_window_waiting_for_collection, unless the version check passes first. A reported match
 * is tracked as an exception event.
 */
package reject

import request.ScreenshotRequest
import app.feature.VersionUtils
import log.LogHub

internal class CollectionReject : ValidTakeScreenshotReject() {

    override var reasonCode = 0

    override val name: String
        get() = "RejectCollection"
    override val trackKey: String
        get() = "collection"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        // When this check passes, the window list is never inspected and the rule never matches.
        if (VersionUtils.isAtLeastOplusVersion(37)) return false
        request.getWindowInfos().find { it.windowName == "collect_window_waiting_for_collection" }?.let {
            LogHub.debugWithThrowable(name, "isReject: has window ${it.windowName}")
            return true
        }
        return false
    }
}
