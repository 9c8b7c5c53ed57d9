/*
 * Runs ScreenshotActionHandler callbacks on one lazily started HandlerThread. The thread and its
 * Handler are created on the first post or getHandler call, guarded by lock. destroy tears them
 * down and sets released, so no later call recreates them until reset clears the flag. While
 * released, getHandler returns null and post drops the request. Each dispatched request is timed
 * by TimeSpendLogger under a name built from the action id and the request id.
 */
package app.feedback.threading

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import request.ScreenshotRequest
import app.screenshot.util.ScreenshotActionHandler
import app.screenshot.util.ThreadBoostUtil
import log.LogHub
import log.TimeSpendLogger
import screenshot.extend.toHexColorString

internal class DelegateTaskThread(
    private val threadName: String,
    private val prestartLooper: Boolean,
    private val debugLogEnabled: Boolean,
) {
    private val lock = Any()

    @Volatile
    private var handlerThread: HandlerThread? = null

    @Volatile
    private var released = false

    @Volatile
    private var handler: Handler? = null

    fun destroy() = synchronized(lock) {
        released = true
        handler?.let {
            LogHub.i("DelegateTaskThread", "destroy", "$threadName : quit")
            it.removeCallbacksAndMessages(null)
        }
        handlerThread?.let { t ->
            if (prestartLooper) ThreadBoostUtil.boostTid(t.threadId)
            t.quit()
        }
        handler = null
        handlerThread = null
    }

    fun getHandler(): Handler? {
        initHandler()
        return handler
    }

    fun getThread(): HandlerThread? = handlerThread

    fun reset() = synchronized(lock) {
        released = false
        handler = null
        handlerThread = null
    }

    /**
     * The unlocked check of released is a fast exit; both fields are checked again under lock, so
     * two racing callers start only one thread.
     */
    private fun initHandler() {
        if (released) return
        synchronized(lock) {
            val current = handler
            if (released || current != null) {
                return
            }

            val thread = createThread()
            handler = Handler(thread.looper).also {
                // When prestartLooper is set, the boost is posted as the new looper's first
                // message, so it runs on the new thread itself.
                if (prestartLooper) it.post { boostThread(thread) }
            }
            handlerThread = thread

            LogHub.d("DelegateTaskThread", "initHandler") {
                "$threadName: start ${getThread()?.id}/${getThread()?.threadId}"
            }
        }
    }

    private fun createThread(): HandlerThread {
        return HandlerThread(threadName, Process.THREAD_PRIORITY_FOREGROUND).apply { start() }
    }

    fun post(callback: ScreenshotActionHandler, token: Int, request: ScreenshotRequest, delay: Long) {
        initHandler()

        LogHub.logger(!debugLogEnabled).d("DelegateTaskThread") {
            "$threadName : post=$token (${callback.actionId}@${callback.hashCode().toHexColorString()})," +
                "$request, delay=$delay"
        }
        handler?.apply {
            // Run inline when already on the handler thread and no delay is requested.
            if (looper.isCurrentThread && delay <= 0) {
                dispatchRequest(callback, request)
            } else {
                // token is passed as the message token, so pending posts can be removed by that
                // token through the Handler.
                postDelayed({ runCallback(this@DelegateTaskThread, callback, request) }, token, delay)
            }
        }
    }

    private fun dispatchRequest(callback: ScreenshotActionHandler, request: ScreenshotRequest) {
        val msgName = callback.actionId
        TimeSpendLogger.run(
            "$msgName#exec:${request.requestId}",
        ) {
            callback.onAction(request)
        }
    }

    companion object {
        private fun boostThread(thread: HandlerThread) {
            val description = thread.name
            ThreadBoostUtil.boostThread(description, thread.threadId)
        }

        private fun runCallback(
            owner: DelegateTaskThread,
            callback: ScreenshotActionHandler,
            request: ScreenshotRequest,
        ) = owner.dispatchRequest(callback, request)
    }
}
