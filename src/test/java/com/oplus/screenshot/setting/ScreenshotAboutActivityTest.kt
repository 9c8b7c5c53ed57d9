/*
 * Robolectric tests for the About settings screen and the open-source licence screen. start()
 * resolves each intent through the package manager, so the manifest's intent filters are tested
 * too. It then builds the resolved activity class and drains the main looper. page() finds the
 * preference fragment by its tag, so preferences can be clicked. Started intents are read from the
 * activity's shadow.
 */
package com.oplus.screenshot.setting

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.oplus.screenshot.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenshotAboutActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(intent: Intent): FragmentActivity {
        // Fails with !! if no activity in the manifest handles the intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as FragmentActivity
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * The fragment has to have been added under the tag "FRAGMENT_TAG"; otherwise the cast fails.
     */
    private fun FragmentActivity.page(): PreferenceFragmentCompat =
        supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as PreferenceFragmentCompat

    @Test
    fun aboutOpensLicencesAndPrivacyPolicy() {
        val about = start(Intent("oplus.intent.action.SCREENSHOT_ABOUT_SETTINGS").setPackage(app.packageName))
        assertTrue(about is ScreenshotAboutActivity)
        assertEquals(app.getString(R.string.settings_about_title), about.title)

        about.page().findPreference<Preference>("pref_key_open_source_license_key")!!.performClick()
        // nextStartedActivity removes the intent from the queue, so the next read returns only the
        // policy intent.
        val licences = shadowOf(about).nextStartedActivity
        assertEquals(ScreenshotOpenSourceActivity::class.java.name, licences.component!!.className)

        // the privacy policy app is not installed on this host: the policy is asked of its package
        Thread.sleep(600)
        about.page().findPreference<Preference>("pref_key_privacy_policy_key")!!.performClick()
        val policy = shadowOf(about).nextStartedActivity
        // Expects an intent aimed at the policy package, with statement_intent_flag set to 2.
        assertEquals("com.coloros.bootreg", policy.`package`)
        assertEquals(2, policy.getIntExtra("statement_intent_flag", 0))
    }

    @Test
    fun licencesShowTheNoticeText() {
        val licences = start(Intent().setClassName(app.packageName, ScreenshotOpenSourceActivity::class.java.name))
        assertEquals(app.getString(R.string.settings_open_source_license_title), licences.title)
        var text: CharSequence? = null
        // Allows up to 50 rounds of about 20 ms for the text to load asynchronously; each round
        // drains the main looper before it reads the view.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            text = licences.findViewById<TextView>(R.id.open_source_content)?.text
            if (text.isNullOrEmpty()) Thread.sleep(20)
        }
        assertNotNull(text)
        // The view has to hold the notice text, which begins with its heading line.
        assertTrue(text.toString().startsWith("Open source software notice"))
    }
}
