package app.feedback.threading

import app.screenshot.request.ScreenshotRequest
import app.screenshot.util.ScreenshotActionHandler

interface TaskScheduler {
    fun schedule(callback: ScreenshotActionHandler, request: ScreenshotRequest, delay: Long)
}
