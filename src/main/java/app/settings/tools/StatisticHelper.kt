package app.settings.tools

import android.content.Context
import app.screenshot.SettingsDataStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import log.LogHub

/**
 * Reports the current screenshot settings once a day.
 */
class StatisticHelper(private val context: Context) {

    fun updateStatistic() {
        val settings = SettingsDataStore.getInstance(context)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()
        if (settings.screenshotStatisticLastDate == today) {
            LogHub.debugLazyWithSubTag(TAG, "updateStatistic") { "already reported on $today" }
            return
        }
        settings.screenshotStatisticLastDate = today
        LogHub.infoLazy(TAG, "updateStatistic") {
            "floatPosition=${settings.screenshotFloatPosition}, captureSound=${settings.isDisableScreenCaptureSound}, " +
                "deleteAfterCollect=${settings.isDeleteCaptureAfterCollect}, deleteOrigin=${settings.isDelOriginAfterEdit}, " +
                "threeFingers=${settings.isThreeFingersCapture}, areaCapture=${settings.isEnableAreaScreenshot}, " +
                "notifyCapture=${settings.isNotifyAppCaptureListeners}, physicalKeys=${settings.isEnableScreenshotPhysical}, " +
                "showPreviewWindow=${settings.isScreenshotShowPreviewWindow}"
        }
    }

    private companion object {
        private const val TAG = "StatisticHelper"
    }
}
