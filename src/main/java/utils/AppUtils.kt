/*
 * Answers whether another app is installed, and at which version, by reading its long version code
 * from the package manager, and posts work to the main thread's looper. Both install checks share
 * one lookup that turns a missing package into null.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

/**
 * Checks of the apps the travel engine client talks to.
 */
object AppUtils {
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean =
        versionCode(context, packageName) != null

    /** Whether [packageName] is installed with at least [versionCode]. */
    @JvmStatic
    fun isVersionInstalled(context: Context, versionCode: Long, packageName: String): Boolean {
        // A missing package fails before any comparison; an installed version equal to the
        // required one passes.
        val installed = versionCode(context, packageName) ?: return false
        return installed >= versionCode
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    private fun versionCode(context: Context, packageName: String): Long? = try {
        context.packageManager.getPackageInfo(packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
