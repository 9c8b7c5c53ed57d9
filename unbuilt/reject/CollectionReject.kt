package reject

import request.ScreenshotRequest
import com.oplus.screenshot.version.VersionCheck
import log.LogHub

internal class CollectionReject : ValidTakeScreenshotReject() {

    override var reasonCode = 0

    override val name: String
        get() = "RejectCollection"
    override val trackKey: String
        get() = "collection"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        if (VersionCheck.isAtLeastVersion(37)) return false
        request.windowInfos.find { it.windowName == "collect_window_waiting_for_collection" }?.let {
            LogHub.debugWithThrowable(name, "isReject: has window ${it.windowName}")
            return true
        }
        return false
    }
}
