/*
 * Fixed on/off switches for mosaic features, each constant carrying its value from construction;
 * all four debug entries start off.
 */
package app.mosaic3

enum class MosaicFeature(private var mEnabled: Boolean) {
    AUTO_MOSAIC_INTEGRATION(true),
    AUTO_MOSAIC_PRIVACY_PANEL_EDITION(true),
    AUTO_MOSAIC_NEW_STYLE(false),
    RECOGNIZE(true),
    EDIT_FLOAT_EXIT_ANIM(false),
    DEBUG_MOSAIC_RED_POINT(false),
    DEBUG_MOSAIC_LONG_PRESS(false),
    DEBUG_MOSAIC_PRIVACY_SHOW(false),
    DEBUG_MOSAIC_PRIVACY_REGION_SHOW(false),
    ;

    /**
     * Only reads the constructor value; nothing in this enum writes mEnabled.
     */
    val isEnabled: Boolean
        get() = mEnabled
}
