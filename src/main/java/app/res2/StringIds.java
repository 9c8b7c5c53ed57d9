/*
 * Holds a fixed table of named int identifiers as public static fields, with no methods and no
 * instance state. Other code reads a field by name to get its number. Each value is assigned by
 * the class's static initializer, in declaration order, the first time the class is initialized,
 * so no call order is needed. The names run in ASCII order, and the values rise strictly with
 * them, so no two fields share a value.
 */
package app.res2;

/**
 * Being final stops subclassing. No constructor is declared, so Java supplies a public no-argument
 * one, though every member is static and an instance adds nothing.
 */
public final class StringIds {

    /**
     * These fields are static but not final, so they are not compile-time constants. Each read
     * loads the current value at run time, and none of them can serve as a case label in a switch.
     * Any assignment made elsewhere changes the value for every reader, and a value equal to
     * another field's would break the distinctness the table keeps. At 2131755010, this is the
     * smallest value in the class.
     */
    public static int abc = 2131755010;

    public static int abc_action_bar_home_description = 2131755011;

    public static int abc_action_bar_up_description = 2131755012;

    public static int abc_action_menu_overflow_description = 2131755013;

    public static int abc_action_mode_done = 2131755014;

    public static int abc_activity_chooser_view_see_all = 2131755015;

    public static int abc_activitychooserview_choose_application = 2131755016;

    /**
     * This field and abc_capital_on are adjacent in both order and value, at 2131755017 and
     * 2131755018, because "f" sorts before "n".
     */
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
     * The next field, app_name, holds 2131755043, five above this one's 2131755038. The values are
     * not contiguous, and nothing here depends on their being so.
     */
    public static int aiunit_install = 2131755038;

    public static int app_name = 2131755043;

    public static int appbar_scrolling_view_behavior = 2131755045;

    /**
     * This name sorts before area_reject_on_drag_screen because "_" (95) is below "a" (97) in
     * ASCII, which is why its value 2131755046 is one less than 2131755047.
     */
    public static int are_editor_menu_insert = 2131755046;

    public static int area_reject_on_drag_screen = 2131755047;

    public static int area_reject_when_unsupported = 2131755048;

    public static int bottom_recommended_header_title = 2131755050;

    /**
     * bottom_sheet_behavior (2131755051) and bottomsheet_action_expand_halfway (2131755052) are
     * separate fields with separate values. A lookup by name must use the exact spelling,
     * underscore included.
     */
    public static int bottom_sheet_behavior = 2131755051;

    public static int bottomsheet_action_expand_halfway = 2131755052;

    public static int breeno_dedlete_after_edit_close = 2131755053;

    public static int breeno_dedlete_after_edit_open = 2131755054;

    public static int breeno_gesture_close = 2131755055;

    public static int breeno_gesture_open = 2131755056;

    public static int breeno_gesture_title = 2131755057;

    public static int breeno_sound_close = 2131755058;

    public static int breeno_sound_open = 2131755059;

    public static int breeno_sound_title = 2131755060;

    public static int breeno_tts_close_notify_app = 2131755061;

    public static int breeno_tts_close_screenshot_float_view = 2131755062;

    public static int breeno_tts_open_notify_app = 2131755063;

    public static int breeno_tts_open_screenshot_float_view = 2131755064;

    public static int breeno_tts_open_screenshot_settting = 2131755065;

    public static int breeno_tts_query_notify_app = 2131755066;

    public static int breeno_tts_query_screenshot_float_view = 2131755067;

    public static int breeno_tts_query_screenshot_float_view_position = 2131755068;

    public static int breeno_tts_set_screenshot_float_view_position = 2131755069;

    public static int breeno_tts_set_screenshot_float_view_position_left = 2131755070;

    public static int breeno_tts_set_screenshot_float_view_position_right = 2131755071;

    public static int breeno_tts_set_screenshot_float_view_position_title = 2131755072;

    public static int breeno_tts_set_screenshot_float_view_position_v2 = 2131755073;

    /**
     * Every btn_ field comes before button_translate (2131755097) because "t" sorts below "u" at
     * the fourth character.
     */
    public static int btn_album_edit = 2131755074;

    public static int btn_app_enable_setting = 2131755075;

    public static int btn_area_edit_clip_lasso = 2131755076;

    public static int btn_area_edit_clip_oval = 2131755077;

    public static int btn_area_edit_clip_rect = 2131755078;

    public static int btn_auto_mosaic = 2131755079;

    public static int btn_auto_mosaic_for_privacy = 2131755080;

    public static int btn_content_analyse_ai_memory = 2131755081;

    public static int btn_content_analyse_ai_memory_export = 2131755082;

    public static int btn_content_analyse_ai_memory_oneplus_export = 2131755083;

    public static int btn_content_analyse_ai_memory_oppo_export = 2131755084;

    public static int btn_crop_v2 = 2131755085;

    public static int btn_info_collection = 2131755086;

    public static int btn_info_collection_delegate = 2131755087;

    public static int btn_info_collection_v2 = 2131755088;

    public static int btn_logtrial = 2131755089;

    public static int btn_mark = 2131755090;

    public static int btn_mark_submenu = 2131755091;

    public static int btn_mark_submenu_color = 2131755092;

    public static int btn_mosaic = 2131755093;

    public static int btn_mosaic_submenu = 2131755094;

    public static int btn_recognize_text = 2131755095;

    public static int btn_understood = 2131755096;

    public static int button_translate = 2131755097;

    /**
     * byteShort (2131755098) precedes byteSpeed (2131755099) because "h" sorts below "p". The
     * capitalised kilo, mega, giga, tera and peta pairs below run the other way round.
     */
    public static int byteShort = 2131755098;

    public static int byteSpeed = 2131755099;

    public static int cancel = 2131755102;

    public static int character_counter_content_description = 2131755103;

    public static int character_counter_overflowed_content_description = 2131755104;

    public static int character_counter_pattern = 2131755105;

    public static int chip_text = 2131755108;

    public static int clear_text_end_icon_content_description = 2131755109;

    /**
     * From close at 2131755111 to copy at 2131755123 the value jumps by 12. Code that counts
     * upward by one from a known field will reach numbers that no field here holds.
     */
    public static int close = 2131755111;

    public static int copy = 2131755123;

    public static int coui_accessibility_checked = 2131755125;

    public static int coui_accessibility_chosen = 2131755126;

    public static int coui_accessibility_partchecked = 2131755127;

    public static int coui_accessibility_select = 2131755128;

    /**
     * Three similar names sort as select (2131755128), select_all (2131755129), selected
     * (2131755130), since "_" is below "e" in ASCII.
     */
    public static int coui_accessibility_select_all = 2131755129;

    public static int coui_accessibility_selected = 2131755130;

    public static int coui_accessibility_switch = 2131755131;

    public static int coui_accessibility_unchecked = 2131755132;

    public static int coui_accessibility_unchosen = 2131755133;

    public static int coui_accessibility_unselected = 2131755134;

    public static int coui_allow_text = 2131755135;

    public static int coui_guide_dialog_known_text = 2131755136;

    public static int coui_guide_dialog_next_text = 2131755137;

    public static int coui_guide_dialog_skip_text = 2131755138;

    /**
     * The three loading fields sit at 2131755143 to 2131755145. The value before them, 2131755138,
     * is five lower.
     */
    public static int coui_loading_rotating_json = 2131755143;

    public static int coui_loading_rotating_json_dark = 2131755144;

    public static int coui_loading_rotating_json_light = 2131755145;

    public static int coui_notification_close_button_description = 2131755154;

    public static int coui_panel_please_input_text = 2131755155;

    public static int coui_preference_catagory_delete_button_description = 2131755156;

    public static int coui_reject_text = 2131755157;

    public static int coui_search_clear_button_description = 2131755158;

    public static int coui_search_edit_box_description = 2131755159;

    public static int coui_search_share_button_description = 2131755160;

    public static int coui_search_view_cancel = 2131755161;

    public static int coui_search_view_text = 2131755162;

    public static int coui_security_alertdailog_privacy = 2131755163;

    public static int coui_security_alertdailog_statement = 2131755164;

    public static int coui_security_alertdialog_checkbox_msg = 2131755165;

    public static int coui_seek_bar_role_description = 2131755166;

    public static int coui_slide_delete = 2131755167;

    public static int coui_toolbar_navigation_back = 2131755169;

    public static int coui_view_inflater_class = 2131755170;

    public static int coui_voice_input_description = 2131755171;

    /**
     * The step from coui_voice_input_description at 2131755171 to this field at 2131755228 is 57,
     * the widest gap between neighbouring values in the class.
     */
    public static int def = 2131755228;

    public static int delete = 2131755229;

    public static int description_page_indicator = 2131755230;

    public static int dialog_aiunit_btn_retry = 2131755231;

    public static int dialog_aiunit_plugin_download_failed_retry = 2131755232;

    public static int dialog_btn_msg = 2131755233;

    public static int dialog_btn_negative = 2131755234;

    public static int dialog_btn_positive = 2131755235;

    public static int dialog_cancel = 2131755236;

    public static int dialog_ok = 2131755238;

    public static int done = 2131755243;

    public static int download_progress = 2131755244;

    public static int edit = 2131755245;

    public static int editor_abandon_edit = 2131755246;

    public static int editor_abandon_edit_sub_title = 2131755247;

    public static int editor_abandon_edit_title = 2131755248;

    public static int editor_cancel = 2131755249;

    public static int editor_delete = 2131755250;

    /**
     * editor_delete_screenshot_sub_title (2131755251) comes one below
     * editor_delete_screenshot_title (2131755252) because "s" sorts before "t" after the shared
     * prefix.
     */
    public static int editor_delete_screenshot_sub_title = 2131755251;

    public static int editor_delete_screenshot_title = 2131755252;

    public static int editor_lasso_closed_error = 2131755253;

    public static int editor_lasso_error = 2131755254;

    public static int editor_redo = 2131755255;

    public static int editor_task_name = 2131755256;

    public static int editor_undo = 2131755257;

    public static int empty = 2131755258;

    public static int enable_app_description_for_privacy_miit = 2131755259;

    public static int enable_app_description_for_screenshot = 2131755260;

    public static int enable_app_description_for_translate = 2131755261;

    public static int enable_app_title = 2131755262;

    public static int error_icon_content_description = 2131755264;

    public static int expand_button_title = 2131755265;

    public static int exposed_dropdown_menu_content_description = 2131755266;

    public static int fab_transformation_scrim_behavior = 2131755268;

    public static int fab_transformation_sheet_behavior = 2131755269;

    public static int fast_scroller_dots = 2131755270;

    public static int ghi = 2131755276;

    /**
     * gigaByteSpeed (2131755277) comes before gigabyteShort (2131755278) because uppercase "B"
     * (66) sorts below lowercase "b" (98). This reverses the order seen for byteShort and
     * byteSpeed.
     */
    public static int gigaByteSpeed = 2131755277;

    public static int gigabyteShort = 2131755278;

    public static int guide_three_fingers_press_edit_v1 = 2131755280;

    public static int guide_three_fingers_press_edit_with_ai_search = 2131755281;

    public static int guide_three_fingers_press_v5 = 2131755282;

    public static int guide_three_fingers_press_with_ai_search = 2131755283;

    /**
     * The spelling "donw" here and "down" in the next field are distinct names with values
     * 2131755284 and 2131755285. "n" sorts below "w", so this one comes first.
     */
    public static int guide_three_fingers_swipe_donw = 2131755284;

    public static int guide_three_fingers_swipe_down_with_ai_search = 2131755285;

    public static int guide_three_fingers_swipe_to_out_screen_v2 = 2131755286;

    public static int guide_three_fingers_swipe_to_out_screen_with_ai_search = 2131755287;

    public static int guide_tips_ai_search = 2131755288;

    public static int guide_tips_center_split_screen_shot = 2131755289;

    public static int guide_tips_left_split_screen_shot = 2131755290;

    public static int guide_tips_right_split_screen_shot = 2131755291;

    public static int guide_tips_split_screen_shots_with_ai_search = 2131755292;

    public static int guide_title_split_screenshot = 2131755293;

    /**
     * The guilde_ fields follow every guide_ field because "d" sorts below "l". They run from
     * 2131755294 to 2131755300.
     */
    public static int guilde_learn_to_split_screen_shots = 2131755294;

    public static int guilde_tips_can_not_share_to_current = 2131755295;

    public static int guilde_tips_learn_gesture = 2131755296;

    public static int guilde_tips_screen_center_display = 2131755297;

    public static int guilde_tips_screen_left_display = 2131755298;

    public static int guilde_tips_screen_right_display = 2131755299;

    public static int guilde_tips_split_screen_shots = 2131755300;

    public static int hide_bottom_view_on_scroll_behavior = 2131755301;

    public static int icon_content_description = 2131755303;

    public static int indicator_content_description = 2131755304;

    public static int indicator_content_end = 2131755305;

    public static int item_view_role_description = 2131755308;

    public static int jkl = 2131755310;

    /**
     * The name lookup via Class.getField is case-sensitive, so "kiloByteSpeed" (2131755311) and
     * "kilobyteShort" (2131755312) are not interchangeable spellings.
     */
    public static int kiloByteSpeed = 2131755311;

    public static int kilobyteShort = 2131755312;

    public static int label = 2131755314;

    public static int lens_api_unavailable = 2131755315;

    public static int longshot_auto_scroll = 2131755318;

    public static int longshot_manual_scroll_notice = 2131755319;

    public static int longshot_manual_scroll_notice_v2 = 2131755320;

    /**
     * The m3_ fields sort after longshot_ and before mark_ because "3" (51) is below every
     * lowercase letter. They fill 2131755321 through 2131755335 without a gap.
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

    /**
     * The value steps by 7 from m3_sys_motion_easing_standard_decelerate (2131755335) to this
     * field (2131755342).
     */
    public static int mark_dialog_exit_summary = 2131755342;

    public static int mark_dialog_exit_title = 2131755343;

    public static int mark_save_img = 2131755344;

    public static int mark_save_img_to_photo = 2131755345;

    public static int mark_save_img_to_photo_v2 = 2131755346;

    public static int mark_save_pdf = 2131755347;

    public static int mark_save_pdf_to_fm = 2131755348;

    public static int mark_save_pdf_to_fm_v2 = 2131755349;

    public static int mark_scroll_to_max = 2131755350;

    public static int mark_share_img = 2131755351;

    public static int mark_share_pdf = 2131755352;

    public static int mark_title = 2131755353;

    public static int mark_toast_btn = 2131755354;

    public static int mark_touchh_to_scroll = 2131755355;

    public static int mark_unsupported_scroll = 2131755356;

    public static int mark_wait = 2131755357;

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

    /**
     * megaByteSpeed and megabyteShort follow the same uppercase-before-lowercase order as the giga
     * and kilo pairs, at 2131755378 and 2131755379.
     */
    public static int megaByteSpeed = 2131755378;

    public static int megabyteShort = 2131755379;

    public static int mno = 2131755381;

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

    /**
     * The step here is 5, from mtrl_timepicker_confirm at 2131755420 to 2131755425.
     */
    public static int not_set = 2131755425;

    public static int oplus_reject_text = 2131755428;

    public static int password_toggle_content_description = 2131755430;

    public static int path_password_eye = 2131755431;

    public static int path_password_eye_mask_strike_through = 2131755432;

    public static int path_password_eye_mask_visible = 2131755433;

    public static int path_password_strike_through = 2131755434;

    /**
     * petaByteSpeed (2131755436) precedes petabyteShort (2131755437) by the same ASCII rule as the
     * other unit pairs.
     */
    public static int petaByteSpeed = 2131755436;

    public static int petabyteShort = 2131755437;

    public static int pqrs = 2131755444;

    public static int preference_copied = 2131755445;

    public static int process_saving = 2131755446;

    public static int quick_area_screenshot_gesture = 2131755447;

    public static int reach_bottom = 2131755448;

    public static int red_dot_description = 2131755450;

    public static int red_dot_more = 2131755451;

    public static int reject_on_drag_screen = 2131755452;

    public static int reject_on_keyguard = 2131755453;

    public static int reject_on_multi_window = 2131755454;

    public static int reject_on_saving_image = 2131755455;

    public static int reject_on_screenshot = 2131755456;

    public static int reject_on_secure_window_v3 = 2131755457;

    /**
     * The gap from reject_on_secure_window_v3 at 2131755457 to this field at 2131755473 is 16, the
     * second widest in the class after the 57 before def.
     */
    public static int save = 2131755473;

    public static int screenshot_detected_multiple_template = 2131755474;

    public static int screenshot_detected_template = 2131755475;

    public static int screenshot_hover = 2131755476;

    public static int screenshot_save_to_work_profile = 2131755477;

    public static int screenshot_setting_entrance_action = 2131755478;

    public static int search_menu_title = 2131755479;

    public static int send = 2131755482;

    /**
     * The three collection fields order as the bare name (2131755487), then _delegate
     * (2131755488), then _domestic (2131755489), because "de" sorts before "do".
     */
    public static int setting_capture_delete_after_collection = 2131755487;

    public static int setting_capture_delete_after_collection_delegate = 2131755488;

    public static int setting_capture_delete_after_collection_domestic = 2131755489;

    public static int setting_del_origin_after_edit = 2131755490;

    public static int setting_gesture = 2131755491;

    public static int setting_preview_position_option_left = 2131755492;

    public static int setting_preview_position_option_right = 2131755493;

    public static int setting_preview_position_title = 2131755494;

    public static int setting_screenshot_prompt_sound = 2131755495;

    public static int setting_search_about = 2131755496;

    public static int setting_search_delete_after_edit = 2131755497;

    public static int setting_search_enhanced_services = 2131755498;

    public static int setting_search_feedback = 2131755499;

    public static int setting_search_key_press = 2131755500;

    public static int setting_search_learning_gesture = 2131755501;

    public static int setting_search_perview_position = 2131755502;

    public static int setting_search_prompt_sound = 2131755503;

    public static int setting_search_screenshot = 2131755504;

    public static int setting_search_three_fingers_press = 2131755505;

    public static int setting_search_three_fingers_pull = 2131755506;

    public static int setting_sub_title_screenshot_preview_v3 = 2131755507;

    public static int setting_three_fingers_title_area = 2131755508;

    public static int setting_three_fingers_title_capture = 2131755509;

    public static int setting_title_hide_system_bar = 2131755510;

    public static int setting_title_preview = 2131755511;

    public static int setting_title_privacy_and_notify = 2131755512;

    public static int setting_title_screenshot_preview = 2131755513;

    /**
     * Every setting_ field precedes every settings_ field because "_" (95) sorts below "s" (115).
     * The last setting_ value is 2131755513 and the first settings_ value is 2131755514.
     */
    public static int settings_about_name = 2131755514;

    public static int settings_about_title = 2131755515;

    public static int settings_area_and_longshot_summary = 2131755516;

    public static int settings_learn_gesture_title = 2131755517;

    public static int settings_name = 2131755518;

    public static int settings_open_source_license_title = 2131755519;

    public static int settings_physical_keys_title_v3 = 2131755520;

    public static int settings_privacy_policy_title_v2 = 2131755521;

    public static int settings_screenshot_detect_notify_summary = 2131755522;

    public static int settings_screenshot_detect_notify_title = 2131755523;

    public static int share = 2131755524;

    public static int shot = 2131755525;

    public static int status_bar_notification_info_overflow = 2131755527;

    public static int stitch_error = 2131755528;

    public static int stitch_reached_limit = 2131755529;

    public static int storage_not_ready = 2131755530;

    public static int summary_collapsed_preference_list = 2131755531;

    /**
     * The support_abc_ fields hold values of their own. For example,
     * support_abc_searchview_description_clear is 2131755534 and abc_searchview_description_clear
     * is 2131755030, a difference of 504. Reading one never yields the other's number.
     */
    public static int support_abc_searchview_description_clear = 2131755534;

    public static int support_abc_searchview_description_search = 2131755535;

    public static int support_abc_searchview_description_submit = 2131755536;

    public static int support_abc_searchview_description_voice = 2131755537;

    public static int support_abc_toolbar_collapse_description = 2131755538;

    public static int switch_loading = 2131755539;

    public static int switch_off = 2131755540;

    public static int switch_on = 2131755541;

    public static int talkback_btn_ai_auto_mosaic = 2131755542;

    /**
     * Each selected and unselected pair among the talkback_ fields takes consecutive values, here
     * 2131755543 and 2131755544, because "s" sorts before "u".
     */
    public static int talkback_btn_album_edit_selected = 2131755543;

    public static int talkback_btn_album_edit_unselected = 2131755544;

    public static int talkback_btn_auto_mosaic = 2131755545;

    public static int talkback_btn_auto_scroll = 2131755546;

    public static int talkback_btn_blur_mosaic_style = 2131755547;

    public static int talkback_btn_close = 2131755548;

    public static int talkback_btn_crop_selected = 2131755549;

    public static int talkback_btn_crop_unselected = 2131755550;

    public static int talkback_btn_delete = 2131755551;

    public static int talkback_btn_dots_mosaic_style = 2131755552;

    public static int talkback_btn_mark_selected = 2131755553;

    public static int talkback_btn_mark_unselected = 2131755554;

    public static int talkback_btn_mosaic_selected = 2131755555;

    public static int talkback_btn_mosaic_unselected = 2131755556;

    public static int talkback_btn_recognize_text_selected = 2131755557;

    public static int talkback_btn_recognize_text_unselected = 2131755558;

    public static int talkback_btn_rect_mosaic_style = 2131755559;

    public static int talkback_btn_redo = 2131755560;

    public static int talkback_btn_save = 2131755561;

    public static int talkback_btn_share = 2131755562;

    public static int talkback_btn_translate_selected = 2131755563;

    public static int talkback_btn_translate_unselected = 2131755564;

    public static int talkback_btn_undo = 2131755565;

    public static int teach_area_operation = 2131755566;

    public static int tech_area_edit_clip_operation = 2131755567;

    public static int tech_area_edit_operation = 2131755568;

    public static int tech_gesture_all_complete = 2131755569;

    public static int tech_gesture_notification_btn_positive = 2131755570;

    public static int tech_gesture_notification_title = 2131755571;

    public static int tech_gesture_operate_success = 2131755572;

    public static int tech_gesture_tips_area_screenshot_gesture_feature = 2131755573;

    public static int tech_gesture_tips_area_screenshot_gesture_operation_v1 = 2131755574;

    public static int tech_gesture_tips_longshot_gesture_feature = 2131755575;

    public static int tech_gesture_tips_longshot_gesture_operation = 2131755576;

    public static int tech_gesture_tips_screenshot_gesture_feature = 2131755577;

    public static int tech_gesture_tips_screenshot_gesture_operation = 2131755578;

    /**
     * teraByteSpeed (2131755579) and terabyteShort (2131755580) keep the uppercase-first order
     * shared by every capitalised unit pair.
     */
    public static int teraByteSpeed = 2131755579;

    public static int terabyteShort = 2131755580;

    public static int tips_area_edit_clip_lasso = 2131755583;

    public static int tips_area_edit_clip_oval = 2131755584;

    public static int tips_area_edit_clip_rect = 2131755585;

    public static int tips_area_screenshot_gesture = 2131755586;

    public static int tips_auto_mosaic = 2131755587;

    /**
     * After the shared prefix tips_auto_mosaic_, the _for_privacy fields (2131755588, 2131755589)
     * come before _v4 (2131755590) because "f" sorts below "v".
     */
    public static int tips_auto_mosaic_for_privacy_long_click = 2131755588;

    public static int tips_auto_mosaic_for_privacy_v2 = 2131755589;

    public static int tips_auto_mosaic_v4 = 2131755590;

    public static int tips_current_notify_screenshot = 2131755591;

    public static int tips_drag_to_share = 2131755592;

    public static int tips_editor_error_auto_mosaic = 2131755593;

    public static int tips_editor_error_img = 2131755594;

    public static int tips_feature_disabled = 2131755595;

    public static int tips_longshot_auto_scrolling = 2131755596;

    public static int tips_longshot_gesture = 2131755597;

    public static int tips_magic_screenshot = 2131755598;

    public static int tips_pencil_to_area_capture = 2131755599;

    public static int tips_pencil_to_capture_v3 = 2131755600;

    public static int tips_screenshot_gesture = 2131755601;

    public static int tips_split_screenshot_gesture_v2 = 2131755602;

    public static int tips_teach_longshot_title = 2131755603;

    public static int tips_teach_screenshot_title = 2131755604;

    public static int tips_three_fingers_press_edit_v3 = 2131755605;

    public static int tips_toast_auto_mosaic_failed = 2131755606;

    public static int toast_auto_mosaic_for_empty = 2131755607;

    public static int toast_auto_mosaic_for_error = 2131755608;

    public static int toast_less_clip_area = 2131755609;

    public static int toast_text_not_recognized = 2131755610;

    public static int toast_undo_limit = 2131755611;

    public static int toast_unreliable_teach_mode = 2131755612;

    public static int toolbar_cancel = 2131755613;

    public static int toolbar_close = 2131755614;

    public static int toolbar_deselect_all = 2131755615;

    public static int toolbar_done = 2131755616;

    public static int toolbar_select_all = 2131755617;

    /**
     * This field follows every toolbar_ field because "o" sorts below "p" at the third character.
     * Its value 2131755618 is one above toolbar_select_all.
     */
    public static int top_activity_changed = 2131755618;

    public static int tuv = 2131755620;

    public static int txt_enhanced_services_close_v2 = 2131755621;

    public static int txt_enhanced_services_close_v4 = 2131755622;

    public static int txt_enhanced_services_more = 2131755623;

    public static int txt_enhanced_services_title = 2131755624;

    public static int txt_networking_instructions_v2 = 2131755625;

    public static int txt_networking_instructions_v3 = 2131755626;

    public static int unsupported = 2131755627;

    /**
     * The two v7_preference_ fields take 2131755629 and 2131755630, with off before on by the same
     * ordering as abc_capital_off and abc_capital_on.
     */
    public static int v7_preference_off = 2131755629;

    public static int v7_preference_on = 2131755630;

    public static int wait = 2131755632;

    public static int wxyz = 2131755637;

    public static int ymdw = 2131755638;

    public static int ymdwhm = 2131755639;

    /**
     * At 2131755640 this is the largest value, 630 above abc's 2131755010 and 15728007 below
     * Integer.MAX_VALUE. Every value is positive, and the difference between any two fields fits
     * in an int without overflow.
     */
    public static int ymdwshm = 2131755640;
}
