/*
 * Gives the doodle engine's layout resources one set of names that code can pass to a
 * LayoutInflater. Each constant is read from the matching R.layout field, so unlike the literal
 * ids in DimenId or IdRes, it always carries the id the build assigned. The class cannot be
 * instantiated.
 */
package com.valberen.vfxsdk.doodleengine;

/** Resource ids of the doodle engine's layouts (from the engine's R). */
public final class LayoutIds {
    /**
     * Several layouts come in variants, each its own resource and id: a plain and a _small window,
     * portrait and small color pickers, horizontal, small horizontal and vertical palettes, and _h
     * and _v windows.
     */
    public static final int de_movable_toolkit_window = R.layout.de_movable_toolkit_window;
    public static final int de_movable_toolkit_window_small = R.layout.de_movable_toolkit_window_small;
    public static final int de_toolkit_color_picker_portrait = R.layout.de_toolkit_color_picker_portrait;
    public static final int de_toolkit_color_picker_small = R.layout.de_toolkit_color_picker_small;
    public static final int de_toolkit_eraser_seeker = R.layout.de_toolkit_eraser_seeker;
    public static final int de_toolkit_geometry_stroke_seeker = R.layout.de_toolkit_geometry_stroke_seeker;
    public static final int de_toolkit_lasso_menu_copy = R.layout.de_toolkit_lasso_menu_copy;
    public static final int de_toolkit_lasso_menu_paste = R.layout.de_toolkit_lasso_menu_paste;
    public static final int de_toolkit_layout_pop_stylus = R.layout.de_toolkit_layout_pop_stylus;
    public static final int de_toolkit_palette_horizontal = R.layout.de_toolkit_palette_horizontal;
    public static final int de_toolkit_palette_horizontal_small = R.layout.de_toolkit_palette_horizontal_small;
    public static final int de_toolkit_palette_vertical = R.layout.de_toolkit_palette_vertical;
    public static final int de_toolkit_popup_window_content = R.layout.de_toolkit_popup_window_content;
    public static final int de_toolkit_popup_window_content_anim_two = R.layout.de_toolkit_popup_window_content_anim_two;
    public static final int de_toolkit_stroke_seeker = R.layout.de_toolkit_stroke_seeker;
    public static final int de_toolkit_window_h = R.layout.de_toolkit_window_h;
    public static final int de_toolkit_window_v = R.layout.de_toolkit_window_v;

    private LayoutIds() {
    }
}
