/*
 * Coordinates one scroll-capture session in the longshot service. startLongshot takes the next
 * start request from the session, turns it into a typed request, makes it current and hands it to
 * the subclass. The drawing and size calls all go through runOnCurrent on the request controller.
 * Cancel, start-failure and save-finished events arrive as messages on the controller's handler
 * and return to handleMessage, because this object is the handler callback. Once no active request
 * remains, stopService clears queued messages, stops the service, releases the stopSingle latch
 * and clears the current request.
 */
package com.oplus.screenshot.longshot.service.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import app.capture2.PreventFreezeRequest2
import app.log.Logger2
import log.LogHub
import longshot.host.LongshotSession
import longshot.request.AbsRequestController
import longshot.request.AbsScrollShotRequest
import longshot.request.LongshotRequestData
import com.oplus.screenshot.longshot.service.impl.LongshotServiceBinder
import java.util.concurrent.CountDownLatch

@Suppress("TooManyFunctions")
abstract class AbsScrollShotServController<T: AbsScrollShotRequest>(
    protected val context: Context,
    protected val serviceBinder: LongshotServiceBinder,
    protected val scheduler: LongshotSession
) : Handler.Callback {
    protected abstract val logTag: String

    /**
     * Counted down once in stopService, so stopLongshot(true) can block until the service has
     * stopped. A CountDownLatch cannot be reset, so after the first stop every later await returns
     * at once.
     */
    internal val stopSingle: CountDownLatch by lazy { CountDownLatch(1) }

    /**
     * Holds the current request and the requests still saving, and supplies the handler that
     * routes messages back to handleMessage.
     */
    protected abstract val requestController: AbsRequestController<T>

    /**
     * 获取请求的messageHandler
     *
     * @return 请求的messageHandler
     */
    internal val messageHandler: Handler
        get() = requestController.handler

    /**
     * 开始长截图
     */
    fun startLongshot() {
        // A null poll is not handled here directly: ON_START_EXCEPTION is posted, and
        // handleStartException then decides on the handler whether the service must stop.
        val captureRequest: LongshotRequestData? = scheduler.pollStartRequest()
        if (captureRequest == null) {
            Logger2.fatalWithSubTag(LogHub.longshot(), logTag, "startLongshot ERROR", "no request data")
            LongshotMessage.ON_START_EXCEPTION.sendEmptyMessage(messageHandler)
            return
        }

        // Only one capture may run at a time; the rejected request's splash bitmap is recycled
        // because nothing else will use that request.
        if (requestController.isCurrentRunning()) {
            Logger2.fatalLazy(LogHub.longshot(), logTag, "startLongshot ERROR") { "already has scroll capture running, ignore: $captureRequest" }
            captureRequest.recycleSplashBitmap()
            return
        }

        val request = requestController.createRequest(context, captureRequest)
        Logger2.debugLazy(LogHub.longshot(), logTag, "startLongshot") { "request=$request" }

        // The request is made current before the subclass starts it, so runOnCurrent calls and
        // messages raised during onLongshotStarted already find it.
        requestController.setCurrentRequest(request)
        onLongshotStarted(request)
    }

    protected abstract fun onLongshotStarted(request: T)

    /**
     * With waitStop true, the caller blocks on stopSingle until stopService counts it down.
     */
    fun stopLongshot(waitStop: Boolean) {
        requestController.runOnCurrent("stopLongshot") {
            Logger2.debugLazy(LogHub.longshot(), logTag, "stopLongshot") { "waitStop=$waitStop" }
            it.stopLanreVan()
            if (waitStop) {
                stopSingle.await()
            }
        }
    }

    fun updateScrollSnapshot(width: Int?, height: Int?): Boolean {
        return requestController.runOnCurrent("updateScrollSnapshot") { it.updateScrollSnapshot(width, height) }
    }

    fun drawScrollSnapshot(canvas: Canvas, scale: Float, paint: Paint?): Boolean {
        return requestController.runOnCurrent("drawScrollSnapshot") { it.drawScrollSnapshot(canvas, scale, paint) }
    }

    fun drawScrollSnapshot(canvas: Canvas, drawRectInSnapshot: RectF, maxRect: RectF, matrix: Matrix, paint: Paint?): Boolean {
        return requestController.runOnCurrent("drawScrollSnapshot#Rect") { it.drawScrollSnapshotInRect(canvas, drawRectInSnapshot, maxRect, matrix, paint) }
    }

    /**
     * 获取预览bitmap大小
     *
     * @param isVertical 是否竖向
     */
    fun getScrollSnapshotSize(isVertical: Boolean): Int {
        // Stays 0 when runOnCurrent does not run the block, so callers get 0 rather than an error.
        var snapshotSize = 0
        requestController.runOnCurrent("getScrollSnapshotSize") { snapshotSize = it.getSnapshotSize(isVertical) }
        return snapshotSize
    }

    /**
     * 长截图是否在保存中
     *
     * @return true or false
     */
    fun isLongshotSaving(): Boolean {
        // True while any request added for saving has not yet been removed by
        // handleSaveCaptureFinalized.
        return requestController.hasPendingRequests()
    }

    /**
     * 长截图handle回调
     *
     * @param msg
     */
    override fun handleMessage(msg: Message): Boolean {
        val longshotMessage: LongshotMessage = LongshotMessage.PARSER.parse(msg);
        Logger2.debugLazy(LogHub.longshot(), logTag, "handleMessage") { "handle message $longshotMessage, msg=$msg" }
        when (longshotMessage) {
            LongshotMessage.UNKNOWN_MESSAGE -> Logger2.fatalLazy(LogHub.longshot(), logTag, "handleMessage ERROR") { "Unknown: $msg" }

            LongshotMessage.ON_START_EXCEPTION -> handleStartException()

            LongshotMessage.ON_SCROLL_CAPTURE_CANCELLED -> handleLanreVanCancelled(msg)

            LongshotMessage.ON_SAVE_CAPTURE_FINALIZED -> handleSaveCaptureFinalized(msg)

            else -> {
            }
        }

        // Known messages without a branch still count as handled; only UNKNOWN_MESSAGE returns
        // false.
        return longshotMessage != LongshotMessage.UNKNOWN_MESSAGE
    }

    /**
     * Removes the finished request and re-acquires the freeze request that requestSaveLanreVan or
     * requestGenerateStitchedBitmap released when saving began. The service stops only when no
     * other request is still active.
     */
    private fun handleSaveCaptureFinalized(message: Message) {
        withRequestInMessage(message) { request ->
            requestController.removeRequest(request)
            PreventFreezeRequest2.SaveLongshotRequest.acquire()
            if (requestController.hasActiveRequests()) {
                Logger2.debugWithSubTag(LogHub.longshot(), logTag, "handleSaveCaptureFinalized", "has request running")
            } else {
                stopService("handleSaveCaptureFinalized")
            }
        }
    }


    /**
     * A cancel from a request that is no longer current is ignored, so an older capture cannot
     * stop the service while a newer one runs.
     */
    private fun handleLanreVanCancelled(message: Message) {
        withRequestInMessage(message) { request ->
            if (!requestController.isCurrent(request)) {
                Logger2.debugWithSubTag(LogHub.longshot(), logTag, "handleLanreVanCancelled", "not current request")
                return@withRequestInMessage
            }

            if (requestController.hasActiveRequests()) {
                Logger2.debugWithSubTag(LogHub.longshot(), logTag, "handleLanreVanCancelled", "has request running")
            } else {
                stopService("handleLanreVanCancelled")
            }
        }
    }

    private fun handleStartException() {
        if (requestController.hasActiveRequests()) {
            Logger2.debugWithSubTag(LogHub.longshot(), logTag, "handleStartException", "has request running")
        } else {
            stopService("handleStartException")
        }
    }

    private fun stopService(reason: String) {
        Logger2.debugWithSubTag(LogHub.longshot(), logTag, reason, "stop service after cancel")
        // Clearing the queue first keeps messages that were already posted from running after the
        // service has stopped.
        messageHandler.removeCallbacksAndMessages(null)
        serviceBinder.stopLongshotService()
        stopSingle.countDown()
        requestController.setCurrentRequest(null)
    }

    /**
     * Runs block only when the subclass can extract a request of type T from the message;
     * otherwise it logs the parsed message and does nothing.
     */
    private fun withRequestInMessage(message: Message, block: (T) -> Unit) {
        val request = extractRequestFromMsg(message)
        if (request != null) {
            block(request)
        } else {
            Logger2.fatalLazy(LogHub.longshot(), logTag, "handleMessage ERROR") { 
                "obj is not LongshotServiceRequest in message ${LongshotMessage.PARSER.parse(message) }" 
            }
        }
    }

    protected abstract fun extractRequestFromMsg(msg: Message): T?
    

    private companion object {
        private const val MSG_HAS_REQUEST = "has request running"
    }
}
