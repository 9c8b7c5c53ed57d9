/*
 * Holds dimension resource ids as int literals in public, non-final static fields. Values increase
 * with the field names in order: coui_section_ first, then coui_seekbar_, then
 * coui_vertical_seekbar_. An id only names a dimension; a Resources call such as
 * getDimensionPixelSize turns it into pixels for the current display density.
 */
package app.resources4;

/**
 * Dimension resource IDs for SeekBar components.
 */
public final class DimenIds {
    public static int coui_section_seekbar_progress_padding_horizontal = 2131166330;
    public static int coui_section_seekbar_tick_mark_radius = 2131166331;
    public static int coui_seekbar_background_height = 2131166336;
    public static int coui_seekbar_background_radius = 2131166337;
    public static int coui_seekbar_intent_thumb_out_shade_radius = 2131166338;
    public static int coui_seekbar_popup_text_height = 2131166339;
    public static int coui_seekbar_popup_text_margin_bottom = 2131166340;
    public static int coui_seekbar_popup_text_padding_end = 2131166341;
    public static int coui_seekbar_popup_text_size_small = 2131166342;
    public static int coui_seekbar_progress_height = 2131166343;
    public static int coui_seekbar_progress_padding_horizontal = 2131166344;
    public static int coui_seekbar_progress_pressed_padding_horizontal = 2131166345;
    public static int coui_seekbar_progress_radius = 2131166346;
    public static int coui_seekbar_progress_scale_radius = 2131166347;
    public static int coui_seekbar_shadow_offset_y = 2131166348;
    public static int coui_seekbar_text_margin_top = 2131166349;
    public static int coui_seekbar_text_size = 2131166350;
    public static int coui_seekbar_thumb_in_scale_radius = 2131166351;
    public static int coui_seekbar_thumb_max_radius = 2131166352;
    public static int coui_seekbar_thumb_out_radius = 2131166353;
    /**
     * Worked ordering example: coui_seekbar_thumb_radius is 2131166354 and the following name,
     * coui_seekbar_thumb_shadow_size, is 2131166355.
     */
    public static int coui_seekbar_thumb_radius = 2131166354;
    public static int coui_seekbar_thumb_shadow_size = 2131166355;
    public static int coui_seekbar_view_max_width = 2131166356;
    public static int coui_seekbar_view_min_height = 2131166357;
    /**
     * Vertical fields pair with horizontal ones above with width and height swapped, as
     * view_max_height and view_min_width here against view_max_width and view_min_height.
     */
    public static int coui_vertical_seekbar_progress_padding_vertical = 2131166608;
    public static int coui_vertical_seekbar_progress_pressed_padding_vertical = 2131166609;
    public static int coui_vertical_seekbar_text_padding_top = 2131166610;
    public static int coui_vertical_seekbar_view_max_height = 2131166611;
    public static int coui_vertical_seekbar_view_min_width = 2131166612;
}
