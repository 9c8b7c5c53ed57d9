/*
 * Covers the feedback entry of the settings screen and of the settings search index. The first
 * test agrees to enhanced services, resolves and builds the settings activity by its action,
 * clicks the feedback preference and polls for the activity it starts. It then checks the feedback
 * helper's state, the release of the module and the feedback screen's content, and that withdrawn
 * consent reaches StrengthenSettings. The second test hands a MatrixCursor to FeedbackLauncher and
 * checks the single row it adds.
 */
package com.oplus.screenshot.feedback

import android.app.Activity
import android.content.Intent
import android.database.MatrixCursor
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dimen.StringIds
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.settings.tools.FeedbackLauncher
import com.customer.feedback.sdk.FeedbackHelper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Up to 100 rounds of idling the main looper, checking for a started activity and sleeping 20
     * ms, about 2 s of wall time; returns null if nothing was started.
     */
    private fun awaitStartedActivity(activity: Activity): Intent? {
        // the device id comes from the OpenID service on a background thread, then the launch runs on main
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun feedbackItemOfTheSettingsScreenStartsTheFeedbackScreen() {
        // Consent starts as true, so the last assertion sees it turn false.
        StrengthenSettings.setStrengthenAgreed(app, true)
        val intent = Intent("oplus.intent.action.SCREENSHOT_SETTINGS").setPackage(app.packageName)
        // The settings class is found by resolving the action and loaded by reflection; the cast
        // is needed for supportFragmentManager.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<FragmentActivity>
        // The explicit class is added to the same intent, so the built activity still receives the
        // settings action.
        val settings = Robolectric.buildActivity(cls, intent.setClassName(info.packageName, info.name)).setup().get()
        ShadowLooper.idleMainLooper()
        // Found by the tag "FRAGMENT_TAG"; the cast fails if the page is not a
        // PreferenceFragmentCompat.
        val page = settings.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG") as PreferenceFragmentCompat
        val item = page.findPreference<Preference>("pref_key_feedback_keys")!!
        assertEquals(app.getString(StringIds.feedback_app_name), item.title)

        item.performClick()

        val started = awaitStartedActivity(settings)
        assertNotNull(started)
        assertEquals(ScreenshotFeedbackActivity::class.java.name, started!!.component!!.className)
        assertEquals("com.customer.feedback.START", started.action)
        assertTrue(FeedbackHelper.isNetworkUserAgree)
        assertEquals(app.getColor(com.oplus.screenshot.R.color.couiBlueTintControlNormal), FeedbackHelper.themeColor)
        assertTrue(FeedbackHelper.getId().isNotEmpty())
        // the module is released after use
        assertFalse(ModuleRouter.isInstalled(ModuleId.FEEDBACK))

        // The started intent is reused to build the feedback screen, whose content's first child
        // must be a shown TextView.
        val feedback = Robolectric.buildActivity(ScreenshotFeedbackActivity::class.java, started).setup().get()
        val content = feedback.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(content is TextView && content.isShown)

        // consent withdrawn in the feedback screen reaches the enhanced-services switch
        FeedbackHelper.getInstance(app)!!.networkStatusListener!!.returnNetworkStatus(false)
        assertFalse(StrengthenSettings.isStrengthenAgreed(app))
    }

    @Test
    fun searchIndexGetsTheFeedbackRow() {
        // Only title, screenTitle, intentAction and intentTargetPackage are asserted; rank and key
        // go unchecked.
        val cursor = MatrixCursor(arrayOf("rank", "title", "screenTitle", "intentAction", "intentTargetPackage", "key"))
        val parent = Intent("oplus.intent.action.SCREENSHOT_SETTINGS")

        FeedbackLauncher.queryFeedbackEntries(app, cursor, parent, StringIds.app_name)

        // Exactly one row is added for feedback.
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        assertEquals(app.getString(StringIds.feedback_app_name), cursor.getString(cursor.getColumnIndex("title")))
        assertEquals(app.getString(StringIds.app_name), cursor.getString(cursor.getColumnIndex("screenTitle")))
        assertEquals("oplus.intent.action.SCREENSHOT_SETTINGS", cursor.getString(cursor.getColumnIndex("intentAction")))
        assertEquals(app.packageName, cursor.getString(cursor.getColumnIndex("intentTargetPackage")))
    }
}
