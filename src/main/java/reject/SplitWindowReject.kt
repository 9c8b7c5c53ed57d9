/*
 * Rejects a request while the device utilities report multi-window mode, and returns the
 * multi-window reject string id. The decision looks at neither the request nor the event map.
 */
package reject

import app.device.utils.DeviceUtils
import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds

/**
 * Support split window or not.
 */
internal class SplitWindowReject : ComponentReject() {
    override val name: String
        get() = "RejectSplitWindow"

    override val reasonCode: Int
        get() = ScreenshotStringIds.reject_on_multi_window

    override val trackKey: String
        get() = "SPLIT_WINDOW"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return DeviceUtils.isInMultiWindowMode()
    }

    companion object
}
