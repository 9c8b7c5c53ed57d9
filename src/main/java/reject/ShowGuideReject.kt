/*
 * Delegates entirely to the panel guide controller, which receives the request and the optional
 * event map. The request is rejected whenever that call returns true, and the reject carries a
 * zero reason code.
 */
package reject

import request.ScreenshotRequest
import app.teach.PanelGuideController

internal class ShowGuideReject : ValidTakeScreenshotReject() {
    override val name: String
        get() = "RejectShowGuide"

    override val reasonCode: Int
        get() = 0

    override val trackKey: String
        get() = "INTERRUPT_GUIDE"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return PanelGuideController.showGuideAndInterruptScreenshot(request, eventInfo)
    }

    companion object
}
