/*
 * Dispatches handler messages by mapping msg.what to a RestartMessage, logging known types and
 * routing SHOT_RESTART and WATCH_START to their actions. handleMessage wraps the dispatch so that
 * any exception is logged and the message reports as not handled. Its boolean return tells the
 * Handler whether the message was consumed.
 */
package com.oplus.screenshot.app.core

import android.os.Handler
import android.os.Message
import com.oplus.screenshot.screenshot.core.ScreenshotContext
import g5.MessageHost
import g5.RestartMessage
import j5.Watcher
import j6.CloseReasonHelper
import p6.Logger
import v5.DebugConfig

class AppController(private val mContext: MessageHost) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val type = RestartMessage.from(msg.what)
        // Stays false if onHandleMessage throws, so a failing message reports as unhandled.
        var handleSuccess = false
        runCatching {
            if (RestartMessage.UNKNOWN != type) {
                Logger.DEFAULT.printer().log(TAG, type.toString() + "(" + msg.what + ") : " + msg.obj)
            }
            handleSuccess = onHandleMessage(msg, type)
        }.onFailure { error ->
            Logger.DEFAULT.e(TAG, type.toString() + "(" + msg.what + ") : " + msg.obj, error)
        }
        return handleSuccess
    }

    fun onHandleMessage(msg: Message, type: RestartMessage?): Boolean {
        var handleSuccess = true
        when (type) {
            // The load and complete types count as handled with no action; only UNKNOWN or null
            // reach else and return false.
            RestartMessage.LOAD_START -> {}
            RestartMessage.LOAD_COMPLETE -> {}
            RestartMessage.WATCH_START -> watchStart(msg)
            RestartMessage.WATCH_COMPLETE -> {}
            RestartMessage.SHOT_RESTART -> shotRestart()
            else -> handleSuccess = false
        }
        return handleSuccess
    }

    fun shotRestart() {
        ScreenshotContext.peekInstance()?.restart()
    }

    fun watchStart(msg: Message) {
        if (DebugConfig.DEBUG_LOG_MEM.enabled) {
            val data = CloseReasonHelper.extras(msg)
            data.put("WatchCount", WATCH_COUNT)
            Watcher.WATCH.send(data, -1)
        }
    }

    companion object {
        private const val TAG = "AppController"
        private const val WATCH_COUNT: Int = 3
    }
}
