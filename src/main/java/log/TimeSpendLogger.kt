/*
 * Measures elapsed uptime in milliseconds and logs it through LogHub. An instance brackets work
 * with start and end: start logs "start" and records the time, and end logs the difference, so
 * start must come first or the spend is measured from zero. The companion helpers time a single
 * block and log its spend even when the block throws.
 */
package log

import android.os.SystemClock

class TimeSpendLogger(
        private val enabled: Boolean,
        private val logTag: String,
        private val methodTag: String) {

    private var startTime = 0L
    private var endTime = 0L

    constructor(logTag: String, methodTag: String) : this(enabled = true, logTag, methodTag)

    fun start() {
        // Unlike end, which always logs through debugLogger via infoLazy, start picks its logger
        // with selectLogger(enabled); true, the short constructor's default, selects
        // releaseLogger.
        LogHub.selectLogger(enabled).debug(tag = logTag, subTag = methodTag, msg = "start")
        startTime = SystemClock.uptimeMillis()
    }

    fun endWithMessage(message: String? = null) {
        endTime = SystemClock.uptimeMillis()
        // Example: a start at uptime 1000 and an end at 1250 log spend=250.
        LogHub.infoLazy(logTag, methodTag) { "end,msg=[$message] spend=${endTime - startTime}" }
    }

    companion object {
        @JvmStatic
        inline fun <T> measureBlock(tag: String, block: () -> T): T {
            val startTime = SystemClock.uptimeMillis()
            return try {
                block()
            } finally {
                LogHub.infoLazy(tag) { "spend:${SystemClock.uptimeMillis() - startTime}ms." }
            }
        }

        @JvmStatic
        fun <T> measure(tag: String, block: () -> T): T = measureBlock(tag, block)

        @JvmStatic
        fun <T> measureSpend(tag: String, block: () -> T): T = measureBlock(tag, block)

        @JvmStatic
        fun <T> run(tag: String, block: () -> T): T = measureBlock(tag, block)

        @JvmStatic
        fun <T> trace(tag: String, block: () -> T): T = measureBlock(tag, block)

        suspend inline fun <T> measureSuspend(tag: String, block: suspend () -> T): T {
            val startTime = SystemClock.uptimeMillis()
            try {
                return block()
            } finally {
                LogHub.infoLazy(tag) { "spend:${SystemClock.uptimeMillis() - startTime}ms." }
            }
        }
    }

    fun end() = endWithMessage()
}
