/*
 * Binder service that forwards screenshot start, stop and edit-state queries to a ServiceCallback.
 * It keeps the manager callback from the latest accepted start so it can later ask the manager to
 * stop. Once stopScreenshotService has run, isStopped stays true and every later start is refused.
 * start and stopScreenshotService are synchronized on the binder, so a start cannot interleave
 * with a stop request.
 */
package com.oplus.screenshot.screenshot.service.impl

import android.content.Context
import android.os.Bundle
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.OplusScreenshotService2
import logging.Logger
import sequence.StartSequenceHelper

class ScreenshotServiceBinder(
    context: Context,
    bundle: Bundle?,
    private val serviceCallback: ServiceCallback
) : OplusScreenshotService2(context, bundle) {
    private companion object {
        private const val TAG = "ScreenshotServiceBinder"
    }

    /**
     * Null until a start is accepted and replaced by each accepted start.
     */
    internal var managerCallback: IOplusScreenshotCallback2? = null

    /**
     * Only ever set to true in this class, so a stopped binder stays stopped.
     */
    @Volatile
    private var isStopped: Boolean = false

    @Synchronized
    override fun start(managerCallback: IOplusScreenshotCallback2?) {
        val seq = StartSequenceHelper.getSequence(mExtras)
        if (isStopped) {
            Logger.DEFAULT.warnLazy(TAG, "onScreenshotStart") {
                "forbidden start since during stop, seq=$seq, serviceCallback=$serviceCallback"
            }
            return
        }
        Logger.DEFAULT.infoLazy(TAG, "onScreenshotStart") {
            "start, seq=$seq, managerCallback=$managerCallback, serviceCallback=$serviceCallback"
        }
        this.managerCallback = managerCallback
        serviceCallback.onStartScreenshot(mExtras)
    }

    /**
     * Unlike start, this is neither blocked by isStopped nor synchronized.
     */
    override fun stop() {
        Logger.DEFAULT.info(TAG, "onScreenshotStop")
        serviceCallback.onStopScreenshot()
    }

    @Synchronized
    fun stopScreenshotService() {
        if (isStopped) {
            Logger.DEFAULT.warnDetail(TAG, "stopScreenshotService", "already triggered stop")
            return
        }
        Logger.DEFAULT.infoDetail(TAG, "stopScreenshotService", "exec stop")
        isStopped = true
        // Does nothing if no start was ever accepted.
        managerCallback?.stop()
    }

    override fun isEdit(): Boolean {
        return serviceCallback.isEditing()
    }

    interface ServiceCallback {
        fun onStartScreenshot(extra: Bundle?)
        fun onStopScreenshot()
        fun isEditing(): Boolean
    }
}
