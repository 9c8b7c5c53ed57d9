package feature

import android.os.SystemProperties

/** Debug switches read from system properties (off unless a developer sets them). */
enum class DebugProperty(private val key: String) {
    DEBUG_SHOW_OLD_PHONE_BRAND_INFO("debug.screenshot.show_old_phone_brand");

    fun getBoolean(default: Boolean): Boolean = SystemProperties.getBoolean(key, default)
}
