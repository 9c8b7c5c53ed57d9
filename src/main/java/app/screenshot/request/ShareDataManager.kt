/*
 * Decides whether the device has finished setup by reading two settings through the context's
 * ContentResolver. The device counts as provisioned unless either setting reads 0.
 */
package app.screenshot.request

import android.content.Context
import app.settings.SettingsKey
import log.LogHub

object ShareDataManager {

    @JvmStatic
    fun isDeviceProvisioned(context: Context?): Boolean {

        if (context == null) {
            LogHub.info("ShareDataManager", "isDeviceProvisionedInner:NONE of context")
            // A null context is treated as provisioned, not as a failure.
            return true
        }

        val contentResolver = context.contentResolver
        // No default is passed here, so the value for a missing setting depends on
        // SettingsKey.getInt.
        var value = SettingsKey.DEVICE_PROVISIONED.getInt(contentResolver)
        if (value == 0) {
            LogHub.info("ShareDataManager", "isDeviceProvisionedInner not provisioned")
            return false
        }

        // The default of 1 means a missing user-setup value counts as complete.
        value = SettingsKey.USER_SETUP_COMPLETE.getInt(contentResolver, 1)
        if (value == 0) {
            LogHub.info("ShareDataManager", "isDeviceProvisionedInner not setUpComplete")
            return false
        }

        return true
    }
}
