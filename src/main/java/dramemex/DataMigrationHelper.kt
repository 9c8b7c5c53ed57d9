/*
 * Runs a one-time data migration guarded by a boolean flag in a package-specific preferences file.
 * The migration asks OplusPackageManager to repair the app's data, marks the user guide as new,
 * and may disable screenshot sound, then saves the flag. Failures in the repair are logged and
 * swallowed, so the flag is still saved.
 */
package dramemex

import android.content.Context
import android.content.pm.OplusPackageManager
import app.guide3.UserGuideDataManager
import app.res.ids2.getAppPreferences
import app.resources3.BrandChecker
import app.settings.DeviceCategory
import com.oplus.screenshot.setting.SettingDataManager
import log.LogHub

object DataMigrationHelper {

    /**
     * OTA升级到12版本后，修复软件数据
     */
    @JvmStatic
    fun fixAppData(context: Context) {
        // runCatching catches anything thrown by the manager lookup or by fixupAppData; the result
        // is only logged.
        runCatching {
            val res =
                OplusPackageManager.getOplusPackageManager(context)
                    .fixupAppData("com.oplus.screenshot", 2)

            LogHub.debugLazyWithSubTag(
                "DrameMexUtils",
                "fixAppDataByOtaTo12"
            ) {
                " res:$res"
            }
        }.exceptionOrNull()
            ?.let {
                LogHub.fatalWithSubTagAndThrowable(
                    "DrameMexUtils",
                    "fixAppDataByOtaTo12",
                    "ERROR",
                    it
                )
            }
    }

    /**
     * data迁移工作
     */
    @JvmStatic
    fun migrate(context: Context) {
        // The flag is written only after both steps. If the process dies earlier, the whole
        // migration runs again on the next call.
        if (isDataFixed(context)) {
            return
        }
        fixAppData(context)
        applyDeviceSettings(context)
        saveFixedFlag(context, true)
    }

    @JvmStatic
    fun isDataFixed(context: Context): Boolean {
        // The file name and key must match saveFixedFlag; a missing key reads as false.
        val sharedPreference = context.getAppPreferences(
            context.packageName + "_data_migrate_preferences",
            Context.MODE_PRIVATE
        )
        val isDataFixed = sharedPreference.getBoolean("key_fix_app_data", false)
        LogHub.debugLazyWithSubTag(
            "DrameMexUtils",
            "isFixedAppData"
        ) {
            "key_fix_app_data's status:$isDataFixed"
        }
        return isDataFixed
    }

    @JvmStatic
    fun applyDeviceSettings(context: Context) {
        UserGuideDataManager.getInstance(context).setNewUser(true)
        // Sound is turned off only when BrandChecker.isDomestic holds and
        // DeviceCategory.DEVICE_LIGHT matches the context.
        if (BrandChecker.isDomestic && DeviceCategory.DEVICE_LIGHT.matches(context)) {
            SettingDataManager.getInstance().setScreenshotSoundEnabled(false)
        }
    }

    @JvmStatic
    private fun saveFixedFlag(context: Context, value: Boolean) {
        context.getAppPreferences(
            context.packageName + "_data_migrate_preferences",
            Context.MODE_PRIVATE
        ).edit().also {
            it.putBoolean("key_fix_app_data", value)
            // apply queues the write and returns without waiting for it to reach disk.
            it.apply()
        }
    }
}
