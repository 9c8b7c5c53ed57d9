/*
 * Holds integer identifiers for string resources as public static fields, one per name, listed in
 * ASCII order of their names with values that rise strictly down the list, so no two fields share
 * a value and other code reads them directly as StringResources.name.
 */
package app.resources;

/**
 * String resource identifiers.
 */
public final class StringResources {

    /**
     * The class is final, so no subclass can add fields under its name. These fields are not
     * final, so they are not compile-time constants: Java will not accept them as case labels in a
     * switch, and a read returns whatever was last assigned at run time. Capitalized names sort
     * first because ASCII puts uppercase letters before lowercase ones, which is why this field,
     * at 2131755008, holds the lowest value in the class.
     */
    public static int Align_the_text_to_be_recognized = 2131755008;

    public static int Documentation_is_updated_to_know_text = 2131755009;

    /**
     * Short names like this one are used exactly as they stand. Its value, 2131755010, is one
     * above Documentation_is_updated_to_know_text and one below abc_action_bar_home_description,
     * so its place in the name order matches its place in the value order.
     */
    public static int abc = 2131755010;

    public static int abc_action_bar_home_description = 2131755011;

    public static int abc_action_bar_up_description = 2131755012;

    public static int abc_action_menu_overflow_description = 2131755013;

    public static int abc_action_mode_done = 2131755014;

    public static int abc_activity_chooser_view_see_all = 2131755015;

    public static int abc_activitychooserview_choose_application = 2131755016;

    public static int abc_capital_off = 2131755017;

    public static int abc_capital_on = 2131755018;

    public static int abc_menu_alt_shortcut_label = 2131755019;

    public static int abc_menu_ctrl_shortcut_label = 2131755020;

    public static int abc_menu_delete_shortcut_label = 2131755021;

    public static int abc_menu_enter_shortcut_label = 2131755022;

    public static int abc_menu_function_shortcut_label = 2131755023;

    public static int abc_menu_meta_shortcut_label = 2131755024;

    public static int abc_menu_shift_shortcut_label = 2131755025;

    public static int abc_menu_space_shortcut_label = 2131755026;

    public static int abc_menu_sym_shortcut_label = 2131755027;

    public static int abc_prepend_shortcut_label = 2131755028;

    public static int abc_search_hint = 2131755029;

    public static int abc_searchview_description_clear = 2131755030;

    public static int abc_searchview_description_query = 2131755031;

    public static int abc_searchview_description_search = 2131755032;

    public static int abc_searchview_description_submit = 2131755033;

    public static int abc_searchview_description_voice = 2131755034;

    public static int abc_shareactionprovider_share_with = 2131755035;

    public static int abc_shareactionprovider_share_with_application = 2131755036;

    public static int abc_toolbar_collapse_description = 2131755037;

    /**
     * Values jump from 2131755037 on abc_toolbar_collapse_description to 2131755040 here, so
     * 2131755038 and 2131755039 belong to no field in this class. A field added inside such a gap
     * keeps the pattern only if it fits both the name order and the value order and takes a value
     * no other field already holds. If two fields shared a value, code that compares identifiers
     * could not tell them apart.
     */
    public static int app_install = 2131755040;

    public static int app_market_tip_desc = 2131755041;

    public static int app_market_tip_map = 2131755042;

    public static int app_name = 2131755043;

    public static int appbar_scrolling_view_behavior = 2131755045;

    public static int auto = 2131755049;

    public static int bottom_sheet_behavior = 2131755051;

    public static int bottomsheet_action_expand_halfway = 2131755052;

    /**
     * The step from bottomsheet_action_expand_halfway at 2131755052 to 2131755098 here skips 45
     * values that no field in this class holds. byteShort comes before byteSpeed because "Sh"
     * sorts before "Sp", and their values, 2131755098 and 2131755099, follow the same order.
     */
    public static int byteShort = 2131755098;

    public static int byteSpeed = 2131755099;

    public static int call_phone = 2131755101;

    public static int cancel = 2131755102;

    public static int character_counter_content_description = 2131755103;

    public static int character_counter_overflowed_content_description = 2131755104;

    public static int character_counter_pattern = 2131755105;

    public static int chinese = 2131755107;

    public static int chip_text = 2131755108;

    public static int clear_text_end_icon_content_description = 2131755109;

    public static int click_to_extract_text = 2131755110;

    public static int copy = 2131755123;

    public static int copy_address = 2131755124;

    public static int coui_allow_text = 2131755135;

    public static int coui_inputview_hide_password_description = 2131755139;

    public static int coui_inputview_show_password_description = 2131755140;

    public static int coui_install_download_progress_textview = 2131755141;

    public static int coui_install_load_progress_apostrophe = 2131755142;

    /**
     * The three coui_loading_rotating_json names take three values in a row, 2131755143 to
     * 2131755145. Then 2131755147, between coui_loading_view_access_string and
     * coui_lottie_loading_large_dark_json, is held by no field here.
     */
    public static int coui_loading_rotating_json = 2131755143;

    public static int coui_loading_rotating_json_dark = 2131755144;

    public static int coui_loading_rotating_json_light = 2131755145;

    public static int coui_loading_view_access_string = 2131755146;

    public static int coui_lottie_loading_large_dark_json = 2131755148;

    public static int coui_lottie_loading_large_json = 2131755149;

    public static int coui_lottie_loading_large_light_json = 2131755150;

    public static int coui_lottie_loading_small_dark_json = 2131755151;

    public static int coui_lottie_loading_small_json = 2131755152;

    public static int coui_lottie_loading_small_light_json = 2131755153;

    public static int coui_notification_close_button_description = 2131755154;

    public static int coui_panel_please_input_text = 2131755155;

    public static int coui_reject_text = 2131755157;

    public static int coui_search_clear_button_description = 2131755158;

    public static int coui_search_edit_box_description = 2131755159;

    public static int coui_search_share_button_description = 2131755160;

    public static int coui_search_view_cancel = 2131755161;

    public static int coui_search_view_text = 2131755162;

    public static int coui_security_alertdailog_privacy = 2131755163;

    public static int coui_security_alertdailog_statement = 2131755164;

    public static int coui_security_alertdialog_checkbox_msg = 2131755165;

    public static int coui_slide_delete = 2131755167;

    public static int coui_tool_tips_delete_icon_description = 2131755168;

    public static int coui_view_inflater_class = 2131755170;

    public static int coui_voice_input_description = 2131755171;

    /**
     * The gap before this field is the widest in the class. coui_voice_input_description sits at
     * 2131755171 and def at 2131755228, so the 56 values in between have no field here.
     */
    public static int def = 2131755228;

    public static int english = 2131755263;

    public static int error_icon_content_description = 2131755264;

    public static int expand_button_title = 2131755265;

    public static int exposed_dropdown_menu_content_description = 2131755266;

    public static int extract_text = 2131755267;

    public static int fab_transformation_scrim_behavior = 2131755268;

    public static int fab_transformation_sheet_behavior = 2131755269;

    public static int fast_scroller_dots = 2131755270;

    public static int french = 2131755274;

    public static int german = 2131755275;

    public static int ghi = 2131755276;

    /**
     * Uppercase "B" (code 66) sorts before lowercase "b" (code 98), so gigaByteSpeed at 2131755277
     * comes just before gigabyteShort at 2131755278. The kilo, mega, peta and tera pairs follow
     * the same pattern: the Speed name with the capital letter always takes the lower of its
     * pair's two consecutive values.
     */
    public static int gigaByteSpeed = 2131755277;

    public static int gigabyteShort = 2131755278;

    public static int go_download = 2131755279;

    public static int hide_bottom_view_on_scroll_behavior = 2131755301;

    public static int hindi = 2131755302;

    public static int icon_content_description = 2131755303;

    public static int install = 2131755306;

    public static int italian = 2131755307;

    public static int item_view_role_description = 2131755308;

    public static int japanese = 2131755309;

    public static int jkl = 2131755310;

    public static int kiloByteSpeed = 2131755311;

    public static int kilobyteShort = 2131755312;

    public static int korean = 2131755313;

    public static int label = 2131755314;

    public static int loading_button_dots = 2131755316;

    public static int long_press_and_swipe_to_select_text = 2131755317;

    /**
     * This field at 2131755321 follows long_press_and_swipe_to_select_text at 2131755317, leaving
     * 2131755318 to 2131755320 without a field. The m3_sys_motion_easing names after it then run
     * unbroken up to 2131755335.
     */
    public static int m3_ref_typeface_brand_medium = 2131755321;

    public static int m3_ref_typeface_brand_regular = 2131755322;

    public static int m3_ref_typeface_plain_medium = 2131755323;

    public static int m3_ref_typeface_plain_regular = 2131755324;

    public static int m3_sys_motion_easing_emphasized = 2131755325;

    public static int m3_sys_motion_easing_emphasized_accelerate = 2131755326;

    public static int m3_sys_motion_easing_emphasized_decelerate = 2131755327;

    public static int m3_sys_motion_easing_emphasized_path_data = 2131755328;

    public static int m3_sys_motion_easing_legacy = 2131755329;

    public static int m3_sys_motion_easing_legacy_accelerate = 2131755330;

    public static int m3_sys_motion_easing_legacy_decelerate = 2131755331;

    public static int m3_sys_motion_easing_linear = 2131755332;

    public static int m3_sys_motion_easing_standard = 2131755333;

    public static int m3_sys_motion_easing_standard_accelerate = 2131755334;

    public static int m3_sys_motion_easing_standard_decelerate = 2131755335;

    public static int mail_dialog_items_copy_mail_address = 2131755336;

    public static int mail_dialog_items_mail_address = 2131755337;

    public static int mail_dialog_items_send_mail = 2131755338;

    /**
     * A name that is a prefix of other names sorts before them. map takes 2131755339, and map_bd
     * and map_gd take the next two values, 2131755340 and 2131755341.
     */
    public static int map = 2131755339;

    public static int map_bd = 2131755340;

    public static int map_gd = 2131755341;

    public static int material_clock_display_divider = 2131755358;

    public static int material_clock_toggle_content_description = 2131755359;

    public static int material_hour_selection = 2131755360;

    public static int material_hour_suffix = 2131755361;

    public static int material_minute_selection = 2131755362;

    public static int material_minute_suffix = 2131755363;

    public static int material_motion_easing_accelerated = 2131755364;

    public static int material_motion_easing_decelerated = 2131755365;

    public static int material_motion_easing_emphasized = 2131755366;

    public static int material_motion_easing_linear = 2131755367;

    public static int material_motion_easing_standard = 2131755368;

    public static int material_slider_range_end = 2131755369;

    public static int material_slider_range_start = 2131755370;

    public static int material_timepicker_am = 2131755371;

    public static int material_timepicker_clock_mode_description = 2131755372;

    public static int material_timepicker_hour = 2131755373;

    public static int material_timepicker_minute = 2131755374;

    public static int material_timepicker_pm = 2131755375;

    public static int material_timepicker_select_time = 2131755376;

    public static int material_timepicker_text_input_mode_description = 2131755377;

    public static int megaByteSpeed = 2131755378;

    public static int megabyteShort = 2131755379;

    public static int minus_content = 2131755380;

    public static int mno = 2131755381;

    /**
     * From this field at 2131755383 through no_net_connect at 2131755422, every value is taken,
     * forty in a row with no gap. So any field added by name inside this stretch has no free value
     * that keeps the ascending order.
     */
    public static int more_time_download = 2131755383;

    public static int most_time_download = 2131755384;

    public static int mtrl_badge_numberless_content_description = 2131755385;

    public static int mtrl_chip_close_icon_content_description = 2131755386;

    public static int mtrl_exceed_max_badge_number_content_description = 2131755387;

    public static int mtrl_exceed_max_badge_number_suffix = 2131755388;

    public static int mtrl_picker_a11y_next_month = 2131755389;

    public static int mtrl_picker_a11y_prev_month = 2131755390;

    public static int mtrl_picker_announce_current_selection = 2131755391;

    public static int mtrl_picker_cancel = 2131755392;

    public static int mtrl_picker_confirm = 2131755393;

    public static int mtrl_picker_date_header_selected = 2131755394;

    public static int mtrl_picker_date_header_title = 2131755395;

    public static int mtrl_picker_date_header_unselected = 2131755396;

    public static int mtrl_picker_day_of_week_column_header = 2131755397;

    public static int mtrl_picker_invalid_format = 2131755398;

    public static int mtrl_picker_invalid_format_example = 2131755399;

    public static int mtrl_picker_invalid_format_use = 2131755400;

    public static int mtrl_picker_invalid_range = 2131755401;

    public static int mtrl_picker_navigate_to_year_description = 2131755402;

    public static int mtrl_picker_out_of_range = 2131755403;

    public static int mtrl_picker_range_header_only_end_selected = 2131755404;

    public static int mtrl_picker_range_header_only_start_selected = 2131755405;

    public static int mtrl_picker_range_header_selected = 2131755406;

    public static int mtrl_picker_range_header_title = 2131755407;

    public static int mtrl_picker_range_header_unselected = 2131755408;

    public static int mtrl_picker_save = 2131755409;

    public static int mtrl_picker_text_input_date_hint = 2131755410;

    public static int mtrl_picker_text_input_date_range_end_hint = 2131755411;

    public static int mtrl_picker_text_input_date_range_start_hint = 2131755412;

    public static int mtrl_picker_text_input_day_abbr = 2131755413;

    public static int mtrl_picker_text_input_month_abbr = 2131755414;

    public static int mtrl_picker_text_input_year_abbr = 2131755415;

    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131755416;

    public static int mtrl_picker_toggle_to_day_selection = 2131755417;

    public static int mtrl_picker_toggle_to_text_input_mode = 2131755418;

    public static int mtrl_picker_toggle_to_year_selection = 2131755419;

    public static int mtrl_timepicker_confirm = 2131755420;

    public static int navigate_to = 2131755421;

    public static int no_net_connect = 2131755422;

    public static int not_set = 2131755425;

    public static int open_in_map = 2131755426;

    public static int open_web = 2131755427;

    public static int oppo_copy_finish = 2131755429;

    public static int password_toggle_content_description = 2131755430;

    public static int path_password_eye = 2131755431;

    public static int path_password_eye_mask_strike_through = 2131755432;

    public static int path_password_eye_mask_visible = 2131755433;

    public static int path_password_strike_through = 2131755434;

    /**
     * path_password_strike_through holds 2131755434 and this field 2131755436, so 2131755435 has
     * no field here. petaByteSpeed comes before petabyteShort for the same uppercase-first reason
     * as the giga pair.
     */
    public static int petaByteSpeed = 2131755436;

    public static int petabyteShort = 2131755437;

    public static int phone_dialog_items_call_phone = 2131755438;

    public static int phone_dialog_items_copy_number = 2131755439;

    public static int phone_dialog_items_save_phone = 2131755440;

    public static int phone_dialog_items_send_message = 2131755441;

    public static int plus_content = 2131755442;

    public static int portuguese = 2131755443;

    public static int pqrs = 2131755444;

    public static int preference_copied = 2131755445;

    public static int recognize_text = 2131755449;

    public static int red_dot_description = 2131755450;

    public static int russian = 2131755458;

    public static int search_menu_title = 2131755479;

    public static int self_search_text = 2131755480;

    public static int self_select_all_text = 2131755481;

    public static int send_address_to_car = 2131755483;

    public static int send_email = 2131755484;

    public static int send_failed = 2131755485;

    public static int send_success = 2131755486;

    /**
     * The jump from send_success at 2131755486 to share at 2131755524 leaves 37 values without a
     * field. No name in this class sorts between those two, so the gap does not break the matching
     * of name order and value order.
     */
    public static int share = 2131755524;

    public static int spanish = 2131755526;

    public static int status_bar_notification_info_overflow = 2131755527;

    public static int summary_collapsed_preference_list = 2131755531;

    public static int super_text_copy_empty = 2131755532;

    public static int super_text_swipe_or_double_tap_select_text = 2131755533;

    public static int support_abc_searchview_description_clear = 2131755534;

    public static int support_abc_searchview_description_search = 2131755535;

    public static int support_abc_searchview_description_submit = 2131755536;

    public static int support_abc_searchview_description_voice = 2131755537;

    public static int support_abc_toolbar_collapse_description = 2131755538;

    public static int switch_loading = 2131755539;

    public static int switch_off = 2131755540;

    public static int switch_on = 2131755541;

    public static int teraByteSpeed = 2131755579;

    public static int terabyteShort = 2131755580;

    public static int thai = 2131755581;

    /**
     * the_picture_is_too_large_to_be_recognized at 2131755582 is followed by toolbar_cancel at
     * 2131755613, an empty stretch of 30 values. The five toolbar names after it take 2131755613
     * to 2131755617 in a row.
     */
    public static int the_picture_is_too_large_to_be_recognized = 2131755582;

    public static int toolbar_cancel = 2131755613;

    public static int toolbar_close = 2131755614;

    public static int toolbar_deselect_all = 2131755615;

    public static int toolbar_done = 2131755616;

    public static int toolbar_select_all = 2131755617;

    public static int translate = 2131755619;

    public static int tuv = 2131755620;

    /**
     * The v7_preference pair takes two consecutive values, 2131755629 and 2131755630, with off
     * before on in both name and value order. vietnamese follows at 2131755631.
     */
    public static int v7_preference_off = 2131755629;

    public static int v7_preference_on = 2131755630;

    public static int vietnamese = 2131755631;

    public static int web_dialog_items_copy_url = 2131755633;

    public static int web_dialog_items_open_url = 2131755634;

    public static int web_dialog_items_open_with_overlay_window = 2131755635;

    public static int web_dialog_items_save_url = 2131755636;

    public static int wxyz = 2131755637;

    /**
     * The last three fields share the prefix ymdw and take 2131755638 to 2131755640. The bare
     * prefix comes first, then ymdwhm before ymdwshm because "h" sorts before "s". 2131755640 is
     * the highest identifier in the class, so a field added later in name order would need a value
     * above it to keep the order.
     */
    public static int ymdw = 2131755638;

    public static int ymdwhm = 2131755639;

    public static int ymdwshm = 2131755640;
}
