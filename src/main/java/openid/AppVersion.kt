/*
 * Reads this app's own version code and name from PackageManager; each method catches any
 * Throwable, logs it and returns 0 or an empty string instead.
 */
package openid

import android.content.Context
import android.content.pm.PackageInfo
import log.LogHub

object AppVersion {

    private val TAG = AppVersion::class.java.simpleName

    /**
     * 获取 App VersionCode
     *
     * @param context 必填，上下文
     * @return Int
     */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            // toInt keeps only the low 32 bits of the long code, so 4294967301 becomes 5, and 0
            // also serves as the failure value.
            packageInfo.longVersionCode.toInt()
        } catch (e: Throwable) {
            // A null exception message is logged as the text null.
            LogHub.errorWithSubTag(TAG, "getVersionCode", e.message.toString())
            0
        }
    }

    /**
     * 获取 App VersionName
     *
     * @param context 必填，上下文
     * @return String
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: Throwable) {
            LogHub.errorWithSubTag(TAG, "getVersionName", e.message.toString())
            ""
        }
    }
}
