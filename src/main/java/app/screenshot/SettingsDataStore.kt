/*
 * Exposes screenshot settings as Boolean, String and Int properties backed by two stores: some go
 * through SettingsKey values on the ContentResolver as the integers 1 and 0, others through a
 * SharedPreferences object obtained for the package name plus "_preferences". Every getter reads
 * its store on each access rather than caching, and most getters and setters log the key and raw
 * value through logLazy. resetDefaults writes a chosen value through each setter, and getInstance
 * hands out one shared instance built from the application context.
 */
package app.screenshot

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import app.res.ids2.getAppPreferences
import app.settings.SettingsKey
import log.logLazy

/**
 * Keeps no Context of its own; only the resolver and preferences taken from it at construction are
 * stored.
 */
class SettingsDataStore (
    context: Context
    ) {

    val contentResolver: ContentResolver = context.contentResolver
    /**
     * Every preference-backed property below reads and writes this one object, opened in
     * MODE_PRIVATE.
     */
    val preferences: SharedPreferences =
        context.getAppPreferences(context.packageName + "_preferences" , Context.MODE_PRIVATE)


    var isEnableScreenshotPhysical: Boolean
        get() {
            val key: SettingsKey = SettingsKey.ENABLE_SCREENSHOT_PHYSICAL
            // Default 1 means an unset key reads as true; only exactly 1 counts as true, so any
            // other stored integer, such as 2, reads false.
            val `val` = key.getValue(contentResolver, 1)
            logLazy("SettingsDataStore") { "get " + key.key() + "=" + `val` }
            return (`val` == 1)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.ENABLE_SCREENSHOT_PHYSICAL
            val `val` = if (value) 1 else 0
            key.setValue(contentResolver, `val`)
            logLazy("SettingsDataStore") { "set " + key.key() + "=" + `val` }
        }

    var isScreenshotHideSystemBar: Boolean
        get() {
            // Reads false when the key was never written.
            val `val` = preferences.getBoolean("pref_key_screenshot_hide_system_bar", false)
            logLazy("SettingsDataStore") { "get "  + "pref_key_screenshot_hide_system_bar" + "=" + `val` }
            return `val`
        }
        set(value) {
            val edit = preferences.edit()
            edit.putBoolean("pref_key_screenshot_hide_system_bar", value)
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following getter already sees the new value.
            edit.apply()
            logLazy("SettingsDataStore") { "set " + "pref_key_screenshot_hide_system_bar" + "=" + value }
        }

    // The stored value is inverted: 0 reads as true.
    var isDisableScreenCaptureSound: Boolean
        get() {
            val key: SettingsKey = SettingsKey.DISABLE_SCREEN_CAPTURE_SOUND
            // Default 0 means an unset key reads true, so the sound counts as disabled until
            // written.
            val `val` = key.getValue(contentResolver, 0)
            logLazy("SettingsDataStore") { "get " + key.key() + "=" + `val` }
            return (`val` == 0)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.DISABLE_SCREEN_CAPTURE_SOUND
            // Writes the inverse of value: true stores 0 and false stores 1, matching the getter's
            // == 0 test.
            val `val` = if (value) 0 else 1
            key.setValue(contentResolver, `val`)
            logLazy("SettingsDataStore") { "set " + key.key() + "=" + `val` }
        }

    var isScreenshotShowPreviewWindow: Boolean
        get()  {
            val `val` = preferences.getBoolean("pref_key_screenshot_show_preview_window", true)
            logLazy("SettingsDataStore") { "get " + "pref_key_screenshot_show_preview_window" + "=" + `val` }
            return `val`
        }
        set(value) {
            val edit = preferences.edit();
            edit.putBoolean("pref_key_screenshot_show_preview_window", value)
            edit.apply()
            logLazy("SettingsDataStore") {"set " + "pref_key_screenshot_show_preview_window" + "=" + value}
        }

    var isThreeFingersCapture: Boolean
        get() {
            val key: SettingsKey = SettingsKey.THREE_FINGERS_CAPTURE
            // Default 0, so unlike the physical and area toggles this one reads false until
            // written, although resetDefaults sets it to true.
            val `val` = key.getValue(contentResolver, 0)
            logLazy("SettingsDataStore"){ "get " + key.key() + "=" + `val` }
            return (`val` == 1)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.THREE_FINGERS_CAPTURE
            val `val` = if (value) 1 else 0
            key.setValue(contentResolver, `val`)
            logLazy( "SettingsDataStore") { "set " + key.key() + "=" + `val` }
        }

    var isEnableAreaScreenshot: Boolean
        get() {
            val key = SettingsKey.ENABLE_AREA_SCREENSHOT
            val `val` = key.getValue(contentResolver, 1)
            logLazy("SettingsDataStore"){ "get " + key.key() + "=" + `val` }
            return (`val` == 1)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.ENABLE_AREA_SCREENSHOT
            val `val` = if (value) 1 else 0
            key.setValue(contentResolver, `val`)
            logLazy( "SettingsDataStore") {"set " + key.key() + "=" + `val` }
        }

    var isChangeDeleteCaptureAfterCollect: Boolean
        get() {
            // Stored in SharedPreferences, apart from isDeleteCaptureAfterCollect, which lives in
            // the SettingsKey store; the two are read and written independently.
            val `val` = preferences.getBoolean("pref_key_change_delete_capture_after_collect", false)
            logLazy( "SettingsDataStore") { "get " + "pref_key_change_delete_capture_after_collect" + "=" + `val` }
            return `val`
        }
        set(value) {
            val edit = preferences.edit()
            edit.putBoolean("pref_key_change_delete_capture_after_collect", value)
            edit.apply()
            logLazy( "SettingsDataStore") {"set " + "pref_key_change_delete_capture_after_collect" + "=" + value }
        }


    var isDelOriginAfterEdit: Boolean
        get() {
            val `val` = preferences.getBoolean("pref_key_del_origin_after_edit", false)
            logLazy("SettingsDataStore") { "get "  + "pref_key_del_origin_after_edit" + "=" + `val` }
            return `val`
        }
        set(value) {
            val edit = preferences.edit()
            edit.putBoolean("pref_key_del_origin_after_edit", value)
            edit.apply()
            logLazy("SettingsDataStore") { "set " + "pref_key_del_origin_after_edit" + "=" + value }
        }

    var isDeleteCaptureAfterCollect: Boolean
        get() {
            val key: SettingsKey = SettingsKey.DELETE_CAPTURE_AFTER_COLLECT
            val `val` = key.getValue(contentResolver, 0)
            logLazy("SettingsDataStore") { "get " + key.key() + "=" + `val` }
            return (`val` == 1)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.DELETE_CAPTURE_AFTER_COLLECT
            val `val` = if (value) 1 else 0
            key.setValue(contentResolver, `val`)
            logLazy("SettingsDataStore") { "set " + key.key() + "=" + `val` }

        }

    var screenshotFloatPosition: String
        get() {
            val `val` = preferences.getString("pref_key_screenshot_float_position", "left")
            logLazy("SettingsDataStore") { "get "  + "pref_key_screenshot_float_position" + "=" + `val` }
            // getString is nullable in its Kotlin signature; the elvis makes sure callers get a
            // non-null String, falling back to "left".
            return `val` ?: "left"
        }
        set(value) {
            val edit = preferences.edit()
            edit.putString("pref_key_screenshot_float_position", value)
            edit.apply()
            logLazy("SettingsDataStore") { "set " + "pref_key_screenshot_float_position" + "=" + value }
        }

    /**
     * Unlike the other properties this one is not logged, and it reads 0 when never written.
     */
    var screenshotStatisticLastDate: Int
        get() = preferences.getInt("screenshot_settings_statistic_last_date", 0)
        set(value) {
            val edit = preferences.edit()
            edit.putInt("screenshot_settings_statistic_last_date", value);
            edit.apply()
        }

    var isNotifyAppCaptureListeners: Boolean
        get() {
            val key: SettingsKey = SettingsKey.NOTIFY_APP_CAPTURE_LISTENERS
            // Default 1, so an unset key reads as true.
            val `val` = key.getValue(contentResolver, 1)
            logLazy("SettingsDataStore") { "get " + key.key() + "=" + `val` }
            return (`val` == 1)
        }
        set(value) {
            val key: SettingsKey = SettingsKey.NOTIFY_APP_CAPTURE_LISTENERS
            val `val` = if (value) 1 else 0
            key.setValue(contentResolver, `val`)
            logLazy("SettingsDataStore") { "set " + key.key() + "=" + `val` }
        }

    var isNotifyScreenshotSaveToWorkProfile: Boolean
        get() {
            val `val` = preferences.getBoolean("pref_key_notify_screenshot_save_to_work_profile", false)
            logLazy("SettingsDataStore") { "get "  + "pref_key_notify_screenshot_save_to_work_profile" + "=" + `val` }
            return `val`
        }
        set(value) {
            val edit = preferences.edit()
            edit.putBoolean("pref_key_notify_screenshot_save_to_work_profile", value)
            edit.apply()
            logLazy("SettingsDataStore") { "set " + "pref_key_notify_screenshot_save_to_work_profile" + "=" + value }
        }


    /**
     * Each value goes through its normal setter, so it lands in the same store and encoding as an
     * ordinary write; isScreenshotHideSystemBar and screenshotStatisticLastDate are left as they
     * are, and the writes are separate rather than one transaction.
     */
    fun resetDefaults() {
        this.isDelOriginAfterEdit = false;
        // Stored as 0 by the inverted setter.
        this.isDisableScreenCaptureSound = true;
        this.isNotifyAppCaptureListeners = true;
        this.isThreeFingersCapture = true;
        this.isEnableScreenshotPhysical = true;
        this.isEnableAreaScreenshot = true;
        this.isNotifyScreenshotSaveToWorkProfile = false;
        this.isDeleteCaptureAfterCollect = false;
        this.isChangeDeleteCaptureAfterCollect = false;
        this.screenshotFloatPosition = "left";
        this.isScreenshotShowPreviewWindow = true;
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private lateinit var staticInstance: SettingsDataStore

        fun getInstance(context: Context): SettingsDataStore {
            // Double-checked locking: the unlocked isInitialized test skips the lock once the
            // instance exists, and the second test inside the lock stops two racing threads from
            // both constructing one. Only the first caller's context is used; later context
            // arguments are ignored.
            if (!::staticInstance.isInitialized) {
                synchronized(SettingsDataStore::class.java) {
                    if (!::staticInstance.isInitialized) {
                        // applicationContext gives the shared instance its resolver and
                        // preferences from the process-wide context rather than the caller's
                        // Activity or Service.
                        staticInstance = SettingsDataStore(context.applicationContext)
                    }
                }
            }
            return staticInstance
        }
    }

}
