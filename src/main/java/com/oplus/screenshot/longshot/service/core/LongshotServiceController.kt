/*
 * Specializes the base controller for scroll longshots. A started request begins capturing with
 * startLanreVan, and requestSaveLanreVan moves the current request into the controller's saving
 * list and starts its save with the trim values.
 */
package com.oplus.screenshot.longshot.service.core

import android.content.Context
import android.os.Handler
import android.os.Message
import app.capture2.PreventFreezeRequest2
import app.log.Logger2
import log.LogHub
import longshot.host.LongshotSession
import longshot.request.LongshotRequestController
import longshot.request.LongshotServiceRequest
import com.oplus.screenshot.longshot.service.impl.LongshotServiceBinder

class LongshotServiceController(
    context: Context,
    serviceBinder: LongshotServiceBinder,
    scheduler: LongshotSession
) : AbsScrollShotServController<LongshotServiceRequest>(context, serviceBinder, scheduler) {
    override val logTag: String
        get() = TAG

    /**
     * lazy builds the controller on first use, after this object is fully constructed, because the
     * controller receives this as its handler callback.
     */
    override val requestController: LongshotRequestController by lazy { constructLongshotRequestController(this) }

    override fun extractRequestFromMsg(msg: Message): LongshotServiceRequest? {
        return msg.obj as? LongshotServiceRequest
    }

    override fun onLongshotStarted(request: LongshotServiceRequest) {
        request.startLanreVan()
    }

    /**
     * The freeze request is released and the request added before saving starts;
     * handleSaveCaptureFinalized later removes the request and acquires the freeze request again.
     * Returns the result of runOnCurrent.
     */
    fun requestSaveLanreVan(trimTop: Int, trimBottom: Int, trimScale: Float): Boolean {
        return requestController.runOnCurrent("requestSaveLanreVan") {
            Logger2.debugLazy(LogHub.longshot(), logTag, "requestSaveLanreVan") { "trimTop=$trimTop, trimBottom=$trimBottom, trimScale=$trimScale" }
            PreventFreezeRequest2.SaveLongshotRequest.release()
            requestController.addRequest(it)
            it.startSaveCapture(trimTop, trimBottom, trimScale)
        }
    }

    companion object {
        private const val TAG = "LongshotServiceController"

        @JvmStatic
        fun constructLongshotRequestController(callback: Handler.Callback): LongshotRequestController {
            return LongshotRequestController(callback)
        }
    }
}
