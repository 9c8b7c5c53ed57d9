/*
 * Component rule that matches whenever PanelGuideController reports the teaching flow operated,
 * whatever the request holds. Matches are reported as long-shot reject events.
 */
package reject

import request.ScreenshotRequest
import app.teach.PanelGuideController

internal class PanelGuideReject : ComponentReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.unsupported

    override val name: String
        get() = "RejectWhenShowGuidePanel"
    override val trackKey: String
        get() = "PANEL_GUIDE"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        PanelGuideController.isTeachOperated()
}
