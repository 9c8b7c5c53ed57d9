/*
 * Answers a caller's ContentProvider.call requests about screenshot settings. call maps each
 * method name to a handler that reads or writes a setting through SettingDataManager. The handler
 * replies with a Bundle describing a card: a switch or a two-item list, the spoken and shown text,
 * a JSON jump target into the screenshot settings screen, and the method names the caller should
 * invoke next. The float-position round trip works like this: queryFloatPosition returns list
 * items whose parameter name is PARAMS_POSITION_VALUE, and the caller sends the chosen value back
 * through METHOD_SET_FLOAT_POSITION. That request lands in setFloatPosition. Every handler returns
 * an empty Bundle when the provider has no context yet.
 */
package com.oplus.screenshot

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.version.AndroidVersion
import app.device.utils.AndroidFactory
import log.LogHub
import org.json.JSONArray
import org.json.JSONObject
import app.settings.tools.SettingSearchUtils

/**
 * Holds no state of its own; every setting lives in the SettingDataManager singleton, so repeated
 * calls see each other's writes.
 */
class BreenoContentProvider : ContentProvider() {

    /**
     * Does no setup; each handler fetches context lazily and bails out with an empty Bundle if it
     * is still null.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * query, getType, insert, delete and update are inert, returning null or 0; the only working
     * entry point is call.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    /**
     * Aliased names share a handler: both the enable_ and open_ forms call
     * changeDeleteAfterEdit(true). Unknown names fall through to ContentProvider's default call,
     * which returns null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        LogHub.info(TAG, "method = $method, arg = $arg, extras = $extras")
        return when (method) {
            METHOD_OPEN_SCREENSHOT_FLOAT_VIEW ->
                changeFloatView(true)
            METHOD_OPEN_NOTIFY_APP_SCREENSHOT ->
                notifyAppScreenshot(true)
            METHOD_ENABLE_DELETE_AFTER_EDIT, METHOD_OPEN_DELETE_AFTER_EDIT ->
                changeDeleteAfterEdit(true)
            METHOD_CLOSE_SCREENSHOT_FLOAT_VIEW ->
                changeFloatView(false)
            METHOD_CLOSE_NOTIFY_APP_SCREENSHOT -> notifyAppScreenshot(false)
            METHOD_DISABLE_DELETE_AFTER_EDIT, METHOD_CLOSE_DELETE_AFTER_EDIT ->
                changeDeleteAfterEdit(false)
            // Passing null makes the handler read the current value without writing it, and picks
            // the query wording for the text.
            METHOD_QUERY_SCREENSHOT_FLOAT_VIEW -> changeFloatView(null)
            METHOD_QUERY_NOTIFY_APP_SCREENSHOT -> notifyAppScreenshot(null)
            METHOD_SET_FLOAT_POSITION -> setFloatPosition(extras)
            METHOD_QUERY_FLOAT_POSITION -> queryFloatPosition()
            else -> super.call(method, arg, extras)
        }
    }

    /**
     * isOpen is tri-state: true or false writes the setting, and null only reads it. When
     * AndroidVersion.isAtMost(TIRAMISU) holds, it returns the empty bundle before touching the
     * setting.
     */
    fun notifyAppScreenshot(isOpen: Boolean?): Bundle {
        val bundle = bundleOf()
        val context = context ?: return bundle
        if (AndroidVersion.isAtMost(Build.VERSION_CODES.TIRAMISU)) {
            return bundle
        }
        val manager = SettingDataManager.getInstance()
        // After a write, the reported status is the requested value, not a re-read. For example,
        // isOpen = false gives status "0" even if the write had no effect.
        val result: Boolean = if (isOpen != null) {
            manager.setNotifyAppCaptureListeners(isOpen)
            isOpen
        } else {
            manager.isNotifyAppCaptureListeners()
        }
        val tts: String = when (isOpen) {
            true -> context.getString(R.string.breeno_tts_open_notify_app)
            false -> context.getString(R.string.breeno_tts_close_notify_app)
            null -> context.getString(R.string.breeno_tts_query_notify_app)
        }
        bundle.putString(API_CARD_TYPE, API_ITEM_CARD_TYPE_SWITCH)
        bundle.putString(API_ITEM_SWITCH_STATUS, if (result) API_ITEM_SWITCH_OPEN else API_ITEM_SWITCH_CLOSE)
        bundle.putString(
            API_PROXY_BIZ_JUMP_DATA,
            buildJumpDataString("pref_key_screenshot_notify_apps_capture_listeners")
        )
        bundle.putString(API_PROXY_BIZ_TTS, tts)
        bundle.putString(API_PROXY_BIZ_TEXT, tts)
        // These method names let the caller flip the switch later by calling back into call with
        // the matching open or close name.
        bundle.putString(API_PROXY_BIZ_SWITCH_OPEN_API, METHOD_OPEN_NOTIFY_APP_SCREENSHOT)
        bundle.putString(API_PROXY_BIZ_SWITCH_CLOSE_API, METHOD_CLOSE_NOTIFY_APP_SCREENSHOT)
        return bundle
    }

    /**
     * Same tri-state pattern as notifyAppScreenshot, but with no Android version gate.
     */
    fun changeFloatView(isOpen: Boolean?): Bundle {
        val bundle = bundleOf()
        val context = context ?: return bundle
        val result: Boolean = if (isOpen != null) {
            SettingDataManager.getInstance().setShowPreviewWindow(isOpen)
            isOpen
        } else {
            SettingDataManager.getInstance().isShowPreviewWindow()
        }
        val tts: String = when (isOpen) {
            true -> context.getString(R.string.breeno_tts_open_screenshot_float_view)
            false -> context.getString(R.string.breeno_tts_close_screenshot_float_view)
            null -> context.getString(R.string.breeno_tts_query_screenshot_float_view)
        }
        bundle.putString(API_CARD_TYPE, API_ITEM_CARD_TYPE_SWITCH)
        bundle.putString(API_ITEM_SWITCH_STATUS, if (result) API_ITEM_SWITCH_OPEN else API_ITEM_SWITCH_CLOSE)
        bundle.putString(
            API_PROXY_BIZ_JUMP_DATA,
            buildJumpDataString("pref_key_screenshot_show_preview_window")
        )
        bundle.putString(API_PROXY_BIZ_TTS, tts)
        bundle.putString(API_PROXY_BIZ_TEXT, tts)
        bundle.putString(API_PROXY_BIZ_SWITCH_OPEN_API, METHOD_OPEN_SCREENSHOT_FLOAT_VIEW)
        bundle.putString(API_PROXY_BIZ_SWITCH_CLOSE_API, METHOD_CLOSE_SCREENSHOT_FLOAT_VIEW)
        // Runs on reads as well as writes, so even a query refreshes the settings search keys.
        SettingSearchUtils.getAndUpdateNonIndexKeys(context)
        return bundle
    }

    /**
     * Non-nullable: each call writes the setting, and there is no query variant. The reply
     * advertises the open_/close_ method names, never the enable_/disable_ aliases.
     */
    fun changeDeleteAfterEdit(isOpen: Boolean): Bundle {
        val bundle = bundleOf()
        val context = context ?: return bundle
        SettingDataManager.getInstance().setDeleteAfterEdit(isOpen)
        val tts: String = when (isOpen) {
            true -> context.getString(R.string.breeno_dedlete_after_edit_open)
            false -> context.getString(R.string.breeno_dedlete_after_edit_close)
        }
        bundle.putString(API_CARD_TYPE, API_ITEM_CARD_TYPE_SWITCH)
        bundle.putString(API_ITEM_SWITCH_STATUS, if (isOpen) API_ITEM_SWITCH_OPEN else API_ITEM_SWITCH_CLOSE)
        bundle.putString(API_PROXY_BIZ_JUMP_DATA, buildJumpDataString("pref_key_del_origin_after_edit"))
        bundle.putString(API_PROXY_BIZ_TTS, tts)
        bundle.putString(API_PROXY_BIZ_TEXT, tts)
        bundle.putString(API_PROXY_BIZ_SWITCH_OPEN_API, METHOD_OPEN_DELETE_AFTER_EDIT)
        bundle.putString(API_PROXY_BIZ_SWITCH_CLOSE_API, METHOD_CLOSE_DELETE_AFTER_EDIT)
        return bundle
    }

    /**
     * If the preview window is off, the reply carries only the spoken and shown text, with no card
     * type. It also opens the settings screen scrolled to the preview-window preference.
     * FLAG_ACTIVITY_NEW_TASK is required because a provider's context is not an Activity.
     */
    fun queryFloatPosition(): Bundle {
        val bundle = bundleOf()
        val context = context ?: return bundle
        val settingManager = SettingDataManager.getInstance()
        if (!settingManager.isShowPreviewWindow()) {
            val tts = context.getString(R.string.breeno_tts_open_screenshot_settting)
            bundle.putString(API_PROXY_BIZ_TTS, tts)
            bundle.putString(API_PROXY_BIZ_TEXT, tts)
            context.startActivity(
                AndroidFactory
                    .newIntent(ACTION_SCREENSHOT_SETTINGS)
                    .setPackage(context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        EXTRA_FRAGMENT_ARG_KEY,
                        "pref_key_screenshot_show_preview_window"
                    )
            )
            return bundle
        }
        val position = settingManager.getFloatPosition()
        val list = ArrayList<ListItem>()
        val itemTitle = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_title)
        val leftText = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_left)
        val rightText = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_right)
        // Any stored value other than "left", including null or an unexpected string, marks the
        // right item as selected.
        val isLeftSelected = position == "left"
        val leftItem = ListItem(itemTitle, leftText, PARAMS_POSITION_VALUE, "left", isLeftSelected)
        val rightItem = ListItem(itemTitle, rightText, PARAMS_POSITION_VALUE, "right", !isLeftSelected)
        val tts = context.getString(R.string.breeno_tts_query_screenshot_float_view_position)
        list.add(leftItem)
        list.add(rightItem)
        val content = buildListItemJson(list)
        bundle.putString(API_CARD_TYPE, API_ITEM_CARD_TYPE_LIST_ARGS)
        // Names the method the caller must invoke with the chosen item's paramName/paramValue
        // pair, which is setFloatPosition.
        bundle.putString(API_PARAM_LIST_API, METHOD_SET_FLOAT_POSITION)
        bundle.putString(API_PROXY_BIZ_JUMP_DATA, buildJumpDataString("pref_key_screenshot_float_position"))
        bundle.putString(API_LIST_ITEM_JSON, content)
        bundle.putString(API_PROXY_BIZ_TTS, tts)
        bundle.putString(API_PROXY_BIZ_TEXT, tts)
        return bundle
    }

    /**
     * Accepts either the localized label text or the raw "left"/"right" value, because a caller
     * may echo back either. A missing or unrecognised value becomes PARAMS_POSITION_CHANGE, which
     * toggles the current side.
     */
    fun setFloatPosition(extras: Bundle?): Bundle {
        val bundle = bundleOf()
        val context = context ?: return bundle
        val itemTitle = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_title)
        val leftText = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_left)
        val rightText = context.getString(R.string.breeno_tts_set_screenshot_float_view_position_right)
        val extra = extras?.getString(PARAMS_POSITION_VALUE)
        // Examples: an extra of "right" or the right label gives "right"; a null extras bundle
        // gives "change".
        val position: String = if (extra == leftText || extra == "left") {
            "left"
        } else if (extra == rightText || extra == "right") {
            "right"
        } else {
            PARAMS_POSITION_CHANGE
        }
        val settingManager = SettingDataManager.getInstance()
        val list = ArrayList<ListItem>()
        val leftItem = ListItem(itemTitle, leftText, PARAMS_POSITION_VALUE, "left")
        val rightItem = ListItem(itemTitle, rightText, PARAMS_POSITION_VALUE, "right")
        // The wording is chosen before the writes below. It therefore reflects whether the preview
        // window was on before this call, and the _v2 text is used when this call is about to
        // switch it on.
        val tts = if (settingManager.isShowPreviewWindow()) {
            // show left or right case
            context.getString(R.string.breeno_tts_set_screenshot_float_view_position)
        } else {
            // need switch on case
            context.getString(R.string.breeno_tts_set_screenshot_float_view_position_v2)
        }
        list.add(leftItem)
        list.add(rightItem)
        if (position == "left" || position == "right") {
            // Choosing a side also turns the preview window on, so the position is visible.
            settingManager.setShowPreviewWindow(true)
            settingManager.setFloatPosition(position)
            leftItem.selected = position == "left"
            rightItem.selected = position == "right"
        } else if (position == PARAMS_POSITION_CHANGE) {
            settingManager.setShowPreviewWindow(true)
            // Toggle: stored "left" becomes "right"; anything else, including an unset value,
            // becomes "left".
            if (settingManager.getFloatPosition() == "left") {
                settingManager.setFloatPosition("right")
                leftItem.selected = false
                rightItem.selected = true
            } else {
                settingManager.setFloatPosition("left")
                leftItem.selected = true
                rightItem.selected = false
            }
        } else {
            LogHub.warn(TAG, "setFloatPosition: with error extra =$position")
            return bundle
        }
        val content = buildListItemJson(list)
        bundle.putString(API_CARD_TYPE, API_ITEM_CARD_TYPE_LIST_ARGS)
        bundle.putString(API_PARAM_LIST_API, METHOD_SET_FLOAT_POSITION)
        bundle.putString(API_PROXY_BIZ_JUMP_DATA, buildJumpDataString("pref_key_screenshot_float_position"))
        bundle.putString(API_LIST_ITEM_JSON, content)
        bundle.putString(API_PROXY_BIZ_TTS, tts)
        bundle.putString(API_PROXY_BIZ_TEXT, tts)
        // Refreshes the settings search keys after the preview-window flag may have changed.
        SettingSearchUtils.getAndUpdateNonIndexKeys(context)
        return bundle
    }

    /**
     * Produces
     * {"type":API_JUMP_TYPE_ACT,"data":{"packageName":...,"actionName":ACTION_SCREENSHOT_SETTINGS,"extra":{EXTRA_FRAGMENT_ARG_KEY:key}}}.
     * The "extra" object is left out when key is null or empty.
     */
    private fun buildJumpDataString(key: String?): String {
        val jump = JSONObject()
        jump.put("type", API_JUMP_TYPE_ACT)
        val activityData = JSONObject()
        activityData.put("packageName", "com.oplus.screenshot")
        activityData.put("actionName", ACTION_SCREENSHOT_SETTINGS)
        if (!key.isNullOrEmpty()) {
            val extra = JSONObject()
            extra.put(EXTRA_FRAGMENT_ARG_KEY, key)
            activityData.put("extra", extra)
        }
        jump.put("data", activityData)
        return jump.toString()
    }

    /**
     * Serializes each item with ListItem.toJson into a JSON array string; an empty list yields an
     * empty string rather than "[]".
     */
    private fun buildListItemJson(list: List<ListItem>): String {
        if (list.isNotEmpty()) {
            val array = JSONArray()
            for (item in list) {
                array.put(item.toJson())
            }
            if (array.length() > 0) {
                return array.toString()
            }
        }
        return ""
    }

    /**
     * One row of a list card. selected is mutable so setFloatPosition can mark the chosen row
     * after both rows are built.
     */
    data class ListItem(
        private val itemName: String = "",
        private val itemSubTitle: String = "",
        private val paramName: String = "",
        private val paramValue: String = "",
        var selected: Boolean = false
    ) {
        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("itemName", itemName)
            json.put("itemSubTitle", itemSubTitle)
            json.put("paramName", paramName)
            json.put("paramValue", paramValue)
            json.put("selected", selected)
            return json
        }
    }

    companion object {
        const val TAG = "BreenoContentProvider"
        const val CONTENT = "content://"

        const val AUTHORITY = "com.oplus.screenshot.breeno"

        const val METHOD_OPEN_SCREENSHOT_FLOAT_VIEW = "open_screenshot_float_view"
        const val METHOD_CLOSE_SCREENSHOT_FLOAT_VIEW = "close_screenshot_float_view"
        const val METHOD_QUERY_SCREENSHOT_FLOAT_VIEW = "query_screenshot_float_view_settings"
        const val METHOD_QUERY_FLOAT_POSITION = "query_screenshot_float_view_position_settings"

        const val METHOD_QUERY_NOTIFY_APP_SCREENSHOT = "query_notify_app_screenshot_settings"
        const val METHOD_OPEN_NOTIFY_APP_SCREENSHOT = "open_notify_app_screenshot"
        const val METHOD_CLOSE_NOTIFY_APP_SCREENSHOT = "close_notify_app_screenshot"

        const val METHOD_ENABLE_DELETE_AFTER_EDIT = "enable_Delete_original_image_after_editing"
        const val METHOD_DISABLE_DELETE_AFTER_EDIT = "disable_Delete_original_image_after_editing"
        const val METHOD_OPEN_DELETE_AFTER_EDIT = "open_deleting_original_image_after_editing"
        const val METHOD_CLOSE_DELETE_AFTER_EDIT = "close_deleting_original_image_after_editing"
        const val METHOD_SET_FLOAT_POSITION = "set_screenshot_float_view_position"
        private const val API_CARD_TYPE = "apiproxy_biz_ui_card_type"
        /**
         * Switch cards use "1" and list cards use API_ITEM_CARD_TYPE_LIST_ARGS ("3") under
         * API_CARD_TYPE.
         */
        private const val API_ITEM_CARD_TYPE_SWITCH = "1"
        private const val API_JUMP_TYPE_ACT = 3
        private const val API_ITEM_SWITCH_STATUS = "apiproxy_biz_switch_status"
        private const val API_PROXY_BIZ_JUMP_DATA = "apiproxy_biz_jump_data"
        private const val API_PROXY_BIZ_TTS = "apiproxy_biz_tts"
        private const val API_PROXY_BIZ_TEXT = "apiproxy_biz_text"
        private const val API_LIST_ITEM_JSON = "apiproxy_biz_list_item_json"
        private const val API_PROXY_BIZ_SWITCH_OPEN_API = "apiproxy_biz_switch_open_api"
        private const val API_PROXY_BIZ_SWITCH_CLOSE_API = "apiproxy_biz_switch_close_api"
        private const val API_PARAM_LIST_API = "apiproxy_biz_param_list_api"
        private const val API_ITEM_SWITCH_OPEN = "1"
        private const val API_ITEM_SWITCH_CLOSE = "0"
        private const val API_ITEM_CARD_TYPE_LIST_ARGS = "3"

        /**
         * Used both as the paramName in list items and as the extras key setFloatPosition reads,
         * which ties the query and set calls together.
         */
        const val PARAMS_POSITION_VALUE = "position_value"
        const val PARAMS_POSITION_CHANGE = "change"
        private const val ACTION_SCREENSHOT_SETTINGS = "oplus.intent.action.SCREENSHOT_SETTINGS"
        /**
         * Shared by the direct settings intent and the jump JSON so that both land on the same
         * preference.
         */
        private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
    }
}
