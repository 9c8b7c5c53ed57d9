package com.oplus.screenshot;

/*
 * Dimension resource identifiers: spacing, sizes, radii, widths and elevations.
 */
public final class CouiDimenResourceIds {
    public static int dp_1 = 2131166747;
    public static int dp_12 = 2131166748;
    public static int dp_16 = 2131166749;
    public static int dp_17 = 2131166750;
    public static int dp_1_6 = 2131166751;
    public static int dp_2 = 2131166752;
    public static int dp_20 = 2131166753;
    public static int dp_24 = 2131166754;
    public static int dp_27 = 2131166755;
    public static int dp_3 = 2131166756;
    public static int dp_32 = 2131166757;
    public static int dp_35 = 2131166758;
    public static int dp_36 = 2131166759;
    public static int dp_4 = 2131166760;
    public static int dp_40 = 2131166761;
    public static int dp_42 = 2131166762;
    public static int dp_45 = 2131166763;
    public static int dp_48 = 2131166764;
    public static int dp_50 = 2131166765;
    public static int dp_60 = 2131166766;
    public static int dp_8 = 2131166767;
    public static int dp_84 = 2131166768;
    public static int dp_90 = 2131166769;

    public static int drag_float_border_width = 2131166770;
    public static int drag_float_move_anim_start_limit = 2131166771;
    public static int edit_option_menu_item_smaller_title_size = 2131166772;
    public static int edit_option_menu_item_title_size = 2131166773;

    public static int editor_area_extend_exclusion_rect = 2131166774;
    public static int editor_area_guide_animation_height = 2131166775;
    public static int editor_area_guide_text_size = 2131166776;
    public static int editor_area_guide_tip_vertical_margin = 2131166777;

    public static int editor_automosaic_margin_start = 2131166778;

    public static int editor_center_text_btn_size = 2131166779;
    public static int editor_center_text_show_padding = 2131166780;
    public static int editor_center_text_size = 2131166781;
    public static int editor_center_text_space_width = 2131166782;
    public static int editor_clip_area_touch_exclude = 2131166783;
    public static int editor_clip_touch_area_external = 2131166784;
    public static int editor_clip_touch_area_internal = 2131166785;
    public static int editor_colorPressedAlpha = 2131166786;
    public static int editor_config_scroll_limit_per_frame = 2131166787;
    public static int editor_crop_menu_icon_size = 2131166788;
    public static int editor_crop_menu_item_size = 2131166789;

    public static int editor_doodle_paint_default_width = 2131166790;

    public static int editor_edit_padding_bottom = 2131166791;
    public static int editor_edit_padding_left = 2131166792;
    public static int editor_edit_padding_left_extra = 2131166793;
    public static int editor_edit_padding_right = 2131166794;
    public static int editor_edit_padding_top = 2131166795;
    public static int editor_edit_tool_2nd_layout_height = 2131166796;
    public static int editor_edit_tool_2nd_margin_bottom = 2131166797;
    public static int editor_edit_tool_2nd_margin_bottom_in_guide = 2131166798;
    public static int editor_edit_tool_icon_anim_size = 2131166799;
    public static int editor_edit_tool_icon_margin_top = 2131166800;
    public static int editor_edit_tool_icon_red_icon_margin_top = 2131166801;
    public static int editor_edit_tool_icon_size = 2131166802;
    public static int editor_edit_tool_item_layout_height = 2131166803;
    public static int editor_edit_tool_item_layout_width = 2131166804;
    public static int editor_edit_tool_text_margin_top = 2131166805;
    public static int editor_edit_tool_text_size = 2131166806;

    public static int editor_float_image_border_width = 2131166807;
    public static int editor_float_round_corner = 2131166808;

    public static int editor_lasso_paint_path_stroke_width = 2131166809;

    public static int editor_loading_anim_size = 2131166810;
    public static int editor_loading_padding = 2131166811;

    public static int editor_main_tool_item_space = 2131166812;

    public static int editor_onekey_mosaic_radius = 2131166813;

    public static int editor_panel_layout_top_margin = 2131166814;

    public static int editor_privacy_btn_drawable_margin = 2131166815;
    public static int editor_privacy_down_mosaic_icon_width = 2131166816;
    public static int editor_privacy_list_item_size = 2131166817;
    public static int editor_privacy_list_layout_height = 2131166818;
    public static int editor_privacy_panel_btn_size = 2131166819;
    public static int editor_privacy_panel_item_large_h_space = 2131166820;
    public static int editor_privacy_panel_item_large_v_space = 2131166821;
    public static int editor_privacy_panel_item_space = 2131166822;
    public static int editor_privacy_panel_list_height = 2131166823;
    public static int editor_privacy_panel_mosaic_icon_padding = 2131166824;
    public static int editor_privacy_panel_mosaic_icon_size = 2131166825;
    public static int editor_privacy_panel_mosaic_item_size = 2131166826;
    public static int editor_privacy_panel_mosaic_stickers_icon_size = 2131166827;
    public static int editor_privacy_stroke_line_space = 2131166828;
    public static int editor_privacy_stroke_width = 2131166829;
    public static int editor_privacy_tips_text_size = 2131166830;

    public static int editor_quick_start_anim_menu_offset = 2131166831;

    public static int editor_second_menu_auto_mosaic_margin_vertical = 2131166832;
    public static int editor_second_menu_auto_mosaic_radius = 2131166833;
    public static int editor_second_menu_auto_mosaic_text_size = 2131166834;
    public static int editor_second_menu_auto_mosaic_width = 2131166835;
    public static int editor_second_menu_circle_radius = 2131166836;
    public static int editor_second_menu_icon_size = 2131166837;
    public static int editor_second_menu_icon_stroke_width = 2131166838;
    public static int editor_second_menu_item_size = 2131166839;
    public static int editor_second_menu_layout_height = 2131166840;
    public static int editor_second_menu_layout_min_bottom = 2131166841;
    public static int editor_second_menu_mosaic_icon_size = 2131166842;
    public static int editor_second_menu_mosaic_item_size = 2131166843;
    public static int editor_second_menu_mosaic_stickers_icon_size = 2131166844;
    public static int editor_second_menu_padding = 2131166845;
    public static int editor_second_menu_ring_radius = 2131166846;
    public static int editor_second_menu_ring_width = 2131166847;

    public static int editor_tool_background_radius = 2131166848;
    public static int editor_tool_group_normal_padding = 2131166849;
    public static int editor_tool_item_inner_space = 2131166850;
    public static int editor_tool_item_normal_padding = 2131166851;
    public static int editor_tool_item_size = 2131166852;
    public static int editor_tool_item_space = 2131166853;
    public static int editor_tool_item_text_size = 2131166854;
    public static int editor_tool_menu_margin_bottom = 2131166855;
    public static int editor_tool_menu_margin_bottom_land = 2131166856;

    public static int editor_toolkit_menu_item_size = 2131166857;
    public static int editor_toolkit_panel_min_bottom_margin = 2131166858;
    public static int editor_toolkit_panel_padding = 2131166859;

    public static int editor_top_menu_margin_top = 2131166860;
    public static int editor_top_menu_padding_horizontal = 2131166861;

    public static int evf_corner_line_length = 2131166862;
    public static int evf_frame_width = 2131166863;
    public static int evf_line_width = 2131166864;
    public static int evf_mid_line_length_half = 2131166865;
    public static int extend_length_10 = 2131166866;

    public static int fading_edge_length = 2131166867;
    public static int fastscroll_default_thickness = 2131166868;
    public static int fastscroll_margin = 2131166869;
    public static int fastscroll_minimum_range = 2131166870;
    public static int finish_text_size = 2131166871;

    public static int float_btn_radius = 2131166872;
    public static int float_button_elevation = 2131166873;
    public static int float_button_height = 2131166874;
    public static int float_button_height_split = 2131166875;

    public static int float_coui_round_corner = 2131166876;
    public static int float_elevation = 2131166877;
    public static int float_icon_radius = 2131166878;

    public static int float_image_bg_padding = 2131166879;
    public static int float_image_bg_radius = 2131166880;
    public static int float_image_border_width = 2131166881;
    public static int float_image_border_width_split_screen = 2131166882;

    public static int float_preview_elevation = 2131166883;
    public static int float_round_corner = 2131166884;

    public static int float_split_width = 2131166885;

    public static int float_switch_btn_inner_radius = 2131166886;
    public static int float_switch_btn_line_width = 2131166887;
    public static int float_switch_btn_margin = 2131166888;
    public static int float_switch_btn_outer_radius = 2131166889;
    public static int float_switch_img_size = 2131166890;

    public static int float_v2_border_padding = 2131166891;

    public static int float_v2_preview_widget_split_width = 2131166892;
    public static int float_v2_preview_widget_width = 2131166893;
    public static int float_v2_preview_widget_width_split = 2131166894;

    public static int float_v2_window_widget_margin_bottom = 2131166895;
    public static int float_v2_window_widget_margin_bottom_with_snack_bar = 2131166896;
    public static int float_v2_window_widget_margin_side = 2131166897;
    public static int float_v2_window_widget_padding = 2131166898;
    public static int float_v3_button_distance = 2131166899;

    public static int float_width = 2131166900;
    public static int float_width_split = 2131166901;
    public static int full_screen_margin_for_type_card = 2131166902;

    public static int grid_card_special_padding = 2131166903;
    public static int grid_guide_column_card_margin_end = 2131166904;
    public static int grid_guide_column_card_margin_start = 2131166905;
    public static int grid_guide_column_default_margin_end = 2131166906;
    public static int grid_guide_column_default_margin_start = 2131166907;
    public static int grid_guide_column_gap = 2131166908;
    public static int grid_list_special_padding = 2131166909;

    public static int guide_floating_text_max_width = 2131166910;
    public static int guide_gestures_area_guide_tip_vertical_margin = 2131166911;
    public static int guide_gestures_card_max_width = 2131166912;
    public static int guide_gestures_crop_menu_item_size = 2131166913;
    public static int guide_gestures_edit_option_menu_item_smaller_title_size = 2131166914;
    public static int guide_gestures_edit_option_menu_item_title_size = 2131166915;
    public static int guide_gestures_guide_item_margin = 2131166916;
    public static int guide_gestures_item_img_height = 2131166917;
    public static int guide_gestures_item_img_margin_horizontal = 2131166918;
    public static int guide_gestures_item_img_margin_top = 2131166919;
    public static int guide_gestures_item_txt_margin_bottom = 2131166920;
    public static int guide_gestures_item_txt_margin_top = 2131166921;
    public static int guide_gestures_panel_card_margin_top = 2131166922;
    public static int guide_gestures_panel_exit_text_size = 2131166923;
    public static int guide_gestures_panel_guide_anim_y = 2131166924;
    public static int guide_gestures_panel_max_height = 2131166925;
    public static int guide_gestures_panel_padding_bottom = 2131166926;
    public static int guide_gestures_panel_padding_h = 2131166927;
    public static int guide_gestures_panel_padding_top = 2131166928;
    public static int guide_gestures_panel_summary_margin_top = 2131166929;
    public static int guide_gestures_popup_menu_corner_radius = 2131166930;

    public static int guide_panel_button_space_margin = 2131166931;
    public static int guide_panel_text_margin_vertical = 2131166932;
    public static int guide_panel_text_summary_size = 2131166933;
    public static int guide_panel_title_margin_top = 2131166934;

    public static int guide_pencil_panel_img_size = 2131166935;
    public static int guide_pencil_panel_margin = 2131166936;
    public static int guide_pencil_panel_title_margin_top = 2131166937;
    public static int guide_pencil_panel_title_txt_size = 2131166938;
    public static int guide_pencil_panel_width = 2131166939;

    public static int guide_text_size = 2131166940;
    public static int guide_tips_card_padding_vertical = 2131166941;
    public static int guide_tips_padding_horizontal = 2131166942;
    public static int guide_tips_text_size = 2131166943;

    public static int gutter = 2131166944;

    public static int highlight_alpha_material_colored = 2131166945;
    public static int highlight_alpha_material_dark = 2131166946;
    public static int highlight_alpha_material_light = 2131166947;
    public static int hint_alpha_material_dark = 2131166948;
    public static int hint_alpha_material_light = 2131166949;
    public static int hint_pressed_alpha_material_dark = 2131166950;
    public static int hint_pressed_alpha_material_light = 2131166951;

    public static int icon_ripple_bg_radius = 2131166952;

    public static int inner_circle_width = 2131166953;
    public static int intro_page_list_to_ex_top_padding = 2131166954;

    public static int item_touch_helper_max_drag_scroll_per_frame = 2131166955;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131166956;
    public static int item_touch_helper_swipe_escape_velocity = 2131166957;

    public static int layout_grid_gutter = 2131166958;
    public static int layout_grid_gutter_expanded = 2131166959;
    public static int layout_grid_margin_compat_large = 2131166960;
    public static int layout_grid_margin_compat_small = 2131166961;
    public static int layout_grid_margin_expanded_large = 2131166962;
    public static int layout_grid_margin_expanded_small = 2131166963;
    public static int layout_grid_margin_large = 2131166964;
    public static int layout_grid_margin_medium_large = 2131166965;
    public static int layout_grid_margin_medium_small = 2131166966;
    public static int layout_grid_margin_small = 2131166967;

    public static int line_alpha_range_change_offset = 2131166968;

    public static int long_float_shadow_width = 2131166969;

    public static int m3_alert_dialog_action_bottom_padding = 2131166970;
    public static int m3_alert_dialog_action_top_padding = 2131166971;
    public static int m3_alert_dialog_corner_size = 2131166972;
    public static int m3_alert_dialog_elevation = 2131166973;
    public static int m3_alert_dialog_icon_margin = 2131166974;
    public static int m3_alert_dialog_icon_size = 2131166975;
    public static int m3_alert_dialog_title_bottom_margin = 2131166976;

    public static int m3_appbar_expanded_title_margin_bottom = 2131166977;
    public static int m3_appbar_expanded_title_margin_horizontal = 2131166978;
    public static int m3_appbar_scrim_height_trigger = 2131166979;
    public static int m3_appbar_scrim_height_trigger_large = 2131166980;
    public static int m3_appbar_scrim_height_trigger_medium = 2131166981;
    public static int m3_appbar_size_compact = 2131166982;
    public static int m3_appbar_size_large = 2131166983;
    public static int m3_appbar_size_medium = 2131166984;

    public static int m3_badge_horizontal_offset = 2131166985;
    public static int m3_badge_radius = 2131166986;
    public static int m3_badge_vertical_offset = 2131166987;
    public static int m3_badge_with_text_horizontal_offset = 2131166988;
    public static int m3_badge_with_text_radius = 2131166989;
    public static int m3_badge_with_text_vertical_offset = 2131166990;

    public static int m3_bottom_nav_item_active_indicator_height = 2131166991;
    public static int m3_bottom_nav_item_active_indicator_margin_horizontal = 2131166992;
    public static int m3_bottom_nav_item_active_indicator_width = 2131166993;
    public static int m3_bottom_nav_item_padding_bottom = 2131166994;
    public static int m3_bottom_nav_item_padding_top = 2131166995;
    public static int m3_bottom_nav_min_height = 2131166996;

    public static int m3_bottom_sheet_elevation = 2131166997;
    public static int m3_bottom_sheet_modal_elevation = 2131166998;
    public static int m3_bottomappbar_fab_cradle_margin = 2131166999;
    public static int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2131167000;
    public static int m3_bottomappbar_fab_cradle_vertical_offset = 2131167001;

    public static int m3_btn_dialog_btn_min_width = 2131167002;
    public static int m3_btn_dialog_btn_spacing = 2131167003;
    public static int m3_btn_disabled_elevation = 2131167004;
    public static int m3_btn_disabled_translation_z = 2131167005;
    public static int m3_btn_elevated_btn_elevation = 2131167006;
    public static int m3_btn_elevation = 2131167007;
    public static int m3_btn_icon_btn_padding_left = 2131167008;
    public static int m3_btn_icon_btn_padding_right = 2131167009;
    public static int m3_btn_icon_only_default_padding = 2131167010;
    public static int m3_btn_icon_only_default_size = 2131167011;
    public static int m3_btn_icon_only_icon_padding = 2131167012;
    public static int m3_btn_icon_only_min_width = 2131167013;
    public static int m3_btn_inset = 2131167014;
    public static int m3_btn_max_width = 2131167015;
    public static int m3_btn_padding_bottom = 2131167016;
    public static int m3_btn_padding_left = 2131167017;
    public static int m3_btn_padding_right = 2131167018;
    public static int m3_btn_padding_top = 2131167019;
    public static int m3_btn_stroke_size = 2131167020;
    public static int m3_btn_text_btn_icon_padding_left = 2131167021;
    public static int m3_btn_text_btn_icon_padding_right = 2131167022;
    public static int m3_btn_text_btn_padding_left = 2131167023;
    public static int m3_btn_text_btn_padding_right = 2131167024;
    public static int m3_btn_translation_z_base = 2131167025;
    public static int m3_btn_translation_z_hovered = 2131167026;

    public static int m3_card_dragged_z = 2131167027;
    public static int m3_card_elevated_dragged_z = 2131167028;
    public static int m3_card_elevated_elevation = 2131167029;
    public static int m3_card_elevated_hovered_z = 2131167030;
    public static int m3_card_elevation = 2131167031;
    public static int m3_card_hovered_z = 2131167032;
    public static int m3_card_stroke_width = 2131167033;

    public static int m3_chip_checked_hovered_translation_z = 2131167034;
    public static int m3_chip_corner_size = 2131167035;
    public static int m3_chip_disabled_translation_z = 2131167036;
    public static int m3_chip_dragged_translation_z = 2131167037;
    public static int m3_chip_elevated_elevation = 2131167038;
    public static int m3_chip_hovered_translation_z = 2131167039;
    public static int m3_chip_icon_size = 2131167040;

    public static int m3_datepicker_elevation = 2131167041;
    public static int m3_divider_heavy_thickness = 2131167042;

    public static int m3_extended_fab_bottom_padding = 2131167043;
    public static int m3_extended_fab_end_padding = 2131167044;
    public static int m3_extended_fab_icon_padding = 2131167045;
    public static int m3_extended_fab_min_height = 2131167046;
    public static int m3_extended_fab_start_padding = 2131167047;
    public static int m3_extended_fab_top_padding = 2131167048;
    public static int m3_fab_border_width = 2131167049;
    public static int m3_fab_corner_size = 2131167050;
    public static int m3_fab_translation_z_hovered_focused = 2131167051;
    public static int m3_fab_translation_z_pressed = 2131167052;
    public static int m3_large_fab_max_image_size = 2131167053;
    public static int m3_large_fab_size = 2131167054;
    public static int m3_menu_elevation = 2131167055;

    public static int m3_navigation_drawer_layout_corner_size = 2131167056;
    public static int m3_navigation_item_horizontal_padding = 2131167057;
    public static int m3_navigation_item_icon_padding = 2131167058;
    public static int m3_navigation_item_shape_inset_bottom = 2131167059;
    public static int m3_navigation_item_shape_inset_end = 2131167060;
    public static int m3_navigation_item_shape_inset_start = 2131167061;
    public static int m3_navigation_item_shape_inset_top = 2131167062;
    public static int m3_navigation_item_vertical_padding = 2131167063;
    public static int m3_navigation_menu_divider_horizontal_padding = 2131167064;
    public static int m3_navigation_menu_headline_horizontal_padding = 2131167065;
    public static int m3_navigation_rail_default_width = 2131167066;
    public static int m3_navigation_rail_item_active_indicator_height = 2131167067;
    public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131167068;
    public static int m3_navigation_rail_item_active_indicator_width = 2131167069;
    public static int m3_navigation_rail_item_min_height = 2131167070;
    public static int m3_navigation_rail_item_padding_bottom = 2131167071;
    public static int m3_navigation_rail_item_padding_top = 2131167072;
    public static int m3_ripple_default_alpha = 2131167073;
    public static int m3_ripple_focused_alpha = 2131167074;
    public static int m3_ripple_hovered_alpha = 2131167075;
    public static int m3_ripple_pressed_alpha = 2131167076;
    public static int m3_ripple_selectable_pressed_alpha = 2131167077;
    public static int m3_slider_thumb_elevation = 2131167078;
    public static int m3_snackbar_action_text_color_alpha = 2131167079;
    public static int m3_snackbar_margin = 2131167080;
    public static int m3_sys_elevation_level0 = 2131167081;
    public static int m3_sys_elevation_level1 = 2131167082;
    public static int m3_sys_elevation_level2 = 2131167083;
    public static int m3_sys_elevation_level3 = 2131167084;
    public static int m3_sys_elevation_level4 = 2131167085;
    public static int m3_sys_elevation_level5 = 2131167086;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131167087;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131167088;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131167089;
    public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131167090;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131167091;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131167092;
    public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131167093;

}
