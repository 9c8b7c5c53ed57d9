/*
 * Contract for a handler that reacts to a screenshot request under an action id.
 */
package app.screenshot.util

import request.ScreenshotRequest

interface ScreenshotActionHandler {
    fun onAction(request: ScreenshotRequest)

    val actionId: String
}
