/*
 * Ties each key to one settings table and routes every read, write and URI lookup to the matching
 * Settings.System, Settings.Secure or Settings.Global call. Values are kept as strings: integer
 * reads parse the stored text and fall back to the caller's default when it is missing or not a
 * number, and integer and long writes store decimal text.
 */
package app.settings

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings

/**
 * Keys of the system settings (System, Secure and Global tables) that the screenshot reads and writes.
 */
enum class SettingsKey(private val table: Table, private val keyName: String) {
    THREE_FINGERS_CAPTURE(Table.SYSTEM, "three_fingers_capture"),
    ENABLE_AREA_SCREENSHOT(Table.SYSTEM, "enable_area_screenshot"),
    ENABLE_SCREENSHOT_PHYSICAL(Table.SYSTEM, "screenshot_physical_keys"),
    DISABLE_SCREEN_CAPTURE_SOUND(Table.SYSTEM, "screen_capture_sound"),
    DELETE_CAPTURE_AFTER_COLLECT(Table.SYSTEM, "delete_capture_after_collect"),
    NOTIFY_APP_CAPTURE_LISTENERS(Table.SYSTEM, "notify_app_capture_listeners"),
    USER_SETUP_COMPLETE(Table.SECURE, Settings.Secure.USER_SETUP_COMPLETE),
    DEVICE_PROVISIONED(Table.GLOBAL, Settings.Global.DEVICE_PROVISIONED),
    SYSTEM_MEMORY_ENABLED(Table.SYSTEM, "system_memory_enabled"),
    SYSTEM_LOG_DEBUG_LEVEL(Table.SYSTEM, "system_log_debug_level"),
    SYSTEM_FOLDING_MODE(Table.GLOBAL, "oplus_system_folding_mode"),
    SYSTEM_ACCESS_ROTATION(Table.SYSTEM, Settings.System.ACCELEROMETER_ROTATION),
    SUPER_POWER_SAVE_MODE(Table.SYSTEM, "super_powersave_mode_state"),
    SETTING_NONINDEX_ARRAY(Table.SYSTEM, "setting_nonindex_array"),
    SCREEN_RESOLUTION(Table.SECURE, "screen_resolution"),
    SCREENSHOT_SDCARD_SWITCH(Table.SYSTEM, "screenshot_sdcard_switch"),
    PENCIL_CONNECT(Table.SECURE, "pencil_connect"),
    ONE_HANDED_MODE(Table.SECURE, "one_handed_mode_activated"),
    NAV_HIDE_GESTURE_BAR(Table.SECURE, "nav_hide_gesture_bar"),
    NAVIGATION_MODE(Table.SECURE, "navigation_mode"),
    NAVIGATION_GESTURE(Table.SECURE, "navigation_gesture"),
    MANUAL_HIDE_NAV_BAR(Table.SECURE, "manual_hide_navigationbar"),
    HAPTIC_FEEDBACK_ENABLED(Table.SYSTEM, Settings.System.HAPTIC_FEEDBACK_ENABLED),
    GLOBAL_DELETE_SOUND(Table.GLOBAL, "global_delete_sound"),
    DISPLAY_MEMC_GAME_ENABLE(Table.GLOBAL, "display_memc_game_enable"),
    BREATH_MODE_STATUS(Table.SYSTEM, "breath_mode_status"),
    AOSP_SCROLL_CAPTURE_DELAY(Table.GLOBAL, "aosp_scroll_capture_delay");

    /**
     * Selects which provider table every accessor below talks to.
     */
    enum class Table { SYSTEM, SECURE, GLOBAL }

    /**
     * Built afresh on each access, not cached.
     */
    val uri: Uri
        get() = when (table) {
            Table.SYSTEM -> Settings.System.getUriFor(keyName)
            Table.SECURE -> Settings.Secure.getUriFor(keyName)
            Table.GLOBAL -> Settings.Global.getUriFor(keyName)
        }

    fun key(): String = keyName

    fun toUri(): Uri = uri

    /**
     * Null when the key has no stored value.
     */
    fun getString(resolver: ContentResolver): String? = when (table) {
        Table.SYSTEM -> Settings.System.getString(resolver, keyName)
        Table.SECURE -> Settings.Secure.getString(resolver, keyName)
        Table.GLOBAL -> Settings.Global.getString(resolver, keyName)
    }

    /**
     * Returns the provider's success flag; a null value is passed on to the provider as is.
     */
    fun write(resolver: ContentResolver, value: String?): Boolean = when (table) {
        Table.SYSTEM -> Settings.System.putString(resolver, keyName, value)
        Table.SECURE -> Settings.Secure.putString(resolver, keyName, value)
        Table.GLOBAL -> Settings.Global.putString(resolver, keyName, value)
    }

    @JvmOverloads
    fun getInt(resolver: ContentResolver, def: Int = 0): Int =
        getString(resolver)?.toIntOrNull() ?: def

    /**
     * System and Secure are read for userId; Global holds one device-wide value, so userId is not
     * used for it. The same parse and fallback as getInt apply.
     */
    fun getIntForUser(resolver: ContentResolver, def: Int, userId: Int): Int = when (table) {
        Table.SYSTEM -> Settings.System.getStringForUser(resolver, keyName, userId)
        Table.SECURE -> Settings.Secure.getStringForUser(resolver, keyName, userId)
        Table.GLOBAL -> Settings.Global.getString(resolver, keyName)
    }?.toIntOrNull() ?: def

    /**
     * Lets Kotlin read a key as KEY[resolver, def].
     */
    operator fun get(resolver: ContentResolver, def: Int): Int = getInt(resolver, def)

    fun getValue(resolver: ContentResolver, def: Int): Int = getInt(resolver, def)

    fun readValue(resolver: ContentResolver, def: Int): Int = getInt(resolver, def)

    fun read(resolver: ContentResolver): Int = getInt(resolver)

    fun setValue(resolver: ContentResolver, value: Int): Boolean = write(resolver, value.toString())

    /**
     * Stored as decimal text; a value beyond Int range, e.g. 3000000000, reads back through getInt
     * as the default, since toIntOrNull rejects it.
     */
    fun save(resolver: ContentResolver, value: Long): Boolean = write(resolver, value.toString())
}
