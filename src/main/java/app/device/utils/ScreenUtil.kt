/*
 * Decides whether the screen counts as on, combining a device-category override with
 * PowerManager's screen state.
 */
package app.device.utils

import android.content.Context
import android.os.PowerManager
import app.settings.DeviceCategory
import log.LogHub

object ScreenUtil {
    private const val TAG = "ScreenUtil"
    /**
     * 检查屏幕是否处于开启状态。
     *
     * 支持 POWER_BUTTON_REDEFINE 的设备始终视为屏幕开启。
     */
    @JvmStatic
    fun isScreenOn(context: Context): Boolean {
        // Devices with POWER_BUTTON_REDEFINE always count as screen on.
        if (DeviceCategory.POWER_BUTTON_REDEFINE.isSupported(context)) {
            LogHub.debug(TAG, "Force allowed screen on for POWER_BUTTON_REDEFINE")
            return true
        }

        val powerManager = context.getSystemService(PowerManager::class.java)
        // Without a PowerManager the screen is reported as off rather than throwing.
        if (powerManager == null) {
            LogHub.debug(TAG, "PowerManager is null.")
            return false
        }

        // PowerManager.isScreenOn reports the interactive state of the device as a whole, not of
        // any single window.
        return powerManager.isScreenOn
    }
}
