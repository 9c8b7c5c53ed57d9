package app.settings

import android.content.Context

/**
 * Device kinds and hardware features, probed through the system features the package manager reports.
 * A probe answers once per process; [applyTo] runs it early (at process start) so later checks are cheap.
 */
enum class DeviceCategory(private val feature: String) {
    DEVICE_LIGHT("oplus.software.device.light"),
    DEVICE_CATEGORY_PAD("oplus.hardware.type.tablet"),
    SCREEN_HETEROMORPHISM("oplus.hardware.screen.heteromorphism"),
    SCREEN_RESOLUTION_SWITCH("oplus.software.display.resolution_switch"),
    SCREEN_FLIP_FLAMINGO("oplus.hardware.type.flip.flamingo"),
    SCREEN_FLIP_DEVICE("oplus.hardware.type.flip"),
    POWER_BUTTON_REDEFINE("oplus.software.power.button_redefine"),
    TOUCH_STYLUS_MODEL("oplus.hardware.stylus"),
    PROPERTY_VERSION_CONFIDENTIAL("oplus.software.version.confidential"),
    PROPERTY_UNFOLD_SMALL_HIGH_MODEL("oplus.hardware.type.fold.small_high"),
    OMEGA_C1("oplus.hardware.omega_c1"),
    LUXUN_VIBRATOR("oplus.hardware.vibrator.luxun"),
    AI_MEMORY_ENABLE("oplus.software.ai_memory");

    @Volatile
    private var cached: Boolean? = null

    fun matches(context: Context): Boolean =
        cached ?: context.packageManager.hasSystemFeature(feature).also { cached = it }

    fun isSupported(context: Context): Boolean = matches(context)

    fun isEnabled(context: Context): Boolean = matches(context)

    fun hasFeature(context: Context): Boolean = matches(context)

    fun check(context: Context): Boolean = matches(context)

    fun isMatch(context: Context): Boolean = matches(context)

    fun isCurrentDevice(context: Context): Boolean = matches(context)

    fun applyTo(context: Context) {
        matches(context)
    }
}
