package com.oplus.screenshot;

// Resource identifiers for dimension values: motion easing, state layer opacity, timepicker, manual scroll guide, mark, material, mtrl and notification dimensions.
public final class CouiDimenResourceIds {

    public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131167094;

    public static int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131167095;

    public static int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131167096;

    public static int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131167097;

    public static int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131167098;

    public static int m3_sys_motion_easing_legacy_control_x1 = 2131167099;

    public static int m3_sys_motion_easing_legacy_control_x2 = 2131167100;

    public static int m3_sys_motion_easing_legacy_control_y1 = 2131167101;

    public static int m3_sys_motion_easing_legacy_control_y2 = 2131167102;

    public static int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131167103;

    public static int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131167104;

    public static int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131167105;

    public static int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131167106;

    public static int m3_sys_motion_easing_linear_control_x1 = 2131167107;

    public static int m3_sys_motion_easing_linear_control_x2 = 2131167108;

    public static int m3_sys_motion_easing_linear_control_y1 = 2131167109;

    public static int m3_sys_motion_easing_linear_control_y2 = 2131167110;

    public static int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131167111;

    public static int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131167112;

    public static int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131167113;

    public static int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131167114;

    public static int m3_sys_motion_easing_standard_control_x1 = 2131167115;

    public static int m3_sys_motion_easing_standard_control_x2 = 2131167116;

    public static int m3_sys_motion_easing_standard_control_y1 = 2131167117;

    public static int m3_sys_motion_easing_standard_control_y2 = 2131167118;

    public static int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131167119;

    public static int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131167120;

    public static int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131167121;

    public static int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131167122;

    public static int m3_sys_state_dragged_state_layer_opacity = 2131167123;

    public static int m3_sys_state_focus_state_layer_opacity = 2131167124;

    public static int m3_sys_state_hover_state_layer_opacity = 2131167125;

    public static int m3_sys_state_pressed_state_layer_opacity = 2131167126;

    public static int m3_timepicker_display_stroke_width = 2131167127;

    public static int m3_timepicker_window_elevation = 2131167128;

    public static int manual_scroll_guide_anim_height = 2131167129;

    public static int manual_scroll_guide_anim_width = 2131167130;

    public static int manual_scroll_guide_complete_offset = 2131167131;

    public static int manual_scroll_guide_text_margin = 2131167132;

    public static int margin_in_magic_window = 2131167133;

    public static int mark_btn_icon_size = 2131167134;

    public static int mark_btn_size = 2131167135;

    public static int mark_debug_text_size = 2131167136;

    public static int mark_handle_height = 2131167137;

    public static int mark_handle_width = 2131167138;

    public static int mark_layout_round_size = 2131167139;

    public static int mark_scale_tip_bg_corner_radius = 2131167140;

    public static int mark_scale_tip_min_height = 2131167141;

    public static int mark_scale_tip_min_width = 2131167142;

    public static int mark_scale_tip_padding_horizontal = 2131167143;

    public static int mark_scale_tip_padding_vertical = 2131167144;

    public static int mark_scroll_end_margin = 2131167145;

    public static int mark_scroll_tips_corner_radius = 2131167146;

    public static int mark_scroll_tips_margin_h = 2131167147;

    public static int mark_scroll_tips_margin_top = 2131167148;

    public static int mark_scroll_tips_padding_horizontal = 2131167149;

    public static int mark_scroll_tips_padding_vertical = 2131167150;

    public static int mark_stitch_trigger_threshold = 2131167151;

    public static int mark_title_2_icon_margin_edge = 2131167152;

    public static int mark_title_btn_size = 2131167153;

    public static int mark_title_icon_margin_edge = 2131167154;

    public static int mark_title_layout_height = 2131167155;

    public static int mark_title_layout_space = 2131167156;

    public static int mark_title_margin_img = 2131167157;

    public static int mark_title_margin_top = 2131167158;

    public static int mark_title_popup_offset = 2131167159;

    public static int mark_title_popup_offset_x = 2131167160;

    public static int mark_title_top_offset = 2131167161;

    public static int mark_title_txt_min_size = 2131167162;

    public static int mark_toolkit_bottom_padding = 2131167163;

    public static int mark_toolkit_height_default = 2131167164;

    public static int mark_toolkit_padding = 2131167165;

    public static int mark_top_gradient_height = 2131167166;

    public static int material_bottom_sheet_max_width = 2131167167;

    public static int material_clock_display_padding = 2131167168;

    public static int material_clock_face_margin_top = 2131167169;

    public static int material_clock_hand_center_dot_radius = 2131167170;

    public static int material_clock_hand_padding = 2131167171;

    public static int material_clock_hand_stroke_width = 2131167172;

    public static int material_clock_number_text_padding = 2131167173;

    public static int material_clock_number_text_size = 2131167174;

    public static int material_clock_period_toggle_height = 2131167175;

    public static int material_clock_period_toggle_margin_left = 2131167176;

    public static int material_clock_period_toggle_width = 2131167177;

    public static int material_clock_size = 2131167178;

    public static int material_cursor_inset_bottom = 2131167179;

    public static int material_cursor_inset_top = 2131167180;

    public static int material_cursor_width = 2131167181;

    public static int material_divider_thickness = 2131167182;

    public static int material_emphasis_disabled = 2131167183;

    public static int material_emphasis_disabled_background = 2131167184;

    public static int material_emphasis_high_type = 2131167185;

    public static int material_emphasis_medium = 2131167186;

    public static int material_filled_edittext_font_1_3_padding_bottom = 2131167187;

    public static int material_filled_edittext_font_1_3_padding_top = 2131167188;

    public static int material_filled_edittext_font_2_0_padding_bottom = 2131167189;

    public static int material_filled_edittext_font_2_0_padding_top = 2131167190;

    public static int material_font_1_3_box_collapsed_padding_top = 2131167191;

    public static int material_font_2_0_box_collapsed_padding_top = 2131167192;

    public static int material_helper_text_default_padding_top = 2131167193;

    public static int material_helper_text_font_1_3_padding_horizontal = 2131167194;

    public static int material_helper_text_font_1_3_padding_top = 2131167195;

    public static int material_input_text_to_prefix_suffix_padding = 2131167196;

    public static int material_text_size_dp = 2131167197;

    public static int material_text_size_sp = 2131167198;

    public static int material_text_view_test_line_height = 2131167199;

    public static int material_text_view_test_line_height_override = 2131167200;

    public static int material_textinput_default_width = 2131167201;

    public static int material_textinput_max_width = 2131167202;

    public static int material_textinput_min_width = 2131167203;

    public static int material_time_picker_minimum_screen_height = 2131167204;

    public static int material_time_picker_minimum_screen_width = 2131167205;

    public static int material_timepicker_dialog_buttons_margin_top = 2131167206;

    public static int mtrl_alert_dialog_background_inset_bottom = 2131167207;

    public static int mtrl_alert_dialog_background_inset_end = 2131167208;

    public static int mtrl_alert_dialog_background_inset_start = 2131167209;

    public static int mtrl_alert_dialog_background_inset_top = 2131167210;

    public static int mtrl_alert_dialog_picker_background_inset = 2131167211;

    public static int mtrl_badge_horizontal_edge_offset = 2131167212;

    public static int mtrl_badge_long_text_horizontal_padding = 2131167213;

    public static int mtrl_badge_radius = 2131167214;

    public static int mtrl_badge_text_horizontal_edge_offset = 2131167215;

    public static int mtrl_badge_text_size = 2131167216;

    public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131167217;

    public static int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131167218;

    public static int mtrl_badge_with_text_radius = 2131167219;

    public static int mtrl_bottomappbar_fabOffsetEndMode = 2131167220;

    public static int mtrl_bottomappbar_fab_bottom_margin = 2131167221;

    public static int mtrl_bottomappbar_fab_cradle_margin = 2131167222;

    public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131167223;

    public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131167224;

    public static int mtrl_bottomappbar_height = 2131167225;

    public static int mtrl_btn_corner_radius = 2131167226;

    public static int mtrl_btn_dialog_btn_min_width = 2131167227;

    public static int mtrl_btn_disabled_elevation = 2131167228;

    public static int mtrl_btn_disabled_z = 2131167229;

    public static int mtrl_btn_elevation = 2131167230;

    public static int mtrl_btn_focused_z = 2131167231;

    public static int mtrl_btn_hovered_z = 2131167232;

    public static int mtrl_btn_icon_btn_padding_left = 2131167233;

    public static int mtrl_btn_icon_padding = 2131167234;

    public static int mtrl_btn_inset = 2131167235;

    public static int mtrl_btn_letter_spacing = 2131167236;

    public static int mtrl_btn_max_width = 2131167237;

    public static int mtrl_btn_padding_bottom = 2131167238;

    public static int mtrl_btn_padding_left = 2131167239;

    public static int mtrl_btn_padding_right = 2131167240;

    public static int mtrl_btn_padding_top = 2131167241;

    public static int mtrl_btn_pressed_z = 2131167242;

    public static int mtrl_btn_snackbar_margin_horizontal = 2131167243;

    public static int mtrl_btn_stroke_size = 2131167244;

    public static int mtrl_btn_text_btn_icon_padding = 2131167245;

    public static int mtrl_btn_text_btn_padding_left = 2131167246;

    public static int mtrl_btn_text_btn_padding_right = 2131167247;

    public static int mtrl_btn_text_size = 2131167248;

    public static int mtrl_btn_z = 2131167249;

    public static int mtrl_calendar_action_confirm_button_min_width = 2131167250;

    public static int mtrl_calendar_action_height = 2131167251;

    public static int mtrl_calendar_action_padding = 2131167252;

    public static int mtrl_calendar_bottom_padding = 2131167253;

    public static int mtrl_calendar_content_padding = 2131167254;

    public static int mtrl_calendar_day_corner = 2131167255;

    public static int mtrl_calendar_day_height = 2131167256;

    public static int mtrl_calendar_day_horizontal_padding = 2131167257;

    public static int mtrl_calendar_day_today_stroke = 2131167258;

    public static int mtrl_calendar_day_vertical_padding = 2131167259;

    public static int mtrl_calendar_day_width = 2131167260;

    public static int mtrl_calendar_days_of_week_height = 2131167261;

    public static int mtrl_calendar_dialog_background_inset = 2131167262;

    public static int mtrl_calendar_header_content_padding = 2131167263;

    public static int mtrl_calendar_header_content_padding_fullscreen = 2131167264;

    public static int mtrl_calendar_header_divider_thickness = 2131167265;

    public static int mtrl_calendar_header_height = 2131167266;

    public static int mtrl_calendar_header_height_fullscreen = 2131167267;

    public static int mtrl_calendar_header_selection_line_height = 2131167268;

    public static int mtrl_calendar_header_text_padding = 2131167269;

    public static int mtrl_calendar_header_toggle_margin_bottom = 2131167270;

    public static int mtrl_calendar_header_toggle_margin_top = 2131167271;

    public static int mtrl_calendar_landscape_header_width = 2131167272;

    public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131167273;

    public static int mtrl_calendar_month_horizontal_padding = 2131167274;

    public static int mtrl_calendar_month_vertical_padding = 2131167275;

    public static int mtrl_calendar_navigation_bottom_padding = 2131167276;

    public static int mtrl_calendar_navigation_height = 2131167277;

    public static int mtrl_calendar_navigation_top_padding = 2131167278;

    public static int mtrl_calendar_pre_l_text_clip_padding = 2131167279;

    public static int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131167280;

    public static int mtrl_calendar_selection_text_baseline_to_bottom = 2131167281;

    public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131167282;

    public static int mtrl_calendar_selection_text_baseline_to_top = 2131167283;

    public static int mtrl_calendar_text_input_padding_top = 2131167284;

    public static int mtrl_calendar_title_baseline_to_top = 2131167285;

    public static int mtrl_calendar_title_baseline_to_top_fullscreen = 2131167286;

    public static int mtrl_calendar_year_corner = 2131167287;

    public static int mtrl_calendar_year_height = 2131167288;

    public static int mtrl_calendar_year_horizontal_padding = 2131167289;

    public static int mtrl_calendar_year_vertical_padding = 2131167290;

    public static int mtrl_calendar_year_width = 2131167291;

    public static int mtrl_card_checked_icon_margin = 2131167292;

    public static int mtrl_card_checked_icon_size = 2131167293;

    public static int mtrl_card_corner_radius = 2131167294;

    public static int mtrl_card_dragged_z = 2131167295;

    public static int mtrl_card_elevation = 2131167296;

    public static int mtrl_card_spacing = 2131167297;

    public static int mtrl_chip_pressed_translation_z = 2131167298;

    public static int mtrl_chip_text_size = 2131167299;

    public static int mtrl_exposed_dropdown_menu_popup_elevation = 2131167300;

    public static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131167301;

    public static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131167302;

    public static int mtrl_extended_fab_bottom_padding = 2131167303;

    public static int mtrl_extended_fab_corner_radius = 2131167304;

    public static int mtrl_extended_fab_disabled_elevation = 2131167305;

    public static int mtrl_extended_fab_disabled_translation_z = 2131167306;

    public static int mtrl_extended_fab_elevation = 2131167307;

    public static int mtrl_extended_fab_end_padding = 2131167308;

    public static int mtrl_extended_fab_end_padding_icon = 2131167309;

    public static int mtrl_extended_fab_icon_size = 2131167310;

    public static int mtrl_extended_fab_icon_text_spacing = 2131167311;

    public static int mtrl_extended_fab_min_height = 2131167312;

    public static int mtrl_extended_fab_min_width = 2131167313;

    public static int mtrl_extended_fab_start_padding = 2131167314;

    public static int mtrl_extended_fab_start_padding_icon = 2131167315;

    public static int mtrl_extended_fab_top_padding = 2131167316;

    public static int mtrl_extended_fab_translation_z_base = 2131167317;

    public static int mtrl_extended_fab_translation_z_hovered_focused = 2131167318;

    public static int mtrl_extended_fab_translation_z_pressed = 2131167319;

    public static int mtrl_fab_elevation = 2131167320;

    public static int mtrl_fab_min_touch_target = 2131167321;

    public static int mtrl_fab_translation_z_hovered_focused = 2131167322;

    public static int mtrl_fab_translation_z_pressed = 2131167323;

    public static int mtrl_high_ripple_default_alpha = 2131167324;

    public static int mtrl_high_ripple_focused_alpha = 2131167325;

    public static int mtrl_high_ripple_hovered_alpha = 2131167326;

    public static int mtrl_high_ripple_pressed_alpha = 2131167327;

    public static int mtrl_large_touch_target = 2131167328;

    public static int mtrl_low_ripple_default_alpha = 2131167329;

    public static int mtrl_low_ripple_focused_alpha = 2131167330;

    public static int mtrl_low_ripple_hovered_alpha = 2131167331;

    public static int mtrl_low_ripple_pressed_alpha = 2131167332;

    public static int mtrl_min_touch_target_size = 2131167333;

    public static int mtrl_navigation_bar_item_default_icon_size = 2131167334;

    public static int mtrl_navigation_bar_item_default_margin = 2131167335;

    public static int mtrl_navigation_elevation = 2131167336;

    public static int mtrl_navigation_item_horizontal_padding = 2131167337;

    public static int mtrl_navigation_item_icon_padding = 2131167338;

    public static int mtrl_navigation_item_icon_size = 2131167339;

    public static int mtrl_navigation_item_shape_horizontal_margin = 2131167340;

    public static int mtrl_navigation_item_shape_vertical_margin = 2131167341;

    public static int mtrl_navigation_rail_active_text_size = 2131167342;

    public static int mtrl_navigation_rail_compact_width = 2131167343;

    public static int mtrl_navigation_rail_default_width = 2131167344;

    public static int mtrl_navigation_rail_elevation = 2131167345;

    public static int mtrl_navigation_rail_icon_margin = 2131167346;

    public static int mtrl_navigation_rail_icon_size = 2131167347;

    public static int mtrl_navigation_rail_margin = 2131167348;

    public static int mtrl_navigation_rail_text_bottom_margin = 2131167349;

    public static int mtrl_navigation_rail_text_size = 2131167350;

    public static int mtrl_progress_circular_inset = 2131167351;

    public static int mtrl_progress_circular_inset_extra_small = 2131167352;

    public static int mtrl_progress_circular_inset_medium = 2131167353;

    public static int mtrl_progress_circular_inset_small = 2131167354;

    public static int mtrl_progress_circular_radius = 2131167355;

    public static int mtrl_progress_circular_size = 2131167356;

    public static int mtrl_progress_circular_size_extra_small = 2131167357;

    public static int mtrl_progress_circular_size_medium = 2131167358;

    public static int mtrl_progress_circular_size_small = 2131167359;

    public static int mtrl_progress_circular_track_thickness_extra_small = 2131167360;

    public static int mtrl_progress_circular_track_thickness_medium = 2131167361;

    public static int mtrl_progress_circular_track_thickness_small = 2131167362;

    public static int mtrl_progress_indicator_full_rounded_corner_radius = 2131167363;

    public static int mtrl_progress_track_thickness = 2131167364;

    public static int mtrl_shape_corner_size_large_component = 2131167365;

    public static int mtrl_shape_corner_size_medium_component = 2131167366;

    public static int mtrl_shape_corner_size_small_component = 2131167367;

    public static int mtrl_slider_halo_radius = 2131167368;

    public static int mtrl_slider_label_padding = 2131167369;

    public static int mtrl_slider_label_radius = 2131167370;

    public static int mtrl_slider_label_square_side = 2131167371;

    public static int mtrl_slider_thumb_elevation = 2131167372;

    public static int mtrl_slider_thumb_radius = 2131167373;

    public static int mtrl_slider_track_height = 2131167374;

    public static int mtrl_slider_track_side_padding = 2131167375;

    public static int mtrl_slider_track_top = 2131167376;

    public static int mtrl_slider_widget_height = 2131167377;

    public static int mtrl_snackbar_action_text_color_alpha = 2131167378;

    public static int mtrl_snackbar_background_corner_radius = 2131167379;

    public static int mtrl_snackbar_background_overlay_color_alpha = 2131167380;

    public static int mtrl_snackbar_margin = 2131167381;

    public static int mtrl_snackbar_message_margin_horizontal = 2131167382;

    public static int mtrl_snackbar_padding_horizontal = 2131167383;

    public static int mtrl_switch_thumb_elevation = 2131167384;

    public static int mtrl_textinput_box_corner_radius_medium = 2131167385;

    public static int mtrl_textinput_box_corner_radius_small = 2131167386;

    public static int mtrl_textinput_box_label_cutout_padding = 2131167387;

    public static int mtrl_textinput_box_stroke_width_default = 2131167388;

    public static int mtrl_textinput_box_stroke_width_focused = 2131167389;

    public static int mtrl_textinput_counter_margin_start = 2131167390;

    public static int mtrl_textinput_end_icon_margin_start = 2131167391;

    public static int mtrl_textinput_outline_box_expanded_padding = 2131167392;

    public static int mtrl_textinput_start_icon_margin_end = 2131167393;

    public static int mtrl_toolbar_default_height = 2131167394;

    public static int mtrl_tooltip_arrowSize = 2131167395;

    public static int mtrl_tooltip_cornerSize = 2131167396;

    public static int mtrl_tooltip_minHeight = 2131167397;

    public static int mtrl_tooltip_minWidth = 2131167398;

    public static int mtrl_tooltip_padding = 2131167399;

    public static int mtrl_transition_shared_axis_slide_distance = 2131167400;

    public static int multiple_page_guides_anim_height = 2131167401;

    public static int multiple_page_guides_scrollview_max_height = 2131167402;

    public static int multiple_page_guides_scrollview_min_height = 2131167403;

    public static int navigation_bar_screen_drag_correct = 2131167404;

    public static int notification_action_icon_size = 2131167405;

    public static int notification_action_text_size = 2131167406;
}
