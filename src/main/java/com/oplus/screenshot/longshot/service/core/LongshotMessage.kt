/*
 * Sends each message kind to a Handler with its ordinal as the what code and maps a received
 * Message back to its kind.
 */
package com.oplus.screenshot.longshot.service.core

import android.os.Handler
import android.os.Message
import log.LogHub

enum class LongshotMessage {
    UNKNOWN_MESSAGE,
    ON_SCROLL_CAPTURE_CANCELLED,
    ON_SAVE_CAPTURE_FINALIZED,
    ON_START_EXCEPTION,
    ;

    fun sendEmptyMessage(handler: Handler) {
        LogHub.instance.logD("LongshotServiceMessage", "sendEmptyMessage") { "msg=$this" }
        handler.sendEmptyMessage(ordinal)
    }

    fun sendMessage(handler: Handler, obj: Any) {
        LogHub.instance.logD("LongshotServiceMessage", "sendMessage") { "msg=$this, obj=$obj" }
        Message.obtain(handler, ordinal, obj).sendToTarget()
    }

    companion object PARSER {
        /**
         * Any what outside the ordinal range, e.g. 9, parses to UNKNOWN_MESSAGE; reordering the
         * constants changes every code.
         */
        fun parse(msg: Message) = msg.what.takeIf { it in values().first().ordinal..values().last().ordinal }?.let { values()[it] }
            ?: UNKNOWN_MESSAGE

        val Message.parse get() = parse(this)
    }
}
