/*
 * Makes at most one attempt per process to start SauService, and makes none while teach mode is
 * active.
 */
package app.screenshot.util

import android.content.Context
import android.content.Intent
import app.teach.PanelGuideController
import com.oplus.screenshot.service.SauService
import log.LogHub

object SauManager {
    private var sauStartPending = true // stays true until a start of the service has been attempted

    @JvmStatic
    fun startSauService(context: Context) {
        if (!sauStartPending) return
        // Teach mode returns before the flag is cleared, so a later call can still start the
        // service.
        if (PanelGuideController.isInTeachMode()) {
            LogHub.info("SauManager", "teach model not should check sau")
            return
        }

        // The flag is cleared before startService, so an IllegalStateException is logged and never
        // retried.
        sauStartPending = false
        val startIntent = Intent()
        startIntent.setClass(context, SauService::class.java)
        try {
            context.startService(startIntent)
            LogHub.info("SauManager", "startService sau service")
        } catch (e: IllegalStateException) {
            LogHub.error("SauManager", "startService err: ${e.message}")
        }
    }
}
