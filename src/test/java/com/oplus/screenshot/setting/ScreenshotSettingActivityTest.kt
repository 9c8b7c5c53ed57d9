/*
 * Robolectric tests for the main screenshot settings screen. start() resolves the action through
 * the manifest, optionally passing a preference key to scroll to. It builds the activity and
 * drains the main looper. The tests flip switches and check the stored values in
 * SettingDataManager and Settings.System. They also check that the preview position picker is
 * hidden when the preview is off, that a new screen reads the values back, that the app bar sits
 * above the list, and that the About entry and key-based scrolling work. SettingDataManager values
 * persist between tests, so each test sets the values it relies on before starting the screen.
 */
package com.oplus.screenshot.setting

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScreenshotSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(action: String, key: String? = null): FragmentActivity {
        // The key goes in ":settings:fragment_args_key"; when key is null, the extra is still
        // added, with a null value.
        val intent = Intent(action).setPackage(app.packageName).putExtra(":settings:fragment_args_key", key)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get() as FragmentActivity
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun FragmentActivity.page(): PreferenceFragmentCompat =
        supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as PreferenceFragmentCompat

    @Test
    fun switchFlippedOnTheSettingsScreenIsStoredAndReadBack() {
        // Fixed starting values make the isChecked checks below predictable, whatever earlier
        // tests left stored.
        SettingDataManager.getInstance().setThreeFingersCapture(false)
        SettingDataManager.getInstance().setShowPreviewWindow(true)
        val activity = start("oplus.intent.action.SCREENSHOT_SETTINGS")
        assertTrue(activity is ScreenshotSettingActivity)
        val threeFingers = activity.page().findPreference<TwoStatePreference>("pref_key_three_fingers_title")!!
        assertFalse(threeFingers.isChecked)
        threeFingers.performClick()
        assertTrue(SettingDataManager.getInstance().isThreeFingersCapture())
        // The three-finger switch is also written to Settings.System as "1" when it is on.
        assertEquals("1", Settings.System.getString(app.contentResolver, "three_fingers_capture"))

        val preview = activity.page().findPreference<TwoStatePreference>("pref_key_screenshot_show_preview_window")!!
        assertTrue(preview.isChecked)
        preview.performClick()
        assertFalse(SettingDataManager.getInstance().isShowPreviewWindow())
        // Turning the preview off must hide the position picker that depends on it.
        assertFalse(activity.page().findPreference<ScreenshotOnePickPreference>("pref_key_screenshot_float_position")!!.isVisible)

        // a new screen reads the stored values back
        val again = start("oplus.intent.action.SCREENSHOT_SETTINGS")
        assertTrue(again.page().findPreference<TwoStatePreference>("pref_key_three_fingers_title")!!.isChecked)
        assertFalse(again.page().findPreference<TwoStatePreference>("pref_key_screenshot_show_preview_window")!!.isChecked)
    }

    @Test
    fun thePageTitleStandsInAnAppBarAboveTheList() {
        val page = start("oplus.intent.action.SCREENSHOT_SETTINGS").page()
        // Expects the page's root view to be a ViewGroup whose first child is the Toolbar; any
        // other layout makes the cast fail.
        val bar = (page.requireView() as android.view.ViewGroup).getChildAt(0) as androidx.appcompat.widget.Toolbar
        assertEquals(app.getString(com.oplus.screenshot.R.string.app_name), bar.title)
        val barAt = IntArray(2).also { bar.getLocationInWindow(it) }
        val listAt = IntArray(2).also { page.listView.getLocationInWindow(it) }
        // The bar has to be visible, have a height, and the list's top edge must lie at or below
        // the bar's bottom edge in window coordinates.
        assertTrue(bar.isShown && bar.height > 0 && listAt[1] >= barAt[1] + bar.height)
    }

    @Test
    fun aboutEntryOpensTheAboutPage() {
        val settings = start("oplus.intent.action.SCREENSHOT_SETTINGS")
        // clicks closer than a second to the last one (or to boot) are dropped
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        settings.page().findPreference<androidx.preference.Preference>("pref_key_about_key")!!.performClick()
        assertEquals(ScreenshotAboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun openedAtAKeyTheScreenScrollsToThatPreference() {
        val top = start("oplus.intent.action.SCREENSHOT_SETTINGS")
        val atAbout = start("oplus.intent.action.SCREENSHOT_SETTINGS", "pref_key_about_key")
        // Returns the adapter position of the list's first child view, that is, the first row on
        // screen.
        val first = { a: FragmentActivity ->
            val list = a.page().listView
            list.getChildAdapterPosition(list.getChildAt(0))
        }
        assertEquals(0, first(top))
        // The screen opened at the About key must have scrolled, so its first row is no longer
        // item 0.
        assertTrue(first(atAbout) > 0)
    }

    @Test
    fun pickingThePreviewPositionStoresIt() {
        SettingDataManager.getInstance().setShowPreviewWindow(true)
        // Starting from "left" makes the click on the right layout an actual change of value.
        SettingDataManager.getInstance().setFloatPosition("left")
        val settings = start("oplus.intent.action.SCREENSHOT_SETTINGS", "pref_key_screenshot_float_position")
        val picker = settings.page().findPreference<ScreenshotOnePickPreference>("pref_key_screenshot_float_position")!!
        // Each half of the picker stores its side immediately on click; clicking left afterwards
        // restores "left".
        picker.getRightLayout()!!.performClick()
        assertEquals("right", SettingDataManager.getInstance().getFloatPosition())
        picker.getLeftLayout()!!.performClick()
        assertEquals("left", SettingDataManager.getInstance().getFloatPosition())
    }
}
