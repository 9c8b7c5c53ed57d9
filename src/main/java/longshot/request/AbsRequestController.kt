/*
 * Tracks one volatile current request plus a set of pending requests, and routes UI callbacks so
 * that only the current request is heard. Callers register requests with addRequest, promote one
 * with setCurrentRequest and query state through the has/is methods. createSession wraps a request
 * in a ControllerRequestHandle that asks the controller for a callback on every call. That call
 * yields the request's own invoker while it is current and a shared no-op otherwise, so callbacks
 * from a replaced request are dropped.
 */
package longshot.request

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.longshot.uihook.LongshotUiCallback
import app.result.doNothing
import longshot.host.LongshotResultProvider
import longshot.host.LongshotSessionFactory
import log.LogHub
import screenshot.info2.ImageFileInfo

/**
 * [AbsRequestController] 是长截图请求控制器抽象基类，统一管理当前请求、待执行请求集合以及 UI 回调的分发。
 *
 * 核心职责：
 * - 持有主线程 [handler] 实例，消息交由构造时传入的 [Handler.Callback] 处理。
 * - 追踪当前请求（通过 [setCurrentRequest] 设置）及待执行的请求集合 [requests]。
 * - 只有当前请求会拿到其真实的 UI 回调，其余请求拿到的是空实现的回调。
 */
abstract class AbsRequestController<T : AbsScrollShotRequest>(handleCallback: Handler.Callback) :
    LongshotSessionFactory<T> {

    abstract fun createRequest(context: Context, requestData: LongshotRequestData): T

    /**
     * Bound to the main looper, so every message posted here is handled on the main thread by the
     * callback given to the constructor.
     */
    override val handler: Handler = createHandler(handleCallback)

    /**
     * Volatile, so a request set on one thread is seen by reads on other threads.
     */
    @Volatile
    private var currentRequest: T? = null

    private val requests: MutableSet<T> = mutableSetOf()
    /**
     * Built on first use and then shared by every non-current request.
     */
    private val lazyInvoker = lazy { NoOpCallback() }

    private fun noOpCallback() = lazyInvoker.value

    fun addRequest(request: T) {
        requests.add(request)
    }

    /**
     * True while the current request is capturing or the set still holds requests; a current
     * request that has stopped capturing, with an empty set, gives false.
     */
    fun hasActiveRequests() = isCurrentRunning() || hasPendingRequests()

    fun hasPendingRequests() = requests.isNotEmpty()

    /**
     * The null check keeps a null argument from matching when no current request is set.
     */
    fun isCurrent(request: T?) = request != null && request == currentRequest

    /**
     * Gives false when no current request is set.
     */
    fun isCurrentRunning() = currentRequest?.isCapturing() ?: false

    fun removeRequest(request: T) {
        requests.remove(request)
    }

    fun setCurrentRequest(request: T?) {
        currentRequest = request
    }

    fun runOnCurrent(methodTag: String, action: (T) -> Unit): Boolean {
        // The local copy makes the null check and the action use the same request even if
        // setCurrentRequest runs in between.
        val currentRequest = currentRequest
        if (currentRequest != null) {
            action(currentRequest)
            return true
        } else LogHub.longshotLogger.error(
            logTag, "$methodTag ERROR", "no request running"
        )
        // False means the action did not run and an error was logged under methodTag.
        return false
    }

    protected abstract val logTag: String

    protected class ControllerRequestHandle<T : AbsScrollShotRequest>(
        private val controller: AbsRequestController<T>,
        private val request: T
    ) : LongshotResultProvider {
        /**
         * Resolved on each call rather than at creation, so a handle stops forwarding as soon as
         * another request becomes current.
         */
        override fun getResultSource(): LongshotUiCallback {
            return controller.resolveInvoker(request)
        }
    }

    //直接暴力noop处理，不用管
    private fun resolveInvoker(request: T): LongshotUiCallback {
        // Compares with ==, so T's equals decides which request counts as current.
        return if (request == currentRequest) request.getInvoker() else noOpCallback()
    }

    override fun createSession(request: T): LongshotResultProvider {
        return ControllerRequestHandle(this, request)
    }

    private class NoOpCallback : LongshotUiCallback {
        override fun onLanreVanUpdate() {
            doNothing()
        }

        override fun onLanreVanEnd(code: Int) {
            doNothing()
        }

        override fun onScrollServiceReady() {
            doNothing()
        }

        override fun onSaveCaptureComplete(info: ImageFileInfo?, uri: Uri?, code: Int, bitmap: Bitmap?) {
            doNothing()
        }
    }

    companion object {
        fun createHandler(callback: Handler.Callback) = Handler(Looper.getMainLooper(), callback)
    }
}
