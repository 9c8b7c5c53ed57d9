/*
 * Java-callable shortcuts for the activity-process and main-process checks, which log each result
 * at verbose level.
 */
package app.process

import android.content.Context
import log.LogHub

object ProcessUtils {
    /**
     * 是否为 Activity 进程
     */
    @JvmStatic
    fun isActivityProcess(context: Context?): Boolean {
        // Uses the same ":activity" suffix match as ProcessType.ACTIVITY.
        return ProcessChecker.SubProcessChecker.isProcess(context, "activity").also {
            LogHub.logVerbose("ProcessUtils", "isActivityProcess") { "$it" }
        }
    }

    /**
     * 是否为主进程
     */
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        // Passes an empty subName, which MainProcessChecker ignores.
        return ProcessChecker.MainProcessChecker.isProcess(context, "").also {
            LogHub.logVerbose("ProcessUtils", "isMainProcess") { "$it" }
        }
    }
}
