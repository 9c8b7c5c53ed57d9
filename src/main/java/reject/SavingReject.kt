/*
 * Rejects a request while the longshot UI hook reports that it is capturing, and returns the
 * saving-image reject string id. The check reads static state from the hook and ignores both the
 * request and the event map.
 */
package reject

import app.longshot.uihook.LongshotUiHook
import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds

/**
 * Support saving the image of screenshot or not.
 *
 *
 */
internal class SavingReject : ComponentReject() {
    override val name: String
        get() = "RejectSaving"

    override val reasonCode: Int
        get() = ScreenshotStringIds.reject_on_saving_image

    override val trackKey: String
        get() = "SAVING"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return LongshotUiHook.isCapturing
    }

    companion object
}
