/*
 * Looks up another installed package's ApplicationInfo, PackageInfo, metadata Bundle and Resources
 * through PackageManager, picking the flags-object overload on SDK 33 and above and the int-flag
 * overload below. PackageData wraps one package name and loads each piece lazily on first read;
 * metaData and resources are both derived from applicationInfo, so reading either forces that
 * lookup first. Lookup failures are logged and turned into null rather than thrown, and
 * getPackageData treats a null applicationInfo as the sign that the package cannot be resolved.
 */
package app.feature

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import infocollection.log.InfoCollectionLogger

object PackageUtils {
    @JvmStatic
    fun getPackageData(context: Context, appPackage: String): PackageData? {
        // Reading applicationInfo here forces its lazy load, so a returned PackageData already
        // holds cached ApplicationInfo while the other properties still load on demand.
        return PackageData(context, appPackage).takeIf { it.applicationInfo != null }
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(context: Context, appPackage: String): ApplicationInfo? {
        return when {
            // GET_META_DATA is requested so that ApplicationInfo.metaData is filled in, which
            // loadMetaData depends on; an unknown package makes PackageManager throw
            // NameNotFoundException.
            AndroidSdk.getSdkInt() >= 33 -> context.packageManager.getApplicationInfo(
                appPackage,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )

            AndroidSdk.getSdkInt() < 33 -> {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(appPackage, PackageManager.GET_META_DATA)
            }

            else -> null
        }
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(context: Context, appPackage: String): PackageInfo? {
        return when {
            // Flags of 0 ask only for the base fields, such as versionName and longVersionCode,
            // which VersionUtils reads.
            AndroidSdk.getSdkInt() >= 33 ->
                context.packageManager.getPackageInfo(
                    appPackage,
                    PackageManager.PackageInfoFlags.of(0)
                )

            AndroidSdk.getSdkInt() < 33 -> {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(appPackage, 0)
            }

            else -> null
        }
    }

    /**
     * Kotlin lazy is synchronized by default, so each loader runs at most once per instance, and a
     * null result is cached as well, meaning a failed lookup is not retried on this instance.
     */
    class PackageData(private val context: Context, private val packageName: String) {
        val packageInfo: PackageInfo? by lazy { loadPackageInfo() }
        val applicationInfo: ApplicationInfo? by lazy { loadApplicationInfo() }
        val metaData: Bundle? by lazy { loadMetaData() }
        val resources: Resources? by lazy { loadResources() }

        private fun loadApplicationInfo(): ApplicationInfo? {
            // runCatching catches NameNotFoundException and any other Throwable, logs it, and
            // yields null.
            return runCatching {
                getApplicationInfo(context, packageName)
            }.onFailure {
                InfoCollectionLogger.errorLazy(
                    "InvokerPackageUtils",
                    "getApplicationData",
                    it
                ) { "ERROR when get app info for $packageName" }
            }.getOrNull()
        }

        private fun loadMetaData(): Bundle? {
            // Returns null quietly when the application lookup failed, since loadApplicationInfo
            // already logged that failure.
            val applicationInfo = applicationInfo ?: return null
            val metaData = applicationInfo.metaData
            // A missing metadata Bundle is only warned about and passed on as null; callers must
            // handle it.
            if (metaData == null) {
                InfoCollectionLogger.warnLazy(
                    "InvokerPackageUtils",
                    "getApplicationData"
                ) { "ERROR! No application meta data for $packageName" }
            }
            return metaData
        }

        private fun loadPackageInfo(): PackageInfo? {
            return runCatching {
                getPackageInfo(context, packageName)
            }.onFailure {
                InfoCollectionLogger.errorLazy(
                    "InvokerPackageUtils",
                    "getApplicationData",
                    it
                ) { "ERROR when get package info for $packageName" }
            }.getOrNull()
        }

        private fun loadResources(): Resources? {
            // Resources need a resolved ApplicationInfo, so this shares the single cached
            // applicationInfo lookup.
            val applicationInfo = applicationInfo ?: return null
            return runCatching {
                @Suppress("ktlint:standard:max-line-length")
                context.packageManager.getResourcesForApplication(applicationInfo)
            }.onFailure {
                InfoCollectionLogger.errorLazy(
                    "InvokerPackageUtils",
                    "getApplicationData",
                    it
                ) { "ERROR when get app resources for $packageName" }
            }.getOrNull()
        }
    }
}
