package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's animation curves. */
public final class AnimResources {
    public static final int curve_checked_imageview_background_opacity = 0x7f010054;
    public static final int curve_color_item_opacity_inout = 0x7f010055;
    public static final int curve_opacity_inout = 0x7f010056;

    private AnimResources() {
    }
}
