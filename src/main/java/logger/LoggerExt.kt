package logger

import android.os.SystemClock
import app.log.Logger2

// Logger2 functions that callers import from package logger.

/** Logs the message with the uptime at which it was written. */
fun Logger2.logWithTime(tag: String, subTag: String?, msg: () -> String) =
    debugLazy(tag, subTag, null) { "${msg()} @${SystemClock.uptimeMillis()}" }
