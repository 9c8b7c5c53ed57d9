/*
 * Keeps the area editor's menu and guide settings in one SharedPreferences file, so values last
 * across editor sessions and app restarts. Each property reads its own key with a fixed default
 * when the key is absent and writes through the edit block, and several accessors log as they go.
 * Callers usually reach it through INSTANCE, which builds it with the application context.
 */
package app.editor

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.context.AppContext
import app.res.ids2.getAppPreferences
import java.lang.ref.SoftReference
import log.LogHub

class AreaMenuFlags(context: Context) {

    /**
     * The file name is the package name with area_editor_menu appended and no separator, so
     * package a.b gives a.barea_editor_menu.
     */
    private val prefs: SharedPreferences = context.getAppPreferences(context.packageName + "area_editor_menu", 0)

    var lastToolkitVersion: Int
        get() {
            // Returns 1 until a value is first stored.
            val lastToolkitVersion = prefs.getInt("key_last_toolkit_version", 1)
            LogHub.logLazy("AreaMenuFlagsDataManager") { "GET getSecondPrivacyLongPress is $lastToolkitVersion" }
            return lastToolkitVersion
        }
        set(value) {
            // The core-ktx edit block applies the change without waiting for the disk write. The
            // log line runs inside the block, so it fires on every write.
            prefs.edit {
                LogHub.logLazy("AreaMenuFlagsDataManager", "setSecondPrivacyLongPress") { "set value=$value" }
                putInt("key_last_toolkit_version", value)
            }
        }

    val mosaicSelected: String?
        get() {
            // Stays null until setMosaicSelected stores a type. A plain function writes the value
            // because writes take a non-null String while reads may return null.
            val value = prefs.getString("key_mosaic_selected", null)
            LogHub.logLazy("AreaMenuFlagsDataManager") { "GET mosaicType is $value" }
            return value
        }

    fun setMosaicSelected(value: String) {
        prefs.edit {
            LogHub.logLazy("AreaMenuFlagsDataManager", "mosaicType") { "set value=$value" }
            putString("key_mosaic_selected", value)
        }
    }

    var showPrivacyMosaicLongPress: Boolean
        get() {
            // Defaults to true, so the long-press hint counts as pending until it is set to false.
            val showPrivacyLongPress = prefs.getBoolean("key_show_privacy_mosaic_long_press", true)
            LogHub.logLazy("AreaMenuFlagsDataManager") { "GET getSecondPrivacyLongPress is $showPrivacyLongPress" }
            return showPrivacyLongPress
        }
        set(value) {
            prefs.edit {
                LogHub.logLazy("AreaMenuFlagsDataManager", "setSecondPrivacyLongPress") { "set value=$value" }
                putBoolean("key_show_privacy_mosaic_long_press", value)
            }
        }

    var showPrivacyMosaicTips: Boolean
        get() {
            // Defaults to true like the long-press flag, but this read logs right away rather than
            // through logLazy.
            val showPrivacyTips = prefs.getBoolean("key_show_privacy_mosaic_tips", true)
            LogHub.log("AreaMenuFlagsDataManager", "GET SecondPrivacyTips is $showPrivacyTips")
            return showPrivacyTips
        }
        set(value) {
            prefs.edit {
                LogHub.logLazy("AreaMenuFlagsDataManager", "SecondPrivacyTips") { "set value=$value" }
                putBoolean("key_show_privacy_mosaic_tips", value)
            }
        }


    var scrollGuideLastTime: Int
        get() {
            // Reads 0 when no time has been stored yet.
            return prefs.getInt("key_scroll_guide_last_time", 0)
        }
        set(value) {
            prefs.edit {
                LogHub.logLazy("AreaMenuFlagsDataManager", "area editor selectMenu"){ "set value=$value" }
                putInt("key_scroll_guide_last_time", value)
            }
        }

    var autoMosaicGuide: Boolean
        get() {
            // Defaults to true. The V2 flag below uses its own key, so clearing one leaves the
            // other set.
            return prefs.getBoolean("key_auto_mosaic_guide", true)
        }
        set(value) {
            prefs.edit { putBoolean("key_auto_mosaic_guide", value) }
        }

    var autoMosaicGuideV2: Boolean
        get() {
            return prefs.getBoolean("key_auto_mosaic_guide_v2", true)
        }
        set(value) {
            prefs.edit { putBoolean("key_auto_mosaic_guide_v2", value) }
        }

    companion object {
        /**
         * The soft reference lets the collector free the object under memory pressure. Since every
         * value lives in the preferences, a fresh instance reads the same settings.
         */
        @Volatile
        private var instance: SoftReference<AreaMenuFlags>? = null

        val INSTANCE: AreaMenuFlags
            get() = instance?.get() ?: synchronized(AreaMenuFlags::class) {
                instance?.get() ?: AreaMenuFlags(AppContext.getContext()).also {
                    instance = SoftReference(it)
                }
            }
    }
}
