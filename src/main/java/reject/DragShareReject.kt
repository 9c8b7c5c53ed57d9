/*
 * Rejects a screenshot request whenever the request's session has drag share enabled. It reads
 * that flag directly and writes nothing to the event map.
 */
package reject

import request.ScreenshotRequest

/**
 * Support drag share or not.
 *
 *
 */
internal class DragShareReject : ValidTakeScreenshotReject() {
    override val name: String
        get() = "RejectDragShare"

    override val reasonCode: Int
        get() = 0

    override val trackKey: String
        get() = "DRAG_SHARE"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return request.session.isDragShareEnabled
    }

    companion object
}
