/*
 * Specializes the base controller for manual stitching. The same StitchServiceManager acts as the
 * session that supplies start requests and is also handed to each started request through
 * prepareStitchService. requestGenerateStitchedBitmap registers the current request as saving
 * before it generates, while requestStitchOnce only forwards to the request.
 */
package com.oplus.screenshot.longshot.service.core

import android.content.Context
import android.os.Message
import app.capture2.PreventFreezeRequest2
import app.log.Logger2
import log.LogHub
import longshot.request.ManualStitchController
import longshot.request.ManualStitchRequest
import com.oplus.screenshot.longshot.service.impl.LongshotServiceBinder
import screenshot.render.ShotPainter

class StitchServiceController(
    context: Context,
    serviceBinder: LongshotServiceBinder,
    private val manager:StitchServiceManager
) : AbsScrollShotServController<ManualStitchRequest>(context, serviceBinder, manager) {
    override val logTag: String
        get() = TAG

    /**
     * Built eagerly with this as its callback, unlike the lazy controller in
     * LongshotServiceController.
     */
    override val requestController: ManualStitchController = ManualStitchController(this)

    override fun extractRequestFromMsg(msg: Message): ManualStitchRequest? {
        return msg.obj as? ManualStitchRequest
    }

    override fun onLongshotStarted(request: ManualStitchRequest) {
        request.prepareStitchService(manager)
    }

    /**
     * Follows the same pattern as requestSaveLanreVan: the release and addRequest here are undone
     * by removeRequest and acquire in handleSaveCaptureFinalized. The bitmap goes to callback
     * rather than being returned.
     */
    fun requestGenerateStitchedBitmap(width: Int, height: Int, scale: Float, callback: ShotPainter.BitmapCallback) {
        requestController.runOnCurrent("requestGenerateStitchedBitmap") {
            Logger2.debugLazy(LogHub.longshot(), logTag, "requestGenerateStitchedBitmap") { "callback=$callback" }
            PreventFreezeRequest2.SaveLongshotRequest.release()
            requestController.addRequest(it)
            it.requestGenerateStitchedBitmap(width, height, scale, callback)
        }
    }

    /**
     * Adds no request and leaves the freeze request untouched, so it does not change what
     * isLongshotSaving reports.
     */
    fun requestStitchOnce(resultCallback: ShotPainter.SizeCallback) {
        requestController.runOnCurrent("requestStitchOnce") { it.requestStitchOnce(resultCallback) }
    }

    private companion object {
        const val TAG = "StitchServiceController"
    }
}
