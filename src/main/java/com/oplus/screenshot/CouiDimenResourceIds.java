/*
 * Declares a final holder class whose only members are public static int fields, each set from an
 * integer literal when the class is initialized; it declares no methods or constructors and keeps
 * no instance state. The literals form one run that rises by one down the listing, from 2131165184
 * in M1 to 2131167745 in tooltip_y_offset_touch, and a stretch in the middle is written in
 * hexadecimal. The names are listed in ASCII character order, and the numbering follows that
 * order. No field is final, so code anywhere in the program can read any of them and can also
 * overwrite them. A read fetches the field's current value, because javac copies only compile-time
 * constants, and those must be final.
 */
package com.oplus.screenshot;

/**
 * Holds dimension resource identifiers.
 */
public final class CouiDimenResourceIds {
    /**
     * The run starts here at 2131165184. Each value is a plain literal, so nothing in the class
     * computes it, and nothing stops two fields from holding the same number. If a field is added
     * at its sorted place and the one-step pattern is to be kept, every literal after it has to be
     * raised by one.
     */
    public static int M1 = 2131165184;
    public static int M10 = 2131165185;
    public static int M11 = 2131165186;
    public static int M12 = 2131165187;
    /**
     * The names are compared character by character, not as numbers, so M10, M11 and M12 sort
     * before M2 because '0', '1' and '2' come before nothing-after-'1' is not the rule here: "M1"
     * is a prefix of "M10", and "M10" beats "M2" at the second character, '1' (49) against '2'
     * (50). That is why M2 holds 2131165188, four above M1, rather than 2131165185.
     */
    public static int M2 = 2131165188;
    public static int M3 = 2131165189;
    public static int M4 = 2131165190;
    public static int M5 = 2131165191;
    public static int M6 = 2131165192;
    public static int M7 = 2131165193;
    public static int M8 = 2131165194;
    public static int M9 = 2131165195;
    /**
     * The M names end at M9 with 2131165195, and 'M' (77) sorts before 'T' (84), so the T names
     * take the next value, 2131165196.
     */
    public static int TD01 = 2131165196;
    public static int TD03 = 2131165197;
    public static int TD05 = 2131165198;
    public static int TD06 = 2131165199;
    public static int TD07 = 2131165200;
    public static int TD08 = 2131165201;
    public static int TD09 = 2131165202;
    public static int TD10 = 2131165203;
    public static int TD11 = 2131165204;
    public static int TD13 = 2131165205;
    public static int TD19 = 2131165206;
    /**
     * Among the T names, 'D' (68) comes before 'F' (70), so TF02 follows TD19 and holds
     * 2131165207, one above TD19's 2131165206.
     */
    public static int TF02 = 2131165207;
    public static int TF03 = 2131165208;
    public static int TF07 = 2131165209;
    public static int TF09 = 2131165210;
    public static int TF13 = 2131165211;
    /**
     * Uppercase letters sort before lowercase in ASCII ('T' is 84, 'a' is 97), so the lowercase
     * names start only after TF13. This field follows TF13's 2131165211 with 2131165212.
     */
    public static int abc_action_bar_content_inset_material = 2131165212;
    public static int abc_action_bar_content_inset_with_nav = 2131165213;
    public static int abc_action_bar_default_height_material = 2131165214;
    public static int abc_action_bar_default_padding_end_material = 2131165215;
    public static int abc_action_bar_default_padding_start_material = 2131165216;
    public static int abc_action_bar_elevation_material = 2131165217;
    public static int abc_action_bar_icon_vertical_padding_material = 2131165218;
    public static int abc_action_bar_overflow_padding_end_material = 2131165219;
    public static int abc_action_bar_overflow_padding_start_material = 2131165220;
    public static int abc_action_bar_stacked_max_height = 2131165221;
    public static int abc_action_bar_stacked_tab_max_width = 2131165222;
    public static int abc_action_bar_subtitle_bottom_margin_material = 2131165223;
    public static int abc_action_bar_subtitle_top_margin_material = 2131165224;
    public static int abc_action_button_min_height_material = 2131165225;
    public static int abc_action_button_min_width_material = 2131165226;
    public static int abc_action_button_min_width_overflow_material = 2131165227;
    public static int abc_alert_dialog_button_bar_height = 2131165228;
    public static int abc_alert_dialog_button_dimen = 2131165229;
    public static int abc_button_inset_horizontal_material = 2131165230;
    public static int abc_button_inset_vertical_material = 2131165231;
    public static int abc_button_padding_horizontal_material = 2131165232;
    public static int abc_button_padding_vertical_material = 2131165233;
    public static int abc_cascading_menus_min_smallest_width = 2131165234;
    public static int abc_config_prefDialogWidth = 2131165235;
    public static int abc_control_corner_material = 2131165236;
    public static int abc_control_inset_material = 2131165237;
    public static int abc_control_padding_material = 2131165238;
    public static int abc_dialog_corner_radius_material = 2131165239;
    public static int abc_dialog_fixed_height_major = 2131165240;
    public static int abc_dialog_fixed_height_minor = 2131165241;
    public static int abc_dialog_fixed_width_major = 2131165242;
    public static int abc_dialog_fixed_width_minor = 2131165243;
    public static int abc_dialog_list_padding_bottom_no_buttons = 2131165244;
    public static int abc_dialog_list_padding_top_no_title = 2131165245;
    public static int abc_dialog_min_width_major = 2131165246;
    public static int abc_dialog_min_width_minor = 2131165247;
    public static int abc_dialog_padding_material = 2131165248;
    public static int abc_dialog_padding_top_material = 2131165249;
    public static int abc_dialog_title_divider_material = 2131165250;
    public static int abc_disabled_alpha_material_dark = 2131165251;
    public static int abc_disabled_alpha_material_light = 2131165252;
    public static int abc_dropdownitem_icon_width = 2131165253;
    public static int abc_dropdownitem_text_padding_left = 2131165254;
    public static int abc_dropdownitem_text_padding_right = 2131165255;
    public static int abc_edit_text_inset_bottom_material = 2131165256;
    public static int abc_edit_text_inset_horizontal_material = 2131165257;
    public static int abc_edit_text_inset_top_material = 2131165258;
    public static int abc_floating_window_z = 2131165259;
    public static int abc_list_item_height_large_material = 2131165260;
    public static int abc_list_item_height_material = 2131165261;
    public static int abc_list_item_height_small_material = 2131165262;
    public static int abc_list_item_padding_horizontal_material = 2131165263;
    public static int abc_panel_menu_list_width = 2131165264;
    public static int abc_progress_bar_height_material = 2131165265;
    public static int abc_search_view_preferred_height = 2131165266;
    public static int abc_search_view_preferred_width = 2131165267;
    public static int abc_seekbar_track_background_height_material = 2131165268;
    public static int abc_seekbar_track_progress_height_material = 2131165269;
    public static int abc_select_dialog_padding_start_material = 2131165270;
    public static int abc_star_big = 2131165271;
    public static int abc_star_medium = 2131165272;
    public static int abc_star_small = 2131165273;
    public static int abc_switch_padding = 2131165274;
    public static int abc_text_size_body_1_material = 2131165275;
    public static int abc_text_size_body_2_material = 2131165276;
    public static int abc_text_size_button_material = 2131165277;
    public static int abc_text_size_caption_material = 2131165278;
    public static int abc_text_size_display_1_material = 2131165279;
    public static int abc_text_size_display_2_material = 2131165280;
    public static int abc_text_size_display_3_material = 2131165281;
    public static int abc_text_size_display_4_material = 2131165282;
    public static int abc_text_size_headline_material = 2131165283;
    public static int abc_text_size_large_material = 2131165284;
    public static int abc_text_size_medium_material = 2131165285;
    public static int abc_text_size_menu_header_material = 2131165286;
    public static int abc_text_size_menu_material = 2131165287;
    public static int abc_text_size_small_material = 2131165288;
    public static int abc_text_size_subhead_material = 2131165289;
    public static int abc_text_size_subtitle_material_toolbar = 2131165290;
    public static int abc_text_size_title_material = 2131165291;
    public static int abc_text_size_title_material_toolbar = 2131165292;
    /**
     * The name sorts after every name that starts with abc_ because the third character 'b' (98)
     * comes before 'c' (99). So it takes 2131165293, one above
     * abc_text_size_title_material_toolbar at 2131165292.
     */
    public static int action_bar_size = 2131165293;
    public static int alert_dialog_bottom_corner_radius = 2131165294;
    public static int alert_dialog_center_corner_radius = 2131165295;
    public static int alert_dialog_central_max_height = 2131165296;
    public static int alert_dialog_central_max_height_big_screen = 2131165297;
    public static int alert_dialog_central_max_height_normal_screen = 2131165298;
    public static int alert_dialog_first_item_padding_top_offset = 2131165299;
    public static int alert_dialog_item_padding_offset = 2131165300;
    public static int alert_dialog_list_item_min_height = 2131165301;
    public static int alert_dialog_list_item_padding_bottom = 2131165302;
    public static int alert_dialog_list_item_padding_left = 2131165303;
    public static int alert_dialog_list_item_padding_right = 2131165304;
    public static int alert_dialog_list_item_padding_top = 2131165305;
    public static int alert_dialog_list_last_item_padding_offset = 2131165306;
    public static int alert_dialog_padding_bottom = 2131165307;
    public static int alert_dialog_single_list_icon_padding_vertical = 2131165308;
    public static int alert_dialog_single_list_last_item_padding_bottom = 2131165309;
    public static int alert_dialog_single_list_padding_left = 2131165310;
    public static int alert_dialog_single_list_padding_right = 2131165311;
    public static int alert_dialog_single_list_padding_vertical = 2131165312;
    public static int alert_dialog_single_list_text_margin_end = 2131165313;
    public static int alert_dialog_summary_min_height = 2131165314;
    public static int alert_dialog_title_min_height = 2131165315;
    /**
     * The name follows the alert_dialog names because "ale" sorts before "alp" ('e' is 101, 'p' is
     * 112). This gives it 2131165316, one above alert_dialog_title_min_height.
     */
    public static int alpha_normal = 2131165316;
    public static int android_navigation_bar_height = 2131165317;
    public static int android_preference_switch_loading_margin_start = 2131165318;
    public static int android_preference_switch_margin_left = 2131165319;
    public static int android_status_bar_height = 2131165320;
    /**
     * The name follows the android_ names because 'n' (110) comes before 'o' (111) at the second
     * character. Its value, 2131165321, is one above android_status_bar_height.
     */
    public static int aosp_config_default_aosp_to_os_max_scroll_step = 2131165321;
    public static int appcompat_dialog_background_inset = 2131165322;
    /**
     * The area_ names take a block of consecutive values, from 2131165323 here to 2131165337 at
     * area_top_menu_height. A new area_ name added in sorted order would shift every later literal
     * by one.
     */
    public static int area_edit_menu_size = 2131165323;
    public static int area_editor_crop_size = 2131165324;
    public static int area_editor_magnifier_border_size = 2131165325;
    public static int area_editor_magnifier_line_size = 2131165326;
    public static int area_editor_magnifier_margin_area_x = 2131165327;
    public static int area_editor_magnifier_margin_area_y = 2131165328;
    public static int area_editor_magnifier_size = 2131165329;
    public static int area_editor_mini_space = 2131165330;
    public static int area_editor_operation_menu_margin = 2131165331;
    public static int area_editor_top_menu_margin = 2131165332;
    public static int area_extend_exclusion_rect = 2131165333;
    public static int area_frame_line_touch_width = 2131165334;
    public static int area_move_threshold = 2131165335;
    public static int area_save_exit_end_alpha = 2131165336;
    public static int area_top_menu_height = 2131165337;
    public static int assignment_in_right_low_priority_min_width = 2131165338;
    public static int auto_buttons_bottom_bar_height = 2131165339;
    public static int auto_buttons_bottom_bar_height_os13 = 2131165340;
    public static int auto_buttons_top_bar_height = 2131165341;
    public static int auto_buttons_top_bar_height_os13 = 2131165342;
    public static int auto_cancel_button_margin_end = 2131165343;
    public static int auto_cancel_button_margin_start = 2131165344;
    public static int auto_cancel_button_size = 2131165345;
    public static int auto_scroll_crop_line_stroke_width = 2131165346;
    public static int auto_scroll_speed = 2131165347;
    public static int auto_scroll_text_margin_bottom = 2131165348;
    public static int auto_scroll_text_margin_top = 2131165349;
    public static int auto_scroll_text_min_height = 2131165350;
    /**
     * The three bar_ names take 2131165351, 2131165352 and 2131165353, and the names stay in ASCII
     * order: "height" before "radius" before "width".
     */
    public static int bar_height = 2131165351;
    public static int bar_radius = 2131165352;
    public static int bar_width = 2131165353;
    public static int bottom_choice_dialog_message_margin_end = 2131165354;
    public static int bottom_choice_dialog_message_margin_start = 2131165355;
    public static int bottom_dialog_scroll_fading_edge_length = 2131165356;
    public static int bottom_dialog_scroll_padding_bottom = 2131165357;
    public static int bottom_dialog_scroll_padding_top = 2131165358;
    public static int bottom_dialog_scroll_padding_top_withtitle = 2131165359;
    public static int bottom_scroll_text_height = 2131165360;
    public static int button_fill_alpha = 2131165361;
    /**
     * The cardview_ names follow the button_ names because 'b' (98) comes before 'c' (99). The
     * first of them is 2131165362, one above button_fill_alpha.
     */
    public static int cardview_compat_inset_shadow = 2131165362;
    public static int cardview_default_elevation = 2131165363;
    public static int cardview_default_radius = 2131165364;
    public static int center_dialog_scroll_fading_edge_length = 2131165365;
    public static int center_dialog_scroll_margin_bottom = 2131165366;
    public static int center_dialog_scroll_padding_bottom_withouttitle = 2131165367;
    public static int center_dialog_scroll_padding_bottom_withtitle = 2131165368;
    public static int center_dialog_scroll_padding_top = 2131165369;
    public static int checkbox_ripple_bg_radius = 2131165370;
    public static int circle_padding = 2131165371;
    public static int click_gesture_guidance_height = 2131165372;
    public static int click_gesture_guidance_width = 2131165373;
    public static int clock_face_margin_start = 2131165374;
    /**
     * The name carries uppercase letters but is still placed by plain character comparison. "col"
     * sorts before "com" because 'l' (108) comes before 'm' (109), so it takes 2131165375, just
     * ahead of common_margin at 2131165376.
     */
    public static int colorPressedAlpha = 2131165375;
    public static int common_margin = 2131165376;
    public static int compat_button_inset_horizontal_material = 2131165377;
    public static int compat_button_inset_vertical_material = 2131165378;
    public static int compat_button_padding_horizontal_material = 2131165379;
    public static int compat_button_padding_vertical_material = 2131165380;
    public static int compat_control_corner_material = 2131165381;
    public static int compat_notification_large_icon_max_height = 2131165382;
    public static int compat_notification_large_icon_max_width = 2131165383;
    public static int config_scroll_limit_per_frame = 2131165384;
    public static int core_toolbar_min_height = 2131165385;
    public static int core_toolbar_normal_menu_padding_left = 2131165386;
    public static int core_toolbar_normal_menu_padding_right = 2131165387;
    /**
     * The name sorts before every coui_ name with an underscore at the fifth character, because
     * 'T' (84) comes before '_' (95). So it takes 2131165388, and coui_action_bar_menu_max_width
     * follows at 2131165389.
     */
    public static int couiToolTipsCancelButtonInsects = 2131165388;
    public static int coui_action_bar_menu_max_width = 2131165389;
    public static int coui_action_bar_navigation_padding_end_material = 2131165390;
    public static int coui_action_bar_navigation_padding_start_material = 2131165391;
    public static int coui_action_bar_text_menu_item_max_width = 2131165392;
    public static int coui_action_bar_title_max_width = 2131165393;
    public static int coui_action_menu_item_min_width = 2131165394;
    public static int coui_action_menu_item_view_margin_end = 2131165395;
    public static int coui_action_menu_text_extra_padding = 2131165396;
    public static int coui_actionbar_menuitemview_item_spacing = 2131165397;
    public static int coui_actionbar_menuview_padding = 2131165398;
    public static int coui_alert_dialog_bg_padding_left = 2131165399;
    public static int coui_alert_dialog_bg_radius = 2131165400;
    public static int coui_alert_dialog_builder_content_max_height = 2131165401;
    public static int coui_alert_dialog_builder_content_max_height_tiny_screen = 2131165402;
    public static int coui_alert_dialog_builder_content_max_height_with_adapter = 2131165403;
    public static int coui_alert_dialog_builder_content_min_height = 2131165404;
    public static int coui_alert_dialog_builder_customstyle_padding_top_withouttitle = 2131165405;
    public static int coui_alert_dialog_builder_message_min_height = 2131165406;
    public static int coui_alert_dialog_builder_message_text_size = 2131165407;
    public static int coui_alert_dialog_builder_parent_panel_min_height_normal = 2131165408;
    public static int coui_alert_dialog_builder_parent_panel_min_height_reset_padding = 2131165409;
    public static int coui_alert_dialog_builder_title_scroll_max_height = 2131165410;
    public static int coui_alert_dialog_builder_title_scroll_max_height_normal = 2131165411;
    public static int coui_alert_dialog_builder_title_scroll_min_height = 2131165412;
    public static int coui_alert_dialog_builder_title_scroll_min_height_no_message = 2131165413;
    public static int coui_alert_dialog_builder_title_scroll_min_height_no_message_recommend = 2131165414;
    public static int coui_alert_dialog_builder_with_button_min_height = 2131165415;
    public static int coui_alert_dialog_builder_with_button_min_height_hor = 2131165416;
    public static int coui_alert_dialog_button_height = 2131165417;
    public static int coui_alert_dialog_button_horizontal_padding = 2131165418;
    public static int coui_alert_dialog_button_horizontal_padding_with_recommend = 2131165419;
    public static int coui_alert_dialog_button_padding = 2131165420;
    public static int coui_alert_dialog_button_padding_bottom = 2131165421;
    public static int coui_alert_dialog_button_padding_top = 2131165422;
    public static int coui_alert_dialog_button_vertical_padding = 2131165423;
    public static int coui_alert_dialog_button_vertical_padding_with_recommend = 2131165424;
    public static int coui_alert_dialog_checkbox_margin_left = 2131165425;
    public static int coui_alert_dialog_content_panel_padding_top = 2131165426;
    public static int coui_alert_dialog_customer_layout_imageview_margin_bottom = 2131165427;
    public static int coui_alert_dialog_customer_layout_imageview_margin_end = 2131165428;
    public static int coui_alert_dialog_customer_layout_imageview_margin_start = 2131165429;
    public static int coui_alert_dialog_customer_layout_imageview_margin_top = 2131165430;
    public static int coui_alert_dialog_customer_layout_padding_bottom = 2131165431;
    public static int coui_alert_dialog_customer_layout_padding_top = 2131165432;
    public static int coui_alert_dialog_customer_layout_textview1_margin_bottom = 2131165433;
    public static int coui_alert_dialog_customer_layout_textview1_margin_top = 2131165434;
    public static int coui_alert_dialog_divider_margin_top = 2131165435;
    public static int coui_alert_dialog_editext_padding_bottom = 2131165436;
    public static int coui_alert_dialog_horizontal_button_divider_vertical_margin = 2131165437;
    public static int coui_alert_dialog_layout_anchor_view_padding_top = 2131165438;
    public static int coui_alert_dialog_message_padding_left = 2131165439;
    public static int coui_alert_dialog_neg_vertical_button_padding_vertical_bottom = 2131165440;
    public static int coui_alert_dialog_neg_vertical_button_padding_vertical_top = 2131165441;
    public static int coui_alert_dialog_scroll_padding_bottom_message = 2131165442;
    public static int coui_alert_dialog_scroll_padding_bottom_message_has_title_in_assignment = 2131165443;
    public static int coui_alert_dialog_scroll_padding_bottom_message_no_title = 2131165444;
    public static int coui_alert_dialog_scroll_padding_bottom_message_tallDialog = 2131165445;
    public static int coui_alert_dialog_scroll_padding_top_message = 2131165446;
    public static int coui_alert_dialog_scroll_padding_top_message_no_title = 2131165447;
    public static int coui_alert_dialog_scroll_padding_top_message_tallDialog = 2131165448;
    public static int coui_alert_dialog_summary_text_size = 2131165449;
    public static int coui_alert_dialog_title_margin_bottom = 2131165450;
    public static int coui_alert_dialog_title_margin_top = 2131165451;
    public static int coui_alert_dialog_vertical_button_divider_horizontal_margin = 2131165452;
    public static int coui_alert_dialog_vertical_button_divider_vertical_margin = 2131165453;
    public static int coui_alert_dialog_vertical_button_divider_vertical_margin_bottom = 2131165454;
    public static int coui_alert_dialog_vertical_button_divider_vertical_margin_top = 2131165455;
    public static int coui_alert_dialog_vertical_button_min_height = 2131165456;
    public static int coui_appbar_divider_collapsed_margin_horizontal = 2131165457;
    public static int coui_appbar_divider_expanded_margin_horizontal = 2131165458;
    public static int coui_appbar_end_padding_bottom = 2131165459;
    public static int coui_appbar_start_padding_bottom = 2131165460;
    public static int coui_appbar_subtitle_collapsed_margin_top = 2131165461;
    public static int coui_appbar_subtitle_text_size = 2131165462;
    public static int coui_appbar_tiny_title_collapsed_margin_top = 2131165463;
    public static int coui_appbar_title_collapsed_margin_bottom = 2131165464;
    public static int coui_appbar_title_collapsed_margin_end = 2131165465;
    public static int coui_appbar_title_collapsed_margin_start = 2131165466;
    public static int coui_appbar_title_collapsed_margin_top = 2131165467;
    public static int coui_appbar_title_collapsed_text_size = 2131165468;
    public static int coui_appbar_title_expanded_height = 2131165469;
    public static int coui_appbar_title_expanded_margin_bottom = 2131165470;
    public static int coui_appbar_title_expanded_margin_end = 2131165471;
    public static int coui_appbar_title_expanded_margin_end_compat = 2131165472;
    public static int coui_appbar_title_expanded_margin_end_expanded = 2131165473;
    public static int coui_appbar_title_expanded_margin_end_medium = 2131165474;
    public static int coui_appbar_title_expanded_margin_start = 2131165475;
    public static int coui_appbar_title_expanded_margin_start_compat = 2131165476;
    public static int coui_appbar_title_expanded_margin_start_expanded = 2131165477;
    public static int coui_appbar_title_expanded_margin_start_medium = 2131165478;
    public static int coui_appbar_title_expanded_margin_top = 2131165479;
    public static int coui_appbar_title_expanded_text_size = 2131165480;
    public static int coui_appbar_title_icon_margin = 2131165481;
    public static int coui_appbar_title_icon_size = 2131165482;
    public static int coui_appbar_title_margin_start = 2131165483;
    public static int coui_appbar_title_toolbar_height = 2131165484;
    public static int coui_autocomplete_shadow_size = 2131165485;
    public static int coui_autocomplete_shadow_size_small = 2131165486;
    public static int coui_autocomplete_text_size = 2131165487;
    public static int coui_bordless_btn_stroke_width = 2131165488;
    public static int coui_bottom_alert_dialog_button_recommend_height = 2131165489;
    public static int coui_bottom_alert_dialog_buttonbar_margintop = 2131165490;
    public static int coui_bottom_alert_dialog_horizontal_button_margin_default = 2131165491;
    public static int coui_bottom_alert_dialog_horizontal_button_margin_recommend = 2131165492;
    public static int coui_bottom_alert_dialog_horizontal_button_padding_bottom_extra_divider_new = 2131165493;
    public static int coui_bottom_alert_dialog_horizontal_button_padding_bottom_extra_new = 2131165494;
    public static int coui_bottom_alert_dialog_horizontal_button_padding_top_extra_divider_new = 2131165495;
    public static int coui_bottom_alert_dialog_horizontal_button_padding_top_extra_new = 2131165496;
    public static int coui_bottom_alert_dialog_message_text_size = 2131165497;
    public static int coui_bottom_alert_dialog_nonrecommend_bottom_extra = 2131165498;
    public static int coui_bottom_alert_dialog_recommend_bottom_extra = 2131165499;
    public static int coui_bottom_alert_dialog_recommend_button_center_margin = 2131165500;
    public static int coui_bottom_alert_dialog_recommend_button_edge_margin = 2131165501;
    public static int coui_bottom_alert_dialog_recommend_button_padding_vertical = 2131165502;
    public static int coui_bottom_alert_dialog_recommend_button_padding_vertical_multi_line = 2131165503;
    public static int coui_bottom_alert_dialog_vertical_button_margin_nonrecommend = 2131165504;
    public static int coui_bottom_alert_dialog_vertical_button_margin_recommend = 2131165505;
    public static int coui_bottom_alert_dialog_vertical_button_padding_bottom_extra_new = 2131165506;
    public static int coui_bottom_alert_dialog_vertical_button_padding_top_extra_new = 2131165507;
    public static int coui_bottom_alert_dialog_vertical_button_padding_vertical = 2131165508;
    public static int coui_bottom_alert_dialog_vertical_button_padding_vertical_new = 2131165509;
    public static int coui_bottom_dialog_button_panel_text_size = 2131165510;
    public static int coui_bottom_sheet_bg_bottom_corner_radius = 2131165511;
    public static int coui_bottom_sheet_bg_top_corner_radius = 2131165512;
    public static int coui_bottom_sheet_content_horizontal_padding_with_card = 2131165513;
    public static int coui_bottom_sheet_dialog_elevation = 2131165514;
    public static int coui_bottom_sheet_dialog_follow_hand_margin_bottom = 2131165515;
    public static int coui_bottom_sheet_dialog_follow_hand_margin_left = 2131165516;
    public static int coui_bottom_sheet_dialog_follow_hand_margin_right = 2131165517;
    public static int coui_bottom_sheet_ime_half_threshold = 2131165518;
    public static int coui_bottom_sheet_margin_bottom_default = 2131165519;
    public static int coui_bottom_sheet_margin_bottom_smallland_default = 2131165520;
    public static int coui_bottom_sheet_margin_bottom_with_navigationbar = 2131165521;
    public static int coui_bottom_sheet_margin_top_default = 2131165522;
    public static int coui_bottom_sheet_margin_vertical_without_status_bar = 2131165523;
    public static int coui_btn_checkbox_padding_left = 2131165524;
    public static int coui_btn_desc_height_min = 2131165525;
    public static int coui_btn_desc_padding_horizontal = 2131165526;
    public static int coui_btn_desc_padding_vertical = 2131165527;
    public static int coui_btn_desc_sub_text_size = 2131165528;
    public static int coui_btn_desc_text_size = 2131165529;
    public static int coui_btn_desc_top_margin = 2131165530;
    public static int coui_btn_drawable_expand_offset = 2131165531;
    public static int coui_btn_drawable_radius_large = 2131165532;
    public static int coui_btn_drawable_radius_large_tiny = 2131165533;
    public static int coui_btn_drawable_radius_small = 2131165534;
    public static int coui_btn_group_small_single_text_size = 2131165535;
    public static int coui_btn_group_small_text_size = 2131165536;
    public static int coui_btn_group_text_size = 2131165537;
    public static int coui_btn_large_height_min = 2131165538;
    public static int coui_btn_large_width_min = 2131165539;
    public static int coui_btn_padding_horizontal = 2131165540;
    public static int coui_btn_small_height_min = 2131165541;
    public static int coui_btn_small_text_size = 2131165542;
    public static int coui_btn_small_text_size_tiny = 2131165543;
    public static int coui_btn_small_width_min = 2131165544;
    public static int coui_btn_text_size = 2131165545;
    public static int coui_btn_text_size_tiny = 2131165546;
    public static int coui_button_alert_dialog_builder_message_text_size = 2131165547;
    public static int coui_button_press_black_alpha = 2131165548;
    public static int coui_button_radius_offset = 2131165549;
    public static int coui_card_input_password_margin_start = 2131165550;
    public static int coui_card_list_item_left_padding = 2131165551;
    public static int coui_card_list_item_right_padding = 2131165552;
    public static int coui_card_multi_edittext_padding = 2131165553;
    public static int coui_card_multi_input_height = 2131165554;
    public static int coui_card_multi_input_margin_vertical = 2131165555;
    public static int coui_card_single_input_padding_top = 2131165556;
    public static int coui_category_title_margin_end_with_icon_large = 2131165557;
    public static int coui_category_title_margin_end_with_icon_small = 2131165558;
    public static int coui_category_title_pading_end_with_reddot_default = 2131165559;
    public static int coui_center_alert_dialog_vertical_button_padding_vertical = 2131165560;
    public static int coui_center_alert_dialog_vertical_button_padding_vertical_offset = 2131165561;
    public static int coui_center_alert_dialog_vertical_button_paddingbottom_vertical_extra = 2131165562;
    public static int coui_center_dialog_button_panel_text_size = 2131165563;
    public static int coui_center_tiny_max_height = 2131165564;
    public static int coui_center_tiny_title_max_height = 2131165565;
    public static int coui_checkbox_margin_between_text_drawable = 2131165566;
    public static int coui_checkbox_with_divider_title_padding_end = 2131165567;
    public static int coui_chip_default_max_text_width = 2131165568;
    public static int coui_chip_default_max_width = 2131165569;
    public static int coui_chip_default_min_height = 2131165570;
    public static int coui_chip_default_min_width = 2131165571;
    public static int coui_chip_group_collapsable_button_size = 2131165572;
    public static int coui_chip_group_default_spacing_horizontal = 2131165573;
    public static int coui_chip_group_default_spacing_vertical = 2131165574;
    public static int coui_chip_icon_style_chip_horizontal_padding = 2131165575;
    public static int coui_chip_icon_style_chip_icon_horizontal_padding = 2131165576;
    public static int coui_chip_icon_style_chip_icon_size = 2131165577;
    public static int coui_chip_input_style_chip_horizontal_padding = 2131165578;
    public static int coui_chip_input_style_chip_icon_horizontal_padding = 2131165579;
    public static int coui_chip_input_style_chip_icon_size = 2131165580;
    public static int coui_chip_input_style_close_icon_end_padding = 2131165581;
    public static int coui_chip_input_style_close_icon_size = 2131165582;
    public static int coui_chip_input_style_close_icon_start_padding = 2131165583;
    public static int coui_chip_input_style_close_icon_touch_bounds_size = 2131165584;
    public static int coui_chip_input_style_height = 2131165585;
    public static int coui_chip_red_dot_offset_horizontal = 2131165586;
    public static int coui_chip_red_dot_offset_vertical = 2131165587;
    public static int coui_chip_selection_style_chip_horizontal_padding = 2131165588;
    public static int coui_chip_selection_style_chip_icon_end_padding = 2131165589;
    public static int coui_chip_selection_style_chip_icon_size = 2131165590;
    public static int coui_chip_selection_style_chip_icon_start_padding = 2131165591;
    public static int coui_chip_selection_style_height = 2131165592;
    public static int coui_chip_suggest_style_chip_horizontal_padding = 2131165593;
    public static int coui_chip_suggest_style_chip_icon_end_padding = 2131165594;
    public static int coui_chip_suggest_style_chip_icon_size = 2131165595;
    public static int coui_chip_suggest_style_chip_icon_start_padding = 2131165596;
    public static int coui_chip_suggest_style_close_icon_end_padding = 2131165597;
    public static int coui_chip_suggest_style_close_icon_size = 2131165598;
    public static int coui_chip_suggest_style_close_icon_start_padding = 2131165599;
    public static int coui_chip_suggest_style_close_icon_touch_bounds_size = 2131165600;
    public static int coui_chip_suggest_style_height = 2131165601;
    public static int coui_circle_loading_large_strokewidth = 2131165602;
    public static int coui_circle_loading_medium_strokewidth = 2131165603;
    public static int coui_circle_loading_strokewidth = 2131165604;
    public static int coui_circular_progress_default_length = 2131165605;
    public static int coui_circular_progress_default_padding = 2131165606;
    public static int coui_circular_progress_error_diameter = 2131165607;
    public static int coui_circular_progress_error_icon_circle_bias = 2131165608;
    public static int coui_circular_progress_error_icon_circle_radius = 2131165609;
    public static int coui_circular_progress_error_icon_rect_bias = 2131165610;
    public static int coui_circular_progress_error_icon_rect_height = 2131165611;
    public static int coui_circular_progress_error_icon_rect_width = 2131165612;
    public static int coui_circular_progress_error_stroke_width = 2131165613;
    public static int coui_circular_progress_large_length = 2131165614;
    public static int coui_circular_progress_large_stroke_width = 2131165615;
    public static int coui_circular_progress_medium_length = 2131165616;
    public static int coui_circular_progress_medium_stroke_width = 2131165617;
    public static int coui_circular_progress_pause_icon_rect_gap = 2131165618;
    public static int coui_circular_progress_pause_icon_rect_height = 2131165619;
    public static int coui_circular_progress_pause_icon_rect_radius = 2131165620;
    public static int coui_circular_progress_pause_icon_rect_width = 2131165621;
    public static int coui_circular_progress_shadow_radius = 2131165622;
    public static int coui_circular_progress_shadow_x_bias = 2131165623;
    public static int coui_circular_progress_shadow_y_bias = 2131165624;
    public static int coui_code_input_cell_height = 2131165625;
    public static int coui_code_input_cell_margin_horizontal = 2131165626;
    public static int coui_code_input_cell_max_margin_horizontal = 2131165627;
    public static int coui_code_input_cell_min_margin_horizontal = 2131165628;
    public static int coui_code_input_cell_radius = 2131165629;
    public static int coui_code_input_cell_security_circle_radius = 2131165630;
    public static int coui_code_input_cell_stroke_width = 2131165631;
    public static int coui_code_input_cell_text_size = 2131165632;
    public static int coui_code_input_cell_width = 2131165633;
    public static int coui_code_input_layout_margin_start = 2131165634;
    public static int coui_common_category_text_padding_bottom = 2131165635;
    public static int coui_common_category_text_padding_bottom_large_style = 2131165636;
    public static int coui_common_category_text_padding_bottom_medium_style = 2131165637;
    public static int coui_common_category_text_padding_top = 2131165638;
    /**
     * The ordering is case-sensitive, so "Large" with capital 'L' (76) sorts ahead of "medium"
     * with 'm' (109). This field is 2131165639, and
     * coui_common_category_text_padding_top_medium_style follows at 2131165640.
     */
    public static int coui_common_category_text_padding_top_Large_style = 2131165639;
    public static int coui_common_category_text_padding_top_medium_style = 2131165640;
    public static int coui_component_bottom_sheet_margin = 2131165641;
    public static int coui_component_card_button_first_top_margin = 2131165642;
    public static int coui_component_card_button_horizontal_margin_inner = 2131165643;
    public static int coui_component_card_button_horizontal_margin_outer = 2131165644;
    public static int coui_component_card_button_last_bottom_margin = 2131165645;
    public static int coui_component_card_entrance_large_horizontal_margin = 2131165646;
    public static int coui_component_card_entrance_large_top_margin = 2131165647;
    public static int coui_component_card_entrance_last_bottom_margin = 2131165648;
    public static int coui_component_card_entrance_small_horizontal_margin_inner = 2131165649;
    public static int coui_component_card_entrance_small_horizontal_margin_outer = 2131165650;
    public static int coui_component_card_entrance_small_top_margin_first = 2131165651;
    public static int coui_component_card_entrance_small_top_margin_other = 2131165652;
    public static int coui_component_card_instruction_anim_margin_end = 2131165653;
    public static int coui_component_card_instruction_content_fading_edge_length = 2131165654;
    public static int coui_component_card_instruction_content_height_complete = 2131165655;
    public static int coui_component_card_instruction_content_height_part = 2131165656;
    public static int coui_component_card_instruction_divider_width = 2131165657;
    public static int coui_component_card_instruction_margin_horizontal = 2131165658;
    public static int coui_component_card_instruction_summary_margin_top_large = 2131165659;
    public static int coui_component_card_instruction_summary_margin_top_small = 2131165660;
    public static int coui_component_individual_padding_bottom = 2131165661;
    public static int coui_component_individual_padding_bottom_with_checkbox = 2131165662;
    public static int coui_component_individual_padding_top = 2131165663;
    public static int coui_component_individual_padding_top_with_checkbox = 2131165664;
    public static int coui_component_scrollview_padding_bottom = 2131165665;
    public static int coui_component_statement_button_width = 2131165666;
    public static int coui_component_statement_cancel_margin_top = 2131165667;
    public static int coui_component_statement_confirm_margin_top = 2131165668;
    public static int coui_component_statement_confirm_margin_top_min_land = 2131165669;
    public static int coui_component_statement_custom_layout_min_height = 2131165670;
    public static int coui_component_statement_custom_margin_top = 2131165671;
    public static int coui_component_statement_custom_padding_top = 2131165672;
    public static int coui_component_statement_expand_scroll_padding = 2131165673;
    public static int coui_component_statement_land_panel_bottom_sheet_margin = 2131165674;
    public static int coui_component_statement_land_panel_button_max_width = 2131165675;
    public static int coui_component_statement_land_panel_left_scroll_view_end_margin = 2131165676;
    public static int coui_component_statement_land_panel_left_scroll_view_start_margin = 2131165677;
    public static int coui_component_statement_land_panel_left_view_bottom_margin = 2131165678;
    public static int coui_component_statement_land_panel_left_view_end_margin = 2131165679;
    public static int coui_component_statement_land_panel_left_view_layout_width = 2131165680;
    public static int coui_component_statement_land_panel_left_view_scrollbar_padding_left = 2131165681;
    public static int coui_component_statement_land_panel_left_view_start_margin = 2131165682;
    public static int coui_component_statement_land_panel_left_view_top_margin = 2131165683;
    public static int coui_component_statement_land_panel_top_padding = 2131165684;
    public static int coui_component_statement_large_button_width = 2131165685;
    public static int coui_component_statement_list_icon_height = 2131165686;
    public static int coui_component_statement_list_icon_width = 2131165687;
    public static int coui_component_statement_list_layout_height = 2131165688;
    public static int coui_component_statement_list_layout_margin_end = 2131165689;
    public static int coui_component_statement_list_layout_margin_start = 2131165690;
    public static int coui_component_statement_list_message_margin_top = 2131165691;
    public static int coui_component_statement_list_message_text_size = 2131165692;
    public static int coui_component_statement_list_text_layout_margin_bottom = 2131165693;
    public static int coui_component_statement_list_text_layout_margin_start = 2131165694;
    public static int coui_component_statement_list_text_layout_margin_top = 2131165695;
    public static int coui_component_statement_list_title_text_size = 2131165696;
    public static int coui_component_statement_logo_height = 2131165697;
    public static int coui_component_statement_logo_message_margin_top = 2131165698;
    public static int coui_component_statement_logo_message_text_size = 2131165699;
    public static int coui_component_statement_logo_name_margin_top = 2131165700;
    public static int coui_component_statement_logo_subtitle_margin = 2131165701;
    public static int coui_component_statement_logo_width = 2131165702;
    public static int coui_component_statement_margin_top_big_screen_max = 2131165703;
    public static int coui_component_statement_margin_top_min = 2131165704;
    public static int coui_component_statement_margin_top_small_screen_max = 2131165705;
    public static int coui_component_statement_max_height = 2131165706;
    public static int coui_component_statement_message_text_size = 2131165707;
    public static int coui_component_statement_name_text_size = 2131165708;
    public static int coui_component_statement_panel_content_item_end_padding = 2131165709;
    public static int coui_component_statement_panel_end_padding = 2131165710;
    public static int coui_component_statement_panel_land_end_padding = 2131165711;
    public static int coui_component_statement_panel_land_start_padding = 2131165712;
    public static int coui_component_statement_panel_start_padding = 2131165713;
    public static int coui_component_statement_protocol_text_size = 2131165714;
    public static int coui_component_statement_scroll_text_height_max = 2131165715;
    public static int coui_component_statement_scroll_text_height_min_land = 2131165716;
    public static int coui_component_statement_scroll_text_height_normal = 2131165717;
    public static int coui_component_statement_scroll_text_margin_bottom = 2131165718;
    public static int coui_component_statement_scroll_text_margin_top = 2131165719;
    public static int coui_component_statement_scroll_text_statement_protocol_max_height = 2131165720;
    public static int coui_component_statement_small_land_confirm_margin_top = 2131165721;
    public static int coui_component_statement_subtitle_text_size = 2131165722;
    public static int coui_component_statement_tiny_btn_confirm_tiny_margin_bottom = 2131165723;
    public static int coui_component_statement_tiny_custom_functional_area_padding_top = 2131165724;
    public static int coui_component_statement_tiny_custom_functional_area_wrapper_padding_top = 2131165725;
    public static int coui_component_statement_tiny_scroll_button_tiny_margin_top = 2131165726;
    public static int coui_component_statement_tiny_scrollview_margin_top = 2131165727;
    public static int coui_component_statement_tiny_txt_exit_tiny_margin_bottom = 2131165728;
    public static int coui_component_statement_title_vertical_margin = 2131165729;
    public static int coui_corner_radius = 2131165730;
    public static int coui_corner_radius_small = 2131165731;
    public static int coui_default_tag_textsize = 2131165732;
    public static int coui_delete_alert_dialog_button_height = 2131165733;
    public static int coui_delete_alert_dialog_button_text_size = 2131165734;
    public static int coui_delete_alert_dialog_divider_height = 2131165735;
    public static int coui_delete_alert_dialog_divider_height_horizontalbutton = 2131165736;
    public static int coui_delete_alert_dialog_divider_height_tiny = 2131165737;
    public static int coui_delete_alert_dialog_divider_height_verticalbutton = 2131165738;
    public static int coui_dialog_background_corner_radius = 2131165739;
    public static int coui_dialog_background_corner_radius_rotate = 2131165740;
    public static int coui_dialog_builder_button_content_divider_margin_bottom = 2131165741;
    public static int coui_dialog_builder_button_content_divider_margin_horizontal = 2131165742;
    public static int coui_dialog_builder_button_content_divider_margin_top = 2131165743;
    public static int coui_dialog_builder_divider_margin_horizontal = 2131165744;
    public static int coui_dialog_button_height = 2131165745;
    public static int coui_dialog_button_summary_text_size = 2131165746;
    public static int coui_dialog_button_text_size = 2131165747;
    public static int coui_dialog_content_max_width = 2131165748;
    public static int coui_dialog_content_text_size_large = 2131165749;
    public static int coui_dialog_content_text_size_small = 2131165750;
    public static int coui_dialog_guide_button_layout_margin_bottom = 2131165751;
    public static int coui_dialog_guide_button_layout_padding_horizontal = 2131165752;
    public static int coui_dialog_guide_button_layout_space = 2131165753;
    public static int coui_dialog_guide_clip_radius_root = 2131165754;
    public static int coui_dialog_guide_indicator_margin_bottom = 2131165755;
    public static int coui_dialog_guide_max_height = 2131165756;
    public static int coui_dialog_guide_viewpager2_margin_bottom = 2131165757;
    public static int coui_dialog_guide_viewpager2_margin_single_bottom = 2131165758;
    public static int coui_dialog_layout_content_panel_layout_min_height = 2131165759;
    public static int coui_dialog_layout_customview_min_height = 2131165760;
    public static int coui_dialog_layout_margin_horizontal = 2131165761;
    public static int coui_dialog_layout_margin_vertical = 2131165762;
    public static int coui_dialog_layout_max_width_big_screen = 2131165763;
    public static int coui_dialog_max_height = 2131165764;
    public static int coui_dialog_max_height_landscape = 2131165765;
    public static int coui_dialog_max_width = 2131165766;
    public static int coui_dialog_max_width_in_bottom_free = 2131165767;
    public static int coui_dialog_msg_text_size = 2131165768;
    public static int coui_dialog_scrollview_height = 2131165769;
    public static int coui_dialog_tiny_layout_margin_end_horizontal = 2131165770;
    public static int coui_dialog_tiny_layout_margin_start_horizontal = 2131165771;
    public static int coui_dialog_title_min_height = 2131165772;
    public static int coui_dialog_title_text_size = 2131165773;
    public static int coui_dot_diameter = 2131165774;
    public static int coui_dot_diameter_large = 2131165775;
    public static int coui_dot_diameter_small = 2131165776;
    public static int coui_dot_horizontal_offset = 2131165777;
    public static int coui_dot_stroke_width = 2131165778;
    public static int coui_dot_vertical_offset_number_red = 2131165779;
    public static int coui_dot_vertical_offset_only_red = 2131165780;
    public static int coui_double_btn_margin_top = 2131165781;
    public static int coui_double_btn_text_margin_top = 2131165782;
    public static int coui_edit_text_height_min = 2131165783;
    public static int coui_edit_text_hint_start_padding = 2131165784;
    public static int coui_edit_text_shake_amplitude = 2131165785;
    public static int coui_edittext_text_size = 2131165786;
    public static int coui_edittextdialog_marginbottom = 2131165787;
    public static int coui_ellipsis_diameter = 2131165788;
    public static int coui_ellipsis_diameter_small = 2131165789;
    public static int coui_empty_category_space_default = 2131165790;
    public static int coui_empty_category_space_large = 2131165791;
    public static int coui_fast_scroller_bar_background_scale_x_offset = 2131165792;
    public static int coui_fast_scroller_bar_thumb_shadow_padding_x = 2131165793;
    public static int coui_fast_scroller_bar_thumb_shadow_padding_y = 2131165794;
    public static int coui_fast_scroller_bar_thumb_translate_x = 2131165795;
    public static int coui_fast_scroller_bar_thumb_translate_y = 2131165796;
    public static int coui_fast_scroller_default_height = 2131165797;
    public static int coui_fast_scroller_default_vertical_margin_end = 2131165798;
    public static int coui_fast_scroller_default_width = 2131165799;
    public static int coui_fast_scroller_margin = 2131165800;
    public static int coui_fast_scroller_max_message_width = 2131165801;
    public static int coui_fast_scroller_message_background_center_y = 2131165802;
    public static int coui_fast_scroller_message_background_internal_padding = 2131165803;
    public static int coui_fast_scroller_message_background_top_offset = 2131165804;
    public static int coui_fast_scroller_message_margin_end = 2131165805;
    public static int coui_fast_scroller_message_minimum_height = 2131165806;
    public static int coui_fast_scroller_message_minimum_width = 2131165807;
    public static int coui_fast_scroller_message_shadow_padding_end = 2131165808;
    public static int coui_fast_scroller_message_shadow_padding_top = 2131165809;
    public static int coui_fast_scroller_message_text_padding = 2131165810;
    public static int coui_fast_scroller_message_text_shadow_padding_top = 2131165811;
    public static int coui_fast_scroller_message_text_size = 2131165812;
    public static int coui_fast_scroller_minimum_range = 2131165813;
    public static int coui_fast_scroller_scale_end_height = 2131165814;
    public static int coui_fast_scroller_scale_end_width = 2131165815;
    public static int coui_fast_scroller_scale_shadow_padding_end = 2131165816;
    public static int coui_fast_scroller_scale_shadow_padding_top = 2131165817;
    public static int coui_fast_scroller_thumb_bottom_margin = 2131165818;
    public static int coui_fast_scroller_thumb_top_margin = 2131165819;
    public static int coui_fast_scroller_union_clip_rect_top = 2131165820;
    public static int coui_fast_scroller_union_height = 2131165821;
    public static int coui_fast_scroller_union_width = 2131165822;
    public static int coui_float_btn_shadow_blur_r = 2131165823;
    public static int coui_float_btn_shadow_elevation = 2131165824;
    public static int coui_float_btn_shadow_light_r = 2131165825;
    public static int coui_float_btn_shadow_light_y = 2131165826;
    public static int coui_float_btn_shadow_light_z = 2131165827;
    public static int coui_floating_toolbar_group_margin_large_screen = 2131165828;
    public static int coui_floating_toolbar_group_margin_medium_screen = 2131165829;
    public static int coui_floating_toolbar_group_margin_small_screen = 2131165830;
    public static int coui_floating_toolbar_item_circle_radius = 2131165831;
    public static int coui_floating_toolbar_item_height = 2131165832;
    public static int coui_floating_toolbar_item_icon_height = 2131165833;
    public static int coui_floating_toolbar_item_icon_width = 2131165834;
    public static int coui_floating_toolbar_item_min_height = 2131165835;
    public static int coui_floating_toolbar_item_min_width = 2131165836;
    public static int coui_floating_toolbar_item_text_max_width = 2131165837;
    public static int coui_floating_toolbar_item_text_min_width = 2131165838;
    public static int coui_floating_toolbar_item_text_padding_horizontal = 2131165839;
    public static int coui_floating_toolbar_item_text_padding_vertical = 2131165840;
    public static int coui_floating_toolbar_item_view_space = 2131165841;
    public static int coui_floating_toolbar_mask_view_icon_radius = 2131165842;
    public static int coui_floating_toolbar_menu_view_padding = 2131165843;
    public static int coui_floating_toolbar_min_group_space = 2131165844;
    public static int coui_floating_toolbar_min_height = 2131165845;
    public static int coui_floating_toolbar_red_dot_offset = 2131165846;
    public static int coui_floating_toolbar_red_dot_radius = 2131165847;
    public static int coui_fragment_gap_width = 2131165848;
    public static int coui_free_alert_dialog_single_btn_padding_bottom_offset = 2131165849;
    public static int coui_free_alert_dialog_single_btn_padding_vertical = 2131165850;
    public static int coui_full_page_dialog_scroll_fade_length = 2131165851;
    public static int coui_full_page_statement_button_button_width_landlong = 2131165852;
    public static int coui_full_page_statement_button_margin = 2131165853;
    public static int coui_full_page_statement_button_margin_bottom_landlong = 2131165854;
    public static int coui_full_page_statement_button_margin_center_landlong = 2131165855;
    public static int coui_full_page_statement_button_margin_horizontal_landlong = 2131165856;
    public static int coui_full_page_statement_button_margin_top = 2131165857;
    public static int coui_full_page_statement_button_margin_top_landlong = 2131165858;
    public static int coui_full_page_statement_button_scrollview_height = 2131165859;
    public static int coui_full_page_statement_button_text_size = 2131165860;
    public static int coui_full_page_statement_button_width = 2131165861;
    public static int coui_full_page_statement_content_margin = 2131165862;
    public static int coui_full_page_statement_content_padding = 2131165863;
    public static int coui_full_page_statement_exit_button_margin_bottom = 2131165864;
    public static int coui_full_page_statement_exit_min_height = 2131165865;
    public static int coui_full_page_statement_icon_margin_bottom = 2131165866;
    public static int coui_full_page_statement_icon_size = 2131165867;
    public static int coui_full_page_statement_margin_bottom = 2131165868;
    public static int coui_full_page_statement_margin_top = 2131165869;
    public static int coui_full_page_statement_padding_bottom = 2131165870;
    public static int coui_full_page_statement_padding_horizontal = 2131165871;
    public static int coui_full_page_statement_padding_top = 2131165872;
    public static int coui_full_page_statement_scroll_fade_length = 2131165873;
    public static int coui_full_page_statement_scroll_max_height = 2131165874;
    public static int coui_full_page_statement_scroll_padding = 2131165875;
    public static int coui_full_page_statement_text_button_height = 2131165876;
    public static int coui_full_page_statement_text_button_padding = 2131165877;
    public static int coui_full_page_statement_text_button_padding_horizontal = 2131165878;
    public static int coui_full_page_statement_text_size = 2131165879;
    public static int coui_full_page_statement_tiny_button_margin_top = 2131165880;
    public static int coui_full_page_statement_tiny_content_margin_top = 2131165881;
    public static int coui_full_page_statement_tiny_functional_area_max_height = 2131165882;
    public static int coui_full_page_statement_tiny_padding_horizontal = 2131165883;
    public static int coui_full_page_statement_tiny_padding_top = 2131165884;
    public static int coui_full_page_statement_tiny_scroll_fade_length = 2131165885;
    public static int coui_full_page_statement_tiny_text_size = 2131165886;
    public static int coui_full_page_statement_tiny_title_text_size = 2131165887;
    public static int coui_full_page_title_text_size = 2131165888;
    public static int coui_handle_bottom_sheet_margin_top_default = 2131165889;
    public static int coui_height = 2131165890;
    public static int coui_height_large = 2131165891;
    public static int coui_height_small = 2131165892;
    public static int coui_hint_red_dot_ellipsis_spacing = 2131165893;
    public static int coui_hint_red_dot_large_icon_size = 2131165894;
    public static int coui_hint_red_dot_large_icon_topend_margin_circle = 2131165895;
    public static int coui_hint_red_dot_large_icon_topend_margin_rectangle = 2131165896;
    public static int coui_hint_red_dot_large_number_topend_margin_rectangle = 2131165897;
    public static int coui_hint_red_dot_large_reddot_size = 2131165898;
    public static int coui_hint_red_dot_large_text_size = 2131165899;
    public static int coui_hint_red_dot_medialarge_reddot_topend_margin = 2131165900;
    public static int coui_hint_red_dot_medium_icon_size = 2131165901;
    public static int coui_hint_red_dot_medium_icon_topend_margin_circle = 2131165902;
    public static int coui_hint_red_dot_medium_icon_topend_margin_rectangle = 2131165903;
    public static int coui_hint_red_dot_medium_number_topend_margin_rectangle = 2131165904;
    public static int coui_hint_red_dot_medium_reddot_size = 2131165905;
    public static int coui_hint_red_dot_mode_stroke_extra_diameter = 2131165906;
    public static int coui_hint_red_dot_navi_small_width = 2131165907;
    public static int coui_hint_red_dot_rect_radius = 2131165908;
    public static int coui_hint_red_dot_small_icon_topend_margin_circle = 2131165909;
    public static int coui_hint_red_dot_small_icon_topend_margin_rectangle = 2131165910;
    public static int coui_hint_red_dot_small_number_topend_margin_rectangle = 2131165911;
    public static int coui_hint_red_dot_small_reddot_size = 2131165912;
    public static int coui_hint_red_dot_small_reddot_topend_margin = 2131165913;
    public static int coui_hint_red_dot_small_text_size = 2131165914;
    public static int coui_hint_text_size = 2131165915;
    public static int coui_hint_text_size_small = 2131165916;
    public static int coui_horizontal_btn_margin = 2131165917;
    public static int coui_horizontal_btn_padding = 2131165918;
    public static int coui_horizontal_single_btn_margin = 2131165919;
    /**
     * The two names with "inputView" come before every coui_input_ name because 'V' (86) sorts
     * before '_' (95). They hold 2131165920 and 2131165921, and
     * coui_input_button_layout_margin_start picks up at 2131165922.
     */
    public static int coui_inputView_edittext_content_minheight = 2131165920;
    public static int coui_inputView_title_minheight = 2131165921;
    public static int coui_input_button_layout_margin_start = 2131165922;
    public static int coui_input_edit_count_margin_bottom = 2131165923;
    public static int coui_input_edit_count_margin_top = 2131165924;
    public static int coui_input_edit_error_text_has_title_padding_bottom = 2131165925;
    public static int coui_input_edit_error_text_no_title_padding_bottom = 2131165926;
    public static int coui_input_edit_text_error_padding_bottom = 2131165927;
    public static int coui_input_edit_text_has_title_padding_bottom = 2131165928;
    public static int coui_input_edit_text_has_title_padding_top = 2131165929;
    public static int coui_input_edit_text_has_title_preference_padding_bottom = 2131165930;
    public static int coui_input_edit_text_has_title_preference_padding_bottom_last_card = 2131165931;
    public static int coui_input_edit_text_no_title_padding_bottom = 2131165932;
    public static int coui_input_edit_text_no_title_padding_bottom_inPreference = 2131165933;
    public static int coui_input_edit_text_no_title_padding_top = 2131165934;
    public static int coui_input_edit_text_no_title_padding_top_inPreference = 2131165935;
    public static int coui_input_edit_text_padding_end = 2131165936;
    public static int coui_input_eye_has_title_padding_top = 2131165937;
    public static int coui_input_eye_no_title_padding_top = 2131165938;
    public static int coui_input_lock_screen_border_width = 2131165939;
    public static int coui_input_lock_screen_light_shader_radius = 2131165940;
    public static int coui_input_lock_screen_pwd_card_max_height = 2131165941;
    public static int coui_input_lock_screen_pwd_card_padding = 2131165942;
    public static int coui_input_lock_screen_pwd_desktop_width = 2131165943;
    public static int coui_input_lock_screen_pwd_edit_margin = 2131165944;
    public static int coui_input_lock_screen_pwd_height = 2131165945;
    public static int coui_input_lock_screen_pwd_icon_margin = 2131165946;
    public static int coui_input_lock_screen_pwd_setting1_width = 2131165947;
    public static int coui_input_lock_screen_pwd_setting_width = 2131165948;
    public static int coui_input_lock_screen_pwd_title_padding_bottom = 2131165949;
    public static int coui_input_lock_screen_pwd_title_padding_top = 2131165950;
    public static int coui_input_preference_button_layout_padding_bottom = 2131165951;
    public static int coui_input_preference_button_margin_start = 2131165952;
    public static int coui_input_preference_padding_end = 2131165953;
    public static int coui_input_preference_padding_start = 2131165954;
    public static int coui_input_preference_single_title_padding_bottom = 2131165955;
    public static int coui_input_preference_single_title_padding_top = 2131165956;
    public static int coui_input_preference_stroke_width = 2131165957;
    public static int coui_input_preference_text_size = 2131165958;
    public static int coui_input_preference_title_max_width = 2131165959;
    public static int coui_input_preference_title_padding_bottom = 2131165960;
    public static int coui_input_preference_title_padding_top = 2131165961;
    public static int coui_inputview_count_margin_end = 2131165962;
    public static int coui_inputview_custom_button_size = 2131165963;
    public static int coui_inputview_delete_button_margin_end_with_passwordicon = 2131165964;
    public static int coui_inputview_password_size = 2131165965;
    public static int coui_install_download_progress_circle_height = 2131165966;
    public static int coui_install_download_progress_circle_round_border_radius = 2131165967;
    public static int coui_install_download_progress_circle_width = 2131165968;
    public static int coui_install_download_progress_default_circle_radius = 2131165969;
    public static int coui_install_download_progress_height = 2131165970;
    public static int coui_install_download_progress_height_large = 2131165971;
    public static int coui_install_download_progress_round_border_radius = 2131165972;
    public static int coui_install_download_progress_round_border_radius_offset = 2131165973;
    public static int coui_install_download_progress_round_border_radius_small = 2131165974;
    public static int coui_install_download_progress_textsize = 2131165975;
    public static int coui_install_download_progress_textsize_large = 2131165976;
    public static int coui_install_download_progress_width = 2131165977;
    public static int coui_install_download_progress_width_in_foreign_language = 2131165978;
    public static int coui_install_download_progress_width_large = 2131165979;
    public static int coui_large_width = 2131165980;
    public static int coui_large_width_small = 2131165981;
    public static int coui_larger_btn_height = 2131165982;
    public static int coui_larger_btn_width = 2131165983;
    public static int coui_list_card_divider_margin_end = 2131165984;
    public static int coui_list_card_divider_margin_start = 2131165985;
    public static int coui_list_card_head_or_tail_padding = 2131165986;
    public static int coui_list_dialog_background_blur_radius = 2131165987;
    public static int coui_list_dialog_list_margin_bottom = 2131165988;
    public static int coui_list_dialog_list_panel_margin_top = 2131165989;
    public static int coui_list_dialog_toolbar_height = 2131165990;
    public static int coui_list_divider_height = 2131165991;
    public static int coui_list_input_head_or_tail_padding = 2131165992;
    public static int coui_list_item_divider_left_margin = 2131165993;
    public static int coui_list_item_divider_right_margin = 2131165994;
    public static int coui_list_item_left_padding = 2131165995;
    public static int coui_list_item_normal_height = 2131165996;
    public static int coui_list_item_preferred_height = 2131165997;
    public static int coui_list_item_right_padding = 2131165998;
    public static int coui_list_popupwindow_horizontal_off = 2131165999;
    public static int coui_list_popupwindow_vertical_off = 2131166000;
    public static int coui_list_tiny_dialog_scroll_padding_top = 2131166001;
    public static int coui_list_to_ex_bottom_padding = 2131166002;
    public static int coui_list_to_ex_top_padding = 2131166003;
    public static int coui_listview_divider_inset_left = 2131166004;
    public static int coui_listview_scrollchoice_left_offset = 2131166005;
    public static int coui_listview_scrollchoice_right_offset = 2131166006;
    public static int coui_loading_alert_dialog_max_width = 2131166007;
    public static int coui_loading_alert_dialog_max_width_cancelable = 2131166008;
    public static int coui_loading_btn_circle_radius = 2131166009;
    public static int coui_loading_btn_circle_spacing = 2131166010;
    public static int coui_loading_cancelable_dialog_padding_bottom = 2131166011;
    public static int coui_loading_dialog_min_width = 2131166012;
    public static int coui_loading_dialog_padding_bottom = 2131166013;
    public static int coui_loading_dialog_padding_top = 2131166014;
    public static int coui_loading_dialog_progress_height = 2131166015;
    public static int coui_loading_dialog_progress_width = 2131166016;
    public static int coui_loading_large_height = 2131166017;
    public static int coui_loading_large_width = 2131166018;
    public static int coui_loading_max_large_height = 2131166019;
    public static int coui_loading_max_large_width = 2131166020;
    public static int coui_loading_menu_icon_margin_horizontal = 2131166021;
    public static int coui_loading_small_height = 2131166022;
    public static int coui_loading_small_width = 2131166023;
    public static int coui_loading_small_width_in_menu = 2131166024;
    public static int coui_loading_textview_bottom_margin = 2131166025;
    public static int coui_loading_textview_left_margin = 2131166026;
    public static int coui_loading_textview_top_margin = 2131166027;
    public static int coui_loading_textview_top_margin_small = 2131166028;
    public static int coui_loading_view_default_height = 2131166029;
    public static int coui_loading_view_default_length = 2131166030;
    public static int coui_loading_view_default_width = 2131166031;
    public static int coui_loading_view_large_height = 2131166032;
    public static int coui_loading_view_large_width = 2131166033;
    public static int coui_loading_view_medium_height = 2131166034;
    public static int coui_loading_view_medium_width = 2131166035;
    public static int coui_loading_view_refresh_height = 2131166036;
    public static int coui_loading_view_refresh_width = 2131166037;
    public static int coui_lottie_loading_view_large_height = 2131166038;
    public static int coui_lottie_loading_view_large_width = 2131166039;
    public static int coui_lottie_loading_view_small_height = 2131166040;
    public static int coui_lottie_loading_view_small_width = 2131166041;
    public static int coui_main_fragment_max_width = 2131166042;
    public static int coui_main_fragment_min_width = 2131166043;
    public static int coui_mark_with_divider_title_padding_end = 2131166044;
    public static int coui_mark_with_divider_title_padding_start = 2131166045;
    public static int coui_max_end_value_height = 2131166046;
    public static int coui_max_end_value_width = 2131166047;
    public static int coui_medium_btn_height = 2131166048;
    public static int coui_medium_btn_min_width = 2131166049;
    public static int coui_medium_btn_width = 2131166050;
    public static int coui_medium_width = 2131166051;
    public static int coui_medium_width_small = 2131166052;
    public static int coui_min_end_value_size = 2131166053;
    public static int coui_navigation_enlarge_default_margin = 2131166054;
    public static int coui_navigation_enlarge_icon_horizontal_margin = 2131166055;
    public static int coui_navigation_enlarge_icon_margin_top = 2131166056;
    public static int coui_navigation_enlarge_icon_size = 2131166057;
    public static int coui_navigation_enlarge_item_height = 2131166058;
    public static int coui_navigation_icon_margin_top = 2131166059;
    public static int coui_navigation_icon_size = 2131166060;
    public static int coui_navigation_item_background_radius = 2131166061;
    public static int coui_navigation_item_gap = 2131166062;
    public static int coui_navigation_item_half_gap = 2131166063;
    public static int coui_navigation_item_height = 2131166064;
    public static int coui_navigation_item_large_text_size = 2131166065;
    public static int coui_navigation_item_normalLable_margin_start = 2131166066;
    public static int coui_navigation_item_padding = 2131166067;
    public static int coui_navigation_item_small_text_size = 2131166068;
    public static int coui_navigation_item_text_size = 2131166069;
    public static int coui_navigation_normal_icon_size = 2131166070;
    public static int coui_navigation_normal_item_height = 2131166071;
    public static int coui_navigation_popup_horizontal_margin = 2131166072;
    public static int coui_navigation_popup_item_min_width = 2131166073;
    public static int coui_navigation_popup_item_used_space = 2131166074;
    public static int coui_navigation_popup_max_height = 2131166075;
    public static int coui_navigation_popup_text_size = 2131166076;
    public static int coui_navigation_popup_vertical_margin = 2131166077;
    public static int coui_navigation_rail_item_text_size = 2131166078;
    public static int coui_navigation_red_dot_offset = 2131166079;
    public static int coui_navigation_red_dot_with_number_horizontal_offset = 2131166080;
    public static int coui_navigation_red_dot_with_number_vertical_offset = 2131166081;
    public static int coui_navigation_shadow_height = 2131166082;
    public static int coui_navigation_text_margin_top = 2131166083;
    public static int coui_navigation_tip_text_size = 2131166084;
    public static int coui_no_message_alert_dialog_title_margin_bottom = 2131166085;
    public static int coui_no_message_alert_dialog_title_margin_top = 2131166086;
    public static int coui_notification_snack_bar_close_end = 2131166087;
    public static int coui_notification_snack_bar_close_padding = 2131166088;
    public static int coui_notification_snack_bar_close_start = 2131166089;
    public static int coui_notification_snack_bar_close_top = 2131166090;
    public static int coui_notification_snack_bar_close_width = 2131166091;
    public static int coui_notification_snack_bar_horizontal_icon_height = 2131166092;
    public static int coui_notification_snack_bar_horizontal_icon_width = 2131166093;
    public static int coui_notification_snack_bar_icon_end = 2131166094;
    public static int coui_notification_snack_bar_icon_width = 2131166095;
    public static int coui_notification_snack_bar_layout_margin_end = 2131166096;
    public static int coui_notification_snack_bar_sub_content_top = 2131166097;
    public static int coui_notification_snack_bar_vertical_icon_height = 2131166098;
    public static int coui_notification_snack_bar_vertical_icon_width = 2131166099;
    public static int coui_option_dialog_listview_text2_padding_top = 2131166100;
    public static int coui_page_indicator_dot_size = 2131166101;
    public static int coui_page_indicator_dot_size_medium = 2131166102;
    public static int coui_page_indicator_dot_size_small = 2131166103;
    public static int coui_page_indicator_dot_spacing = 2131166104;
    public static int coui_page_indicator_dot_stroke_width = 2131166105;
    public static int coui_panel_bar_height = 2131166106;
    public static int coui_panel_bar_margin_top = 2131166107;
    public static int coui_panel_bar_total_width = 2131166108;
    public static int coui_panel_bar_width = 2131166109;
    public static int coui_panel_bottom_bar_padding_bottom = 2131166110;
    public static int coui_panel_bottom_bar_padding_top = 2131166111;
    public static int coui_panel_bottom_button_vertical_padding = 2131166112;
    public static int coui_panel_default_peek_height = 2131166113;
    public static int coui_panel_default_peek_height_in_gesture = 2131166114;
    public static int coui_panel_default_peek_height_panel_extend_to_navi = 2131166115;
    /**
     * The literals switch to hexadecimal from here, but the run does not break. 0x7f0703a4 equals
     * 2131166116, one above coui_panel_default_peek_height_panel_extend_to_navi at 2131166115.
     * Each hex literal is below 0x7fffffff, so it fits an int without a long suffix and stays
     * positive.
     */
    public static int coui_panel_drag_bar_max_offset = 0x7f0703a4;
    public static int coui_panel_drag_view_height = 0x7f0703a5;
    public static int coui_panel_drag_view_hide_height = 0x7f0703a6;
    public static int coui_panel_drag_view_padding_horizontal = 0x7f0703a7;
    public static int coui_panel_drag_view_padding_vertical = 0x7f0703a8;
    public static int coui_panel_drag_view_shadow_height = 0x7f0703a9;
    public static int coui_panel_drag_view_shadow_margin_top = 0x7f0703aa;
    public static int coui_panel_drag_view_shadow_width = 0x7f0703ab;
    public static int coui_panel_drag_view_width = 0x7f0703ac;
    public static int coui_panel_full_screen_padding_top = 0x7f0703ad;
    public static int coui_panel_max_height = 0x7f0703ae;
    public static int coui_panel_max_height_tiny_screen = 0x7f0703af;
    public static int coui_panel_min_padding_top = 0x7f0703b0;
    public static int coui_panel_min_padding_top_tiny_screen = 0x7f0703b1;
    public static int coui_panel_normal_padding_top = 0x7f0703b2;
    public static int coui_panel_normal_padding_top_tiny_screen = 0x7f0703b3;
    public static int coui_panel_over_max_height_tiny_screen = 0x7f0703b4;
    public static int coui_panel_padding_bottom = 0x7f0703b5;
    public static int coui_panel_pull_up_max_offset = 0x7f0703b6;

    /**
     * Blank lines begin to separate groups of names here. They do not affect the values: this
     * field's 0x7f0703b7 is one above coui_panel_pull_up_max_offset's 0x7f0703b6.
     */
    public static int coui_plain_text_content_margin_top = 0x7f0703b7;
    public static int coui_plain_text_padding_side = 0x7f0703b8;
    public static int coui_plain_text_padding_top = 0x7f0703b9;
    public static int coui_plain_text_title_margin_top = 0x7f0703ba;

    /**
     * This group runs from 0x7f0703bb to 0x7f0703ea, forty-eight consecutive values across
     * forty-eight fields.
     */
    public static int coui_popup_list_default_divider_margin_horizontal = 0x7f0703bb;
    public static int coui_popup_list_default_divider_margin_start_with_icon = 0x7f0703bc;
    public static int coui_popup_list_divider_height = 0x7f0703bd;
    public static int coui_popup_list_fading_edge_length = 0x7f0703be;
    public static int coui_popup_list_group_divider_height = 0x7f0703bf;
    public static int coui_popup_list_operateicon_margin_start = 0x7f0703c0;
    public static int coui_popup_list_padding_vertical = 0x7f0703c1;
    public static int coui_popup_list_reddot_margin_start = 0x7f0703c2;
    public static int coui_popup_list_window_arrow_height = 0x7f0703c3;
    public static int coui_popup_list_window_arrow_width = 0x7f0703c4;
    public static int coui_popup_list_window_bottom_navigation_bar_margin = 0x7f0703c5;
    public static int coui_popup_list_window_checkbox_height = 0x7f0703c6;
    public static int coui_popup_list_window_checkbox_width = 0x7f0703c7;
    public static int coui_popup_list_window_content_min_width_with_checkbox = 0x7f0703c8;
    public static int coui_popup_list_window_content_radius = 0x7f0703c9;
    public static int coui_popup_list_window_default_vertical_gap_to_anchor = 0x7f0703ca;
    public static int coui_popup_list_window_fade_edge_length = 0x7f0703cb;
    public static int coui_popup_list_window_gap_to_navigation_view = 0x7f0703cc;
    public static int coui_popup_list_window_header_item_min_height = 0x7f0703cd;
    public static int coui_popup_list_window_horizontal_overlap_between_main_and_sub_menu = 0x7f0703ce;
    public static int coui_popup_list_window_item_checkbox_margin_end = 0x7f0703cf;
    public static int coui_popup_list_window_item_icon_extra_width = 0x7f0703d0;
    public static int coui_popup_list_window_item_icon_margin_left = 0x7f0703d1;
    public static int coui_popup_list_window_item_icon_margin_right = 0x7f0703d2;
    public static int coui_popup_list_window_item_max_width = 0x7f0703d3;
    public static int coui_popup_list_window_item_min_height = 0x7f0703d4;
    public static int coui_popup_list_window_item_padding_top_and_bottom = 0x7f0703d5;
    public static int coui_popup_list_window_item_title_margin_left = 0x7f0703d6;
    public static int coui_popup_list_window_item_title_margin_right = 0x7f0703d7;
    public static int coui_popup_list_window_item_title_margin_with_no_icon = 0x7f0703d8;
    public static int coui_popup_list_window_item_title_text_size = 0x7f0703d9;
    public static int coui_popup_list_window_main_menu_shrink_width = 0x7f0703da;
    public static int coui_popup_list_window_margin_bottom = 0x7f0703db;
    public static int coui_popup_list_window_margin_bottom_new = 0x7f0703dc;
    public static int coui_popup_list_window_margin_horizontal = 0x7f0703dd;
    public static int coui_popup_list_window_margin_top = 0x7f0703de;
    public static int coui_popup_list_window_max_width = 0x7f0703df;
    public static int coui_popup_list_window_min_gap_to_top = 0x7f0703e0;
    public static int coui_popup_list_window_min_width = 0x7f0703e1;
    public static int coui_popup_list_window_min_window_height_to_apply_vertical_barrier = 0x7f0703e2;
    public static int coui_popup_list_window_red_dot_margin_end = 0x7f0703e3;
    public static int coui_popup_list_window_red_dot_margin_start = 0x7f0703e4;
    public static int coui_popup_list_window_scrollbar_vertical_padding = 0x7f0703e5;
    public static int coui_popup_list_window_top_status_bar_margin = 0x7f0703e6;
    public static int coui_popup_list_window_vertical_overlap_between_main_and_sub_menu = 0x7f0703e7;
    public static int coui_popup_list_window_width_with_icon = 0x7f0703e8;
    /**
     * These two names sort after all the "popup" names because at the third letter of that word
     * 'p' (112) comes before 'u' (117). They therefore take 0x7f0703e9 and 0x7f0703ea, the last
     * two values of the group.
     */
    public static int coui_poup_list_margin_type_navigation = 0x7f0703e9;
    public static int coui_poup_list_margin_type_toolbar = 0x7f0703ea;

    /**
     * This name starts a new group even though it looks like the preference names that follow.
     * "preferenc_" sorts before "preference" because '_' (95) comes before 'e' (101), so it takes
     * 0x7f0703eb, ahead of coui_preference_24icon_margin_top_multiline at 0x7f0703ec.
     */
    public static int coui_preferenc_widget_checkbox_margin_left = 0x7f0703eb;
    public static int coui_preference_24icon_margin_top_multiline = 0x7f0703ec;
    public static int coui_preference_24icon_margin_vertical_default = 0x7f0703ed;
    public static int coui_preference_32icon_margin_top_multiline = 0x7f0703ee;
    public static int coui_preference_32icon_margin_vertical_default = 0x7f0703ef;
    public static int coui_preference_36icon_margin_top_multiline = 0x7f0703f0;
    public static int coui_preference_36icon_margin_vertical_default = 0x7f0703f1;
    public static int coui_preference_50icon_margin_top_multiline = 0x7f0703f2;
    public static int coui_preference_50icon_margin_vertical_default = 0x7f0703f3;
    public static int coui_preference_card_margin_horizontal = 0x7f0703f4;
    public static int coui_preference_card_margin_horizontal_tiny = 0x7f0703f5;
    public static int coui_preference_card_radius = 0x7f0703f6;
    public static int coui_preference_category_Loading_marginend = 0x7f0703f7;
    public static int coui_preference_category_margintop_large = 0x7f0703f8;
    public static int coui_preference_category_margintop_small = 0x7f0703f9;
    public static int coui_preference_category_margintop_zero = 0x7f0703fa;
    public static int coui_preference_category_text_height = 0x7f0703fb;
    public static int coui_preference_category_text_height_large = 0x7f0703fc;
    public static int coui_preference_category_text_height_medium = 0x7f0703fd;
    public static int coui_preference_category_text_padding_left = 0x7f0703fe;
    public static int coui_preference_category_textbutton_marginend = 0x7f0703ff;
    public static int coui_preference_category_widget_layout_margin_vertical = 0x7f070400;
    public static int coui_preference_category_widget_layout_padding_end = 0x7f070401;
    public static int coui_preference_checkbox_margin_left = 0x7f070402;
    public static int coui_preference_checkbox_margin_right = 0x7f070403;
    public static int coui_preference_divider_default_horizontal_padding = 0x7f070404;
    public static int coui_preference_fragment_item_padding_side = 0x7f070405;
    public static int coui_preference_group_padding = 0x7f070406;
    public static int coui_preference_header_footer_textsize = 0x7f070407;
    public static int coui_preference_icon_margin_bottom = 0x7f070408;
    public static int coui_preference_icon_margin_right = 0x7f070409;
    public static int coui_preference_icon_margin_top = 0x7f07040a;
    public static int coui_preference_icon_max_radius = 0x7f07040b;
    public static int coui_preference_icon_min_radius = 0x7f07040c;
    public static int coui_preference_input_margin_horizontal = 0x7f07040d;
    public static int coui_preference_input_margin_horizontal_tiny = 0x7f07040e;
    public static int coui_preference_loading_size = 0x7f07040f;
    public static int coui_preference_mark_margin_left = 0x7f070410;
    public static int coui_preference_status_text_max_width = 0x7f070411;
    public static int coui_preference_text_margin_left = 0x7f070412;
    public static int coui_preference_widget_layout_min_height_when_title_isnot_small = 0x7f070413;
    public static int coui_preference_widget_layout_single_icon_radius = 0x7f070414;
    public static int coui_preference_widget_mark_margin_left = 0x7f070415;
    /**
     * The name differs from the "preference" names at the ninth letter of that word, 's' against
     * 'c'. Since 'c' (99) sorts first, this field comes after every coui_preference_ name and
     * takes 0x7f070416.
     */
    public static int coui_preferense_category_text_size = 0x7f070416;

    public static int coui_progress_cancelable_dialog_padding_bottom = 0x7f070417;
    public static int coui_progress_dialog_padding_bottom = 0x7f070418;
    public static int coui_progress_dialog_padding_top = 0x7f070419;

    /**
     * The coui_round_corner_ names hold 0x7f07041a through 0x7f07042c, nineteen values. Within
     * each size the bare name sorts before its _radius and _weight forms, because a name that is a
     * prefix of another sorts first.
     */
    public static int coui_round_corner_full = 0x7f07041a;
    public static int coui_round_corner_l = 0x7f07041b;
    public static int coui_round_corner_l_radius = 0x7f07041c;
    public static int coui_round_corner_l_weight = 0x7f07041d;
    public static int coui_round_corner_m = 0x7f07041e;
    public static int coui_round_corner_m_radius = 0x7f07041f;
    public static int coui_round_corner_m_weight = 0x7f070420;
    public static int coui_round_corner_s = 0x7f070421;
    public static int coui_round_corner_s_radius = 0x7f070422;
    public static int coui_round_corner_s_weight = 0x7f070423;
    public static int coui_round_corner_xl = 0x7f070424;
    public static int coui_round_corner_xl_radius = 0x7f070425;
    public static int coui_round_corner_xl_weight = 0x7f070426;
    public static int coui_round_corner_xs = 0x7f070427;
    public static int coui_round_corner_xs_radius = 0x7f070428;
    public static int coui_round_corner_xs_weight = 0x7f070429;
    public static int coui_round_corner_xxl = 0x7f07042a;
    public static int coui_round_corner_xxl_radius = 0x7f07042b;
    public static int coui_round_corner_xxl_weight = 0x7f07042c;

    /**
     * Case decides the order here too. "roundimageView" with 'V' (86) sorts before
     * "roundimageview" with 'v' (118), so this field is 0x7f07042d and
     * coui_roundimageview_default_radius follows at 0x7f07042e.
     */
    public static int coui_roundimageView_src_width = 0x7f07042d;
    public static int coui_roundimageview_default_radius = 0x7f07042e;

    public static int coui_scrollbar_drawable_default_inset = 0x7f07042f;
    public static int coui_scrollbar_drawable_pressed_inset = 0x7f070430;
    public static int coui_scrollbar_margin_bottom = 0x7f070431;
    public static int coui_scrollbar_margin_top = 0x7f070432;
    public static int coui_scrollbar_min_height = 0x7f070433;
    public static int coui_scrollbar_wight = 0x7f070434;

    /**
     * The coui_search_bar_ names run from 0x7f070435 to 0x7f070454. The coui_search_view_ group
     * after them starts at 0x7f070455, and the letter after "search_" decides the order: 'b' (98)
     * before 'v' (118).
     */
    public static int coui_search_bar_animation_translate_extra = 0x7f070435;
    public static int coui_search_bar_edittext_end_gap = 0x7f070436;
    public static int coui_search_bar_functional_button_divider_height = 0x7f070437;
    public static int coui_search_bar_functional_button_divider_width = 0x7f070438;
    public static int coui_search_bar_functional_button_end_gap_compat = 0x7f070439;
    public static int coui_search_bar_functional_button_end_gap_expanded = 0x7f07043a;
    public static int coui_search_bar_functional_button_end_gap_medium = 0x7f07043b;
    public static int coui_search_bar_functional_button_max_width = 0x7f07043c;
    public static int coui_search_bar_functional_button_offset_distance = 0x7f07043d;
    public static int coui_search_bar_functional_button_start_gap = 0x7f07043e;
    public static int coui_search_bar_height = 0x7f07043f;
    public static int coui_search_bar_inner_search_icon_size = 0x7f070440;
    public static int coui_search_bar_inner_search_icon_start_gap = 0x7f070441;
    public static int coui_search_bar_navigation_button_start_gap_compat = 0x7f070442;
    public static int coui_search_bar_navigation_button_start_gap_expanded = 0x7f070443;
    public static int coui_search_bar_navigation_button_start_gap_medium = 0x7f070444;
    public static int coui_search_bar_navigation_button_width = 0x7f070445;
    public static int coui_search_bar_non_instant_search_inner_gap = 0x7f070446;
    public static int coui_search_bar_normal_background_height = 0x7f070447;
    public static int coui_search_bar_outer_button_end_gap_compat = 0x7f070448;
    public static int coui_search_bar_outer_button_end_gap_expanded = 0x7f070449;
    public static int coui_search_bar_outer_button_end_gap_medium = 0x7f07044a;
    public static int coui_search_bar_outer_button_gap_between_background = 0x7f07044b;
    public static int coui_search_bar_outer_button_width = 0x7f07044c;
    public static int coui_search_bar_responsive_horizontal_padding_compat = 0x7f07044d;
    public static int coui_search_bar_responsive_horizontal_padding_expanded = 0x7f07044e;
    public static int coui_search_bar_responsive_horizontal_padding_medium = 0x7f07044f;
    public static int coui_search_cancel_button_bg_padding_horizontal = 0x7f070450;
    public static int coui_search_cancel_button_bg_padding_vertical = 0x7f070451;
    public static int coui_search_cancel_button_bg_radius = 0x7f070452;
    public static int coui_search_function_button_max_width = 0x7f070453;
    public static int coui_search_linear_divider_width = 0x7f070454;

    public static int coui_search_view_active_state_inside_panel_top_margin = 0x7f070455;
    public static int coui_search_view_active_state_top_margin = 0x7f070456;
    public static int coui_search_view_anim_margin_normal = 0x7f070457;
    public static int coui_search_view_animate_height = 0x7f070458;
    public static int coui_search_view_auto_complete_padding_end = 0x7f070459;
    public static int coui_search_view_background_end_gap = 0x7f07045a;
    public static int coui_search_view_background_start_gap = 0x7f07045b;
    public static int coui_search_view_button_divider_margin_start = 0x7f07045c;
    public static int coui_search_view_cancel_btn_margin = 0x7f07045d;
    public static int coui_search_view_cancel_margin_end = 0x7f07045e;
    public static int coui_search_view_cancel_margin_large = 0x7f07045f;
    public static int coui_search_view_cancel_margin_small = 0x7f070460;
    public static int coui_search_view_cancel_text_size = 0x7f070461;
    public static int coui_search_view_collapsed_min_height = 0x7f070462;
    public static int coui_search_view_corner = 0x7f070463;
    public static int coui_search_view_cursor_width = 0x7f070464;
    public static int coui_search_view_height = 0x7f070465;
    public static int coui_search_view_hint_padding_end = 0x7f070466;
    public static int coui_search_view_hint_padding_start = 0x7f070467;
    public static int coui_search_view_hint_text_paddding_right = 0x7f070468;
    public static int coui_search_view_icon_size = 0x7f070469;
    public static int coui_search_view_input_text_size = 0x7f07046a;
    public static int coui_search_view_limit_padding_right = 0x7f07046b;
    public static int coui_search_view_margin_left = 0x7f07046c;
    public static int coui_search_view_margin_right = 0x7f07046d;
    public static int coui_search_view_min_height = 0x7f07046e;
    public static int coui_search_view_padding_end_in_toolbar = 0x7f07046f;
    public static int coui_search_view_padding_end_in_toolbar_with_navigation = 0x7f070470;
    public static int coui_search_view_padding_start_in_toolbar = 0x7f070471;
    public static int coui_search_view_padding_start_in_toolbar_with_navigation = 0x7f070472;
    public static int coui_search_view_search_icon_margin = 0x7f070473;
    public static int coui_search_view_text_hint_size = 0x7f070474;
    public static int coui_search_view_text_size = 0x7f070475;
    public static int coui_search_view_wrapper_height = 0x7f070476;

    /**
     * The names spelled "searchview" without an underscore come after every "search_view" name,
     * because '_' (95) sorts before 'v' (118). This field takes 0x7f070477, one above
     * coui_search_view_wrapper_height.
     */
    public static int coui_searchview_cancel_button_bg_radius = 0x7f070477;
    public static int coui_searchview_text_hint_size = 0x7f070478;
    public static int coui_searchview_text_size = 0x7f070479;
    public static int coui_section_seekbar_progress_padding_horizontal = 0x7f07047a;
    public static int coui_section_seekbar_tick_mark_radius = 0x7f07047b;

    public static int coui_security_alert_dialog_checkbox_margin_top = 0x7f07047c;
    public static int coui_security_alert_dialog_checkbox_text_size = 0x7f07047d;
    public static int coui_security_alert_dialog_content_panel_padding_bottom = 0x7f07047e;
    public static int coui_security_alert_dialog_statement_text_size = 0x7f07047f;

    /**
     * The coui_seekbar_ group holds 0x7f070480 through 0x7f070495, twenty-two consecutive values.
     */
    public static int coui_seekbar_background_height = 0x7f070480;
    public static int coui_seekbar_background_radius = 0x7f070481;
    public static int coui_seekbar_intent_thumb_out_shade_radius = 0x7f070482;
    public static int coui_seekbar_popup_text_height = 0x7f070483;
    public static int coui_seekbar_popup_text_margin_bottom = 0x7f070484;
    public static int coui_seekbar_popup_text_padding_end = 0x7f070485;
    public static int coui_seekbar_popup_text_size_small = 0x7f070486;
    public static int coui_seekbar_progress_height = 0x7f070487;
    public static int coui_seekbar_progress_padding_horizontal = 0x7f070488;
    public static int coui_seekbar_progress_pressed_padding_horizontal = 0x7f070489;
    public static int coui_seekbar_progress_radius = 0x7f07048a;
    public static int coui_seekbar_progress_scale_radius = 0x7f07048b;
    public static int coui_seekbar_shadow_offset_y = 0x7f07048c;
    public static int coui_seekbar_text_margin_top = 0x7f07048d;
    public static int coui_seekbar_text_size = 0x7f07048e;
    public static int coui_seekbar_thumb_in_scale_radius = 0x7f07048f;
    public static int coui_seekbar_thumb_max_radius = 0x7f070490;
    public static int coui_seekbar_thumb_out_radius = 0x7f070491;
    public static int coui_seekbar_thumb_radius = 0x7f070492;
    public static int coui_seekbar_thumb_shadow_size = 0x7f070493;
    public static int coui_seekbar_view_max_width = 0x7f070494;
    public static int coui_seekbar_view_min_height = 0x7f070495;

    /**
     * The coui_shadow_ group runs from 0x7f070496 to 0x7f0704ac. Within it the level names sort by
     * the digit at the end, so level1 through level5 appear in order for each family of names.
     */
    public static int coui_shadow_blur_r_level1 = 0x7f070496;
    public static int coui_shadow_blur_r_level2 = 0x7f070497;
    public static int coui_shadow_blur_r_level3 = 0x7f070498;
    public static int coui_shadow_blur_r_level4 = 0x7f070499;
    public static int coui_shadow_blur_r_level5 = 0x7f07049a;
    public static int coui_shadow_elevation_default = 0x7f07049b;
    public static int coui_shadow_elevation_five = 0x7f07049c;
    public static int coui_shadow_elevation_four = 0x7f07049d;
    public static int coui_shadow_light_r_level1 = 0x7f07049e;
    public static int coui_shadow_light_r_level2 = 0x7f07049f;
    public static int coui_shadow_light_r_level3 = 0x7f0704a0;
    public static int coui_shadow_light_r_level4 = 0x7f0704a1;
    public static int coui_shadow_light_r_level5 = 0x7f0704a2;
    public static int coui_shadow_light_y_level1 = 0x7f0704a3;
    public static int coui_shadow_light_y_level2 = 0x7f0704a4;
    public static int coui_shadow_light_y_level3 = 0x7f0704a5;
    public static int coui_shadow_light_y_level4 = 0x7f0704a6;
    public static int coui_shadow_light_y_level5 = 0x7f0704a7;
    public static int coui_shadow_light_z_level1 = 0x7f0704a8;
    public static int coui_shadow_light_z_level2 = 0x7f0704a9;
    public static int coui_shadow_light_z_level3 = 0x7f0704aa;
    public static int coui_shadow_light_z_level4 = 0x7f0704ab;
    public static int coui_shadow_light_z_level5 = 0x7f0704ac;

    public static int coui_single_input_edit_text_has_title_button_padding_bottom = 0x7f0704ad;
    public static int coui_single_input_edit_text_has_title_padding_bottom = 0x7f0704ae;
    public static int coui_single_input_edit_text_has_title_padding_top = 0x7f0704af;
    public static int coui_single_input_edit_text_padding_vertical = 0x7f0704b0;
    public static int coui_single_input_edit_text_padding_verticalBottom = 0x7f0704b1;
    public static int coui_single_input_edit_text_padding_verticalTop = 0x7f0704b2;
    public static int coui_single_input_title_padding_top = 0x7f0704b3;
    public static int coui_single_larger_btn_width = 0x7f0704b4;
    public static int coui_single_larger_window_screen = 0x7f0704b5;
    public static int coui_slide_selector_item_height = 0x7f0704b6;
    public static int coui_small_btn_padding_horizontal = 0x7f0704b7;
    public static int coui_small_btn_padding_victical = 0x7f0704b8;
    public static int coui_small_single_btn_padding_horizontal = 0x7f0704b9;
    public static int coui_small_width = 0x7f0704ba;
    public static int coui_small_width_small = 0x7f0704bb;

    /**
     * This group ends the hexadecimal stretch, with its last field coui_snack_bar_padding_ver at
     * 0x7f0704db.
     */
    public static int coui_snack_bar_action_margin_bottom_multi_lines = 0x7f0704bc;
    public static int coui_snack_bar_action_margin_bottom_multi_lines_tiny = 0x7f0704bd;
    public static int coui_snack_bar_action_margin_bottom_single_lines_tiny = 0x7f0704be;
    public static int coui_snack_bar_action_margin_horizontal_end = 0x7f0704bf;
    public static int coui_snack_bar_action_margin_horizontal_start = 0x7f0704c0;
    public static int coui_snack_bar_action_margin_top_horizontal = 0x7f0704c1;
    public static int coui_snack_bar_action_margin_top_horizontal_tiny = 0x7f0704c2;
    public static int coui_snack_bar_action_margin_top_multi_lines = 0x7f0704c3;
    public static int coui_snack_bar_action_margin_vertical = 0x7f0704c4;
    public static int coui_snack_bar_action_max_width = 0x7f0704c5;
    public static int coui_snack_bar_action_multi_line_content_long_interval = 0x7f0704c6;
    public static int coui_snack_bar_action_multi_line_interval = 0x7f0704c7;
    public static int coui_snack_bar_action_padding_tiny = 0x7f0704c8;
    public static int coui_snack_bar_background_radius = 0x7f0704c9;
    public static int coui_snack_bar_button_width = 0x7f0704ca;
    public static int coui_snack_bar_child_margin_horizontal_end = 0x7f0704cb;
    public static int coui_snack_bar_child_margin_horizontal_no_icon_end = 0x7f0704cc;
    public static int coui_snack_bar_child_margin_horizontal_no_icon_start = 0x7f0704cd;
    public static int coui_snack_bar_child_margin_horizontal_start = 0x7f0704ce;
    public static int coui_snack_bar_child_margin_vertical = 0x7f0704cf;
    public static int coui_snack_bar_child_margin_vertical_multi_lines = 0x7f0704d0;
    public static int coui_snack_bar_child_margin_vertical_multi_lines_bottom = 0x7f0704d1;
    public static int coui_snack_bar_child_margin_vertical_tiny = 0x7f0704d2;
    public static int coui_snack_bar_context_margin_start_with_icon = 0x7f0704d3;
    public static int coui_snack_bar_icon_height = 0x7f0704d4;
    public static int coui_snack_bar_icon_margin_top_horizontal = 0x7f0704d5;
    public static int coui_snack_bar_icon_width = 0x7f0704d6;
    public static int coui_snack_bar_layout_margin_tiny = 0x7f0704d7;
    public static int coui_snack_bar_margin_bottom = 0x7f0704d8;
    public static int coui_snack_bar_max_width = 0x7f0704d9;
    public static int coui_snack_bar_off_screen_width_offset = 0x7f0704da;
    public static int coui_snack_bar_padding_ver = 0x7f0704db;
    /**
     * Decimal literals resume here, still on the same run. 2131166428 equals 0x7f0704dc, one above
     * the hex value of coui_snack_bar_padding_ver, so only the notation changed.
     */
    public static int coui_snack_bar_radius = 2131166428;

    public static int coui_snack_bar_radius_single_line = 2131166429;

    public static int coui_snack_bar_shadow_size = 2131166430;

    public static int coui_snack_bar_width = 2131166431;

    /**
     * The coui_spacing_multiplier_ names take 2131166432 through 2131166449 in ASCII order, so the
     * _l, _m, _s and _xs forms of each family sort by their letters and not by any size ranking.
     */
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

    /**
     * The coui_spinner_ names continue at 2131166450, one above coui_spacing_multiplier_tag,
     * because "spa" sorts before "spi" ('a' 97, 'i' 105).
     */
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

    /**
     * The coui_tab_layout_ names take 2131166478 through 2131166489, ahead of coui_tab_search_
     * because 'l' (108) sorts before 's' (115).
     */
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

    /**
     * The names spelled "tablayout" come after all the "tab_" names, since '_' (95) sorts before
     * 'l' (108). This field is 2131166498, one above coui_tab_search_horizontal_padding.
     */
    public static int coui_tablayout_default_resize_height = 2131166498;

    public static int coui_tablayout_indicator_padding = 2131166499;

    /**
     * The "tabwidget" names follow the "tablayout" names because 'l' (108) comes before 'w' (119).
     * This field holds 2131166500.
     */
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

    /**
     * The names with "top_tips" sort before those with "toptips" because '_' (95) comes before 't'
     * (116). This group takes 2131166585 to 2131166588, and the "toptips" names start at
     * 2131166589.
     */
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

    /**
     * The run has reached 2131166606 here. This field is one above
     * coui_toptips_view_title_top_margin at 2131166605.
     */
    public static int coui_upload_or_download_strokewidth = 2131166606;

    public static int coui_vertical_btn_margin_top = 2131166607;

    public static int coui_vertical_seekbar_progress_padding_vertical = 2131166608;

    public static int coui_vertical_seekbar_progress_pressed_padding_vertical = 2131166609;

    public static int coui_vertical_seekbar_text_padding_top = 2131166610;

    public static int coui_vertical_seekbar_view_max_height = 2131166611;

    public static int coui_vertical_seekbar_view_min_width = 2131166612;

    /**
     * The coui_ names end with coui_vertical_seekbar_view_min_width at 2131166612. "dark" sorts
     * after "coui" at the first letter, 'c' (99) before 'd' (100), so this field takes 2131166613.
     */
    public static int dark_mask_alpha = 2131166613;

    /**
     * The de_toolkit_ names fill 2131166614 through 2131166677. A change to any literal in this
     * long block breaks the one-step pattern for the fields after it unless they are all
     * renumbered.
     */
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

    /**
     * The debug_ names come after de_toolkit_ because at the third character 'b' (98) comes after
     * '_' (95). They take 2131166678 through 2131166681.
     */
    public static int debug_alpha = 2131166678;

    public static int debug_alpha_half = 2131166679;

    public static int debug_arrow_size = 2131166680;

    public static int debug_border_width = 2131166681;

    public static int def_drawer_elevation = 2131166682;

    public static int default_dimension = 2131166683;

    public static int default_focus_stroke_radius = 2131166684;

    public static int default_system_radius = 2131166685;

    /**
     * The design_ names take 2131166686 through 2131166733, following default_system_radius
     * because "def" sorts before "des" ('f' 102, 's' 115).
     */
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

    /**
     * These names sort as text, not as the numbers in them. dp_1_6 sorts after dp_17 because '7'
     * (55) comes before '_' (95), and dp_8 sorts after dp_60 because '6' (54) comes before '8'
     * (56). So dp_1_6 holds 2131166751 and dp_8 holds 2131166767.
     */
    public static int dp_0_67 = 2131166746;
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

    /**
     * Blank lines are back from here to mark groups again. This field continues at 2131166770, one
     * above dp_90 at 2131166769.
     */
    public static int drag_float_border_width = 2131166770;
    public static int drag_float_move_anim_start_limit = 2131166771;
    public static int edit_option_menu_item_smaller_title_size = 2131166772;
    public static int edit_option_menu_item_title_size = 2131166773;

    /**
     * The editor_ names start at 2131166774 with this field and end at
     * editor_top_menu_padding_horizontal, 2131166861.
     */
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

    /**
     * The evf_ names follow the editor_ names because 'd' (100) comes before 'v' (118). They take
     * 2131166862 through 2131166865.
     */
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

    /**
     * This name sorts after float_button_height_split because 'b' (98) comes before 'c' (99), so
     * it takes 2131166876 even though its group is separated by a blank line.
     */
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

    /**
     * The float_v2_ names start at 2131166891. They sort after float_switch_ because 's' (115)
     * comes before 'v' (118).
     */
    public static int float_v2_border_padding = 2131166891;

    public static int float_v2_preview_widget_split_width = 2131166892;
    public static int float_v2_preview_widget_width = 2131166893;
    public static int float_v2_preview_widget_width_split = 2131166894;

    public static int float_v2_window_widget_margin_bottom = 2131166895;
    public static int float_v2_window_widget_margin_bottom_with_snack_bar = 2131166896;
    public static int float_v2_window_widget_margin_side = 2131166897;
    public static int float_v2_window_widget_padding = 2131166898;
    public static int float_v3_button_distance = 2131166899;

    /**
     * float_width follows float_v3_button_distance because 'v' (118) comes before 'w' (119), so it
     * takes 2131166900 after 2131166899.
     */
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

    /**
     * The layout_grid_ names take 2131166958 through 2131166967. In ASCII order "compat" comes
     * before "expanded", "large", "medium" and "small", which places
     * layout_grid_margin_compat_large right after the two gutter names.
     */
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

    /**
     * The m3_ names start here at 2131166970. They come before every name such as manual_ or
     * mark_, because '3' (51) sorts before any lowercase letter.
     */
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
    public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131167094;

    /**
     * Blank lines again separate every field from here on, but the run still steps by one. This
     * field is 2131167095, one above m3_sys_motion_easing_emphasized_decelerate_control_y2.
     */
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

    /**
     * The m3_sys_state_ names follow the m3_sys_motion_ names because 'm' (109) comes before 's'
     * (115). They take 2131167123 through 2131167126.
     */
    public static int m3_sys_state_dragged_state_layer_opacity = 2131167123;

    public static int m3_sys_state_focus_state_layer_opacity = 2131167124;

    public static int m3_sys_state_hover_state_layer_opacity = 2131167125;

    public static int m3_sys_state_pressed_state_layer_opacity = 2131167126;

    public static int m3_timepicker_display_stroke_width = 2131167127;

    public static int m3_timepicker_window_elevation = 2131167128;

    /**
     * The first name after the m3_ block, at 2131167129. Its place follows from '3' (51) sorting
     * before 'a' (97) at the second character.
     */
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

    /**
     * The material_ names follow the mark_ names because "mar" sorts before "mat" ('r' 114, 't'
     * 116). The first of them takes 2131167167.
     */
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

    /**
     * The mtrl_ names start at 2131167207. They follow the material_ names because 'a' (97) comes
     * before 't' (116) at the second character.
     */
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

    /**
     * The name comes after every mtrl_ name, since "mt" sorts before "mu". It takes 2131167401,
     * one above mtrl_transition_shared_axis_slide_distance.
     */
    public static int multiple_page_guides_anim_height = 2131167401;

    public static int multiple_page_guides_scrollview_max_height = 2131167402;

    public static int multiple_page_guides_scrollview_min_height = 2131167403;

    public static int navigation_bar_screen_drag_correct = 2131167404;

    public static int notification_action_icon_size = 2131167405;

    /**
     * Fields sit on consecutive lines again from here to the end of the class. This one holds
     * 2131167406, and the values rise by one per line through 2131167745.
     */
    public static int notification_action_text_size = 2131167406;
    public static int notification_big_circle_margin = 2131167407;
    public static int notification_content_margin_start = 2131167408;
    public static int notification_large_icon_height = 2131167409;
    public static int notification_large_icon_width = 2131167410;
    public static int notification_main_column_padding_top = 2131167411;
    public static int notification_media_narrow_margin = 2131167412;
    public static int notification_right_icon_size = 2131167413;
    public static int notification_right_side_padding_top = 2131167414;
    public static int notification_small_icon_background_padding = 2131167415;
    public static int notification_small_icon_size_as_large = 2131167416;
    public static int notification_subtext_size = 2131167417;
    public static int notification_top_pad = 2131167418;
    public static int notification_top_pad_large_text = 2131167419;
    public static int oplus_config_default_first_scroll_step = 2131167420;
    public static int oplus_config_default_scroll_step = 2131167421;
    public static int options_text_size = 2131167422;
    public static int outer_circle_stroke_width = 2131167423;
    public static int outer_circle_width = 2131167424;
    public static int overflow_button_padding_horizontal = 2131167425;
    public static int pane_item_diff_height = 2131167426;
    public static int pane_item_text_size_padding_horizontal = 2131167427;
    public static int pane_item_text_size_padding_top = 2131167428;
    public static int pane_open_item_height = 2131167429;
    public static int pane_open_item_padding_bottom = 2131167430;
    public static int pane_recycler_translate_y_height = 2131167431;
    public static int preference_divider_height = 2131167432;
    public static int preference_divider_margin_end = 2131167433;
    public static int preference_divider_margin_horizontal = 2131167434;
    public static int preference_divider_width = 2131167435;
    public static int preference_divider_width_change_offset = 2131167436;
    public static int preference_divider_width_start_count_offset = 2131167437;
    public static int preference_dropdown_padding_start = 2131167438;
    public static int preference_headerView_height = 2131167439;
    public static int preference_icon_minWidth = 2131167440;
    public static int preference_img_margin_top_multiline = 2131167441;
    public static int preference_line_alpha_range_change_offset = 2131167442;
    public static int preference_seekbar_padding_horizontal = 2131167443;
    public static int preference_seekbar_padding_vertical = 2131167444;
    public static int preference_seekbar_value_minWidth = 2131167445;
    public static int press_gesture_guidance_height = 2131167446;
    public static int press_gesture_guidance_width = 2131167447;
    public static int questionnaire_bar_margin_bottom = 2131167448;
    public static int questionnaire_bar_margin_bottom_land = 2131167449;
    public static int quick_toast_offset_y = 2131167450;
    public static int recommend_item_height_computer = 2131167451;
    public static int recommended_preference_list_card_radius = 2131167452;
    public static int recommended_preference_list_item_common_margin_start = 2131167453;
    public static int recommended_preference_list_item_common_margin_vertical = 2131167454;
    public static int recommended_preference_list_item_head_bottom_margin = 2131167455;
    public static int recommended_preference_list_item_height_common = 2131167456;
    public static int recommended_preference_list_item_height_head = 2131167457;
    public static int recommended_preference_list_item_text_size_common = 2131167458;
    public static int recommended_preference_list_item_text_size_head = 2131167459;
    public static int recommended_recyclerView_margin_end = 2131167460;
    public static int recommended_recyclerView_margin_start = 2131167461;
    public static int recommended_recyclerView_padding_bottom = 2131167462;
    public static int recommended_recyclerView_padding_end = 2131167463;
    public static int recommended_recyclerView_padding_start = 2131167464;
    public static int recommended_recyclerView_padding_top = 2131167465;
    public static int recommended_text_ripple_bg_padding_horizontal = 2131167466;
    public static int recommended_text_ripple_bg_padding_vertical = 2131167467;
    public static int recommended_text_ripple_bg_radius = 2131167468;
    /**
     * The responsive_ui_ names take 2131167469 through 2131167481. Names that share a stem, such
     * as the gutter ones, sort with their longer forms after the shorter, because a prefix always
     * sorts first.
     */
    public static int responsive_ui_extend_hierarchy_parent_width = 2131167469;
    public static int responsive_ui_gutter = 2131167470;
    public static int responsive_ui_gutter_half = 2131167471;
    public static int responsive_ui_gutter_half_negative = 2131167472;
    public static int responsive_ui_gutter_negative = 2131167473;
    public static int responsive_ui_margin_large = 2131167474;
    public static int responsive_ui_margin_large_half = 2131167475;
    public static int responsive_ui_margin_negative = 2131167476;
    public static int responsive_ui_margin_negative_half = 2131167477;
    public static int responsive_ui_margin_small = 2131167478;
    public static int responsive_ui_margin_small_half = 2131167479;
    public static int responsive_ui_margin_small_negative = 2131167480;
    public static int responsive_ui_margin_small_negative_half = 2131167481;
    public static int resume_button_layout_height = 2131167482;
    public static int resume_button_margin_bottom = 2131167483;
    public static int resume_icon_margin_horizontal = 2131167484;
    public static int resume_scroll_button_radius = 2131167485;
    public static int resume_text_margin_left = 2131167486;
    public static int scroll_bottom_button_height = 2131167487;
    public static int scroll_bottom_button_margin_bottom = 2131167488;
    public static int scroll_bottom_button_radius = 2131167489;
    public static int scroll_bottom_button_width = 2131167490;
    public static int scroll_buttons_space_width = 2131167491;
    public static int scroll_config_stitch_outset = 2131167492;
    public static int scroll_configs_item_min_height = 2131167493;
    public static int scroll_configs_scroll_again_offset = 2131167494;
    public static int scroll_configs_scroll_deviation = 2131167495;
    public static int scroll_configs_scroll_inset_bottom = 2131167496;
    public static int scroll_configs_scroll_inset_top = 2131167497;
    public static int scroll_configs_scroll_min_bottom = 2131167498;
    public static int scroll_configs_scroll_min_distance = 2131167499;
    public static int scroll_configs_scroll_min_height = 2131167500;
    public static int scroll_configs_scroll_try_bottom = 2131167501;
    public static int scroll_configs_scroll_try_top = 2131167502;
    public static int scroll_configs_shot_offset = 2131167503;
    public static int scroll_configs_shot_outset = 2131167504;
    public static int scroll_configs_stitch_min_dup = 2131167505;
    public static int scroll_status_margin_horizontal = 2131167506;
    public static int scroll_status_margin_top = 2131167507;
    public static int scroll_status_text_size = 2131167508;
    public static int second_height = 2131167509;
    public static int security_dialog_checkbox_text_size = 2131167510;
    public static int security_dialog_msg_text_size = 2131167511;
    public static int security_dialog_statement_text_size = 2131167512;
    public static int segment_button_height = 2131167513;
    public static int select_border_length_14 = 2131167514;
    public static int setting_base_row_height = 2131167515;
    public static int setting_desc_margin_side = 2131167516;
    public static int setting_desc_txt_margin_top = 2131167517;
    public static int setting_gesture_nav_height = 2131167518;
    public static int setting_header_margin_top = 2131167519;
    public static int setting_pick_margin_side = 2131167520;
    public static int setting_pick_margin_space = 2131167521;
    public static int setting_pick_margin_top = 2131167522;
    public static int setting_pick_margin_vertical = 2131167523;
    public static int setting_position_height = 2131167524;
    public static int setting_position_img_height = 2131167525;
    public static int setting_position_img_height_large_portrait = 2131167526;
    public static int setting_position_img_width = 2131167527;
    public static int setting_position_margin_top = 2131167528;
    public static int setting_sub_summary_size = 2131167529;
    public static int setting_sub_title_size = 2131167530;
    public static int setting_vp_height = 2131167531;
    public static int setting_vp_margin_top = 2131167532;
    public static int settings_position_img_height_unfold = 2131167533;
    public static int settings_position_img_width_large_portrait = 2131167534;
    public static int settings_position_img_width_unfold = 2131167535;
    public static int slide_gesture_guidance_height = 2131167536;
    public static int slide_gesture_guidance_width = 2131167537;
    public static int snack_bar_bottom_margin_general_phone_landscape = 2131167538;
    public static int snack_bar_bottom_margin_table = 2131167539;
    public static int snack_bar_bottom_top_general_phone_portrait = 2131167540;
    /**
     * The sp_ names follow the snack_bar_ names because "sn" sorts before "sp" ('n' 110, 'p' 112).
     * This one holds 2131167541.
     */
    public static int sp_12 = 2131167541;
    public static int sp_16 = 2131167542;
    public static int split_screen_btn_size = 2131167543;
    public static int split_screen_circle = 2131167544;
    public static int split_screen_float_circle = 2131167545;
    public static int split_screen_gesture_guide_anim_height = 2131167546;
    public static int split_screen_gesture_guide_anim_margin_top = 2131167547;
    public static int split_screen_gesture_guide_anim_width = 2131167548;
    public static int split_screen_gesture_guide_button_height = 2131167549;
    public static int split_screen_gesture_guide_button_margin_top = 2131167550;
    public static int split_screen_gesture_guide_button_width = 2131167551;
    public static int split_screen_gesture_guide_cancel_height = 2131167552;
    public static int split_screen_gesture_guide_cancel_margin_top = 2131167553;
    public static int split_screen_gesture_guide_cancel_width = 2131167554;
    public static int split_screen_gesture_guide_message_size = 2131167555;
    public static int split_screen_gesture_guide_panel_height = 2131167556;
    public static int split_screen_gesture_guide_title_margin_horizontal = 2131167557;
    public static int split_screen_gesture_guide_title_margin_vertical = 2131167558;
    public static int split_screen_gesture_guide_title_size = 2131167559;
    public static int status_text_padding = 2131167560;
    public static int stepper_button_size = 2131167561;
    public static int stroke_width = 2131167562;
    /**
     * The support_ names run from 2131167563 to 2131167657, ahead of the tablayout_ names because
     * 's' (115) comes before 't' (116).
     */
    public static int support_abc_action_bar_navigation_padding_start_material = 2131167563;
    public static int support_abc_dialog_padding_material = 2131167564;
    public static int support_abc_dropdownitem_text_padding_left = 2131167565;
    public static int support_abc_dropdownitem_text_padding_right = 2131167566;
    public static int support_abc_edit_text_inset_bottom_material = 2131167567;
    public static int support_abc_edit_text_inset_horizontal_material = 2131167568;
    public static int support_abc_edit_text_inset_top_material = 2131167569;
    public static int support_abc_text_size_body_1_material = 2131167570;
    public static int support_abc_text_size_button_material = 2131167571;
    public static int support_abc_text_size_headline_material = 2131167572;
    public static int support_abc_text_size_large_material = 2131167573;
    public static int support_abc_text_size_medium_material = 2131167574;
    public static int support_abc_text_size_small_material = 2131167575;
    public static int support_abc_text_size_subhead_material = 2131167576;
    public static int support_preference_assignment_margin_end_in_right = 2131167577;
    public static int support_preference_assignment_margin_start_has_endreddot_in_rightassignment = 2131167578;
    public static int support_preference_category_layout_content_padding_bottom = 2131167579;
    public static int support_preference_category_layout_content_padding_end = 2131167580;
    public static int support_preference_category_layout_content_padding_top = 2131167581;
    public static int support_preference_category_layout_content_with_arrow_padding_end = 2131167582;
    public static int support_preference_category_layout_divider_height = 2131167583;
    public static int support_preference_category_layout_divider_margin_end = 2131167584;
    public static int support_preference_category_layout_divider_margin_start = 2131167585;
    public static int support_preference_category_layout_divider_parent_height = 2131167586;
    public static int support_preference_category_layout_img_margin_start = 2131167587;
    public static int support_preference_category_layout_title_margin_end = 2131167588;
    public static int support_preference_category_layout_title_margin_end_large = 2131167589;
    public static int support_preference_category_layout_title_margin_end_new = 2131167590;
    public static int support_preference_category_layout_title_margin_end_tiny = 2131167591;
    public static int support_preference_category_layout_title_margin_start = 2131167592;
    public static int support_preference_category_layout_title_margin_start_large = 2131167593;
    public static int support_preference_category_layout_title_margin_start_small = 2131167594;
    public static int support_preference_category_layout_title_margin_start_tiny = 2131167595;
    public static int support_preference_category_layout_tv_custom_status_Tiny = 2131167596;
    public static int support_preference_category_layout_tv_edit = 2131167597;
    public static int support_preference_category_layout_tv_status_Tiny = 2131167598;
    public static int support_preference_category_layout_tv_title = 2131167599;
    public static int support_preference_category_layout_tv_title_Tiny = 2131167600;
    public static int support_preference_category_layout_widgetlayout_margin_horizontal = 2131167601;
    public static int support_preference_category_layout_with_end_icon_padding_end = 2131167602;
    public static int support_preference_category_padding_top = 2131167603;
    public static int support_preference_category_title_size = 2131167604;
    public static int support_preference_detail_preference_padding_left = 2131167605;
    public static int support_preference_detail_preference_padding_right = 2131167606;
    public static int support_preference_dialog_edittext_margin_bottom = 2131167607;
    public static int support_preference_dialog_edittext_margin_horizontal = 2131167608;
    public static int support_preference_dialog_edittext_margin_top = 2131167609;
    public static int support_preference_dialog_edittext_min_height = 2131167610;
    public static int support_preference_dialog_edittext_toolbar_height = 2131167611;
    public static int support_preference_focus_title_padding = 2131167612;
    public static int support_preference_foot_preference_padding_bottom = 2131167613;
    public static int support_preference_foot_preference_padding_bottom_larger = 2131167614;
    public static int support_preference_footer_preference_margin_bottom = 2131167615;
    public static int support_preference_header_preference_margin_top = 2131167616;
    public static int support_preference_header_preference_padding_vertical = 2131167617;
    public static int support_preference_icon_layout_margin_top = 2131167618;
    public static int support_preference_icon_red_dot_margin_top = 2131167619;
    public static int support_preference_image_margin_start = 2131167620;
    public static int support_preference_image_padding_start = 2131167621;
    public static int support_preference_listview_item_checkTextView_padding_bottom = 2131167622;
    public static int support_preference_listview_item_checkTextView_padding_left = 2131167623;
    public static int support_preference_listview_item_checkTextView_padding_right = 2131167624;
    public static int support_preference_listview_item_checkTextView_padding_top = 2131167625;
    public static int support_preference_listview_margin_top = 2131167626;
    public static int support_preference_margin_between_line = 2131167627;
    public static int support_preference_mark_checkbox_margin_end = 2131167628;
    public static int support_preference_min_height = 2131167629;
    public static int support_preference_red_dot_jump_icon_margin_start = 2131167630;
    public static int support_preference_red_dot_margin_end = 2131167631;
    public static int support_preference_red_dot_margin_end_assignment_is_right = 2131167632;
    public static int support_preference_red_dot_margin_start = 2131167633;
    public static int support_preference_reddot_margin_end_in_right_hasassignment = 2131167634;
    public static int support_preference_reddot_margin_end_in_right_noassignment = 2131167635;
    public static int support_preference_reddot_margin_start_in_right = 2131167636;
    public static int support_preference_summary_size = 2131167637;
    public static int support_preference_text_content_padding_bottom = 2131167638;
    public static int support_preference_text_content_padding_top = 2131167639;
    public static int support_preference_title_margin_end_in_right = 2131167640;
    public static int support_preference_title_narrow_padding_start = 2131167641;
    public static int support_preference_title_padding_end = 2131167642;
    public static int support_preference_title_padding_end_tiny = 2131167643;
    public static int support_preference_title_padding_start = 2131167644;
    public static int support_preference_title_padding_start_tiny = 2131167645;
    public static int support_preference_title_size = 2131167646;
    public static int support_preference_widget_focus_jump_margin_start = 2131167647;
    public static int support_preference_widget_focus_jump_padding_bottom = 2131167648;
    public static int support_preference_widget_focus_jump_padding_top = 2131167649;
    public static int support_shadow_size_level_five = 2131167650;
    public static int support_shadow_size_level_for_lowerP = 2131167651;
    public static int support_shadow_size_level_for_shadow_card = 2131167652;
    public static int support_shadow_size_level_for_touch_search_lowerP = 2131167653;
    public static int support_shadow_size_level_four = 2131167654;
    public static int support_shadow_size_level_one = 2131167655;
    public static int support_shadow_size_level_three = 2131167656;
    public static int support_shadow_size_level_two = 2131167657;
    /**
     * The tablayout_ names take 2131167658 through 2131167673. They follow
     * support_shadow_size_level_two, the last support_ name.
     */
    public static int tablayout_background_padding = 2131167658;
    public static int tablayout_fade_edge_length = 2131167659;
    public static int tablayout_large_layout_height = 2131167660;
    public static int tablayout_large_min_divider = 2131167661;
    public static int tablayout_large_tab_max_width = 2131167662;
    public static int tablayout_large_text_size = 2131167663;
    public static int tablayout_long_text_view_height = 2131167664;
    public static int tablayout_middle_indicator_background_height = 2131167665;
    public static int tablayout_middle_text_size = 2131167666;
    public static int tablayout_min_margin = 2131167667;
    public static int tablayout_normal_text_view_height = 2131167668;
    public static int tablayout_selected_indicator_height = 2131167669;
    public static int tablayout_small_layout_height = 2131167670;
    public static int tablayout_small_min_divider = 2131167671;
    public static int tablayout_small_tab_max_width = 2131167672;
    public static int tablayout_small_text_size = 2131167673;
    public static int test_dimen = 2131167674;
    public static int test_mtrl_calendar_day_cornerSize = 2131167675;
    public static int test_navigation_bar_active_item_max_width = 2131167676;
    public static int test_navigation_bar_active_item_min_width = 2131167677;
    public static int test_navigation_bar_active_text_size = 2131167678;
    public static int test_navigation_bar_elevation = 2131167679;
    public static int test_navigation_bar_height = 2131167680;
    public static int test_navigation_bar_icon_size = 2131167681;
    public static int test_navigation_bar_item_max_width = 2131167682;
    public static int test_navigation_bar_item_min_width = 2131167683;
    public static int test_navigation_bar_label_padding = 2131167684;
    public static int test_navigation_bar_shadow_height = 2131167685;
    public static int test_navigation_bar_text_size = 2131167686;
    public static int text_ripple_bg_padding_horizontal = 2131167687;
    public static int text_ripple_bg_padding_vertical = 2131167688;
    public static int text_ripple_bg_radius = 2131167689;
    public static int toast_all_padding_os13 = 2131167690;
    public static int toast_img_width_os13 = 2131167691;
    public static int toast_layout_padding = 2131167692;
    public static int toast_margin_grid = 2131167693;
    public static int toast_padding_os13 = 2131167694;
    public static int toast_tx_padding_start_os_13 = 2131167695;
    public static int toast_txt_size = 2131167696;
    /**
     * The name sorts between toast_txt_size and tool_tips_content_text_size. "toa" comes before
     * "too" ('a' 97, 'o' 111), and "toolB" comes before "tool_" because 'B' (66) sorts before '_'
     * (95).
     */
    public static int toolBarHeight = 2131167697;
    public static int toolBarHeightLarge = 2131167698;
    public static int tool_tips_content_text_size = 2131167699;
    public static int tool_tips_dismiss_background_corner = 2131167700;
    public static int tool_tips_dismiss_background_height = 2131167701;
    public static int tool_tips_dismiss_background_width = 2131167702;
    public static int tool_tips_image_style_max_width = 2131167703;
    public static int tool_tips_max_width = 2131167704;
    public static int toolbar_bottom_padding = 2131167705;
    public static int toolbar_center_menu_padding_horizontal_compat = 2131167706;
    public static int toolbar_center_menu_padding_horizontal_expanded = 2131167707;
    public static int toolbar_center_menu_padding_horizontal_medium = 2131167708;
    public static int toolbar_center_title_padding_left = 2131167709;
    public static int toolbar_center_title_padding_right = 2131167710;
    public static int toolbar_divider_height = 2131167711;
    public static int toolbar_edge_icon_menu_item_margin = 2131167712;
    public static int toolbar_edge_text_menu_item_margin = 2131167713;
    public static int toolbar_horizontal_padding = 2131167714;
    public static int toolbar_icon_item_horizontal_offset = 2131167715;
    public static int toolbar_item_vertical_offset = 2131167716;
    public static int toolbar_margin_top = 2131167717;
    public static int toolbar_menu_overflow_button_padding = 2131167718;
    public static int toolbar_min_height = 2131167719;
    public static int toolbar_normal_menu_padding_left = 2131167720;
    public static int toolbar_normal_menu_padding_left_compat = 2131167721;
    public static int toolbar_normal_menu_padding_left_expanded = 2131167722;
    public static int toolbar_normal_menu_padding_left_medium = 2131167723;
    public static int toolbar_normal_menu_padding_right = 2131167724;
    public static int toolbar_normal_menu_padding_right_compat = 2131167725;
    public static int toolbar_normal_menu_padding_right_expanded = 2131167726;
    public static int toolbar_normal_menu_padding_right_medium = 2131167727;
    public static int toolbar_normal_menu_padding_tiny_left = 2131167728;
    public static int toolbar_normal_menu_padding_tiny_right = 2131167729;
    public static int toolbar_normal_padding_left_compat = 2131167730;
    public static int toolbar_normal_padding_left_expanded = 2131167731;
    public static int toolbar_normal_padding_left_medium = 2131167732;
    public static int toolbar_normal_padding_right_compat = 2131167733;
    public static int toolbar_normal_padding_right_expanded = 2131167734;
    public static int toolbar_normal_padding_right_medium = 2131167735;
    public static int toolbar_overflow_menu_padding = 2131167736;
    public static int toolbar_top_padding = 2131167737;
    public static int tooltip_corner_radius = 2131167738;
    public static int tooltip_horizontal_padding = 2131167739;
    public static int tooltip_margin = 2131167740;
    public static int tooltip_precise_anchor_extra_offset = 2131167741;
    public static int tooltip_precise_anchor_threshold = 2131167742;
    public static int tooltip_vertical_padding = 2131167743;
    public static int tooltip_y_offset_non_touch = 2131167744;
    /**
     * This last field holds 2131167745, the top of the run. That is 2562 values above 2131165184
     * counting both ends, and it leaves 16315902 below Integer.MAX_VALUE of 2147483647. So more
     * fields numbered on the same pattern still fit in an int.
     */
    public static int tooltip_y_offset_touch = 2131167745;
}
