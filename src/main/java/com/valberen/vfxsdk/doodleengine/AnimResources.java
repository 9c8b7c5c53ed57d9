package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's animation curves (from the engine's R: aapt can't give anims their first build's ids). */
public final class AnimResources {
    public static final int curve_checked_imageview_background_opacity = R.anim.curve_checked_imageview_background_opacity;
    public static final int curve_color_item_opacity_inout = R.anim.curve_color_item_opacity_inout;
    public static final int curve_opacity_inout = R.anim.curve_opacity_inout;

    private AnimResources() {
    }
}
