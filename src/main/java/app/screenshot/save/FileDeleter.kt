/*
 * Deletes the capture behind a FileData through the saver module, then marks that FileData
 * finished and logs the delete result.
 */
package app.screenshot.save

import app.scheduler.ScreenshotSaverModule
import app.screenshot.util.FileData
import log.LogHub

@Suppress("DEPRECATION")
class FileDeleter {

    fun delete(fileData: FileData?) {
        // A null FileData or a missing uri ends the call with nothing deleted or logged.
        val target = fileData ?: return
        val uri = target.uri ?: return
        LogHub.debugLazyWithSubTag("ImplDelete", "start") {
            "start delete ${target.fileInfo.name}($uri)"
        }
        val deleteRet = ScreenshotSaverModule.module.deleteCapture(uri)
        // markFinished runs whatever deleteCapture returned, since the result is only logged.
        target.markFinished()
        LogHub.debugLazyWithSubTag("ImplDelete", "start") {
            "end delete ${target.fileInfo.name}($uri)=$deleteRet"
        }
    }

    private companion object
}
