/*
 * Robolectric test for the settings-search provider of this app. It queries three paths of
 * SearchIndexablesContract through the ContentResolver: the indexable XML pages, the keys that
 * must not be indexed, and the raw entries. The non-indexable keys depend on the stored preview
 * setting, which the test turns off before it asks for them.
 */
package com.oplus.screenshot.setting

import android.database.Cursor
import android.net.Uri
import android.provider.SearchIndexablesContract
import com.oplus.screenshot.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenshotSearchIndexablesProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each path is appended to the provider's authority; a null cursor fails here with !!.
     */
    private fun query(path: String): Cursor =
        app.contentResolver.query(Uri.parse("content://com.oplus.screenshot.searchindexables/$path"), null, null, null, null)!!

    @Test
    fun settingsSearchGetsThePagesAndTheKeysItMustNotShow() {
        val xml = query(SearchIndexablesContract.INDEXABLES_XML_RES_PATH)
        // Two rows: first the main settings page, then the second page.
        assertEquals(2, xml.count)
        xml.moveToFirst()
        assertEquals(R.xml.screenshot_setting, xml.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID))
        assertEquals("oplus.intent.action.SCREENSHOT_SETTINGS", xml.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_ACTION))
        assertEquals(ScreenshotSettingActivity::class.java.name, xml.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS))
        xml.moveToNext()
        // Column 2 of the second row holds the app name and the about title joined with ";".
        assertEquals(app.getString(R.string.app_name) + ";" + app.getString(R.string.settings_about_title), xml.getString(2))

        // the collect switch is never searched; with the preview off its two dependants are hidden too
        SettingDataManager.getInstance().setShowPreviewWindow(false)
        val keys = query(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)
        // Reads column 0 of every row; containsAll means any extra keys do not fail the test.
        val values = generateSequence { if (keys.moveToNext()) keys.getString(0) else null }.toList()
        assertTrue(values.containsAll(listOf("pref_key_del_origin_after_collect", "pref_key_screenshot_float_position", "pref_key_del_origin_after_edit")))

        val raw = query(SearchIndexablesContract.INDEXABLES_RAW_PATH)
        // Only checks that at least one raw entry is returned.
        assertTrue(raw.count >= 1)
    }
}
