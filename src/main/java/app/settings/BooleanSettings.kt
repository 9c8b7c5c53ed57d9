/*
 * Maps each constant to one system property name and reads it afresh on every call, so a property
 * changed at runtime shows on the next read. The string getters all return the same read of value,
 * and the typed getters parse the same property, falling back to a default when it is unset or
 * does not parse.
 */
package app.settings

import android.os.SystemProperties

/**
 * Debug switches and device values read from system properties.
 */
enum class BooleanSettings(private val property: String) {
    DEBUG_LOG_ENABLE("persist.sys.assert.panic"),
    DEBUG_LOG_PANIC("persist.sys.assert.panic.screenshot"),
    DEBUG_LOG_INFINITE("debug.screenshot.log.infinite"),
    LONGSHOT_DEBUG_LOG_ENABLE("debug.screenshot.longshot.log"),
    LONGSHOT_DEBUG_LOG_FOR_ALL("debug.screenshot.longshot.log.all"),
    LONGSHOT_DEBUG_ENABLE_AOSP("debug.screenshot.longshot.aosp"),
    LONGSHOT_DEBUG_PAGE_LIMIT("debug.screenshot.longshot.page_limit"),
    SCENE_DEBUG_STRICT_MODE("debug.screenshot.scene.strict"),
    SCENE_DEBUG_UPGRADE_INTERVAL("debug.screenshot.scene.upgrade_interval"),
    SCENE_DEBUG_EMULATE_REMOTE("debug.screenshot.scene.emulate_remote"),
    SCREENSHOT_DEBUG_WORK_PROFILE("debug.screenshot.work_profile"),
    HW_NAVIGATION_KEY("qemu.hw.mainkeys"),
    DISPLAY_RC_SIZE("ro.display.rc.size"),
    DEVICE_STOCK_TYPE("ro.oplus.image.my_stock.type"),
    DEVICE_REGION_TYPE("ro.oplus.regionmark"),
    DEVICE_PRODUCT_TYPE("ro.oplus.image.my_product.type"),
    DEVICE_OPERATOR_TYPE("ro.oplus.operator"),
    DEVICE_COMPANY_TYPE("ro.oplus.image.my_company.type"),
    BUILD_PROJECT_NAME("ro.boot.prjname"),
    BUILD_OTA_VERSION("ro.build.version.ota");

    val value: String
        /**
         * An unset property reads as the empty string, never null; the JvmName gives Java
         * readProperty() so this getter does not clash with getValue() below.
         */
        @JvmName("readProperty") get() = SystemProperties.get(property, "")

    fun value(): String = value

    fun getValue(): String = value

    fun getString(): String = value

    fun readValue(): String = value

    @JvmOverloads
    fun get(def: Boolean = false): Boolean = SystemProperties.getBoolean(property, def)

    fun isEnabled(): Boolean = get(false)

    fun getLong(def: Long): Long = SystemProperties.getLong(property, def)

    /**
     * Without a default, an unset or non-numeric property reads as 0.
     */
    fun getValueAsInt(): Int = SystemProperties.getInt(property, 0)

    fun getValueAsInt(def: Int): Int = SystemProperties.getInt(property, def)
}
