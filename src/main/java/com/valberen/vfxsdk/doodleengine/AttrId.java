/*
 * Each constant is copied from the matching R.attr field, so it always carries the id the build
 * assigned. The private constructor keeps the class from being instantiated.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's theme attributes (from the engine's R). */
public final class AttrId {
    public static final int couiColorDivider = R.attr.couiColorDivider;
    public static final int de_toolkit_stroke_size_checked_tint = R.attr.de_toolkit_stroke_size_checked_tint;
    public static final int de_toolkit_stroke_size_tint = R.attr.de_toolkit_stroke_size_tint;
    public static final int de_toolkit_stroke_size_unchecked_tint = R.attr.de_toolkit_stroke_size_unchecked_tint;
    public static final int de_toolkit_text_color = R.attr.de_toolkit_text_color;
    public static final int sizeMode = R.attr.sizeMode;

    private AttrId() {
    }
}
