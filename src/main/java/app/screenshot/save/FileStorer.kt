/*
 * Passes the saved file of a ScreenshotRequest's capture to the saver module's storeCapture, at
 * most once per FileData. It does so only after the file has a uri, is permanent and is not
 * finished. store is synchronized, so concurrent calls on one FileStorer cannot both pass the
 * isReady check before it is set. Each early return logs why nothing was stored.
 */
package app.screenshot.save

import app.scheduler.ScreenshotSaverModule
import app.log.Logger2
import request.ScreenshotRequest
import log.LogHub
import screenshot.info2.ScreenshotType

@Suppress("DEPRECATION")
class FileStorer {

    @Synchronized
    fun store(request: ScreenshotRequest) {
        val pipeline = request.capture ?: return LogHub.debugWithThrowable("ImplStore", "start: no capture data")
        if (pipeline.isCancelled) {
            return LogHub.warnWithThrowable("ImplStore", "start: current data is cancel")
        }
        val file = pipeline.saveResult ?: return LogHub.debugWithSubTagAndThrowable("ImplStore", "start", "file is null")
        // The timer starts before the readiness checks. finishTimer below is reached only once the
        // file has a uri and is permanent.
        request.markTimer("store")
        LogHub.debugLazyWithSubTag("ImplStore", "start") {
            "store file(${file.fileInfo.name}, uri=${file.uri}, savedSize=${file.count}"
        }
        // dump only selects the logger for the finished-file message below.
        val dump = file.mode == ScreenshotType.DUMP
        if (file.isReady) {
            LogHub.debugLazyWithSubTag("ImplStore", "start") {
                "${request.requestId} already stored."
            }
            return
        }
        val uri = file.uri ?: return LogHub.warnWithSubTagAndThrowable("ImplStore", "start", "file not created yet.")
        if (!file.isPermanent) {
            return LogHub.debugWithSubTagAndThrowable("ImplStore", "start ERROR", "file is not saved completely.")
        }
        request.finishTimer("store", "delete=${file.isFinished}")
        // A file already marked finished is not stored, and the message speaks of a long save
        // followed by a failed delete.
        if (file.isFinished) {
            return Logger2.debugLazyWithSubTag(
                LogHub.selectLogger(dump),
                "ImplStore",
                "start"
            ) {
                "file($uri) save for long time and delete failed, with no need for store"
            }
        }
        ScreenshotSaverModule.module.storeCapture(file.mode, uri, file.fileInfo, file.count)
        // Setting isReady after storeCapture makes any repeated call return at the isReady check.
        file.isReady = true
    }

    companion object
}
