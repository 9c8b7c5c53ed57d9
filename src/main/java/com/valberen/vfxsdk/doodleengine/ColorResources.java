package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's colours. */
public final class ColorResources {
    public static final int popup_shadow_color = 0x7f0607fa;

    private ColorResources() {
    }
}
