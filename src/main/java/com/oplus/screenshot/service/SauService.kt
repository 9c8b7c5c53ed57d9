/*
 * Runs a one-off SAU update check when the service is created. A main-thread coroutine builds and
 * shows a SauDialogFactory dialog inside a five-second timeout, then stops the service whether or
 * not the check finished. Binding is refused, because onBind returns null.
 */
package com.oplus.screenshot.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.ScreenshotAnims
import com.oplus.screenshot.ScreenshotStringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import log.LogHub
import sau.dialog.SauDialogFactory

class SauService : Service() {
    private companion object {
        private const val TAG: String = "SauService"
        /**
         * Upper bound in milliseconds for the update check.
         */
        private const val SAU_CHECK_TIMEOUT = 5000L
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogHub.infoLazy(TAG) { "onCreate : $this" }
        // The scope runs on the main dispatcher and is not cancelled in onDestroy, so the
        // coroutine ends only by finishing.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                LogHub.info(TAG, "onCreate", "start to check SAU Update")
                withTimeout(SAU_CHECK_TIMEOUT) { checkSauUpdate() }
                LogHub.info(TAG, "onCreate", "complete to check SAU Update")
            } catch (exception: TimeoutCancellationException) {
                LogHub.fatal(TAG, "onCreate ERROR", "check SAU Update time out")
            }
            // The service only exists to run the check once.
            stopSelf()
        }
    }

    private fun checkSauUpdate() {
        try {
            LogHub.info(TAG, "checkSauUpdate", "start")
            // The dialog takes the app name as its title and the COUI alert content colour as its
            // title colour.
            SauDialogFactory.Builder(this, ScreenshotAnims.Theme_COUI_Dialog_Alert)
                .setTitle(getString(ScreenshotStringIds.app_name))
                .setTitleRes(ColorResources.coui_alert_dialog_content_text_color)
                .build().apply {
                    show()
                }
            LogHub.info(TAG, "checkSauUpdate", "end")
        } catch (throwable: Throwable) {
            LogHub.fatalLazy(TAG, throwable) { "checkSauUpdate ERROR: $throwable" }
        }
    }
}
