/*
 * Area rule that matches when MultiTouchCheckProvider identifies the request's component as a
 * multi-touch check activity.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.brand.reject.MultiTouchCheckProvider

internal class TouchCheckingAreaReject : AreaReject() {
    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.area_reject_when_unsupported

    override val name: String
        get() = "RejectAreaOnTouchChecking"
    override val trackKey: String
        get() = "AREA_ON_TOUCH_CHECKING"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        // Requests without a component are never rejected by this rule.
        val componentName = request.component ?: return false
        return MultiTouchCheckProvider.isMultiTouchCheckActivity(componentName)
    }
}
