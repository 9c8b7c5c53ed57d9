/*
 * Component rule that matches when the ScrollStrategy built from the request's service and
 * component reports isSupported. When notified, it reports a long-shot reject event carrying the
 * component name.
 */
package reject

import request.ScreenshotRequest
import app.screenshot.util.ScrollStrategy

internal class BubblesReject : ComponentReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.unsupported

    override val name: String
        get() = "RejectBubbles"
    override val trackKey: String
        get() = "BUBBLES_MODE"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        ScrollStrategy.create(request.service, request.component).isSupported()
}
