/*
 * Holds a flat table of named integer values, one public static field each, with no methods. The
 * fields are not final, so any code can reassign one, and every later reader sees the new value.
 * Values are distinct and rise in declaration order but have gaps, so no field can be derived from
 * another by adding an offset.
 */
package app.res;

public final class ResourceIds {

    /**
     * First and smallest value. The fields that follow each add exactly one, up to
     * app_bar_elevation_anim_duration.
     */
    public static int abc_config_activityDefaultDur = 2131361792;

    public static int abc_config_activityShortDur = 2131361793;

    public static int aosp_config_default_aosp_to_os_scroll_delay = 2131361794;

    public static int aosp_config_default_finish_delay = 2131361795;

    public static int aosp_config_default_request_interval = 2131361796;

    public static int aosp_configs_default_staple_match_min_count = 2131361797;

    public static int aosp_configs_default_staple_match_proportion = 2131361798;

    public static int aosp_configs_default_staple_max_yuv_deviation = 2131361799;

    public static int aosp_configs_default_staple_min_yuv_deviation = 2131361800;

    public static int app_bar_elevation_anim_duration = 2131361801;

    /**
     * The value jumps by six from the field before it, the first of three gaps in the table, so
     * counting fields from the top does not give this value.
     */
    public static int bottom_sheet_slide_duration = 2131361807;

    public static int cancel_button_image_alpha = 2131361808;

    public static int config_tooltipAnimTime = 2131361809;

    public static int couiBlueIdentifier = 2131361810;

    public static int couiGreenIdentifier = 2131361811;

    public static int couiOrangeIdentifier = 2131361812;

    public static int couiRedIdentifier = 2131361813;

    public static int couiSkyBlueIdentifier = 2131361814;

    public static int couiYellowIdentifier = 2131361815;

    public static int coui_animation_time_flashing = 2131361816;

    public static int coui_animation_time_loop = 2131361817;

    public static int coui_animation_time_moment = 2131361818;

    public static int coui_animation_time_move = 2131361819;

    public static int coui_animation_time_move_fast = 2131361820;

    public static int coui_animation_time_move_slow = 2131361821;

    public static int coui_animation_time_move_veryfast = 2131361822;

    public static int coui_animation_time_move_veryslow = 2131361823;

    public static int coui_backgroundDimAmount = 2131361824;

    public static int coui_shadow_color_float_btn = 2131361825;

    public static int coui_shadow_color_lv1 = 2131361826;

    public static int coui_shadow_color_lv2 = 2131361827;

    public static int coui_shadow_color_lv3 = 2131361828;

    public static int coui_shadow_color_lv4 = 2131361829;

    public static int coui_shadow_color_lv5 = 2131361830;

    public static int coui_snack_bar_action_text_max_lines = 2131361831;

    public static int design_snackbar_text_max_lines = 2131361832;

    public static int design_tab_indicator_anim_duration_ms = 2131361833;

    /**
     * Second gap: this value is eight above design_tab_indicator_anim_duration_ms, the field
     * before it.
     */
    public static int hide_password_duration = 2131361841;

    public static int inner_responsive_ui_column_12 = 2131361842;

    public static int inner_responsive_ui_column_2 = 2131361843;

    public static int inner_responsive_ui_column_4 = 2131361844;

    public static int inner_responsive_ui_column_8 = 2131361845;

    public static int inner_responsive_ui_extend_hierarchy_parent_width_300 = 2131361846;

    public static int inner_responsive_ui_extend_hierarchy_parent_width_360 = 2131361847;

    public static int layout_grid_column_12 = 2131361848;

    public static int layout_grid_column_4 = 2131361849;

    public static int layout_grid_column_8 = 2131361850;

    public static int m3_btn_anim_delay_ms = 2131361851;

    public static int m3_btn_anim_duration_ms = 2131361852;

    public static int m3_card_anim_delay_ms = 2131361853;

    public static int m3_card_anim_duration_ms = 2131361854;

    public static int m3_chip_anim_duration = 2131361855;

    /**
     * Fields appear in ascending name order, compared character by character, so the field ending
     * in 1000 sorts before the one ending in 150. Values rise with this declaration order, not
     * with the number in the name.
     */
    public static int m3_sys_motion_duration_100 = 2131361856;

    public static int m3_sys_motion_duration_1000 = 2131361857;

    public static int m3_sys_motion_duration_150 = 2131361858;

    public static int m3_sys_motion_duration_200 = 2131361859;

    public static int m3_sys_motion_duration_250 = 2131361860;

    public static int m3_sys_motion_duration_300 = 2131361861;

    public static int m3_sys_motion_duration_350 = 2131361862;

    public static int m3_sys_motion_duration_400 = 2131361863;

    public static int m3_sys_motion_duration_450 = 2131361864;

    /**
     * The field ending in _50 sits after the one ending in _450 because of that character order.
     * Its value, one above the _450 field's, says nothing about the number in its name.
     */
    public static int m3_sys_motion_duration_50 = 2131361865;

    public static int m3_sys_motion_duration_500 = 2131361866;

    public static int m3_sys_motion_duration_550 = 2131361867;

    public static int m3_sys_motion_duration_600 = 2131361868;

    public static int m3_sys_motion_duration_700 = 2131361869;

    public static int m3_sys_motion_duration_800 = 2131361870;

    public static int m3_sys_motion_duration_900 = 2131361871;

    public static int m3_sys_motion_path = 2131361872;

    public static int material_motion_duration_long_1 = 2131361873;

    public static int material_motion_duration_long_2 = 2131361874;

    public static int material_motion_duration_medium_1 = 2131361875;

    public static int material_motion_duration_medium_2 = 2131361876;

    public static int material_motion_duration_short_1 = 2131361877;

    public static int material_motion_duration_short_2 = 2131361878;

    public static int material_motion_path = 2131361879;

    public static int mtrl_badge_max_character_count = 2131361880;

    public static int mtrl_btn_anim_delay_ms = 2131361881;

    public static int mtrl_btn_anim_duration_ms = 2131361882;

    public static int mtrl_calendar_header_orientation = 2131361883;

    public static int mtrl_calendar_selection_text_lines = 2131361884;

    public static int mtrl_calendar_year_selector_span = 2131361885;

    public static int mtrl_card_anim_delay_ms = 2131361886;

    public static int mtrl_card_anim_duration_ms = 2131361887;

    public static int mtrl_chip_anim_duration = 2131361888;

    public static int mtrl_tab_indicator_anim_duration_ms = 2131361889;

    /**
     * These three fields hold consecutive values. Read them through the fields rather than as
     * literals, since any field can be reassigned.
     */
    public static int mtrl_view_gone = 2131361890;

    public static int mtrl_view_invisible = 2131361891;

    public static int mtrl_view_visible = 2131361892;

    public static int responsive_ui_column_count = 2131361893;

    public static int responsive_ui_extend_hierarchy_child_weight = 2131361894;

    public static int responsive_ui_extend_hierarchy_parent_weight = 2131361895;

    public static int scroll_configs_max_captured_pages = 2131361896;

    public static int scroll_configs_max_captured_pixels = 2131361897;

    /**
     * Third gap: this value is two above scroll_configs_max_captured_pixels, so one value between
     * them belongs to no field here.
     */
    public static int show_password_duration = 2131361899;

    public static int status_bar_notification_info_maxnum = 2131361900;

    public static int support_abc_config_activityDefaultDur = 2131361901;

    public static int support_abc_config_activityShortDur = 2131361902;

    /**
     * Last and largest value; from show_password_duration to here the values again step by one.
     */
    public static int support_menu_click_select_time = 2131361903;
}
