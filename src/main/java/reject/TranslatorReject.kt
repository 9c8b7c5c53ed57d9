/*
 * Rule whose match is the result of FullScreenTranslateHelper.enableTranslateIfAllowed for the
 * request's service. A reported match is tracked as an exception event, as for every
 * ValidTakeScreenshotReject.
 */
package reject

import app.lens.FullScreenTranslateHelper
import request.ScreenshotRequest

internal class TranslatorReject : ValidTakeScreenshotReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.lens_api_unavailable

    override val name: String
        get() = "notifiedTranslatorDisabled"
    override val trackKey: String
        get() = "TRANSLATOR"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        FullScreenTranslateHelper.enableTranslateIfAllowed(request.service)
}
