/*
 * Holds a flat table of named int values as public static fields of one class, so other code reads
 * each number by field name, for example StringIds.cancel, instead of writing the literal. Nothing
 * here computes, checks or looks anything up. Each field gets its value once, when the class is
 * first initialized, which happens on the first read of any of these fields. Read in declaration
 * order, the values strictly increase from 0x7f100002 to 0x7f100278, so no two fields share a
 * value, though many numbers in between belong to no field. The fields are not final, so every
 * read returns whatever the field holds at that moment.
 */
package app.res3;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one, but an instance holds no state because every member is static.
 */
public final class StringIds {

    /**
     * Lowest value in the table: 0x7f100002 is 2131755010 in decimal (0x7f100000 is 2131755008,
     * plus 2). Every value here starts with 0x7f10 and stays below 0x80000000, so each one is a
     * positive int and none wraps to a negative number.
     */
    public static int abc = 0x7f100002;

    /**
     * Because these fields are not final, they are not compile-time constants. A read from another
     * class fetches the field when it runs rather than having the number copied into that class,
     * and no field can be used as a case label in a switch, since Java requires constant
     * expressions there.
     */
    public static int abc_action_bar_home_description = 0x7f100003;

    public static int abc_action_bar_up_description = 0x7f100004;

    public static int abc_action_menu_overflow_description = 0x7f100005;

    public static int abc_action_mode_done = 0x7f100006;

    public static int abc_activity_chooser_view_see_all = 0x7f100007;

    public static int abc_activitychooserview_choose_application = 0x7f100008;

    public static int abc_capital_off = 0x7f100009;

    public static int abc_capital_on = 0x7f10000a;

    public static int abc_menu_alt_shortcut_label = 0x7f10000b;

    public static int abc_menu_ctrl_shortcut_label = 0x7f10000c;

    public static int abc_menu_delete_shortcut_label = 0x7f10000d;

    public static int abc_menu_enter_shortcut_label = 0x7f10000e;

    public static int abc_menu_function_shortcut_label = 0x7f10000f;

    public static int abc_menu_meta_shortcut_label = 0x7f100010;

    public static int abc_menu_shift_shortcut_label = 0x7f100011;

    public static int abc_menu_space_shortcut_label = 0x7f100012;

    public static int abc_menu_sym_shortcut_label = 0x7f100013;

    public static int abc_prepend_shortcut_label = 0x7f100014;

    public static int abc_search_hint = 0x7f100015;

    public static int abc_searchview_description_clear = 0x7f100016;

    public static int abc_searchview_description_query = 0x7f100017;

    public static int abc_searchview_description_search = 0x7f100018;

    public static int abc_searchview_description_submit = 0x7f100019;

    public static int abc_searchview_description_voice = 0x7f10001a;

    public static int abc_shareactionprovider_share_with = 0x7f10001b;

    public static int abc_shareactionprovider_share_with_application = 0x7f10001c;

    public static int abc_toolbar_collapse_description = 0x7f10001d;

    public static int aiunit_install = 0x7f10001e;

    /**
     * The value jumps from 0x7f10001e to 0x7f100023, so 0x1f through 0x22, four numbers, have no
     * field here. Consecutive names do not imply consecutive numbers, so code must take each value
     * from its own field and never compute it from a neighbour.
     */
    public static int app_name = 0x7f100023;

    public static int appbar_scrolling_view_behavior = 0x7f100025;

    public static int are_editor_menu_insert = 0x7f100026;

    public static int area_reject_on_drag_screen = 0x7f100027;

    public static int area_reject_when_unsupported = 0x7f100028;

    /**
     * 0x7f100029 is skipped between area_reject_when_unsupported at 0x7f100028 and this field at
     * 0x7f10002a. Gaps of a single number like this one are spread all through the table.
     */
    public static int bottom_recommended_header_title = 0x7f10002a;

    public static int bottom_sheet_behavior = 0x7f10002b;

    public static int bottomsheet_action_expand_halfway = 0x7f10002c;

    /**
     * After bottomsheet_action_expand_halfway at 0x7f10002c the values resume here at 0x7f100042,
     * leaving 0x2d through 0x41 unused in this class. That is 0x41 - 0x2d + 1 = 0x15, or 21
     * numbers.
     */
    public static int btn_album_edit = 0x7f100042;

    public static int btn_app_enable_setting = 0x7f100043;

    public static int btn_area_edit_clip_lasso = 0x7f100044;

    public static int btn_area_edit_clip_oval = 0x7f100045;

    public static int btn_area_edit_clip_rect = 0x7f100046;

    public static int btn_auto_mosaic = 0x7f100047;

    public static int btn_auto_mosaic_for_privacy = 0x7f100048;

    public static int btn_content_analyse_ai_memory = 0x7f100049;

    public static int btn_content_analyse_ai_memory_export = 0x7f10004a;

    public static int btn_content_analyse_ai_memory_oneplus_export = 0x7f10004b;

    public static int btn_content_analyse_ai_memory_oppo_export = 0x7f10004c;

    public static int btn_crop_v2 = 0x7f10004d;

    public static int btn_info_collection = 0x7f10004e;

    public static int btn_info_collection_delegate = 0x7f10004f;

    public static int btn_info_collection_v2 = 0x7f100050;

    public static int btn_logtrial = 0x7f100051;

    public static int btn_mark = 0x7f100052;

    public static int btn_mark_submenu = 0x7f100053;

    public static int btn_mark_submenu_color = 0x7f100054;

    public static int btn_mosaic = 0x7f100055;

    public static int btn_mosaic_submenu = 0x7f100056;

    public static int btn_recognize_text = 0x7f100057;

    public static int btn_understood = 0x7f100058;

    public static int button_translate = 0x7f100059;

    /**
     * byteShort and byteSpeed hold 0x7f10005a and 0x7f10005b. The later size-named pairs (kilo,
     * mega, giga, tera, peta) follow the same pattern of two adjacent values, but every field is
     * still its own assignment with nothing linking the pair.
     */
    public static int byteShort = 0x7f10005a;

    public static int byteSpeed = 0x7f10005b;

    /**
     * Two numbers, 0x7f10005c and 0x7f10005d, are skipped between byteSpeed and this field.
     */
    public static int cancel = 0x7f10005e;

    public static int character_counter_content_description = 0x7f10005f;

    public static int character_counter_overflowed_content_description = 0x7f100060;

    public static int character_counter_pattern = 0x7f100061;

    public static int chip_text = 0x7f100064;

    public static int clear_text_end_icon_content_description = 0x7f100065;

    public static int close = 0x7f100067;

    /**
     * The value jumps from close at 0x7f100067 to 0x7f100073, leaving 0x68 through 0x72 unused.
     * That is 11 numbers.
     */
    public static int copy = 0x7f100073;

    public static int coui_accessibility_checked = 0x7f100075;

    public static int coui_accessibility_chosen = 0x7f100076;

    public static int coui_accessibility_partchecked = 0x7f100077;

    public static int coui_accessibility_select = 0x7f100078;

    public static int coui_accessibility_select_all = 0x7f100079;

    public static int coui_accessibility_selected = 0x7f10007a;

    public static int coui_accessibility_switch = 0x7f10007b;

    public static int coui_accessibility_unchecked = 0x7f10007c;

    public static int coui_accessibility_unchosen = 0x7f10007d;

    public static int coui_accessibility_unselected = 0x7f10007e;

    public static int coui_allow_text = 0x7f10007f;

    public static int coui_guide_dialog_known_text = 0x7f100080;

    public static int coui_guide_dialog_next_text = 0x7f100081;

    public static int coui_guide_dialog_skip_text = 0x7f100082;

    /**
     * 0x83 through 0x86, four numbers, are skipped after coui_guide_dialog_skip_text at
     * 0x7f100082. The three coui_loading_rotating_json fields that follow then take 0x87, 0x88 and
     * 0x89 in a row.
     */
    public static int coui_loading_rotating_json = 0x7f100087;

    public static int coui_loading_rotating_json_dark = 0x7f100088;

    public static int coui_loading_rotating_json_light = 0x7f100089;

    /**
     * The next run starts at 0x7f100092, so the eight numbers 0x8a through 0x91 have no field
     * after coui_loading_rotating_json_light.
     */
    public static int coui_notification_close_button_description = 0x7f100092;

    public static int coui_panel_please_input_text = 0x7f100093;

    public static int coui_preference_catagory_delete_button_description = 0x7f100094;

    public static int coui_reject_text = 0x7f100095;

    public static int coui_search_clear_button_description = 0x7f100096;

    public static int coui_search_edit_box_description = 0x7f100097;

    public static int coui_search_share_button_description = 0x7f100098;

    public static int coui_search_view_cancel = 0x7f100099;

    public static int coui_search_view_text = 0x7f10009a;

    public static int coui_security_alertdailog_privacy = 0x7f10009b;

    public static int coui_security_alertdailog_statement = 0x7f10009c;

    public static int coui_security_alertdialog_checkbox_msg = 0x7f10009d;

    /**
     * 0x7f10009e is skipped between coui_security_alertdialog_checkbox_msg at 0x9d and this field
     * at 0x9f.
     */
    public static int coui_slide_delete = 0x7f10009f;

    public static int coui_tool_tips_delete_icon_description = 0x7f1000a0;

    public static int coui_toolbar_navigation_back = 0x7f1000a1;

    public static int coui_view_inflater_class = 0x7f1000a2;

    public static int coui_voice_input_description = 0x7f1000a3;

    /**
     * This is the widest hole in the table. coui_voice_input_description ends at 0x7f1000a3 and
     * this field is at 0x7f1000dc, so 0xa4 through 0xdb, which is 0xdb - 0xa4 + 1 = 0x38 or 56
     * numbers, belong to no field here.
     */
    public static int def = 0x7f1000dc;

    public static int delete = 0x7f1000dd;

    public static int description_page_indicator = 0x7f1000de;

    public static int dialog_aiunit_btn_retry = 0x7f1000df;

    public static int dialog_aiunit_plugin_download_failed_retry = 0x7f1000e0;

    public static int dialog_btn_msg = 0x7f1000e1;

    public static int dialog_btn_negative = 0x7f1000e2;

    public static int dialog_btn_positive = 0x7f1000e3;

    public static int dialog_cancel = 0x7f1000e4;

    /**
     * 0x7f1000e5 is skipped after dialog_cancel at 0xe4. The next hole, 0xe7 through 0xea, four
     * numbers, falls just before done.
     */
    public static int dialog_ok = 0x7f1000e6;

    public static int done = 0x7f1000eb;

    public static int download_progress = 0x7f1000ec;

    public static int edit = 0x7f1000ed;

    public static int editor_abandon_edit = 0x7f1000ee;

    public static int editor_abandon_edit_sub_title = 0x7f1000ef;

    public static int editor_abandon_edit_title = 0x7f1000f0;

    public static int editor_cancel = 0x7f1000f1;

    public static int editor_delete = 0x7f1000f2;

    public static int editor_delete_screenshot_sub_title = 0x7f1000f3;

    public static int editor_delete_screenshot_title = 0x7f1000f4;

    public static int editor_lasso_closed_error = 0x7f1000f5;

    public static int editor_lasso_error = 0x7f1000f6;

    public static int editor_redo = 0x7f1000f7;

    public static int editor_task_name = 0x7f1000f8;

    public static int editor_undo = 0x7f1000f9;

    public static int empty = 0x7f1000fa;

    public static int enable_app_description_for_privacy_miit = 0x7f1000fb;

    public static int enable_app_description_for_screenshot = 0x7f1000fc;

    public static int enable_app_description_for_translate = 0x7f1000fd;

    public static int enable_app_title = 0x7f1000fe;

    /**
     * 0x7f1000ff is skipped between enable_app_title at 0xfe and this field at 0x100. The run
     * carries on across the 0xff to 0x100 boundary with no special handling, because each value is
     * a plain int.
     */
    public static int error_icon_content_description = 0x7f100100;

    public static int expand_button_title = 0x7f100101;

    public static int exposed_dropdown_menu_content_description = 0x7f100102;

    public static int fab_transformation_scrim_behavior = 0x7f100104;

    public static int fab_transformation_sheet_behavior = 0x7f100105;

    public static int fast_scroller_dots = 0x7f100106;

    /**
     * After fast_scroller_dots at 0x7f100106, five numbers, 0x107 through 0x10b, are skipped
     * before this field at 0x10c.
     */
    public static int ghi = 0x7f10010c;

    /**
     * gigaByteSpeed and gigabyteShort differ only in the case of one letter. Java identifiers are
     * case-sensitive, so they are two separate fields holding 0x7f10010d and 0x7f10010e, and
     * getting the case wrong silently picks the other value. The kilo, mega, tera and peta pairs
     * below work the same way.
     */
    public static int gigaByteSpeed = 0x7f10010d;

    public static int gigabyteShort = 0x7f10010e;

    public static int guide_three_fingers_press_edit_v1 = 0x7f100110;

    public static int guide_three_fingers_press_edit_with_ai_search = 0x7f100111;

    public static int guide_three_fingers_press_v5 = 0x7f100112;

    public static int guide_three_fingers_press_with_ai_search = 0x7f100113;

    public static int guide_three_fingers_swipe_donw = 0x7f100114;

    public static int guide_three_fingers_swipe_down_with_ai_search = 0x7f100115;

    public static int guide_three_fingers_swipe_to_out_screen_v2 = 0x7f100116;

    public static int guide_three_fingers_swipe_to_out_screen_with_ai_search = 0x7f100117;

    public static int guide_tips_ai_search = 0x7f100118;

    public static int guide_tips_center_split_screen_shot = 0x7f100119;

    public static int guide_tips_left_split_screen_shot = 0x7f10011a;

    public static int guide_tips_right_split_screen_shot = 0x7f10011b;

    public static int guide_tips_split_screen_shots_with_ai_search = 0x7f10011c;

    public static int guide_title_split_screenshot = 0x7f10011d;

    public static int guilde_learn_to_split_screen_shots = 0x7f10011e;

    public static int guilde_tips_can_not_share_to_current = 0x7f10011f;

    public static int guilde_tips_learn_gesture = 0x7f100120;

    public static int guilde_tips_screen_center_display = 0x7f100121;

    public static int guilde_tips_screen_left_display = 0x7f100122;

    public static int guilde_tips_screen_right_display = 0x7f100123;

    public static int guilde_tips_split_screen_shots = 0x7f100124;

    public static int hide_bottom_view_on_scroll_behavior = 0x7f100125;

    public static int icon_content_description = 0x7f100127;

    /**
     * The four numbers 0x128 through 0x12b are skipped between icon_content_description at 0x127
     * and this field at 0x12c.
     */
    public static int item_view_role_description = 0x7f10012c;

    public static int jkl = 0x7f10012e;

    public static int kiloByteSpeed = 0x7f10012f;

    public static int kilobyteShort = 0x7f100130;

    public static int label = 0x7f100132;

    public static int lens_api_unavailable = 0x7f100133;

    public static int loading_button_dots = 0x7f100134;

    public static int longshot_auto_scroll = 0x7f100136;

    public static int longshot_manual_scroll_notice = 0x7f100137;

    public static int longshot_manual_scroll_notice_v2 = 0x7f100138;

    /**
     * The m3_ fields form an unbroken run from 0x7f100139 to 0x7f100147, 15 consecutive numbers
     * with no gaps, unlike most of the table.
     */
    public static int m3_ref_typeface_brand_medium = 0x7f100139;

    public static int m3_ref_typeface_brand_regular = 0x7f10013a;

    public static int m3_ref_typeface_plain_medium = 0x7f10013b;

    public static int m3_ref_typeface_plain_regular = 0x7f10013c;

    public static int m3_sys_motion_easing_emphasized = 0x7f10013d;

    public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f10013e;

    public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f10013f;

    public static int m3_sys_motion_easing_emphasized_path_data = 0x7f100140;

    public static int m3_sys_motion_easing_legacy = 0x7f100141;

    public static int m3_sys_motion_easing_legacy_accelerate = 0x7f100142;

    public static int m3_sys_motion_easing_legacy_decelerate = 0x7f100143;

    public static int m3_sys_motion_easing_linear = 0x7f100144;

    public static int m3_sys_motion_easing_standard = 0x7f100145;

    public static int m3_sys_motion_easing_standard_accelerate = 0x7f100146;

    public static int m3_sys_motion_easing_standard_decelerate = 0x7f100147;

    /**
     * Six numbers, 0x148 through 0x14d, are skipped between
     * m3_sys_motion_easing_standard_decelerate at 0x147 and this field at 0x14e.
     */
    public static int mark_dialog_exit_summary = 0x7f10014e;

    public static int mark_dialog_exit_title = 0x7f10014f;

    public static int mark_save_img = 0x7f100150;

    public static int mark_save_img_to_photo = 0x7f100151;

    public static int mark_save_img_to_photo_v2 = 0x7f100152;

    public static int mark_save_pdf = 0x7f100153;

    public static int mark_save_pdf_to_fm = 0x7f100154;

    public static int mark_save_pdf_to_fm_v2 = 0x7f100155;

    public static int mark_scroll_to_max = 0x7f100156;

    public static int mark_share_img = 0x7f100157;

    public static int mark_share_pdf = 0x7f100158;

    public static int mark_title = 0x7f100159;

    public static int mark_toast_btn = 0x7f10015a;

    public static int mark_touchh_to_scroll = 0x7f10015b;

    public static int mark_unsupported_scroll = 0x7f10015c;

    public static int mark_wait = 0x7f10015d;

    public static int material_clock_display_divider = 0x7f10015e;

    public static int material_clock_toggle_content_description = 0x7f10015f;

    public static int material_hour_selection = 0x7f100160;

    public static int material_hour_suffix = 0x7f100161;

    public static int material_minute_selection = 0x7f100162;

    public static int material_minute_suffix = 0x7f100163;

    public static int material_motion_easing_accelerated = 0x7f100164;

    public static int material_motion_easing_decelerated = 0x7f100165;

    public static int material_motion_easing_emphasized = 0x7f100166;

    public static int material_motion_easing_linear = 0x7f100167;

    public static int material_motion_easing_standard = 0x7f100168;

    public static int material_slider_range_end = 0x7f100169;

    public static int material_slider_range_start = 0x7f10016a;

    public static int material_timepicker_am = 0x7f10016b;

    public static int material_timepicker_clock_mode_description = 0x7f10016c;

    public static int material_timepicker_hour = 0x7f10016d;

    public static int material_timepicker_minute = 0x7f10016e;

    public static int material_timepicker_pm = 0x7f10016f;

    public static int material_timepicker_select_time = 0x7f100170;

    public static int material_timepicker_text_input_mode_description = 0x7f100171;

    public static int megaByteSpeed = 0x7f100172;

    public static int megabyteShort = 0x7f100173;

    /**
     * 0x7f100174 is skipped between megabyteShort at 0x173 and this field at 0x175.
     */
    public static int mno = 0x7f100175;

    public static int more_time_download = 0x7f100177;

    public static int most_time_download = 0x7f100178;

    public static int mtrl_badge_numberless_content_description = 0x7f100179;

    public static int mtrl_chip_close_icon_content_description = 0x7f10017a;

    public static int mtrl_exceed_max_badge_number_content_description = 0x7f10017b;

    public static int mtrl_exceed_max_badge_number_suffix = 0x7f10017c;

    /**
     * The mtrl_picker_ fields run from 0x7f10017d to 0x7f10019b without a gap. That is 0x19b -
     * 0x17d + 1 = 31 consecutive numbers.
     */
    public static int mtrl_picker_a11y_next_month = 0x7f10017d;

    public static int mtrl_picker_a11y_prev_month = 0x7f10017e;

    public static int mtrl_picker_announce_current_selection = 0x7f10017f;

    public static int mtrl_picker_cancel = 0x7f100180;

    public static int mtrl_picker_confirm = 0x7f100181;

    public static int mtrl_picker_date_header_selected = 0x7f100182;

    public static int mtrl_picker_date_header_title = 0x7f100183;

    public static int mtrl_picker_date_header_unselected = 0x7f100184;

    public static int mtrl_picker_day_of_week_column_header = 0x7f100185;

    public static int mtrl_picker_invalid_format = 0x7f100186;

    public static int mtrl_picker_invalid_format_example = 0x7f100187;

    public static int mtrl_picker_invalid_format_use = 0x7f100188;

    public static int mtrl_picker_invalid_range = 0x7f100189;

    public static int mtrl_picker_navigate_to_year_description = 0x7f10018a;

    public static int mtrl_picker_out_of_range = 0x7f10018b;

    public static int mtrl_picker_range_header_only_end_selected = 0x7f10018c;

    public static int mtrl_picker_range_header_only_start_selected = 0x7f10018d;

    public static int mtrl_picker_range_header_selected = 0x7f10018e;

    public static int mtrl_picker_range_header_title = 0x7f10018f;

    public static int mtrl_picker_range_header_unselected = 0x7f100190;

    public static int mtrl_picker_save = 0x7f100191;

    public static int mtrl_picker_text_input_date_hint = 0x7f100192;

    public static int mtrl_picker_text_input_date_range_end_hint = 0x7f100193;

    public static int mtrl_picker_text_input_date_range_start_hint = 0x7f100194;

    public static int mtrl_picker_text_input_day_abbr = 0x7f100195;

    public static int mtrl_picker_text_input_month_abbr = 0x7f100196;

    public static int mtrl_picker_text_input_year_abbr = 0x7f100197;

    public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100198;

    public static int mtrl_picker_toggle_to_day_selection = 0x7f100199;

    public static int mtrl_picker_toggle_to_text_input_mode = 0x7f10019a;

    public static int mtrl_picker_toggle_to_year_selection = 0x7f10019b;

    public static int mtrl_timepicker_confirm = 0x7f10019c;

    /**
     * Four numbers, 0x19d through 0x1a0, are skipped after mtrl_timepicker_confirm at 0x19c.
     */
    public static int not_set = 0x7f1001a1;

    public static int oplus_reject_text = 0x7f1001a4;

    public static int password_toggle_content_description = 0x7f1001a6;

    public static int path_password_eye = 0x7f1001a7;

    public static int path_password_eye_mask_strike_through = 0x7f1001a8;

    public static int path_password_eye_mask_visible = 0x7f1001a9;

    public static int path_password_strike_through = 0x7f1001aa;

    public static int petaByteSpeed = 0x7f1001ac;

    public static int petabyteShort = 0x7f1001ad;

    /**
     * After petabyteShort at 0x7f1001ad, six numbers, 0x1ae through 0x1b3, are skipped before this
     * field at 0x1b4.
     */
    public static int pqrs = 0x7f1001b4;

    public static int preference_copied = 0x7f1001b5;

    public static int process_saving = 0x7f1001b6;

    public static int quick_area_screenshot_gesture = 0x7f1001b7;

    public static int reach_bottom = 0x7f1001b8;

    public static int red_dot_description = 0x7f1001ba;

    public static int red_dot_more = 0x7f1001bb;

    public static int reject_on_drag_screen = 0x7f1001bc;

    public static int reject_on_keyguard = 0x7f1001bd;

    public static int reject_on_multi_window = 0x7f1001be;

    public static int reject_on_saving_image = 0x7f1001bf;

    public static int reject_on_screenshot = 0x7f1001c0;

    public static int reject_on_secure_window_v3 = 0x7f1001c1;

    /**
     * The value jumps from reject_on_secure_window_v3 at 0x7f1001c1 to 0x7f1001d1. That leaves
     * 0x1c2 through 0x1d0, 15 numbers, unused in this class.
     */
    public static int save = 0x7f1001d1;

    public static int screenshot_detected_multiple_template = 0x7f1001d2;

    public static int screenshot_detected_template = 0x7f1001d3;

    public static int screenshot_hover = 0x7f1001d4;

    public static int screenshot_save_to_work_profile = 0x7f1001d5;

    public static int search_menu_title = 0x7f1001d7;

    public static int send = 0x7f1001da;

    /**
     * Four numbers, 0x1db through 0x1de, are skipped after send at 0x1da. The setting_ and
     * settings_ fields that follow then run without a gap from 0x1df to 0x203.
     */
    public static int setting_capture_delete_after_collection = 0x7f1001df;

    public static int setting_capture_delete_after_collection_delegate = 0x7f1001e0;

    public static int setting_capture_delete_after_collection_domestic = 0x7f1001e1;

    public static int setting_del_origin_after_edit = 0x7f1001e2;

    public static int setting_gesture = 0x7f1001e3;

    public static int setting_preview_position_option_left = 0x7f1001e4;

    public static int setting_preview_position_option_right = 0x7f1001e5;

    public static int setting_preview_position_title = 0x7f1001e6;

    public static int setting_screenshot_prompt_sound = 0x7f1001e7;

    public static int setting_search_about = 0x7f1001e8;

    public static int setting_search_delete_after_edit = 0x7f1001e9;

    public static int setting_search_enhanced_services = 0x7f1001ea;

    public static int setting_search_feedback = 0x7f1001eb;

    public static int setting_search_key_press = 0x7f1001ec;

    public static int setting_search_learning_gesture = 0x7f1001ed;

    public static int setting_search_perview_position = 0x7f1001ee;

    public static int setting_search_prompt_sound = 0x7f1001ef;

    public static int setting_search_screenshot = 0x7f1001f0;

    public static int setting_search_three_fingers_press = 0x7f1001f1;

    public static int setting_search_three_fingers_pull = 0x7f1001f2;

    public static int setting_sub_title_screenshot_preview_v3 = 0x7f1001f3;

    public static int setting_three_fingers_title_area = 0x7f1001f4;

    public static int setting_three_fingers_title_capture = 0x7f1001f5;

    public static int setting_title_hide_system_bar = 0x7f1001f6;

    public static int setting_title_preview = 0x7f1001f7;

    public static int setting_title_privacy_and_notify = 0x7f1001f8;

    public static int setting_title_screenshot_preview = 0x7f1001f9;

    public static int settings_about_name = 0x7f1001fa;

    public static int settings_about_title = 0x7f1001fb;

    public static int settings_area_and_longshot_summary = 0x7f1001fc;

    public static int settings_learn_gesture_title = 0x7f1001fd;

    public static int settings_name = 0x7f1001fe;

    public static int settings_open_source_license_title = 0x7f1001ff;

    public static int settings_physical_keys_title_v3 = 0x7f100200;

    public static int settings_privacy_policy_title_v2 = 0x7f100201;

    public static int settings_screenshot_detect_notify_summary = 0x7f100202;

    public static int settings_screenshot_detect_notify_title = 0x7f100203;

    public static int share = 0x7f100204;

    public static int shot = 0x7f100205;

    /**
     * 0x7f100206 is skipped between shot at 0x205 and this field at 0x207.
     */
    public static int status_bar_notification_info_overflow = 0x7f100207;

    public static int stitch_error = 0x7f100208;

    public static int stitch_reached_limit = 0x7f100209;

    public static int storage_not_ready = 0x7f10020a;

    public static int summary_collapsed_preference_list = 0x7f10020b;

    /**
     * 0x20c and 0x20d are skipped between summary_collapsed_preference_list at 0x20b and this
     * field at 0x20e.
     */
    public static int support_abc_searchview_description_clear = 0x7f10020e;

    public static int support_abc_searchview_description_search = 0x7f10020f;

    public static int support_abc_searchview_description_submit = 0x7f100210;

    public static int support_abc_searchview_description_voice = 0x7f100211;

    public static int support_abc_toolbar_collapse_description = 0x7f100212;

    public static int switch_loading = 0x7f100213;

    public static int switch_off = 0x7f100214;

    public static int switch_on = 0x7f100215;

    public static int talkback_btn_ai_auto_mosaic = 0x7f100216;

    /**
     * Paired names such as talkback_btn_album_edit_selected and talkback_btn_album_edit_unselected
     * hold adjacent values here, 0x7f100217 and 0x7f100218. Nothing in the class ties them
     * together, so code choosing between a pair must read the matching field rather than add one
     * to the other.
     */
    public static int talkback_btn_album_edit_selected = 0x7f100217;

    public static int talkback_btn_album_edit_unselected = 0x7f100218;

    public static int talkback_btn_auto_mosaic = 0x7f100219;

    public static int talkback_btn_auto_scroll = 0x7f10021a;

    public static int talkback_btn_blur_mosaic_style = 0x7f10021b;

    public static int talkback_btn_close = 0x7f10021c;

    public static int talkback_btn_crop_selected = 0x7f10021d;

    public static int talkback_btn_crop_unselected = 0x7f10021e;

    public static int talkback_btn_delete = 0x7f10021f;

    public static int talkback_btn_dots_mosaic_style = 0x7f100220;

    public static int talkback_btn_mark_selected = 0x7f100221;

    public static int talkback_btn_mark_unselected = 0x7f100222;

    public static int talkback_btn_mosaic_selected = 0x7f100223;

    public static int talkback_btn_mosaic_unselected = 0x7f100224;

    public static int talkback_btn_recognize_text_selected = 0x7f100225;

    public static int talkback_btn_recognize_text_unselected = 0x7f100226;

    public static int talkback_btn_rect_mosaic_style = 0x7f100227;

    public static int talkback_btn_redo = 0x7f100228;

    public static int talkback_btn_save = 0x7f100229;

    public static int talkback_btn_share = 0x7f10022a;

    public static int talkback_btn_translate_selected = 0x7f10022b;

    public static int talkback_btn_translate_unselected = 0x7f10022c;

    public static int talkback_btn_undo = 0x7f10022d;

    /**
     * teach_area_operation at 0x22e and the tech_ fields after it run without a gap up to 0x23a.
     * Fields whose names differ by a single letter are still separate entries with different
     * values.
     */
    public static int teach_area_operation = 0x7f10022e;

    public static int tech_area_edit_clip_operation = 0x7f10022f;

    public static int tech_area_edit_operation = 0x7f100230;

    public static int tech_gesture_all_complete = 0x7f100231;

    public static int tech_gesture_notification_btn_positive = 0x7f100232;

    public static int tech_gesture_notification_title = 0x7f100233;

    public static int tech_gesture_operate_success = 0x7f100234;

    public static int tech_gesture_tips_area_screenshot_gesture_feature = 0x7f100235;

    public static int tech_gesture_tips_area_screenshot_gesture_operation_v1 = 0x7f100236;

    public static int tech_gesture_tips_longshot_gesture_feature = 0x7f100237;

    public static int tech_gesture_tips_longshot_gesture_operation = 0x7f100238;

    public static int tech_gesture_tips_screenshot_gesture_feature = 0x7f100239;

    public static int tech_gesture_tips_screenshot_gesture_operation = 0x7f10023a;

    public static int teraByteSpeed = 0x7f10023b;

    public static int terabyteShort = 0x7f10023c;

    /**
     * 0x23d and 0x23e are skipped between terabyteShort at 0x23c and this field at 0x23f. From
     * here up to top_activity_changed at 0x262 the values are again consecutive.
     */
    public static int tips_area_edit_clip_lasso = 0x7f10023f;

    public static int tips_area_edit_clip_oval = 0x7f100240;

    public static int tips_area_edit_clip_rect = 0x7f100241;

    public static int tips_area_screenshot_gesture = 0x7f100242;

    public static int tips_auto_mosaic = 0x7f100243;

    public static int tips_auto_mosaic_for_privacy_long_click = 0x7f100244;

    public static int tips_auto_mosaic_for_privacy_v2 = 0x7f100245;

    public static int tips_auto_mosaic_v4 = 0x7f100246;

    public static int tips_current_notify_screenshot = 0x7f100247;

    public static int tips_drag_to_share = 0x7f100248;

    public static int tips_editor_error_auto_mosaic = 0x7f100249;

    public static int tips_editor_error_img = 0x7f10024a;

    public static int tips_feature_disabled = 0x7f10024b;

    public static int tips_longshot_auto_scrolling = 0x7f10024c;

    public static int tips_longshot_gesture = 0x7f10024d;

    public static int tips_magic_screenshot = 0x7f10024e;

    public static int tips_pencil_to_area_capture = 0x7f10024f;

    public static int tips_pencil_to_capture_v3 = 0x7f100250;

    public static int tips_screenshot_gesture = 0x7f100251;

    public static int tips_split_screenshot_gesture_v2 = 0x7f100252;

    public static int tips_teach_longshot_title = 0x7f100253;

    public static int tips_teach_screenshot_title = 0x7f100254;

    public static int tips_three_fingers_press_edit_v3 = 0x7f100255;

    public static int tips_toast_auto_mosaic_failed = 0x7f100256;

    public static int toast_auto_mosaic_for_empty = 0x7f100257;

    public static int toast_auto_mosaic_for_error = 0x7f100258;

    public static int toast_less_clip_area = 0x7f100259;

    public static int toast_text_not_recognized = 0x7f10025a;

    public static int toast_undo_limit = 0x7f10025b;

    public static int toast_unreliable_teach_mode = 0x7f10025c;

    public static int toolbar_cancel = 0x7f10025d;

    public static int toolbar_close = 0x7f10025e;

    public static int toolbar_deselect_all = 0x7f10025f;

    public static int toolbar_done = 0x7f100260;

    public static int toolbar_select_all = 0x7f100261;

    public static int top_activity_changed = 0x7f100262;

    /**
     * 0x7f100263 is skipped between top_activity_changed at 0x262 and this field at 0x264.
     */
    public static int tuv = 0x7f100264;

    public static int txt_enhanced_services_close_v2 = 0x7f100265;

    public static int txt_enhanced_services_close_v4 = 0x7f100266;

    public static int txt_enhanced_services_more = 0x7f100267;

    public static int txt_enhanced_services_title = 0x7f100268;

    public static int txt_networking_instructions_v2 = 0x7f100269;

    public static int txt_networking_instructions_v3 = 0x7f10026a;

    public static int unsupported = 0x7f10026b;

    /**
     * 0x7f10026c is skipped after unsupported at 0x26b. A second single-number hole, 0x26f,
     * follows before wait at 0x270.
     */
    public static int v7_preference_off = 0x7f10026d;

    public static int v7_preference_on = 0x7f10026e;

    public static int wait = 0x7f100270;

    /**
     * Four numbers, 0x271 through 0x274, are skipped after wait at 0x270.
     */
    public static int wxyz = 0x7f100275;

    public static int ymdw = 0x7f100276;

    public static int ymdwhm = 0x7f100277;

    /**
     * Highest value in the table: 0x7f100278, or 2131755008 + 0x278 (632) = 2131755640. With abc
     * at 0x7f100002, the values span 0x278 - 0x2 + 1 = 631 possible numbers, many of them unused
     * as the gaps above show.
     */
    public static int ymdwshm = 0x7f100278;
}
