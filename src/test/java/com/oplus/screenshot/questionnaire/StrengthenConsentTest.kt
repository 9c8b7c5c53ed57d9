/*
 * Robolectric tests for the strengthened-service consent, covering its consent screen and the
 * settings switch that stores the consent. The first test starts ScreenshotStrengthenActivity and
 * checks that it hosts a PrivacyIntroFragment with the expected title. It then polls the main
 * looper until the intro text shows up. The second test drives the switch only through
 * ContentResolver.call on the switch and visibility URIs, the way the settings app would. It
 * cross-checks each write against StrengthenSettings.isStrengthenAgreed.
 */
package com.oplus.screenshot.questionnaire

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.dimen.StringIds
import com.oplus.screenshot.R
import com.oplus.settingstilelib.application.SwitchesProvider
import openid.StrengthenSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StrengthenConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val switchUri = Uri.parse("content://com.oplus.screenshot.strengthen.switch")
    private val visibilityUri = Uri.parse("content://com.oplus.screenshot.strengthen.visibility")
    private val key = "key_com_oplus_screenshot"

    @Test
    fun consentScreenShowsTheEnhancedServicesIntro() {
        val activity = Robolectric.buildActivity(ScreenshotStrengthenActivity::class.java).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(fragment is PrivacyIntroFragment)
        assertEquals(app.getString(StringIds.txt_enhanced_services_title), activity.title)

        // the intro text is built on a worker thread and posted back
        var text: CharSequence? = null
        // Polls for up to 100 rounds of about 20 ms each, roughly two seconds, because the text
        // arrives asynchronously; each round first drains the main looper so any posted update is
        // applied before the view is read.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            text = activity.findViewById<TextView>(R.id.open_source_content)?.text
            // return@repeat only ends the current round of repeat, so later rounds still run and
            // re-read the same view.
            if (!text.isNullOrEmpty()) return@repeat
            Thread.sleep(20)
        }
        assertNotNull(text)
        assertTrue(text!!.startsWith(app.getString(StringIds.txt_networking_instructions_v3)))
        assertTrue(text!!.contains(app.getString(StringIds.txt_enhanced_services_close_v2)))
    }

    @Test
    fun settingsSwitchReadsAndWritesTheConsent() {
        val resolver = app.contentResolver
        // Every write goes through METHOD_ON_CHECKED_CHANGED with the new state in EXTRA_CHECKED;
        // the returned Bundle is unwrapped with !!, so a null result fails the test right there.
        fun setChecked(checked: Boolean) = resolver.call(
            switchUri, SwitchesProvider.METHOD_ON_CHECKED_CHANGED, key,
            Bundle().apply { putBoolean(SwitchesProvider.EXTRA_CHECKED, checked) }
        )!!

        // The consent starts off, so the first read must be false before any write is made.
        assertFalse(resolver.call(switchUri, SwitchesProvider.METHOD_IS_CHECKED, key, null)!!.getBoolean(SwitchesProvider.EXTRA_CHECKED))
        assertTrue(setChecked(true).getBoolean(SwitchesProvider.EXTRA_SET_RESULT))
        assertTrue(StrengthenSettings.isStrengthenAgreed(app))
        // METHOD_GET_SWITCH_DATA must report the same checked state as isStrengthenAgreed,
        // together with the settings category the switch is listed under.
        val data = resolver.call(switchUri, SwitchesProvider.METHOD_GET_SWITCH_DATA, key, null)!!
        assertTrue(data.getBoolean(SwitchesProvider.EXTRA_CHECKED))
        assertEquals("com.oplus.settings.category.ia.strengthen_service", data.getString(SwitchesProvider.EXTRA_CATEGORY))

        // Turning the switch back off must clear the stored consent and the value that
        // METHOD_IS_CHECKED reads.
        setChecked(false)
        assertFalse(StrengthenSettings.isStrengthenAgreed(app))
        assertFalse(resolver.call(switchUri, SwitchesProvider.METHOD_IS_CHECKED, key, null)!!.getBoolean(SwitchesProvider.EXTRA_CHECKED))

        val visibility = resolver.call(visibilityUri, "getVisibilityAttr", null, null)!!
        // The default of -1 makes a missing "item_visible" key fail the check rather than read as
        // 0.
        assertEquals(0, visibility.getInt("com.oplus.settings.item_visible", -1))
    }
}
