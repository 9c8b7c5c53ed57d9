/*
 * Resets screenshot settings to their defaults when a settings recovery runs: doRecoveryOperation
 * calls resetSettings, which delegates to SettingsDataStore.resetDefaults and always reports
 * success.
 */
package com.oplus.screenshot

import android.content.Context
import android.content.Intent
import com.oplus.settingslib.service.RecoveryService
import app.screenshot.SettingsDataStore
import log.LogHub

class ScreenshotRecoverySettingService : RecoveryService() {
    override fun doRecoveryOperation(context: Context): Boolean {
        // Uses the service itself as the context rather than the passed-in argument.
        resetSettings(this)
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service is not restarted if the system kills it.
        return START_NOT_STICKY
    }

    internal fun resetSettings(context: Context) {
        LogHub.infoLazy(TAG, "resetSettings") { "reset screenshot settings" }
        SettingsDataStore.getInstance(context).resetDefaults()
    }

    private companion object {
        private const val TAG = "ScreenshotRecoverySettingService"
    }
}
