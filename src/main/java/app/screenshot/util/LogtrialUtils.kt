/*
 * Decides whether the logtrial screenshot entry is available and launches that app with a
 * screenshot. Three lazily cached booleans feed isLogtrialEnabled: two system properties read
 * through the registry's property accessor, and one meta-data flag in the logtrial package.
 * startLogtrialApp rechecks only the meta-data flag before building an explicit intent. Each
 * cached value is computed once per process on first use, so later property or package changes are
 * not seen, and every failure path yields false instead of throwing.
 */
package app.screenshot.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.context.AppContext
import app.melvevex.PackageCheckUtils
import app.registry.Registry
import compat.api.AospPropertiesAccessor
import log.LogHub

object LogtrialUtils {

    /**
     * Evaluated once under lazy's default synchronized mode; a missing factory or accessor
     * collapses to false through the elvis, and any exception is logged and mapped to false.
     */
    private val engineeringPreCheck by lazy {
        runCatching {
            Registry.getFactory(AospPropertiesAccessor::class.java)
                ?.create()
                ?.getBoolean("ro.sys.engineering.pre", false) ?: false
        }.getOrElse { error ->
            LogHub.errorWithThrowable(
                "LogtrialUtils",
                "isPreVersionCached: failed to get property, return false",
                error
            )
            false
        }
    }

    /**
     * Same pattern as engineeringPreCheck but for the always-on switch property, defaulting to
     * false when the property is absent.
     */
    private val alwaysOnCheck by lazy {
        runCatching {
            Registry.getFactory(AospPropertiesAccessor::class.java)
                ?.create()
                ?.getBoolean("persist.sys.alwayson.switch", false) ?: false
        }.getOrElse { error ->
            LogHub.errorWithThrowable(
                "LogtrialUtils",
                "isPreVersionCached: failed to get property, return false",
                error
            )
            false
        }
    }

    /**
     * Each missing link yields false: package manager, application info or meta-data. The null
     * meta-data case is logged at info level.
     */
    private val screenshotIconCheck by lazy {
        runCatching {
            val packageManager = AppContext.getContext().packageManager
            if (packageManager == null) {
                LogHub.warn(
                    "LogtrialUtils",
                    "isSupportScreenshotIconCached: packageManager is null, return false"
                )
                false
            } else {
                val applicationInfo = PackageCheckUtils.getApplicationInfo(
                    AppContext.getContext(),
                    "com.oplus.logtrial",
                    PackageManager.GET_META_DATA
                )
                applicationInfo?.let { info ->
                    info.metaData?.let { metadata ->
                        metadata.getBoolean("support_screenshot_icon", false).also { value ->
                            LogHub.info(
                                "LogtrialUtils",
                                "isSupportScreenshotIconCached: support_screenshot_icon = $value"
                            )
                        }
                    } ?: false.also {
                        LogHub.info(
                            "LogtrialUtils",
                            "isSupportScreenshotIconCached: metaData is null, return false"
                        )
                    }
                } ?: false
            }
        }.getOrElse { error ->
            LogHub.errorWithThrowable(
                "LogtrialUtils",
                "isSupportScreenshotIconCached: failed to check, return false",
                error
            )
            false
        }
    }

    private fun isAlwaysOn(): Boolean = alwaysOnCheck

    /**
     * True only when at least one property switch is on and the package advertises icon support;
     * alwaysOn=false, engineeringPre=true, icon=true gives true, while icon=false gives false
     * whatever the switches.
     */
    @JvmStatic
    fun isLogtrialEnabled(): Boolean =
        (isAlwaysOn() || isEngineeringPre()) && isScreenshotIconSupported()

    private fun isEngineeringPre(): Boolean = engineeringPreCheck

    private fun isScreenshotIconSupported(): Boolean = screenshotIconCheck

    @JvmStatic
    fun startLogtrialApp(context: Context, screenshotUri: Uri?, packageName: String?) {
        // Without a URI there is nothing to send, so the call returns before any lookup.
        if (screenshotUri == null) {
            LogHub.warn("LogtrialUtils", "startLogtrialApp: uri is null")
            return
        }
        // Only the meta-data flag is checked here, not the two property switches that
        // isLogtrialEnabled also needs.
        if (!isScreenshotIconSupported()) {
            LogHub.warn("LogtrialUtils", "startLogtrialApp: logtrial app is not support")
            return
        }

        runCatching {
            val intent = Intent().apply {
                component = ComponentName(
                    "com.oplus.logtrial",
                    "com.heytap.ocsp.client.oppopush.WakeActivity"
                )
                putExtra("screenshot_uri", screenshotUri.toString())
                // The package name extra is left out entirely for null or empty input rather than
                // sent empty.
                if (!packageName.isNullOrEmpty()) {
                    putExtra("screenshot_package_name", packageName)
                }
                // NEW_TASK is needed because context may not be an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            LogHub.debugLazyWithSubTag(
                "LogtrialUtils",
                "startLogtrialApp"
            ) {
                "Starting logtrial activity: com.oplus.logtrial/com.heytap.ocsp.client.oppopush.WakeActivity, packageName=$packageName"
            }
            // Launch failures such as a missing component are caught by runCatching and logged,
            // never rethrown to the caller.
            context.startActivity(intent)
        }.onFailure { error ->
            LogHub.fatalWithSubTagAndThrowable(
                "LogtrialUtils",
                "startLogtrialApp",
                "Failed to start logtrial activity",
                error
            )
        }
    }
}
