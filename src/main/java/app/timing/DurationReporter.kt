/*
 * Keeps the uptime recorded when the application attaches so that it can be taken once.
 * recordAppAttachTime stores the current uptime in a volatile field, and consumeAttachTime returns
 * that value, logs the consuming tag and clears the field, so later calls return null until the
 * time is recorded again.
 */
package app.timing

import android.os.SystemClock
import log.LogHub

object DurationReporter {
    var launchTime: Long? = null

    @Volatile
    private var attachTime: Long? = null

    @JvmStatic
    fun recordAppAttachTime() {
        // uptimeMillis counts milliseconds since boot and excludes deep sleep.
        val appConstructTime = SystemClock.uptimeMillis()
        LogHub.debugLazyWithSubTag("DurationReporter", "recordAppAttachBaseContext") {
            "appConstructTime=$appConstructTime"
        }
        attachTime = appConstructTime
    }

    @JvmStatic
    fun consumeAttachTime(consumeTag: String): Long? {
        val value = attachTime
        return if (value != null) {
            LogHub.debugWithSubTagAndThrowable(
                "DurationReporter",
                "consumeAppAttachBaseContext",
                consumeTag,
            )
            attachTime = null
            value
        } else {
            null
        }
    }
}
