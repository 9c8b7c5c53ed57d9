package com.oplus.screenshot.setting

import analytics2.ToolEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracker.EditHandler

@RunWith(RobolectricTestRunner::class)
class SettingsStatisticTest {
    @Test
    fun settingsAreReportedOnceADay() {
        fun reports() = EditHandler.events.filter { it.eventId == ToolEvent.STAT_SETTINGS_OPTION.displayName }
        val before = reports().size
        val manager = SettingDataManager.getInstance()
        manager.setFloatPosition("right")
        manager.flush()
        manager.flush()
        val after = reports()
        assertEquals(before + 1, after.size)
        assertEquals("Right", after.last().values["floatPosition"])
        assertEquals("Open", after.last().values["showPreviewWindow"])
    }
}
