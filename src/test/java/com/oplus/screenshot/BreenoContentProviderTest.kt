/*
 * Drives the screenshot app's assistant content provider through ContentResolver.call with method
 * names and extras, and checks both the returned bundle and the stored settings. Switch methods
 * answer with a status of "1" or "0", and the tests read the value back through SettingDataManager
 * or Settings.System to show that the call stored it. Card bundles name the methods that open and
 * close a switch and a jump target, and the float-position methods answer with a JSON list of the
 * two sides, one of them selected.
 */
package com.oplus.screenshot

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.oplus.screenshot.setting.SettingDataManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BreenoContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uri = Uri.parse("content://com.oplus.screenshot.breeno")

    /**
     * The !! turns a null answer from the provider into a test failure, so each method used here
     * must return a bundle.
     */
    private fun call(method: String, extras: Bundle? = null): Bundle =
        app.contentResolver.call(uri, method, null, extras)!!

    @Test
    fun switchesFloatViewAndNotifyAppsThroughTheStoredSettings() {
        val manager = SettingDataManager.getInstance()
        val closed = call("close_screenshot_float_view")
        assertEquals("0", closed.getString("apiproxy_biz_switch_status"))
        // Besides the status, closing answers with the spoken text taken from the app's string
        // resource.
        assertEquals(app.getString(R.string.breeno_tts_close_screenshot_float_view), closed.getString("apiproxy_biz_tts"))
        assertFalse(manager.isShowPreviewWindow())
        assertEquals("0", call("query_screenshot_float_view_settings").getString("apiproxy_biz_switch_status"))
        assertEquals("1", call("open_screenshot_float_view").getString("apiproxy_biz_switch_status"))
        assertTrue(manager.isShowPreviewWindow())

        val notify = call("close_notify_app_screenshot")
        assertEquals("0", notify.getString("apiproxy_biz_switch_status"))
        // The notify switch is stored in Settings.System as "0" or "1", and the manager's answer
        // agrees with it.
        assertEquals("0", Settings.System.getString(app.contentResolver, "notify_app_capture_listeners"))
        assertFalse(manager.isNotifyAppCaptureListeners())
        assertEquals("1", call("open_notify_app_screenshot").getString("apiproxy_biz_switch_status"))
        assertEquals("1", call("query_notify_app_screenshot_settings").getString("apiproxy_biz_switch_status"))

        call("enable_Delete_original_image_after_editing")
        assertTrue(manager.isDeleteAfterEdit())
        val disabled = call("disable_Delete_original_image_after_editing")
        assertFalse(manager.isDeleteAfterEdit())
        // The disable answer names the method that turns the switch off again; the second test
        // calls it.
        assertEquals("close_deleting_original_image_after_editing", disabled.getString("apiproxy_biz_switch_close_api"))
        // the jump data opens the settings screen at the switch
        val jump = disabled.getString("apiproxy_biz_jump_data")!!
        assertTrue(jump.contains("oplus.intent.action.SCREENSHOT_SETTINGS") && jump.contains("pref_key_del_origin_after_edit"))
        // the non-indexable keys for the settings search are written in the background
        var keys: String? = null
        // Waits about one second, in 50 tries 20 ms apart, and keeps the first non-null value
        // read.
        repeat(50) {
            keys = keys ?: Settings.System.getString(app.contentResolver, "setting_nonindex_array")
            if (keys == null) Thread.sleep(20)
        }
        assertNotNull(keys)
    }

    @Test
    fun switchOfTheDeleteAfterEditCardSwitchesTheSetting() {
        val manager = SettingDataManager.getInstance()
        val card = call("disable_Delete_original_image_after_editing")
        // the assistant's switch calls the methods the card names
        val opened = call(card.getString("apiproxy_biz_switch_open_api")!!)
        assertTrue(manager.isDeleteAfterEdit())
        assertEquals("1", opened.getString("apiproxy_biz_switch_status"))
        call(card.getString("apiproxy_biz_switch_close_api")!!)
        assertFalse(manager.isDeleteAfterEdit())
    }

    @Test
    fun setsAndQueriesFloatPosition() {
        val manager = SettingDataManager.getInstance()
        val right = Bundle().apply {
            // The position is given as the app's localised word for right, not as the raw value.
            putString("position_value", app.getString(R.string.breeno_tts_set_screenshot_float_view_position_right))
        }
        val set = call("set_screenshot_float_view_position", right)
        assertEquals("right", manager.getFloatPosition())
        // The list holds left then right, so after choosing right only item 1 is selected.
        val items = JSONArray(set.getString("apiproxy_biz_list_item_json"))
        assertFalse(items.getJSONObject(0).getBoolean("selected"))
        assertTrue(items.getJSONObject(1).getBoolean("selected"))
        // the value a card item carries sets that side too
        call("set_screenshot_float_view_position", Bundle().apply { putString("position_value", "right") })
        assertEquals("right", manager.getFloatPosition())

        // anything else toggles the position
        call("set_screenshot_float_view_position", Bundle().apply { putString("position_value", "other") })
        assertEquals("left", manager.getFloatPosition())
        val query = call("query_screenshot_float_view_position_settings")
        assertTrue(JSONArray(query.getString("apiproxy_biz_list_item_json")).getJSONObject(0).getBoolean("selected"))
    }

    @Test
    fun queryingPositionWithPreviewOffOpensSettings() {
        // With the preview window off, the position query returns no list and instead starts the
        // settings screen, with the fragment argument key pointing at the preview-window switch.
        SettingDataManager.getInstance().setShowPreviewWindow(false)
        val bundle = call("query_screenshot_float_view_position_settings")
        assertNull(bundle.getString("apiproxy_biz_list_item_json"))
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals("oplus.intent.action.SCREENSHOT_SETTINGS", started.action)
        assertEquals("pref_key_screenshot_show_preview_window", started.getStringExtra(":settings:fragment_args_key"))
    }
}
