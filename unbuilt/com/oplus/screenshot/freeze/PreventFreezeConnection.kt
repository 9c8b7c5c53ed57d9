/*
 * Handles callbacks from the system protect-connection binder: a success records the uptime when
 * protection was granted, while a timeout or error logs the event and reports failure to
 * PreventFreezeHelper.
 */
package com.oplus.screenshot.freeze

import android.os.SystemClock
import com.oplus.app.IOplusProtectConnection
import i8.PreventFreezeHelper
import n6.Logger

class PreventFreezeConnection: IOplusProtectConnection.Stub() {
    /**
     * Stays -1 until onSuccess runs, so a timeout logged with -1 means this instance never saw a
     * success.
     */
    private var requestedUpTime = -1L

    override fun onTimeout() {
        // Uptime excludes deep sleep, so the gap to requestedUpTime counts only awake time.
        val currentUpTime = SystemClock.uptimeMillis()
        Logger.logE(TAG, "onTimeout", message = {
            "requestedUpTime=$requestedUpTime, currentUpTime=$currentUpTime"
        })
        PreventFreezeHelper.onProtectFailed()
    }

    override fun onSuccess() {
        requestedUpTime = SystemClock.uptimeMillis()
        Logger.logI(TAG, "onSuccess", message = { "requestedUpTime=${requestedUpTime}" })
    }

    override fun onError(errorCode: Int) {
        Logger.logE(TAG, "onError", message = { "errorCode=$errorCode" })
        PreventFreezeHelper.onProtectFailed()
    }

    private companion object {
        private const val TAG = "PreventFreezeConnection"
    }
}
