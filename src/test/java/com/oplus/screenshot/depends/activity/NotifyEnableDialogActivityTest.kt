/*
 * Drives NotifyEnableDialogActivity through its two outcomes. When ExternalAppChecker is asked
 * about an installed but disabled app, the activity it starts shows a dialog naming the app. The
 * dialog's positive button opens that app's details page in Settings and finishes the activity. An
 * intent with an empty package shows no dialog, starts nothing and finishes at once.
 */
package com.oplus.screenshot.depends.activity

import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.external.ExternalAppChecker
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotifyEnableDialogActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Title and summary both point at app_name; only the package string varies between callers.
     */
    private fun intentFor(pkg: String) = NotifyEnableDialogIntent.construct()
        .putNotifyAppPackage(pkg)
        .putNotifyTitle(R.string.app_name)
        .putNotifySummary(R.string.app_name)

    @Test
    fun enablingTheAppOpensItsDetailsInSettings() {
        // what full-screen translate does when the translating app is disabled
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            // The package is installed with enabled = false; its label "Gallery" is what the
            // asserted title and message must contain.
            packageName = "com.example.gallery"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.gallery"; nonLocalizedLabel = "Gallery"; enabled = false }
        })
        ExternalAppChecker.showEnableDialog(app, "com.example.gallery", ScreenshotStringIds.enable_app_description_for_translate)
        // The activity is built from the intent that showEnableDialog started on the application,
        // so the real intent extras reach it.
        val activity = Robolectric.buildActivity(NotifyEnableDialogActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Enable Gallery?", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("To translate the screen, enable Gallery.", dialog.findViewById<TextView>(android.R.id.message)!!.text)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets work posted by the click run before the started intent and the finishing
        // state are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The Settings data URI is "package:" followed by the package name, e.g.
        // "package:com.example.gallery".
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
