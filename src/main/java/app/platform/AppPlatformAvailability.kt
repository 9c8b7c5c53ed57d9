/*
 * Reports whether a platform package is installed and enabled by looking it up in PackageManager.
 * getPackageState turns the lookup result into an HTTP-style code and logs each outcome.
 * getPlatformPackageName checks "com.oplus.appplatform" first, then "com.heytap.appplatform", and
 * returns the first name whose state is 403, or an empty string when neither is.
 */
package app.platform

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import log.LogHub

object AppPlatformAvailability {
    @JvmStatic
    fun getPlatformPackageName(context: Context): String {
        if (isPackageDisabled(context, "com.oplus.appplatform")) {
            return "com.oplus.appplatform"
        }
        return if (isPackageDisabled(context, "com.heytap.appplatform")) "com.heytap.appplatform" else ""
    }

    @JvmStatic
    private fun isPackageDisabled(context: Context, packageName: String): Boolean = 403 == getPackageState(context, packageName)

    /**
     * 获取包的状态
     * DISABLED 403
     * AVAILABLE 200
     * NOT_FOUND 500
     * UNKNOWN -1
     */
    fun getPackageState(
        context: Context,
        packageName: String,
    ): Int {
        val packageManager = context.packageManager ?: return -1

        return run {
            runCatching {
                // MATCH_DISABLED_COMPONENTS lets a disabled package still be found, so it reports
                // 403 instead of falling through to NameNotFoundException and 500.
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS)
                val enabled: Boolean = applicationInfo.enabled
                LogHub.logDebug("AppPlatformCompatAvailability", "getPackageState") { "$packageName, enabled=$enabled" }
                if (enabled) 200 else 403
            }.getOrElse {
                // A missing package maps to 500; any other Throwable is logged as fatal and maps
                // to -1, the same value returned when packageManager is null.
                when (it) {
                    is PackageManager.NameNotFoundException -> {
                        LogHub.logDebug("AppPlatformCompatAvailability", "getPackageState") { "$packageName, not found" }
                        500
                    }
                    else -> {
                        LogHub.logFatal("AppPlatformCompatAvailability", "getPackageState", it) { "$packageName, ERROR!! " }
                        -1
                    }
                }
            }
        }.also {
            // Logs whichever code comes out of the success or failure branch, so every path that
            // reaches here records its state.
            LogHub.logDebug("AppPlatformCompatAvailability", "getPackageState") { "$packageName, state=$it" }
        }
    }
}
