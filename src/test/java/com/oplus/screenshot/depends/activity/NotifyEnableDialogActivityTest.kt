package com.oplus.screenshot.depends.activity

import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.oplus.screenshot.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotifyEnableDialogActivityTest {

    private fun intentFor(pkg: String) = NotifyEnableDialogIntent.construct()
        .putNotifyAppPackage(pkg)
        .putNotifyTitle(R.string.app_name)
        .putNotifySummary(R.string.app_name)

    @Test
    fun enablingTheAppOpensItsDetailsInSettings() {
        val activity = Robolectric.buildActivity(NotifyEnableDialogActivity::class.java, intentFor("com.example.gallery"))
            .setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:com.example.gallery", started.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnAppToEnableNoDialogShows() {
        val activity = Robolectric.buildActivity(NotifyEnableDialogActivity::class.java, intentFor(""))
            .setup().get()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
