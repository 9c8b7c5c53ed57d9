package app.screenshot.util

import app.screenshot.request.ScreenshotRequest

interface ScreenshotActionHandler {
    fun onAction(request: ScreenshotRequest)

    fun getActionId(): String
}
