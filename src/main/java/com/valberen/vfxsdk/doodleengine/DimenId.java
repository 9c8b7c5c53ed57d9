/*
 * Holds dimension ids as fixed literals rather than reading them from R, so each value is right
 * only while the built resource table assigns that same id. When resources change, these values
 * must be updated by hand to match.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's dimensions. */
public final class DimenId {
    /**
     * Each value is a resource id, not a size. Pass it to Resources.getDimension or
     * getDimensionPixelSize to get the size.
     */
    public static final int de_toolkit_color_picker_rect_size = 0x7f0705a6;
    public static final int de_toolkit_color_picker_rect_small_size = 0x7f0705a7;
    public static final int de_toolkit_color_picker_selected_h_inner_radius = 0x7f0705a8;
    public static final int de_toolkit_color_picker_selected_h_inner_small_radius = 0x7f0705a9;
    public static final int de_toolkit_color_picker_selected_h_ring_stroke_size = 0x7f0705aa;
    public static final int de_toolkit_color_picker_selected_h_ring_stroke_small_size = 0x7f0705ab;
    public static final int de_toolkit_color_picker_selected_sv_inner_radius = 0x7f0705ac;
    public static final int de_toolkit_color_picker_selected_sv_inner_small_radius = 0x7f0705ad;
    public static final int de_toolkit_color_picker_selected_sv_ring_stroke_size = 0x7f0705ae;
    public static final int de_toolkit_color_picker_size = 0x7f0705b0;
    public static final int de_toolkit_color_picker_small_size = 0x7f0705b2;
    public static final int de_toolkit_color_picker_stroke_size = 0x7f0705b3;
    public static final int de_toolkit_color_picker_stroke_small_size = 0x7f0705b4;

    private DimenId() {
    }
}
