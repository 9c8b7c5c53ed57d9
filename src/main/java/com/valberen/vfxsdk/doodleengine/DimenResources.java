/*
 * Lists more dimension ids as fixed literals, for the toolkit's views, color extractor, color
 * picker, pen view, popup window and seekbar. Values must match the ids in the built resource
 * table, since nothing here reads R. The class has no logic and cannot be instantiated. Entries
 * run in ascending order of value, from 0x7f07041b to 0x7f0705d1, which makes it quick to see
 * where a value would fall.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's dimensions. */
public final class DimenResources {
    public static final int coui_round_corner_l = 0x7f07041b;
    public static final int coui_round_corner_xxl = 0x7f07042a;
    public static final int de_toolkit_breakpoint_x = 0x7f070596;
    public static final int de_toolkit_breakpoint_y = 0x7f070597;
    public static final int de_toolkit_color_extractor_center_rectangle_width = 0x7f070598;
    public static final int de_toolkit_color_extractor_gridLine_width = 0x7f070599;
    public static final int de_toolkit_color_extractor_outLine_width = 0x7f07059a;
    public static final int de_toolkit_color_extractor_shader_width = 0x7f07059b;
    public static final int de_toolkit_color_extractor_shadow_radius = 0x7f07059c;
    public static final int de_toolkit_color_extractor_view_size = 0x7f07059d;
    public static final int de_toolkit_color_picker_grid_rect_size = 0x7f0705a0;
    public static final int de_toolkit_color_picker_grid_rect_stroke_size = 0x7f0705a2;
    public static final int de_toolkit_color_picker_grid_rect_stroke_small_size = 0x7f0705a3;
    /**
     * The gap after 0x7f0705a5 and before 0x7f0705b5 is partly filled by DimenId (0x7f0705a6 to
     * 0x7f0705ae, 0x7f0705b0, and 0x7f0705b2 to 0x7f0705b4). No value appears in both classes, so
     * check both before reusing one.
     */
    public static final int de_toolkit_color_picker_max_height = 0x7f0705a4;
    public static final int de_toolkit_color_picker_outline_stroke_size = 0x7f0705a5;
    public static final int de_toolkit_color_picker_small_limit = 0x7f0705b1;
    public static final int de_toolkit_color_window_small_level = 0x7f0705b5;
    public static final int de_toolkit_height_scale = 0x7f0705b8;
    public static final int de_toolkit_margin_to_border = 0x7f0705bd;
    public static final int de_toolkit_pen_view_disappear_offset = 0x7f0705c1;
    public static final int de_toolkit_pen_view_translation_offset = 0x7f0705c2;
    public static final int de_toolkit_pen_view_translation_offset_small = 0x7f0705c3;
    public static final int de_toolkit_pen_width_small = 0x7f0705c4;
    public static final int de_toolkit_penview_animation_offset = 0x7f0705c5;
    public static final int de_toolkit_popup_window_offset = 0x7f0705c6;
    public static final int de_toolkit_popup_window_offset_fold = 0x7f0705c7;
    public static final int de_toolkit_popup_window_offset_fold_thre = 0x7f0705c8;
    public static final int de_toolkit_popup_window_seekbar_bottom_padding = 0x7f0705ca;
    public static final int de_toolkit_popup_window_seekbar_top_padding = 0x7f0705cb;
    public static final int de_toolkit_popup_window_shadow_padding = 0x7f0705cc;
    /**
     * seekbar_padding and seekbar_padding_half are separate resources. Nothing here derives one
     * from the other, so changing one leaves the other as it is.
     */
    public static final int de_toolkit_seekbar_padding = 0x7f0705cd;
    public static final int de_toolkit_seekbar_padding_half = 0x7f0705ce;
    public static final int de_toolkit_seekbar_popup_size = 0x7f0705cf;
    public static final int de_toolkit_seekbar_thumb_size = 0x7f0705d0;
    public static final int de_toolkit_shadow_padding = 0x7f0705d1;

    private DimenResources() {
    }
}
