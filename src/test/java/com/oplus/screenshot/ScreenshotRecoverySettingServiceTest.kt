/*
 * Moves five settings away from their defaults, binds the recovery service and sends it one
 * transaction, then checks that each of the five is back at its default. The binder answers the
 * first transaction code with a reply holding 1.
 */
package com.oplus.screenshot

import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import com.oplus.screenshot.setting.SettingDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotRecoverySettingServiceTest {
    @Test
    fun recoveryResetsTheSettingsToDefaults() {
        val app = RuntimeEnvironment.getApplication()
        val manager = SettingDataManager.getInstance()
        manager.setShowPreviewWindow(false)
        manager.setFloatPosition("right")
        manager.setThreeFingersCapture(false)
        manager.setScreenshotSoundEnabled(false)
        manager.setDeleteAfterEdit(true)
        assertFalse(manager.isThreeFingersCapture())

        val intent = Intent().setClassName(app.packageName, ScreenshotRecoverySettingService::class.java.name)
        val binder = Robolectric.buildService(ScreenshotRecoverySettingService::class.java, intent)
            .create().get().onBind(intent)
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // transact returns true once the binder has handled the code; the reply is rewound to its
        // start before the int written into it is read.
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0))
        reply.setDataPosition(0)
        assertEquals(1, reply.readInt())

        assertTrue(manager.isShowPreviewWindow())
        assertEquals("left", manager.getFloatPosition())
        assertTrue(manager.isThreeFingersCapture())
        assertTrue(manager.isScreenshotSoundEnabled())
        assertFalse(manager.isDeleteAfterEdit())
        // With sound enabled, screen_capture_sound reads "0" in Settings.System, so that key does
        // not store the same value as the enabled flag.
        assertEquals("0", Settings.System.getString(app.contentResolver, "screen_capture_sound"))
    }
}
