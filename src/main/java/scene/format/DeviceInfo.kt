/*
 * Reports device, build and app identity values, each recomputed on every read through custom
 * getters rather than cached. Build fields come from android.os.Build and versions from
 * AndroidVersion and VersionCheck. Classification strings come from BooleanSettings entries,
 * several of which treat blank or "empty" text as absent.
 */
package scene.format

import android.content.pm.PackageManager
import android.os.Build
import app.context.AppContext
import app.packages.PackageInfoProvider
import app.settings.BooleanSettings
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck

object DeviceInfo {
    @JvmStatic
    val buildVersion: Long
        get() = AndroidVersion.currentBuildVersion().toLong()
    @JvmStatic
    val appPackage: String
        get() = AppContext.getProcessName()
    @JvmStatic
    val appVersionCode: Long
        get() {
            // Looks up the package named by the current process name; if the package manager
            // cannot find it, the version is reported as 0 instead of throwing.
            val packageManager = PackageInfoProvider.forContext(AppContext.getContext())
            try {
                return packageManager.queryPackageInfo(appPackage, 0).longVersionCode
            } catch (exception: PackageManager.NameNotFoundException) {
                return 0L
            }
        }
    @JvmStatic
    val brand: String
        get() = Build.BRAND
    @JvmStatic
    val companyType: String?
        get() = BooleanSettings.DEVICE_COMPANY_TYPE.value?.takeIf { s -> !isEmptyValue(s) }
    @JvmStatic
    val model: String
        get() = Build.MODEL
    @JvmStatic
    val device: String
        get() = Build.DEVICE
    @JvmStatic
    val operatorType: String?
        get() = BooleanSettings.DEVICE_OPERATOR_TYPE.value?.takeIf { s -> !isEmptyValue(s) }

    /**
     * Falls back to the build project name when the product type setting is null, blank or
     * "empty"; that fallback value is not filtered.
     */
    @JvmStatic
    val productType: String?
        get() = BooleanSettings.DEVICE_PRODUCT_TYPE.value?.takeIf { s -> !isEmptyValue(s) }
            ?: BooleanSettings.BUILD_PROJECT_NAME.value

    @JvmStatic
    val regionType: String?
        get() = BooleanSettings.DEVICE_REGION_TYPE.value
    @JvmStatic
    val stockType: String?
        get() = BooleanSettings.DEVICE_STOCK_TYPE.value
    @JvmStatic
    val oplusVersion: Long
        get() = VersionCheck.oplusSubApi().toLong()
    @JvmStatic
    val systemVersion: Long
        get() = VersionCheck.oplusApi().toLong()
    @JvmStatic
    val otaVersion: String?
        get() = BooleanSettings.BUILD_OTA_VERSION.value
    @JvmStatic
    val libraryVersion: Long
        get() = 20230215

    /**
     * True for whitespace-only text and for "empty" in any letter case, e.g. "EMPTY".
     */
    private fun isEmptyValue(s: String): Boolean {
        return s.isEmpty() || s.isBlank() || s.equals("empty", true)
    }
}
