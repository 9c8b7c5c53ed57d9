/*
 * Area rule that matches while SplitScreenUtils reports split screen minimized. It looks only at
 * this global state and never at the request.
 */
package reject

import request.ScreenshotRequest
import app.screenshot.util.SplitScreenUtils

internal class MinimizedSplitAreaReject : AreaReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.area_reject_when_unsupported

    override val name: String
        get() = "RejectAreaInMinimizedSplitMode"
    override val trackKey: String
        get() = "AREA_IN_MINIMIZED_MODE"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        SplitScreenUtils.isSplitMinimized()
}
