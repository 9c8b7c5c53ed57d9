/*
 * Reads process memory figures from android.os.Debug and logs them in a fixed bytes-plus-megabytes
 * format, with every logging entry point gated by the private debugEnabled flag.
 */
package app.screenshot.util

import android.os.Debug
import log.LogHub

object MemoryUtils {
    private val debugEnabled = false

    @JvmStatic
    fun getNativeHeapSize(): Long = Debug.getNativeHeapAllocatedSize()

    @JvmStatic
    fun getTotalPss(): Long = Debug.getPss() * 1024L

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun formatMemory(name: String, size: Long): String {
        return formatValue(name, "MB", size, 1024L * 1024)
    }

    /**
     * Integer division truncates: size 5767168 with divisor 1048576 gives "name=5767168(5 MB)".
     */
    private fun formatValue(name: String, unit: String, size: Long, divisor: Long): String {
        return "$name=$size(${size / divisor} $unit)"
    }

    @JvmStatic
    fun dumpProcInfo(tag: String) {
        // Each public logger returns early when the flag is off, so the Debug queries are skipped
        // too.
        if (!isDebugEnabled()) {
            return
        }
        LogHub.logLevel(!isDebugEnabled())
            .log("MemoryUtils", "[ProcInfo]", "--------------------------------")
        logNativeHeap(tag)
        logTotalPss(tag)
        LogHub.logLevel(!isDebugEnabled())
            .log("MemoryUtils", "[ProcInfo]", "--------------------------------")
    }

    @JvmStatic
    fun logNativeHeap(tag: String) {
        if (!isDebugEnabled()) {
            return
        }
        LogHub.logLevel(!isDebugEnabled()).logLazy("MemoryUtils", "[ProcInfo]") {
            formatMemory("$tag : currentNativeHeapUsage", getNativeHeapSize())
        }
    }

    @JvmStatic
    fun logTotalPss(tag: String) {
        if (!isDebugEnabled()) {
            return
        }
        LogHub.logLevel(!isDebugEnabled()).logLazy("MemoryUtils", "[ProcInfo]") {
            formatMemory("$tag : currentTotalPss", getTotalPss())
        }
    }
}
