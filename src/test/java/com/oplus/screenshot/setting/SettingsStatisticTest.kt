/*
 * Checks the daily settings statistic: with the stored last-report date reset, two setting changes
 * and two flushes must add exactly one settings event, and that event must carry display values.
 */
package com.oplus.screenshot.setting

import analytics2.ToolEvent
import app.screenshot.SettingsDataStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracker.StatisticsSdk

@RunWith(RobolectricTestRunner::class)
class SettingsStatisticTest {
    @Test
    fun settingsAreReportedOnceADay() {
        fun reports() = StatisticsSdk.events.filter { it.eventId == ToolEvent.STAT_SETTINGS_OPTION.displayName }
        val before = reports().size
        val manager = SettingDataManager.getInstance()
        // the stores are process singletons: start from a day with no report yet
        SettingsDataStore.getInstance(RuntimeEnvironment.getApplication()).screenshotStatisticLastDate = 0
        manager.setFloatPosition("right")
        manager.setShowPreviewWindow(true)
        manager.flush()
        // This second flush falls on the same day, so it must send nothing.
        manager.flush()
        val after = reports()
        assertEquals(before + 1, after.size)
        // The stored values "right" and true are reported as "Right" and "Open".
        assertEquals("Right", after.last().values["floatPosition"])
        assertEquals("Open", after.last().values["showPreviewWindow"])
    }
}
