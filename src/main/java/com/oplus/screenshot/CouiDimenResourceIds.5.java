package com.oplus.screenshot;

// Holds dimension resource identifiers.
public final class CouiDimenResourceIds {
  public static int coui_snack_bar_radius = 2131166428;

  public static int coui_snack_bar_radius_single_line = 2131166429;

  public static int coui_snack_bar_shadow_size = 2131166430;

  public static int coui_snack_bar_width = 2131166431;

  public static int coui_spacing_multiplier_body_l = 2131166432;

  public static int coui_spacing_multiplier_body_m = 2131166433;

  public static int coui_spacing_multiplier_body_s = 2131166434;

  public static int coui_spacing_multiplier_body_xs = 2131166435;

  public static int coui_spacing_multiplier_button_l = 2131166436;

  public static int coui_spacing_multiplier_button_m = 2131166437;

  public static int coui_spacing_multiplier_button_s = 2131166438;

  public static int coui_spacing_multiplier_cap = 2131166439;

  public static int coui_spacing_multiplier_description = 2131166440;

  public static int coui_spacing_multiplier_display_l = 2131166441;

  public static int coui_spacing_multiplier_display_m = 2131166442;

  public static int coui_spacing_multiplier_display_s = 2131166443;

  public static int coui_spacing_multiplier_display_xs = 2131166444;

  public static int coui_spacing_multiplier_headline_l = 2131166445;

  public static int coui_spacing_multiplier_headline_m = 2131166446;

  public static int coui_spacing_multiplier_headline_s = 2131166447;

  public static int coui_spacing_multiplier_headline_xs = 2131166448;

  public static int coui_spacing_multiplier_tag = 2131166449;

  public static int coui_spinner_layout_min_height = 2131166450;

  public static int coui_spinner_layout_width = 2131166451;

  public static int coui_spinner_loading_anim_height = 2131166452;

  public static int coui_spinner_loading_anim_width = 2131166453;

  public static int coui_spinner_loading_height = 2131166454;

  public static int coui_spinner_loading_width = 2131166455;

  public static int coui_spinner_margin_bottom = 2131166456;

  public static int coui_spinner_margin_top = 2131166457;

  public static int coui_spinner_text_margin_bottom = 2131166458;

  public static int coui_spinner_text_margin_horizontal = 2131166459;

  public static int coui_sub_action_menu_offset_top = 2131166460;

  public static int coui_sub_action_menu_overlay_offset_x = 2131166461;

  public static int coui_sub_action_menu_overlay_offset_y = 2131166462;

  public static int coui_sub_action_menu_rtl_offset = 2131166463;

  public static int coui_support_menu_item_height = 2131166464;

  public static int coui_support_menu_item_textsize = 2131166465;

  public static int coui_support_menu_item_width = 2131166466;

  public static int coui_support_menu_padding_bottom = 2131166467;

  public static int coui_support_menu_padding_top = 2131166468;

  public static int coui_support_menu_text_max_length = 2131166469;

  public static int coui_support_menu_text_padding_side = 2131166470;

  public static int coui_support_menu_text_padding_top = 2131166471;

  public static int coui_support_menu_view_padding_bottom = 2131166472;

  public static int coui_support_menu_width = 2131166473;

  public static int coui_switch_padding = 2131166474;

  public static int coui_switch_preference_dot_margin_start = 2131166475;

  public static int coui_switch_with_divider_title_padding_end = 2131166476;

  public static int coui_switch_with_divider_title_padding_start = 2131166477;

  public static int coui_tab_layout_button_default_horizontal_margin = 2131166478;

  public static int coui_tab_layout_button_default_vertical_margin = 2131166479;

  public static int coui_tab_layout_button_width = 2131166480;

  public static int coui_tab_layout_content_min_width = 2131166481;

  public static int coui_tab_layout_large_horizontal_margin = 2131166482;

  public static int coui_tab_layout_medium_horizontal_margin = 2131166483;

  public static int coui_tab_layout_medium_tab_spacing = 2131166484;

  public static int coui_tab_layout_multi_button_default_horizontal_margin = 2131166485;

  public static int coui_tab_layout_multi_button_default_padding = 2131166486;

  public static int coui_tab_layout_normal_text_view_height = 2131166487;

  public static int coui_tab_layout_small_horizontal_margin = 2131166488;

  public static int coui_tab_layout_small_tab_spacing = 2131166489;

  public static int coui_tab_search_bar_padding_end_compat = 2131166490;

  public static int coui_tab_search_bar_padding_end_expanded = 2131166491;

  public static int coui_tab_search_bar_padding_end_medium = 2131166492;

  public static int coui_tab_search_bar_padding_start_compat = 2131166493;

  public static int coui_tab_search_bar_padding_start_expanded = 2131166494;

  public static int coui_tab_search_bar_padding_start_medium = 2131166495;

  public static int coui_tab_search_height = 2131166496;

  public static int coui_tab_search_horizontal_padding = 2131166497;

  public static int coui_tablayout_default_resize_height = 2131166498;

  public static int coui_tablayout_indicator_padding = 2131166499;

  public static int coui_tabwidget_maxwidth_first_level = 2131166500;

  public static int coui_tabwidget_maxwidth_second_level = 2131166501;

  public static int coui_tabwidget_min_width = 2131166502;

  public static int coui_text_cursor_width = 2131166503;

  public static int coui_textinput_corner_radius = 2131166504;

  public static int coui_textinput_focus_stroke_width = 2131166505;

  public static int coui_textinput_hint_text_size = 2131166506;

  public static int coui_textinput_label_cutout_padding = 2131166507;

  public static int coui_textinput_line_padding = 2131166508;

  public static int coui_textinput_line_padding_middle = 2131166509;

  public static int coui_textinput_line_padding_top = 2131166510;

  public static int coui_textinput_rect_padding_middle = 2131166511;

  public static int coui_textinput_stroke_width = 2131166512;

  public static int coui_textview_content_text_size = 2131166513;

  public static int coui_textview_text_size = 2131166514;

  public static int coui_three_btn_text_margin_top = 2131166515;

  public static int coui_tiny_dialog_btn_bar_padding_vertical = 2131166516;

  public static int coui_tiny_dialog_btn_margin_vertical = 2131166517;

  public static int coui_tiny_dialog_layout_margin_horizontal = 2131166518;

  public static int coui_tiny_dialog_layout_margin_vertical = 2131166519;

  public static int coui_tiny_dialog_max_height = 2131166520;

  public static int coui_tiny_dialog_message_padding_horizontal = 2131166521;

  public static int coui_tiny_dialog_scroll_padding_bottom = 2131166522;

  public static int coui_tiny_dialog_scroll_padding_top = 2131166523;

  public static int coui_tiny_dialog_scroll_padding_top_without_title = 2131166524;

  public static int coui_tiny_dialog_title_margin_bottom = 2131166525;

  public static int coui_tiny_dialog_title_margin_top = 2131166526;

  public static int coui_title_bar_height = 2131166527;

  public static int coui_title_text_size = 2131166528;

  public static int coui_tool_navigation_edge_item_default_padding = 2131166529;

  public static int coui_tool_navigation_edge_item_padding = 2131166530;

  public static int coui_tool_navigation_item_default_height = 2131166531;

  public static int coui_tool_navigation_item_height = 2131166532;

  public static int coui_tool_navigation_item_icon_margin_horizontal = 2131166533;

  public static int coui_tool_navigation_item_min_width = 2131166534;

  public static int coui_tool_tips_delete_background_size = 2131166535;

  public static int coui_tool_tips_delete_icon_padding = 2131166536;

  public static int coui_tool_tips_delete_icon_size = 2131166537;

  public static int coui_toolbar_action_menu_inner_padding = 2131166538;

  public static int coui_toolbar_back_view_tiny_width = 2131166539;

  public static int coui_toolbar_gap_before_menu = 2131166540;

  public static int coui_toolbar_gap_between_navigation_and_title = 2131166541;

  public static int coui_toolbar_gap_between_search_and_menu = 2131166542;

  public static int coui_toolbar_menu_bg_padding_horizontal = 2131166543;

  public static int coui_toolbar_menu_bg_padding_vertical = 2131166544;

  public static int coui_toolbar_menu_bg_radius = 2131166545;

  public static int coui_toolbar_menu_icon_size = 2131166546;

  public static int coui_toolbar_menu_icon_top_padding = 2131166547;

  public static int coui_toolbar_menu_red_dot_horizontal_offset = 2131166548;

  public static int coui_toolbar_menu_red_dot_vertical_offset = 2131166549;

  public static int coui_toolbar_menu_red_dot_with_big_number_horizontal_offset = 2131166550;

  public static int coui_toolbar_menu_red_dot_with_number_horizontal_offset = 2131166551;

  public static int coui_toolbar_menu_red_dot_with_number_vertical_offset = 2131166552;

  public static int coui_toolbar_menu_red_dot_with_small_number_horizontal_offset = 2131166553;

  public static int coui_toolbar_section_gap = 2131166554;

  public static int coui_toolbar_section_gap_small = 2131166555;

  public static int coui_toolbar_segment_button_max_width = 2131166556;

  public static int coui_toolbar_segment_button_min_width = 2131166557;

  public static int coui_toolbar_subtitle_offset_top = 2131166558;

  public static int coui_toolbar_subtitle_text_size = 2131166559;

  public static int coui_toolbar_support_margin_start = 2131166560;

  public static int coui_toolbar_text_menu_bg_padding_horizontal = 2131166561;

  public static int coui_toolbar_text_menu_bg_padding_vertical = 2131166562;

  public static int coui_toolbar_text_menu_bg_radius = 2131166563;

  public static int coui_toolbar_title_min_width = 2131166564;

  public static int coui_toolbar_title_text_min_width = 2131166565;

  public static int coui_toolbar_title_text_size = 2131166566;

  public static int coui_tooltips_bubble_horizontal_padding = 2131166567;

  public static int coui_tooltips_default_background_padding_bottom = 2131166568;

  public static int coui_tooltips_default_background_padding_left = 2131166569;

  public static int coui_tooltips_default_background_padding_right = 2131166570;

  public static int coui_tooltips_default_background_padding_top = 2131166571;

  public static int coui_tooltips_edge_extra_distance = 2131166572;

  public static int coui_tooltips_floating_background_padding_left = 2131166573;

  public static int coui_tooltips_floating_background_padding_right = 2131166574;

  public static int coui_tooltips_icon_scroll_margin_top = 2131166575;

  public static int coui_tooltips_imageview_radius = 2131166576;

  public static int coui_tooltips_indicator_embed_distance = 2131166577;

  public static int coui_tooltips_navigation_margin = 2131166578;

  public static int coui_tooltips_scroll_fading_length = 2131166579;

  public static int coui_tooltips_toolbar_margin = 2131166580;

  public static int coui_tooltips_vertical_and_horizontal_gap_bottom = 2131166581;

  public static int coui_tooltips_vertical_and_horizontal_gap_start = 2131166582;

  public static int coui_tooltips_vertical_and_horizontal_gap_top = 2131166583;

  public static int coui_tooltips_with_edges_scroll_margin_top = 2131166584;

  public static int coui_top_tips_fading_edge_size = 2131166585;

  public static int coui_top_tips_scroll_speed = 2131166586;

  public static int coui_top_tips_scroll_text_interval = 2131166587;

  public static int coui_top_tips_scroll_text_start_location = 2131166588;

  public static int coui_toptips_view_btn_end_margin = 2131166589;

  public static int coui_toptips_view_btn_margin = 2131166590;

  public static int coui_toptips_view_btn_margin_right = 2131166591;

  public static int coui_toptips_view_btn_text_bottom_margin = 2131166592;

  public static int coui_toptips_view_btn_top_margin = 2131166593;

  public static int coui_toptips_view_default_text_size = 2131166594;

  public static int coui_toptips_view_icon_btn_size = 2131166595;

  public static int coui_toptips_view_multi_btn_text_bottom_margin = 2131166596;

  public static int coui_toptips_view_multi_title_top_margin = 2131166597;

  public static int coui_toptips_view_padding = 2131166598;

  public static int coui_toptips_view_padding_multi_line = 2131166599;

  public static int coui_toptips_view_radius = 2131166600;

  public static int coui_toptips_view_single_line_radius = 2131166601;

  public static int coui_toptips_view_title_end_margin = 2131166602;

  public static int coui_toptips_view_title_min_height = 2131166603;

  public static int coui_toptips_view_title_start_margin = 2131166604;

  public static int coui_toptips_view_title_top_margin = 2131166605;

  public static int coui_upload_or_download_strokewidth = 2131166606;

  public static int coui_vertical_btn_margin_top = 2131166607;

  public static int coui_vertical_seekbar_progress_padding_vertical = 2131166608;

  public static int coui_vertical_seekbar_progress_pressed_padding_vertical = 2131166609;

  public static int coui_vertical_seekbar_text_padding_top = 2131166610;

  public static int coui_vertical_seekbar_view_max_height = 2131166611;

  public static int coui_vertical_seekbar_view_min_width = 2131166612;

  public static int dark_mask_alpha = 2131166613;

  public static int de_toolkit_breakpoint_x = 2131166614;

  public static int de_toolkit_breakpoint_y = 2131166615;

  public static int de_toolkit_color_extractor_center_rectangle_width = 2131166616;

  public static int de_toolkit_color_extractor_gridLine_width = 2131166617;

  public static int de_toolkit_color_extractor_outLine_width = 2131166618;

  public static int de_toolkit_color_extractor_shader_width = 2131166619;

  public static int de_toolkit_color_extractor_shadow_radius = 2131166620;

  public static int de_toolkit_color_extractor_view_size = 2131166621;

  public static int de_toolkit_color_picker_flow_horizontal_gap = 2131166622;

  public static int de_toolkit_color_picker_flow_vertical_gap = 2131166623;

  public static int de_toolkit_color_picker_grid_rect_size = 2131166624;

  public static int de_toolkit_color_picker_grid_rect_small_size = 2131166625;

  public static int de_toolkit_color_picker_grid_rect_stroke_size = 2131166626;

  public static int de_toolkit_color_picker_grid_rect_stroke_small_size = 2131166627;

  public static int de_toolkit_color_picker_max_height = 2131166628;

  public static int de_toolkit_color_picker_outline_stroke_size = 2131166629;

  public static int de_toolkit_color_picker_rect_size = 2131166630;

  public static int de_toolkit_color_picker_rect_small_size = 2131166631;

  public static int de_toolkit_color_picker_selected_h_inner_radius = 2131166632;

  public static int de_toolkit_color_picker_selected_h_inner_small_radius = 2131166633;

  public static int de_toolkit_color_picker_selected_h_ring_stroke_size = 2131166634;

  public static int de_toolkit_color_picker_selected_h_ring_stroke_small_size = 2131166635;

  public static int de_toolkit_color_picker_selected_sv_inner_radius = 2131166636;

  public static int de_toolkit_color_picker_selected_sv_inner_small_radius = 2131166637;

  public static int de_toolkit_color_picker_selected_sv_ring_stroke_size = 2131166638;

  public static int de_toolkit_color_picker_selected_sv_ring_stroke_small_size = 2131166639;

  public static int de_toolkit_color_picker_size = 2131166640;

  public static int de_toolkit_color_picker_small_limit = 2131166641;

  public static int de_toolkit_color_picker_small_size = 2131166642;

  public static int de_toolkit_color_picker_stroke_size = 2131166643;

  public static int de_toolkit_color_picker_stroke_small_size = 2131166644;

  public static int de_toolkit_color_window_small_level = 2131166645;

  public static int de_toolkit_geometry_seekbar_thumb_size = 2131166646;

  public static int de_toolkit_height = 2131166647;

  public static int de_toolkit_height_scale = 2131166648;

  public static int de_toolkit_height_small = 2131166649;

  public static int de_toolkit_height_threshold = 2131166650;

  public static int de_toolkit_height_with_shadow_padding = 2131166651;

  public static int de_toolkit_height_with_shadow_padding_small = 2131166652;

  public static int de_toolkit_margin_to_border = 2131166653;

  public static int de_toolkit_margin_to_border_bottom_small = 2131166654;

  public static int de_toolkit_margin_to_border_small = 2131166655;

  public static int de_toolkit_margin_to_top = 2131166656;

  public static int de_toolkit_pen_view_disappear_offset = 2131166657;

  public static int de_toolkit_pen_view_translation_offset = 2131166658;

  public static int de_toolkit_pen_view_translation_offset_small = 2131166659;

  public static int de_toolkit_pen_width_small = 2131166660;

  public static int de_toolkit_penview_animation_offset = 2131166661;

  public static int de_toolkit_popup_window_offset = 2131166662;

  public static int de_toolkit_popup_window_offset_fold = 2131166663;

  public static int de_toolkit_popup_window_offset_fold_thre = 2131166664;

  public static int de_toolkit_popup_window_offset_small = 2131166665;

  public static int de_toolkit_popup_window_seekbar_bottom_padding = 2131166666;

  public static int de_toolkit_popup_window_seekbar_top_padding = 2131166667;

  public static int de_toolkit_popup_window_shadow_padding = 2131166668;

  public static int de_toolkit_seekbar_padding = 2131166669;

  public static int de_toolkit_seekbar_padding_half = 2131166670;

  public static int de_toolkit_seekbar_popup_size = 2131166671;

  public static int de_toolkit_seekbar_thumb_size = 2131166672;

  public static int de_toolkit_shadow_padding = 2131166673;

  public static int de_toolkit_shadow_padding_small = 2131166674;

  public static int de_toolkit_width_large_with_shadow_padding = 2131166675;

  public static int de_toolkit_width_threshold = 2131166676;

  public static int de_toolkit_window_gesture_shield = 2131166677;

  public static int debug_alpha = 2131166678;

  public static int debug_alpha_half = 2131166679;

  public static int debug_arrow_size = 2131166680;

  public static int debug_border_width = 2131166681;

  public static int def_drawer_elevation = 2131166682;

  public static int default_dimension = 2131166683;

  public static int default_focus_stroke_radius = 2131166684;

  public static int default_system_radius = 2131166685;

  public static int design_appbar_elevation = 2131166686;

  public static int design_bottom_navigation_active_item_max_width = 2131166687;

  public static int design_bottom_navigation_active_item_min_width = 2131166688;

  public static int design_bottom_navigation_active_text_size = 2131166689;

  public static int design_bottom_navigation_elevation = 2131166690;

  public static int design_bottom_navigation_height = 2131166691;

  public static int design_bottom_navigation_icon_size = 2131166692;

  public static int design_bottom_navigation_item_max_width = 2131166693;

  public static int design_bottom_navigation_item_min_width = 2131166694;

  public static int design_bottom_navigation_label_padding = 2131166695;

  public static int design_bottom_navigation_margin = 2131166696;

  public static int design_bottom_navigation_shadow_height = 2131166697;

  public static int design_bottom_navigation_text_size = 2131166698;

  public static int design_bottom_sheet_elevation = 2131166699;

  public static int design_bottom_sheet_modal_elevation = 2131166700;

  public static int design_bottom_sheet_peek_height_min = 2131166701;

  public static int design_fab_border_width = 2131166702;

  public static int design_fab_elevation = 2131166703;

  public static int design_fab_image_size = 2131166704;

  public static int design_fab_size_mini = 2131166705;

  public static int design_fab_size_normal = 2131166706;

  public static int design_fab_translation_z_hovered_focused = 2131166707;

  public static int design_fab_translation_z_pressed = 2131166708;

  public static int design_navigation_elevation = 2131166709;

  public static int design_navigation_icon_padding = 2131166710;

  public static int design_navigation_icon_size = 2131166711;

  public static int design_navigation_item_horizontal_padding = 2131166712;

  public static int design_navigation_item_icon_padding = 2131166713;

  public static int design_navigation_item_vertical_padding = 2131166714;

  public static int design_navigation_max_width = 2131166715;

  public static int design_navigation_padding_bottom = 2131166716;

  public static int design_navigation_separator_vertical_padding = 2131166717;

  public static int design_snackbar_action_inline_max_width = 2131166718;

  public static int design_snackbar_action_text_color_alpha = 2131166719;

  public static int design_snackbar_background_corner_radius = 2131166720;

  public static int design_snackbar_elevation = 2131166721;

  public static int design_snackbar_extra_spacing_horizontal = 2131166722;

  public static int design_snackbar_max_width = 2131166723;

  public static int design_snackbar_min_width = 2131166724;

  public static int design_snackbar_padding_horizontal = 2131166725;

  public static int design_snackbar_padding_vertical = 2131166726;

  public static int design_snackbar_padding_vertical_2lines = 2131166727;

  public static int design_snackbar_text_size = 2131166728;

  public static int design_tab_max_width = 2131166729;

  public static int design_tab_scrollable_min_width = 2131166730;

  public static int design_tab_text_size = 2131166731;

  public static int design_tab_text_size_2line = 2131166732;

  public static int design_textinput_caption_translate_y = 2131166733;

  public static int detail_floating_arrow_overflow = 2131166734;

  public static int detail_floating_content_text_size = 2131166735;

  public static int detail_floating_min_width = 2131166736;

  public static int detail_floating_text_margin = 2131166737;

  public static int detail_floating_viewport_offset_bottom = 2131166738;

  public static int dialog_spacing_multiplier_body = 2131166739;

  public static int dim_background = 2131166740;

  public static int disabled_alpha_material_dark = 2131166741;

  public static int disabled_alpha_material_light = 2131166742;

  public static int divider_background_height = 2131166743;

  public static int divider_width_change_offset = 2131166744;

  public static int divider_width_start_count_offset = 2131166745;

  public static int dp_0_67 = 2131166746;
}
