/*
 * Raises or lowers scheduling hints for a thread, each behind a build feature flag. setProcUx
 * sends the value to the UI-first manager and then writes the same state to two per-thread proc
 * files. setCurrentProcUx and setProcUxSync funnel into it under the object's lock.
 */
package app.screenshot.util

import android.os.Process
import app.buildinfo.FeatureFlag
import com.oplus.uifirst.OplusUIFirstManager
import java.io.File
import java.io.FileOutputStream
import log.LogHub

object ProcUtils {
    @JvmStatic
    fun enableDebugUxTrace() {
        if (FeatureFlag.DEBUG_UX_TRACE.isEnabled) {
            OplusUIFirstManager.getInstance().enableUXTrace(true)
        }
    }

    @JvmStatic
    fun setProcUx(pid: Int, tid: Int, isPriorProcess: Boolean) {
        if (!FeatureFlag.THREAD_UX_ENABLE.isEnabled) {
            return
        }
        LogHub.logDebug(TAG) { "setProcUx($isPriorProcess): pid[$pid],tid[$tid]" }
        // A zero pid or tid is rejected before any manager call or file write.
        if (pid == 0 || tid == 0) {
            return
        }
        // A failure here is swallowed without a log, and the proc writes below still run.
        runCatching {
            OplusUIFirstManager.getInstance().setUxThreadValue(
                pid,
                tid,
                if (isPriorProcess) "129" else "0"
            )
        }
        writeProc(
            "/proc/$pid/task/$tid/ux_state",
            if (isPriorProcess) "129" else "0"
        )
        writeProc(
            "/proc/$pid/task/$tid/static_ux",
            if (isPriorProcess) "1" else "0"
        )
    }

    @JvmStatic
    fun setThreadPriority(priority: Int) {
        if (!FeatureFlag.THREAD_PRIORITY_ENABLE.isEnabled) {
            return
        }
        Process.setThreadPriority(priority)
    }

    @JvmStatic
    fun setCurrentProcUx(isPriorProcess: Boolean) {
        setProcUxSync(Process.myPid(), Process.myTid(), isPriorProcess)
    }

    @JvmStatic
    @Synchronized
    fun setProcUxSync(pid: Int, tid: Int, isPriorProcess: Boolean) {
        setProcUx(pid, tid, isPriorProcess)
    }

    @JvmStatic
    fun writeProc(path: String, value: String) {
        val file = File(path)
        // A missing path is skipped silently; only write failures are logged.
        if (!file.exists()) {
            return
        }
        LogHub.logDebug(TAG) { "writeProc: path[$path]" }
        runCatching {
            FileOutputStream(file).use { fout ->
                fout.write(value.toByteArray())
            }
        }.onFailure { e: Throwable ->
            LogHub.error(TAG, "setProcUx:unknown error : $e")
        }
    }

    private const val TAG: String = "ProcUtils"
}
