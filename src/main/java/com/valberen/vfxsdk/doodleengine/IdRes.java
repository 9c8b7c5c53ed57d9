/*
 * Holds view ids as fixed literals for finding the doodle engine's views, for example with
 * findViewById. A value is right only while the built resource table assigns that id, since
 * nothing here reads R. Entries are sorted by name, and in this list that also puts their values
 * in ascending order, from 0x7f090057 to 0x7f090417. The private constructor keeps the class from
 * being instantiated.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's view ids. */
public final class IdRes {
    public static final int alpha_picker = 0x7f090057;
    public static final int alpha_seekbar_popup_text = 0x7f090058;
    public static final int color_grid = 0x7f0900d5;
    public static final int color_ring = 0x7f0900d8;
    public static final int coui_popup_wrapper = 0x7f0900fc;
    public static final int custom_view_container = 0x7f090117;
    public static final int de_toolkit_divider = 0x7f09011e;
    public static final int de_toolkit_eraser_all = 0x7f09011f;
    public static final int de_toolkit_eraser_item = 0x7f090120;
    public static final int de_toolkit_eraser_line = 0x7f090121;
    public static final int de_toolkit_eraser_point = 0x7f090122;
    public static final int de_toolkit_eraser_strokes = 0x7f090123;
    /**
     * The geometry stroke ids count from 0 (four ids, _0 to _3), while the plain stroke ids below
     * count from 1 (five ids, de_toolkit_stroke_1 to _5). Keep each series' own base when adding
     * to it.
     */
    public static final int de_toolkit_geometry_stroke_0 = 0x7f090124;
    public static final int de_toolkit_geometry_stroke_1 = 0x7f090125;
    public static final int de_toolkit_geometry_stroke_2 = 0x7f090126;
    public static final int de_toolkit_geometry_stroke_3 = 0x7f090127;
    public static final int de_toolkit_menu_stylus_setting = 0x7f09012f;
    public static final int de_toolkit_menu_use_finger = 0x7f090130;
    /**
     * use_finger_state (0x7f090133) is its own id, three past use_finger (0x7f090130), not another
     * name for the same view id.
     */
    public static final int de_toolkit_menu_use_finger_state = 0x7f090133;
    public static final int de_toolkit_seekbar = 0x7f090134;
    public static final int de_toolkit_seekbar_bg_secondary_layer = 0x7f090135;
    public static final int de_toolkit_seekbar_popup_text = 0x7f090136;
    public static final int de_toolkit_stroke_1 = 0x7f090137;
    public static final int de_toolkit_stroke_2 = 0x7f090138;
    public static final int de_toolkit_stroke_3 = 0x7f090139;
    public static final int de_toolkit_stroke_4 = 0x7f09013a;
    public static final int de_toolkit_stroke_5 = 0x7f09013b;
    public static final int get_color = 0x7f0901aa;
    public static final int hsv_picker = 0x7f0901d2;
    public static final int indicator = 0x7f0901e2;
    public static final int layer_2 = 0x7f090205;
    public static final int layer_3 = 0x7f090206;
    public static final int layer_fg = 0x7f090208;
    public static final int main_view = 0x7f090228;
    public static final int menu_container = 0x7f09024a;
    public static final int paint_pick_color = 0x7f0902b1;
    public static final int palette = 0x7f0902b3;
    public static final int palette_btn = 0x7f0902b4;
    /**
     * The six palette_plenty_btn ids and the two palette_plenty_row ids that follow form one run
     * of consecutive values, from 0x7f0902b6 to 0x7f0902bd.
     */
    public static final int palette_plenty_btn_1 = 0x7f0902b6;
    public static final int palette_plenty_btn_2 = 0x7f0902b7;
    public static final int palette_plenty_btn_3 = 0x7f0902b8;
    public static final int palette_plenty_btn_4 = 0x7f0902b9;
    public static final int palette_plenty_btn_5 = 0x7f0902ba;
    public static final int palette_plenty_btn_6 = 0x7f0902bb;
    public static final int palette_plenty_row1 = 0x7f0902bc;
    public static final int palette_plenty_row2 = 0x7f0902bd;
    public static final int pen_color = 0x7f0902d3;
    public static final int rgb_picker = 0x7f09030d;
    public static final int selected_color_pane = 0x7f090359;
    public static final int stable_color_pager = 0x7f090395;
    public static final int stroke_seeker = 0x7f0903a5;
    public static final int toolkit = 0x7f0903f1;
    /**
     * Of the five tv_ ids, only tv_copy, tv_cut and tv_del are consecutive (0x7f090402 to
     * 0x7f090404), so don't compute one id from another.
     */
    public static final int tv_copy = 0x7f090402;
    public static final int tv_cut = 0x7f090403;
    public static final int tv_del = 0x7f090404;
    public static final int tv_paste = 0x7f090414;
    public static final int tv_save = 0x7f090417;

    private IdRes() {
    }
}
