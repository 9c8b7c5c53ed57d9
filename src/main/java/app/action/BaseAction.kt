/*
 * Template for screenshot actions: subclasses supply a log tag and run, and callers go through
 * execute.
 */
package app.action

import request.ScreenshotRequest
import app.screenshot.util.FileData
import log.LogHub

abstract class BaseAction {

    abstract val actionName: String

    fun execute(request: ScreenshotRequest, file: FileData?) {
        LogHub.debugLazyWithSubTag(actionName) { "start(${request.requestId})" }

        // Any exception from run is logged as fatal and swallowed, so the finish log still
        // follows.
        runCatching {
            run(request, file)
        }.onFailure {
            LogHub.fatalWithThrowable(actionName, "onException : in ${request.requestId}", it)
        }

        LogHub.info(actionName, "start:finish ")
    }

    abstract fun run(request: ScreenshotRequest, file: FileData?)
}
