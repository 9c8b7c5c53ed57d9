/*
 * Contract for running a ScreenshotActionHandler on a request after a delay.
 */
package app.feedback.threading

import request.ScreenshotRequest
import app.screenshot.util.ScreenshotActionHandler

interface TaskScheduler {
    fun schedule(callback: ScreenshotActionHandler, request: ScreenshotRequest, delay: Long)
}
