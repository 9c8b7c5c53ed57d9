/*
 * Compares today's date, as a yyyyMMdd number, with the day stored in SettingsDataStore; on a new
 * day it stores that day and sends one event holding the current value of each screenshot option.
 */
package app.settings.tools

import analytics2.StatSettingsOptionEvent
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
        // Locale.US keeps the digits ASCII, so toInt() can parse them; the day follows the
        // device's default time zone.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()
        if (settings.screenshotStatisticLastDate == today) {
            LogHub.debugLazyWithSubTag(TAG, "updateStatistic") { "already reported on $today" }
            return
        }
        // Stored before the event is built and tracked, so a failure there is not retried until
        // the next day.
        settings.screenshotStatisticLastDate = today
        // The float position counts as left only for the exact string left.
        StatSettingsOptionEvent.StatSettingsOptionBuilder()
            .setFloatPositionLeft(settings.screenshotFloatPosition == "left")
            .setCaptureSound(settings.isDisableScreenCaptureSound)
            .setDeleteAfterCollect(settings.isDeleteCaptureAfterCollect)
            .setDeleteOrigin(settings.isDelOriginAfterEdit)
            .setThreeFingers(settings.isThreeFingersCapture)
            .setAreaCapture(settings.isEnableAreaScreenshot)
            .setNotifyCapture(settings.isNotifyAppCaptureListeners)
            .setPhysicalKeys(settings.isEnableScreenshotPhysical)
            .setShowPreviewWindow(settings.isScreenshotShowPreviewWindow)
            .track(context)
    }

    private companion object {
        private const val TAG = "StatisticHelper"
    }
}
