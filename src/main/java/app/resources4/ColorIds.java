/*
 * Holds color resource ids as int literals in public, non-final static fields, so any code may
 * reassign them, and each value is taken as written rather than read from a generated R class. The
 * first field is written in hexadecimal; from coui_seekbar_active_mark_disable_color on, the
 * decimal values rise by one per field in name order, with _dark and _light variants right after
 * their base name.
 */
package app.resources4;

/**
 * Color resource IDs for SeekBar components.
 */
public final class ColorIds {
    /**
     * Written in hexadecimal, unlike the decimal ids that follow; both notations give the same int
     * type, so it is used like the others.
     */
    public static int editor_tool_item_normal_background_color = 0x7f0605db;
    /**
     * An id is only a number until it is passed to a Resources lookup such as getColor, which
     * throws Resources.NotFoundException if the packaged resources hold no such id.
     */
    public static int coui_seekbar_active_mark_disable_color = 2131100991;
    public static int coui_seekbar_active_mark_selector = 2131100992;
    public static int coui_seekbar_background_color_disabled = 2131100993;
    public static int coui_seekbar_background_color_disabled_dark = 2131100994;
    public static int coui_seekbar_background_color_disabled_light = 2131100995;
    public static int coui_seekbar_background_color_normal = 2131100996;
    public static int coui_seekbar_background_color_normal_dark = 2131100997;
    public static int coui_seekbar_background_highlight_color = 2131100998;
    public static int coui_seekbar_background_selector = 2131100999;
    public static int coui_seekbar_background_selector_dark = 2131101000;
    public static int coui_seekbar_background_selector_light = 2131101001;
    public static int coui_seekbar_glitter_effect_max_color = 2131101002;
    public static int coui_seekbar_glitter_effect_min_color = 2131101003;
    public static int coui_seekbar_inactive_mark_disable_color = 2131101004;
    public static int coui_seekbar_inactive_mark_selector = 2131101005;
    public static int coui_seekbar_mark_active_anim_end = 2131101006;
    public static int coui_seekbar_mark_inactive_anim_end = 2131101007;
    public static int coui_seekbar_popup_text_color = 2131101008;
    public static int coui_seekbar_progress_color_disabled = 2131101009;
    public static int coui_seekbar_progress_color_disabled_dark = 2131101010;
    public static int coui_seekbar_progress_color_disabled_light = 2131101011;
    public static int coui_seekbar_progress_color_normal = 2131101012;
    public static int coui_seekbar_progress_color_normal_dark = 2131101013;
    public static int coui_seekbar_progress_dark_color_disabled = 2131101014;
    public static int coui_seekbar_progress_light_color_disabled = 2131101015;
    public static int coui_seekbar_progress_selector = 2131101016;
    public static int coui_seekbar_progress_selector_dark = 2131101017;
    public static int coui_seekbar_progress_selector_light = 2131101018;
    public static int coui_seekbar_secondary_progress_color = 2131101019;
    public static int coui_seekbar_shadow_color = 2131101020;
    public static int coui_seekbar_text_color = 2131101021;
    /**
     * Worked ordering example: coui_seekbar_thumb_color is 2131101022 and its _disabled variant,
     * the next name, is 2131101023.
     */
    public static int coui_seekbar_thumb_color = 2131101022;
    public static int coui_seekbar_thumb_color_disabled = 2131101023;
    public static int coui_seekbar_thumb_color_disabled_dark = 2131101024;
    public static int coui_seekbar_thumb_color_selector = 2131101025;
    public static int coui_seekbar_thumb_color_selector_dark = 2131101026;
    public static int coui_seekbar_thumb_disable_color = 2131101027;
    public static int coui_seekbar_thumb_selector = 2131101028;
    public static int coui_seekbar_thumb_shadow_color = 2131101029;
    public static int coui_seekbar_thumb_shadow_color_dark = 2131101030;
    public static int coui_seekbar_thumb_shadow_color_light = 2131101031;
    public static int coui_seekbar_tick_mark_color = 2131101032;
    /**
     * Last id of the run, 2131101033, is 42 above the first at 2131100991, giving 43 consecutive
     * values.
     */
    public static int coui_seekbar_tick_mark_color_dark = 2131101033;
}
