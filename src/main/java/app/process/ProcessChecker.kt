/*
 * Strategies for deciding whether code is running in a given process, all based on the current
 * process name.
 */
package app.process

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.context.AppContext

interface ProcessChecker {
    fun isProcess(
        context: Context?,
        subName: String,
    ): Boolean

    companion object CurrentProcessName {
        @SuppressLint("PrivateApi")
        fun getProcessName(): String = Application.getProcessName() ?: AppContext.getProcessName()
    }

    object SubProcessChecker : ProcessChecker {
        override fun isProcess(
            context: Context?,
            subName: String,
        ): Boolean {
            // The context is not used. The name only has to contain ":" followed by subName, so
            // for "activity" the process "pkg:activity" matches and the main process "pkg" does
            // not.
            val processName = CurrentProcessName.getProcessName()
            return processName.contains(":$subName")
        }
    }

    object MainProcessChecker : ProcessChecker {
        @JvmStatic
        private fun getPackageNameOfContext(context: Context?): String {
            // Starts from AppContext's process name, so a null context, or one whose packageName
            // throws, is compared against that value instead.
            var packageName = AppContext.getProcessName()
            if (context != null) {
                runCatching { context.packageName }.onSuccess { packageName = it!! }
            }
            return packageName
        }

        override fun isProcess(
            context: Context?,
            subName: String,
        ): Boolean {
            val contextPackage = getPackageNameOfContext(context)
            val processName = CurrentProcessName.getProcessName()
            // The main process is named after the package, so "com.x" matches but "com.x:activity"
            // does not.
            return TextUtils.equals(contextPackage, processName)
        }
    }
}
