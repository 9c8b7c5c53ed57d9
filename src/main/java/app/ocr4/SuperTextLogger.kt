/*
 * Wraps android.util.Log with a level threshold and a shared tag prefix, so error("Prefs", m) logs
 * under "SuperText.Prefs". Every public method passes through log, which drops priorities below
 * minLevel.
 */
package app.ocr4

import android.util.Log

object SuperTextLogger {
    private val debugEnabled = true

    /**
     * With debugEnabled true this is VERBOSE, so all five levels pass; false would raise it to
     * INFO and drop verbose and debug output.
     */
    private var minLevel = if (debugEnabled) {
        Log.VERBOSE
    } else {
        Log.INFO
    }

    private fun log(priority: Int, tag: String, msg: String) {
        if (priority < minLevel) {
            return
        }
        val logTag = "SuperText.$tag"
        // A priority other than these five logs nothing.
        when (priority) {
            Log.VERBOSE -> Log.v(logTag, msg)
            Log.DEBUG -> Log.d(logTag, msg)
            Log.INFO -> Log.i(logTag, msg)
            Log.WARN -> Log.w(logTag, msg)
            Log.ERROR -> Log.e(logTag, msg)
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        log(Log.DEBUG, tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) {
        log(Log.INFO, tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        log(Log.WARN, tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        log(Log.ERROR, tag, msg)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, error: Throwable) {
        // Only the throwable's toString is appended to the message; no stack trace is logged.
        log(Log.ERROR, tag, "$msg: $error")
    }
}
