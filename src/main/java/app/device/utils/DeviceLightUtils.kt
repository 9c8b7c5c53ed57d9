/*
 * Treats a device as a legacy light device only when VersionCheck.isAtLeast(35) and DEVICE_LIGHT
 * support are both false.
 */
package app.device.utils

import android.content.Context
import app.settings.DeviceCategory
import com.oplus.screenshot.version.VersionCheck

object DeviceLightUtils {
    @JvmStatic
    fun isLegacyLightDevice(context: Context): Boolean {
        return !VersionCheck.isAtLeast(35)
            && !DeviceCategory.DEVICE_LIGHT.isSupported(context)
    }
}
