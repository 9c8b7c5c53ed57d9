/*
 * Queries the platform about other packages: their labels, application info, install and enabled
 * state, permission grants and protected state. Each method first returns a fallback for an empty
 * package name via LocaleUtils, then asks the package manager, mostly through
 * PackageInfoProvider.FACTORY. All but the protected-state check catch any Throwable, log it and
 * return a fallback of an empty string, null or false. In three of them a missing package is
 * logged as a warning and other failures as fatal. The object holds no state, so calls need no
 * order.
 */
package app.melvevex

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.device.utils.LocaleUtils
import app.packages.PackageInfoProvider
import com.oplus.app.OPlusAccessControlManager
import log.LogHub

object PackageCheckUtils {

    private const val TAG = "PackageCheckUtils"

    @JvmStatic
    fun getAppLabel(context: Context?, pkg: String): String {
        if (LocaleUtils.isNullOrEmpty(pkg)) {
            return ""
        }
        // A null context returns an empty string, the same result as an empty name or a failed
        // lookup.
        val pm = context?.packageManager ?: return ""
        try {
            // The label comes from the ApplicationInfo queried with flags 0; if that query throws,
            // control goes to the catch and the method ends with an empty string.
            val appLabel = pm.getApplicationLabel(PackageInfoProvider.FACTORY.create(pm).queryApplicationInfo(pkg, 0))
            LogHub.debugLazySub(TAG, "getAppLabel") { "($pkg): $appLabel" }
            return appLabel.toString()
        } catch (e: Throwable) {
            LogHub.fatalLazyWithSubTag(TAG, "getAppLabel", e) { "($pkg): fail, ERROR :" }
        }
        return ""
    }

    @JvmStatic
    fun getApplicationInfo(context: Context, pkg: String, flags: Int): ApplicationInfo? {
        var info: ApplicationInfo? = null
        if (LocaleUtils.isNullOrEmpty(pkg)) return null
        try {
            // info stays null when the query throws, so null covers both a missing package and any
            // other error; only the log level differs.
            info = PackageInfoProvider.FACTORY.create(context.packageManager).queryApplicationInfo(pkg, flags)
        } catch (e: Throwable) {
            when (e) {
                is PackageManager.NameNotFoundException -> LogHub.warnLazySub(TAG, "getApplicationInfo") { "($pkg): false, not found" }
                else -> LogHub.fatalLazyWithSubTag(TAG, "getApplicationInfo", e) { "($pkg): false, ERROR!!" }
            }
        }
        return info
    }

    @JvmStatic
    fun isPackageAvailable(context: Context, pkg: String): Boolean {
        var installed = false
        if (LocaleUtils.isNullOrEmpty(pkg)) return false
        try {
            // The result is the app's enabled flag, not mere presence: an installed app whose
            // enabled is false returns false, the same as a missing one.
            PackageInfoProvider.FACTORY.create(context.packageManager).queryApplicationInfo(pkg, PackageManager.GET_DISABLED_COMPONENTS).let {
                val enabled = it.enabled
                LogHub.infoLazySub(TAG, "isPackageAvailable") { "($pkg): $enabled" }
                installed = enabled
            }
        } catch (e: Throwable) {
            when (e) {
                is PackageManager.NameNotFoundException -> LogHub.warnLazySub(TAG, "isPackageAvailable") { "($pkg): false, not found" }
                else -> LogHub.fatalLazyWithSubTag(TAG, "isPackageAvailable", e) { "($pkg): false, ERROR!!" }
            }
        }
        return installed
    }

    @JvmStatic
    fun isPackageInstalled(context: Context, pkg: String): Boolean {
        var installed = false
        if (LocaleUtils.isNullOrEmpty(pkg)) return false
        try {
            // Presence alone decides the result: any returned package info sets true, whatever its
            // enabled state.
            PackageInfoProvider.FACTORY.create(context.packageManager).queryPackageInfo(pkg, 0).let {
                LogHub.infoLazySub(TAG, "isPackageInstalled") { "($pkg): true" }
                installed = true
            }
        } catch (e: Throwable) {
            when (e) {
                is PackageManager.NameNotFoundException -> LogHub.warnLazySub(TAG, "isPackageInstalled") { "($pkg): false, not found" }
                else -> LogHub.fatalLazyWithSubTag(TAG, "isPackageInstalled", e) { "($pkg): false, ERROR!!" }
            }
        }
        return installed
    }

    @JvmStatic
    fun isPackagePermissionGranted(context: Context?, pkg: String, permission: String): Boolean {
        if (LocaleUtils.isNullOrEmpty(pkg)) return false
        if (LocaleUtils.isNullOrEmpty(permission)) return false
        val pm = context?.packageManager ?: return false
        try {
            // Only PERMISSION_GRANTED counts as true, so a denied or unknown permission gives
            // false without reaching the catch.
            return (pm.checkPermission(permission, pkg) == PackageManager.PERMISSION_GRANTED).also {
                LogHub.debugLazySub(TAG, "isPackagePermissionGranted") { "($pkg): $permission granted state is $it" }
            }
        } catch (e: Throwable) {
            LogHub.fatalLazyWithSubTag(TAG, "isPackagePermissionGranted", e) { "($pkg): fail to check $permission, ERROR!!" }
        }
        return false
    }

    @JvmStatic
    fun isPackageProtected(pkg: String): Boolean {
        if (LocaleUtils.isNullOrEmpty(pkg)) return false
        // Checked for USER_CURRENT only; exceptions from this call are not caught here and reach
        // the caller.
        return OPlusAccessControlManager.getInstance().isEncryptedPackage(pkg, OPlusAccessControlManager.USER_CURRENT).also {
            LogHub.debugLazySub(TAG, "isPackageProtected") { "($pkg): $it" }
        }
    }

}
