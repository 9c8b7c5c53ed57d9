/*
 * Maps each named drawable entry to a fixed int identifier as a flat table of public static int
 * fields, which other code reads by name, for example DrawableIds.app_icon. There are no methods
 * and no field refers to another, so all values are set by plain initializers when the class is
 * first initialized, and reading any one field is enough to trigger that. The values rise strictly
 * in declaration order and none repeats, so each id picks out exactly one name in this class.
 * Because the fields are not final, callers do not get the numbers copied in at compile time;
 * every read fetches the field's current value.
 */
package app.guide;

/**
 * Every member is static, so an instance carries no state and all readers share one copy of each
 * value. Since the fields are not constant expressions, Java rejects them as case labels in a
 * switch; code that branches on these ids has to compare with if and else or go through a map.
 * Across the whole table the values run from 0x7f0802ab to 0x7f080629, a span of 0x37e + 1 = 895
 * numbers, of which 403 are assigned to a field here. The other 492 numbers inside that span
 * belong to no field in this class.
 */
public final class DrawableIds {

    /**
     * The abc_ group holds 79 fields, from 0x7f0802ab through 0x7f0802f9, each exactly one above
     * the one before with no gap. For example, 0x7f0802ab plus 78 gives 0x7f0802f9, which is the
     * value of the last abc_ field. A new entry placed in the middle of this run would have to
     * renumber its neighbours to keep the ascending order.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f0802ab;

    public static int abc_action_bar_item_background_material = 0x7f0802ac;

    public static int abc_btn_borderless_material = 0x7f0802ad;

    public static int abc_btn_check_material = 0x7f0802ae;

    public static int abc_btn_check_material_anim = 0x7f0802af;

    /**
     * The numeric suffixes in these names do not feed into the values. _000 gets 0x7f0802b0 and
     * _015 gets 0x7f0802b1, so the two differ by one, not by fifteen.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f0802b0;

    public static int abc_btn_check_to_on_mtrl_015 = 0x7f0802b1;

    public static int abc_btn_colored_material = 0x7f0802b2;

    public static int abc_btn_default_mtrl_shape = 0x7f0802b3;

    public static int abc_btn_radio_material = 0x7f0802b4;

    public static int abc_btn_radio_material_anim = 0x7f0802b5;

    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0802b6;

    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0802b7;

    /**
     * The same holds for _00001 and _00012, which take the adjacent values 0x7f0802b8 and
     * 0x7f0802b9.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0802b8;

    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0802b9;

    public static int abc_cab_background_internal_bg = 0x7f0802ba;

    public static int abc_cab_background_top_material = 0x7f0802bb;

    public static int abc_cab_background_top_mtrl_alpha = 0x7f0802bc;

    public static int abc_control_background_material = 0x7f0802bd;

    public static int abc_dialog_material_background = 0x7f0802be;

    public static int abc_edit_text_material = 0x7f0802bf;

    public static int abc_ic_ab_back_material = 0x7f0802c0;

    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f0802c1;

    public static int abc_ic_clear_material = 0x7f0802c2;

    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f0802c3;

    public static int abc_ic_go_search_api_material = 0x7f0802c4;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0802c5;

    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f0802c6;

    public static int abc_ic_menu_overflow_material = 0x7f0802c7;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0802c8;

    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f0802c9;

    public static int abc_ic_menu_share_mtrl_alpha = 0x7f0802ca;

    public static int abc_ic_search_api_material = 0x7f0802cb;

    public static int abc_ic_voice_search_api_material = 0x7f0802cc;

    public static int abc_item_background_holo_dark = 0x7f0802cd;

    public static int abc_item_background_holo_light = 0x7f0802ce;

    public static int abc_list_divider_material = 0x7f0802cf;

    public static int abc_list_divider_mtrl_alpha = 0x7f0802d0;

    public static int abc_list_focused_holo = 0x7f0802d1;

    public static int abc_list_longpressed_holo = 0x7f0802d2;

    public static int abc_list_pressed_holo_dark = 0x7f0802d3;

    public static int abc_list_pressed_holo_light = 0x7f0802d4;

    public static int abc_list_selector_background_transition_holo_dark = 0x7f0802d5;

    public static int abc_list_selector_background_transition_holo_light = 0x7f0802d6;

    public static int abc_list_selector_disabled_holo_dark = 0x7f0802d7;

    public static int abc_list_selector_disabled_holo_light = 0x7f0802d8;

    public static int abc_list_selector_holo_dark = 0x7f0802d9;

    public static int abc_list_selector_holo_light = 0x7f0802da;

    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0802db;

    public static int abc_popup_background_mtrl_mult = 0x7f0802dc;

    public static int abc_ratingbar_indicator_material = 0x7f0802dd;

    public static int abc_ratingbar_material = 0x7f0802de;

    public static int abc_ratingbar_small_material = 0x7f0802df;

    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0802e0;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0802e1;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0802e2;

    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0802e3;

    public static int abc_scrubber_track_mtrl_alpha = 0x7f0802e4;

    public static int abc_seekbar_thumb_material = 0x7f0802e5;

    public static int abc_seekbar_tick_mark_material = 0x7f0802e6;

    public static int abc_seekbar_track_material = 0x7f0802e7;

    public static int abc_spinner_mtrl_am_alpha = 0x7f0802e8;

    public static int abc_spinner_textfield_background_material = 0x7f0802e9;

    public static int abc_star_black_48dp = 0x7f0802ea;

    public static int abc_star_half_black_48dp = 0x7f0802eb;

    public static int abc_switch_thumb_material = 0x7f0802ec;

    public static int abc_switch_track_mtrl_alpha = 0x7f0802ed;

    public static int abc_tab_indicator_material = 0x7f0802ee;

    public static int abc_tab_indicator_mtrl_alpha = 0x7f0802ef;

    public static int abc_text_cursor_material = 0x7f0802f0;

    public static int abc_text_select_handle_left_mtrl = 0x7f0802f1;

    public static int abc_text_select_handle_middle_mtrl = 0x7f0802f2;

    public static int abc_text_select_handle_right_mtrl = 0x7f0802f3;

    public static int abc_textfield_activated_mtrl_alpha = 0x7f0802f4;

    public static int abc_textfield_default_mtrl_alpha = 0x7f0802f5;

    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0802f6;

    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0802f7;

    public static int abc_textfield_search_material = 0x7f0802f8;

    public static int abc_vector_test = 0x7f0802f9;

    /**
     * The previous value is 0x7f0802f9 and this one is 0x7f0802ff, a difference of 6. That leaves
     * the five values 0x7f0802fa to 0x7f0802fe unused by any field in this class. The four app_
     * fields after it run without a gap up to 0x7f080302.
     */
    public static int app_icon = 0x7f0802ff;

    public static int app_icon_bg_blue = 0x7f080300;

    public static int app_icon_fg = 0x7f080301;

    public static int app_toast_icon = 0x7f080302;

    /**
     * The table jumps from 0x7f080302 to 0x7f080307 here, skipping four values. The two avd_
     * fields then sit next to each other at 0x307 and 0x308.
     */
    public static int avd_hide_password = 0x7f080307;

    public static int avd_show_password = 0x7f080308;

    /**
     * The eight btn_ fields run without a gap from 0x7f080309 to 0x7f080310. Each state field is
     * followed directly by the transition field whose name starts from that state.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080309;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08030a;

    public static int btn_checkbox_unchecked_mtrl = 0x7f08030b;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08030c;

    public static int btn_radio_off_mtrl = 0x7f08030d;

    public static int btn_radio_off_to_on_mtrl_animation = 0x7f08030e;

    public static int btn_radio_on_mtrl = 0x7f08030f;

    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080310;

    /**
     * The coui_ group starts at 0x7f080312, leaving 0x7f080311 unused, and ends at 0x7f08040d. Its
     * 156 fields are spread over 0x40d - 0x312 + 1 = 252 values, so 96 values inside this range
     * are left without a field. The gaps are noted where they occur below.
     */
    public static int coui_activity_title_bar = 0x7f080312;

    public static int coui_alert = 0x7f080313;

    public static int coui_alert_bottom_dialog_corner_button_background = 0x7f080314;

    public static int coui_alert_dialog_background = 0x7f080315;

    public static int coui_alert_dialog_background_rotate = 0x7f080316;

    public static int coui_alert_dialog_builder_background = 0x7f080317;

    public static int coui_alert_dialog_builder_bottom_background = 0x7f080318;

    public static int coui_alert_dialog_builder_rotate_background = 0x7f080319;

    public static int coui_alert_dialog_item_background = 0x7f08031a;

    public static int coui_alert_dialog_tiny_background = 0x7f08031b;

    public static int coui_alert_dialog_tiny_builder_background = 0x7f08031c;

    public static int coui_alertdialog_button_background = 0x7f08031d;

    public static int coui_alertdialog_content_background = 0x7f08031e;

    public static int coui_alertdialog_content_full_background = 0x7f08031f;

    public static int coui_alertdialog_list_area = 0x7f080320;

    public static int coui_alertdialog_title_bar = 0x7f080321;

    public static int coui_auto_complete_popup_window_background = 0x7f080322;

    public static int coui_back_arrow = 0x7f080323;

    public static int coui_back_arrow_disabled = 0x7f080324;

    public static int coui_back_arrow_normal = 0x7f080325;

    public static int coui_back_arrow_pressed = 0x7f080326;

    /**
     * The step from 0x7f080326 to 0x7f080329 skips two values, and the next field skips two more,
     * at 0x32a and 0x32b.
     */
    public static int coui_bottom_alert_dialog_bg = 0x7f080329;

    public static int coui_btn_check = 0x7f08032c;

    public static int coui_btn_check_mark = 0x7f08032d;

    public static int coui_btn_check_off_disabled = 0x7f08032e;

    public static int coui_btn_check_off_normal = 0x7f08032f;

    public static int coui_btn_check_on_disabled = 0x7f080330;

    public static int coui_btn_check_on_normal = 0x7f080331;

    /**
     * Coming from 0x7f080331, this field lands on 0x7f08033c, a difference of 11. That skips ten
     * values, the largest gap so far inside the coui_ group.
     */
    public static int coui_btn_next = 0x7f08033c;

    public static int coui_btn_next_disabled = 0x7f08033d;

    public static int coui_btn_next_normal = 0x7f08033e;

    public static int coui_btn_next_pressed = 0x7f08033f;

    public static int coui_btn_part_check_on_disabled = 0x7f080340;

    public static int coui_btn_part_check_on_normal = 0x7f080341;

    public static int coui_btn_radio = 0x7f080342;

    public static int coui_btn_radio_off = 0x7f080343;

    public static int coui_btn_radio_off_disabled = 0x7f080344;

    public static int coui_btn_radio_off_to_on_animation = 0x7f080345;

    public static int coui_btn_radio_on = 0x7f080346;

    public static int coui_btn_radio_on_disabled = 0x7f080347;

    public static int coui_btn_radio_on_to_off_animation = 0x7f080348;

    public static int coui_btn_select = 0x7f080349;

    public static int coui_btn_select_disable = 0x7f08034a;

    public static int coui_btn_select_normal = 0x7f08034b;

    public static int coui_btn_select_pressed = 0x7f08034c;

    public static int coui_center_alert_dialog_bg = 0x7f08034d;

    public static int coui_checkbox_part_to_selected = 0x7f08034e;

    public static int coui_checkbox_part_to_selected_for_disabled = 0x7f08034f;

    public static int coui_checkbox_part_to_unselected = 0x7f080350;

    public static int coui_checkbox_selected_to_part = 0x7f080351;

    public static int coui_checkbox_selected_to_part_for_disabled = 0x7f080352;

    public static int coui_checkbox_selected_to_unselected = 0x7f080353;

    public static int coui_checkbox_state = 0x7f080354;

    public static int coui_checkbox_unselected_to_part = 0x7f080355;

    public static int coui_checkbox_unselected_to_selected = 0x7f080356;

    /**
     * The step from 0x7f080356 to 0x7f080360 skips nine values. The checkbox transition fields
     * above it end here.
     */
    public static int coui_dialog_arrow = 0x7f080360;

    public static int coui_divider_horizontal_default = 0x7f080361;

    public static int coui_divider_horizontal_without_padding = 0x7f080362;

    public static int coui_divider_popuplist = 0x7f080363;

    public static int coui_divider_preference_default = 0x7f080364;

    public static int coui_done = 0x7f080365;

    public static int coui_edittext_default_background = 0x7f080366;

    public static int coui_edittext_default_background_focus = 0x7f080367;

    public static int coui_edittext_default_background_focus_tint = 0x7f080368;

    public static int coui_edittext_default_background_normal = 0x7f080369;

    /**
     * Four values, 0x36a to 0x36d, are skipped before the fast_scroller fields, which run on
     * without a gap to 0x370.
     */
    public static int coui_fast_scroller_message_background = 0x7f08036e;

    public static int coui_fast_scroller_slide_bar_background = 0x7f08036f;

    public static int coui_fast_scroller_union = 0x7f080370;

    /**
     * One value, 0x371, is skipped here, and 0x374 to 0x377 are skipped before
     * coui_icon_btn_check.
     */
    public static int coui_free_bottom_alert_dialog_background = 0x7f080372;

    public static int coui_free_bottom_alert_poplist_background = 0x7f080373;

    public static int coui_icon_btn_check = 0x7f080378;

    public static int coui_icon_btn_check_off_disablel = 0x7f080379;

    public static int coui_icon_btn_check_off_normal = 0x7f08037a;

    public static int coui_icon_btn_check_on_disablel = 0x7f08037b;

    public static int coui_icon_btn_check_on_normal = 0x7f08037c;

    public static int coui_icon_btn_selected_to_unselected = 0x7f08037d;

    public static int coui_icon_btn_unselected_to_selected = 0x7f08037e;

    public static int coui_icon_loading = 0x7f08037f;

    /**
     * From 0x7f08037f to 0x7f08038b the table skips eleven values. The list_ and menu_ fields
     * after it run without a gap up to 0x7f08039a.
     */
    public static int coui_list_preference_bg = 0x7f08038b;

    public static int coui_list_selector_background = 0x7f08038c;

    public static int coui_list_selector_background_disabled = 0x7f08038d;

    public static int coui_list_selector_background_transition = 0x7f08038e;

    public static int coui_list_statusbar_bg = 0x7f08038f;

    public static int coui_list_toolbar_bg = 0x7f080390;

    public static int coui_menu_background = 0x7f080391;

    public static int coui_menu_dropdown_panel = 0x7f080392;

    public static int coui_menu_ic_cancel = 0x7f080393;

    public static int coui_menu_ic_cancel_disable = 0x7f080394;

    public static int coui_menu_ic_cancel_normal = 0x7f080395;

    public static int coui_menu_ic_checkbox = 0x7f080396;

    public static int coui_menu_ic_checkbox_selected = 0x7f080397;

    public static int coui_menu_ic_save = 0x7f080398;

    public static int coui_menu_ic_save_disable = 0x7f080399;

    public static int coui_menu_ic_save_normal = 0x7f08039a;

    /**
     * The two page_indicator fields follow a four-value gap. Seven more values, 0x3a1 to 0x3a7,
     * are skipped before coui_pop_up_next.
     */
    public static int coui_page_indicator_dot = 0x7f08039f;

    public static int coui_page_indicator_dot_stroke = 0x7f0803a0;

    public static int coui_pop_up_next = 0x7f0803a8;

    public static int coui_pop_up_next_disabled = 0x7f0803a9;

    public static int coui_pop_up_next_normal = 0x7f0803aa;

    public static int coui_pop_up_next_pressed = 0x7f0803ab;

    /**
     * After 0x7f0803ab come six skipped values, and three more, 0x3b3 to 0x3b5, are skipped before
     * coui_popup_window_background.
     */
    public static int coui_popup_list_selector = 0x7f0803b2;

    public static int coui_popup_window_background = 0x7f0803b6;

    public static int coui_popup_window_bg = 0x7f0803b7;

    public static int coui_preference_bg_selector = 0x7f0803b8;

    public static int coui_preference_category_fold = 0x7f0803b9;

    /**
     * The step from 0x7f0803b9 to 0x7f0803c9 skips fifteen values. The fields from here through
     * coui_searchview_voice_pressed then run on without a gap to 0x7f0803da.
     */
    public static int coui_recommended_last_bg = 0x7f0803c9;

    public static int coui_round_image_view_shadow = 0x7f0803ca;

    public static int coui_scrollbar_handle_vertical = 0x7f0803cb;

    public static int coui_scrollbar_handle_vertical_dark = 0x7f0803cc;

    public static int coui_scrollbar_thumb = 0x7f0803cd;

    public static int coui_search_clear_selector = 0x7f0803ce;

    public static int coui_search_view_close_button_selector = 0x7f0803cf;

    public static int coui_search_view_cursor = 0x7f0803d0;

    public static int coui_search_view_icon = 0x7f0803d1;

    public static int coui_search_view_voice_icon = 0x7f0803d2;

    public static int coui_searchview_cancel_button_bg = 0x7f0803d3;

    public static int coui_searchview_corner_rect_bg = 0x7f0803d4;

    public static int coui_searchview_edit_background = 0x7f0803d5;

    public static int coui_searchview_textfield_default = 0x7f0803d6;

    public static int coui_searchview_textfield_disable = 0x7f0803d7;

    public static int coui_searchview_voice = 0x7f0803d8;

    public static int coui_searchview_voice_normal = 0x7f0803d9;

    public static int coui_searchview_voice_pressed = 0x7f0803da;

    /**
     * The shape_ check fields start after a three-value gap and continue without a gap through
     * coui_statusbar_bg at 0x7f0803ec.
     */
    public static int coui_shape_btn_check = 0x7f0803de;

    public static int coui_shape_btn_check_off_disabled = 0x7f0803df;

    public static int coui_shape_btn_check_off_normal = 0x7f0803e0;

    public static int coui_shape_btn_check_on_disabled = 0x7f0803e1;

    public static int coui_shape_btn_check_on_normal = 0x7f0803e2;

    public static int coui_shape_checkbox_part_to_unselected = 0x7f0803e3;

    public static int coui_shape_checkbox_selected_to_unselected = 0x7f0803e4;

    public static int coui_shape_checkbox_state = 0x7f0803e5;

    public static int coui_shape_checkbox_unselected_to_part = 0x7f0803e6;

    public static int coui_shape_checkbox_unselected_to_selected = 0x7f0803e7;

    public static int coui_snack_bar_background = 0x7f0803e8;

    public static int coui_spinner_dropdown_background = 0x7f0803e9;

    public static int coui_spinner_dropdown_background_down = 0x7f0803ea;

    public static int coui_spinner_dropdown_background_up = 0x7f0803eb;

    public static int coui_statusbar_bg = 0x7f0803ec;

    public static int coui_support_menu_item_cover = 0x7f0803ef;

    /**
     * Four values, 0x3f0 to 0x3f3, are skipped before the text cursor and selection-handle fields.
     * Each _default field here is followed by its _tint field, except the cursor, which has no
     * _tint counterpart.
     */
    public static int coui_text_cursor_default = 0x7f0803f4;

    public static int coui_text_select_left_default = 0x7f0803f5;

    public static int coui_text_select_left_tint = 0x7f0803f6;

    public static int coui_text_select_middle_default = 0x7f0803f7;

    public static int coui_text_select_middle_tint = 0x7f0803f8;

    public static int coui_text_select_right_default = 0x7f0803f9;

    public static int coui_text_select_right_tint = 0x7f0803fa;

    /**
     * The step from 0x7f0803fa to 0x7f080402 skips seven values. The toolbar menu fields then run
     * without a gap to 0x7f080407.
     */
    public static int coui_toolbar_menu_bg = 0x7f080402;

    public static int coui_toolbar_menu_icon_more = 0x7f080403;

    public static int coui_toolbar_menu_icon_more_disable = 0x7f080404;

    public static int coui_toolbar_menu_icon_more_normal = 0x7f080405;

    public static int coui_toolbar_menu_icon_more_pressed = 0x7f080406;

    public static int coui_toolbar_text_menu_bg = 0x7f080407;

    /**
     * The last four coui_ fields follow a two-value gap and end the group at 0x7f08040d.
     */
    public static int coui_window_background_selector = 0x7f08040a;

    public static int coui_window_background_with_card_selector = 0x7f08040b;

    public static int coui_window_bg_with_card = 0x7f08040c;

    public static int coui_with_card_toolbar_bg = 0x7f08040d;

    /**
     * From 0x7f08040d to 0x7f0804f3 the difference is 0xe6, which is 230. That leaves 229 values
     * with no field, the largest gap in the table.
     */
    public static int design_fab_background = 0x7f0804f3;

    public static int design_ic_visibility = 0x7f0804f4;

    public static int design_ic_visibility_off = 0x7f0804f5;

    public static int design_password_eye = 0x7f0804f6;

    public static int design_snackbar_background = 0x7f0804f7;

    public static int down_triangle = 0x7f0804f9;

    /**
     * The step from 0x7f0804f9 to 0x7f080562 is 0x69, which is 105, so 104 values are skipped.
     * From here through the last guide_gestures_ field, 60 fields run without a gap up to
     * 0x7f08059d.
     */
    public static int full_page_guide_placeholder_border = 0x7f080562;

    public static int guide_gestures_card_layout_bg = 0x7f080563;

    public static int guide_gestures_exit = 0x7f080564;

    public static int guide_gestures_finger_press = 0x7f080565;

    /**
     * Each _night field directly follows its day field, for example 0x7f080565 and 0x7f080566 for
     * finger_press. Because of this, a day id plus one gives the matching night id only where the
     * names sit in that order.
     */
    public static int guide_gestures_finger_press_night = 0x7f080566;

    public static int guide_gestures_finger_swipe_down = 0x7f080567;

    public static int guide_gestures_finger_swipe_down_night = 0x7f080568;

    public static int guide_gestures_learning_are_bg = 0x7f080569;

    public static int guide_gestures_learning_are_bg_night = 0x7f08056a;

    public static int guide_gestures_learning_area = 0x7f08056b;

    public static int guide_gestures_learning_area_night = 0x7f08056c;

    public static int guide_gestures_learning_area_pad = 0x7f08056d;

    public static int guide_gestures_learning_area_pad_bg = 0x7f08056e;

    public static int guide_gestures_learning_area_pad_bg_night = 0x7f08056f;

    public static int guide_gestures_learning_area_pad_night = 0x7f080570;

    public static int guide_gestures_learning_area_unfold = 0x7f080571;

    public static int guide_gestures_learning_area_unfold_bg = 0x7f080572;

    public static int guide_gestures_learning_area_unfold_bg_night = 0x7f080573;

    public static int guide_gestures_learning_area_unfold_night = 0x7f080574;

    public static int guide_gestures_learning_longshot = 0x7f080575;

    public static int guide_gestures_learning_longshot_bg = 0x7f080576;

    public static int guide_gestures_learning_longshot_bg_night = 0x7f080577;

    public static int guide_gestures_learning_longshot_night = 0x7f080578;

    public static int guide_gestures_learning_longshot_pad = 0x7f080579;

    public static int guide_gestures_learning_longshot_pad_bg = 0x7f08057a;

    public static int guide_gestures_learning_longshot_pad_bg_night = 0x7f08057b;

    public static int guide_gestures_learning_longshot_pad_night = 0x7f08057c;

    public static int guide_gestures_learning_longshot_unfold = 0x7f08057d;

    public static int guide_gestures_learning_longshot_unfold_bg = 0x7f08057e;

    /**
     * Here the order breaks the usual pattern of bg followed by bg_night. unfold_night comes at
     * 0x7f08057f and unfold_night_bg at 0x7f080580, so the plus-one pairing of neighbours does not
     * hold for these names.
     */
    public static int guide_gestures_learning_longshot_unfold_night = 0x7f08057f;

    public static int guide_gestures_learning_longshot_unfold_night_bg = 0x7f080580;

    public static int guide_gestures_learning_screenshot = 0x7f080581;

    public static int guide_gestures_learning_screenshot_night = 0x7f080582;

    public static int guide_gestures_learning_screenshot_pad = 0x7f080583;

    public static int guide_gestures_learning_screenshot_pad_night = 0x7f080584;

    public static int guide_gestures_learning_screenshot_unfold = 0x7f080585;

    public static int guide_gestures_learning_screenshot_unfold_night = 0x7f080586;

    public static int guide_gestures_learning_split = 0x7f080587;

    public static int guide_gestures_learning_split_bg = 0x7f080588;

    public static int guide_gestures_learning_split_bg_night = 0x7f080589;

    public static int guide_gestures_learning_split_night = 0x7f08058a;

    public static int guide_gestures_learning_split_pad = 0x7f08058b;

    public static int guide_gestures_learning_split_pad_bg = 0x7f08058c;

    public static int guide_gestures_learning_split_pad_bg_night = 0x7f08058d;

    public static int guide_gestures_learning_split_pad_night = 0x7f08058e;

    public static int guide_gestures_learning_split_unfold = 0x7f08058f;

    public static int guide_gestures_learning_split_unfold_bg = 0x7f080590;

    public static int guide_gestures_learning_split_unfold_bg_night = 0x7f080591;

    public static int guide_gestures_learning_split_unfold_night = 0x7f080592;

    /**
     * After the learning_ fields, the success icon, swipe, teach and three_fingers fields continue
     * the same unbroken run up to 0x7f08059d.
     */
    public static int guide_gestures_success_icon = 0x7f080593;

    public static int guide_gestures_swipe_left = 0x7f080594;

    public static int guide_gestures_swipe_right = 0x7f080595;

    public static int guide_gestures_teach_bg = 0x7f080596;

    public static int guide_gestures_teach_bg_pad = 0x7f080597;

    public static int guide_gestures_teach_bg_press_pad = 0x7f080598;

    public static int guide_gestures_teach_bg_split_screen = 0x7f080599;

    public static int guide_gestures_teach_three_fingers_press_down_out_bg = 0x7f08059a;

    public static int guide_gestures_teach_three_fingers_press_down_out_bg_long = 0x7f08059b;

    public static int guide_gestures_teach_three_fingers_press_down_out_bg_long_pad = 0x7f08059c;

    public static int guide_gestures_teach_three_fingers_press_down_out_bg_pad = 0x7f08059d;

    /**
     * One value, 0x7f08059e, is skipped before this field, and four more, 0x5a0 to 0x5a3, are
     * skipped before ic_clock_black_24dp.
     */
    public static int ic_arrow_down_24dp = 0x7f08059f;

    public static int ic_clock_black_24dp = 0x7f0805a4;

    public static int ic_coui_btn_next = 0x7f0805a5;

    /**
     * Small gaps of one value each fall before this field and the next, at 0x5a6 and 0x5a8. Four
     * values, 0x5aa to 0x5ad, are skipped before ic_keyboard_black_24dp.
     */
    public static int ic_edit_text_delete = 0x7f0805a7;

    public static int ic_edit_text_delete_search_view = 0x7f0805a9;

    public static int ic_keyboard_black_24dp = 0x7f0805ae;

    /**
     * After a one-value gap, the three m3 chip fields take 0x5b0 to 0x5b2. Two values are then
     * skipped before the mtrl chip fields at 0x5b5.
     */
    public static int ic_m3_chip_check = 0x7f0805b0;

    public static int ic_m3_chip_checked_circle = 0x7f0805b1;

    public static int ic_m3_chip_close = 0x7f0805b2;

    public static int ic_mtrl_checked_circle = 0x7f0805b5;

    public static int ic_mtrl_chip_checked_black = 0x7f0805b6;

    public static int ic_mtrl_chip_checked_circle = 0x7f0805b7;

    public static int ic_mtrl_chip_close_circle = 0x7f0805b8;

    public static int ic_search_clear_normal = 0x7f0805bb;

    public static int ic_search_clear_pressed = 0x7f0805bc;

    /**
     * Two values are skipped before this field. The m3_ fields then run without a gap to
     * 0x7f0805c6.
     */
    public static int m3_appbar_background = 0x7f0805bf;

    public static int m3_popupmenu_background_overlay = 0x7f0805c0;

    public static int m3_radiobutton_ripple = 0x7f0805c1;

    public static int m3_selection_control_ripple = 0x7f0805c2;

    public static int m3_tabs_background = 0x7f0805c3;

    public static int m3_tabs_line_indicator = 0x7f0805c4;

    public static int m3_tabs_rounded_line_indicator = 0x7f0805c5;

    public static int m3_tabs_transparent_background = 0x7f0805c6;

    /**
     * Nine values, 0x5c7 to 0x5cf, are skipped here. From this field through
     * recommended_text_ripple_bg, 36 fields take 0x5d0 to 0x5f3 with no gap, since 0x5f3 - 0x5d0 +
     * 1 = 36.
     */
    public static int material_cursor_drawable = 0x7f0805d0;

    public static int material_ic_calendar_black_24dp = 0x7f0805d1;

    public static int material_ic_clear_black_24dp = 0x7f0805d2;

    public static int material_ic_edit_black_24dp = 0x7f0805d3;

    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f0805d4;

    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f0805d5;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0805d6;

    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f0805d7;

    public static int material_ic_menu_arrow_down_black_24dp = 0x7f0805d8;

    public static int material_ic_menu_arrow_up_black_24dp = 0x7f0805d9;

    public static int mtrl_dialog_background = 0x7f0805da;

    public static int mtrl_dropdown_arrow = 0x7f0805db;

    public static int mtrl_ic_arrow_drop_down = 0x7f0805dc;

    public static int mtrl_ic_arrow_drop_up = 0x7f0805dd;

    public static int mtrl_ic_cancel = 0x7f0805de;

    public static int mtrl_ic_error = 0x7f0805df;

    public static int mtrl_navigation_bar_item_background = 0x7f0805e0;

    public static int mtrl_popupmenu_background = 0x7f0805e1;

    public static int mtrl_popupmenu_background_overlay = 0x7f0805e2;

    public static int mtrl_tabs_default_indicator = 0x7f0805e3;

    public static int navigation_empty_icon = 0x7f0805e4;

    public static int notification_action_background = 0x7f0805e5;

    public static int notification_bg = 0x7f0805e6;

    public static int notification_bg_low = 0x7f0805e7;

    public static int notification_bg_low_normal = 0x7f0805e8;

    public static int notification_bg_low_pressed = 0x7f0805e9;

    public static int notification_bg_normal = 0x7f0805ea;

    public static int notification_bg_normal_pressed = 0x7f0805eb;

    public static int notification_icon_background = 0x7f0805ec;

    public static int notification_snackbar_close = 0x7f0805ed;

    public static int notification_template_icon_bg = 0x7f0805ee;

    public static int notification_template_icon_low_bg = 0x7f0805ef;

    public static int notification_tile_bg = 0x7f0805f0;

    public static int notify_panel_notification_icon_bg = 0x7f0805f1;

    public static int preference_list_divider_material = 0x7f0805f2;

    public static int recommended_text_ripple_bg = 0x7f0805f3;

    /**
     * Four values, 0x5f4 to 0x5f7, are skipped before search_linear_divider.
     */
    public static int search_linear_divider = 0x7f0805f8;

    /**
     * The setting_float_ fields come in pairs, each base field followed at plus one by its _night
     * field. Between the pairs, six values are skipped twice and then seven once: 0x5fa to 0x601,
     * 0x602 to 0x609, and 0x60a to 0x612.
     */
    public static int setting_float_pad_bg = 0x7f0805f9;

    public static int setting_float_pad_bg_night = 0x7f0805fa;

    public static int setting_float_phone_bg = 0x7f080601;

    public static int setting_float_phone_bg_night = 0x7f080602;

    public static int setting_float_unfold_bg = 0x7f080609;

    public static int setting_float_unfold_bg_night = 0x7f08060a;

    public static int side_gestures_learning_setting_bg = 0x7f080612;

    /**
     * The switch_ fields run without a gap from 0x7f080613 to 0x7f08061c. Each track_ state field
     * sits directly before its _disable variant.
     */
    public static int switch_custom_track_off = 0x7f080613;

    public static int switch_custom_track_off_disable = 0x7f080614;

    public static int switch_custom_track_on = 0x7f080615;

    public static int switch_custom_track_on_disable = 0x7f080616;

    public static int switch_loading = 0x7f080617;

    public static int switch_themed_checked_drawable = 0x7f080618;

    public static int switch_themed_loading_checked_background = 0x7f080619;

    public static int switch_themed_loading_unchecked_background = 0x7f08061a;

    public static int switch_themed_unchecked_drawable = 0x7f08061b;

    public static int switch_track_background = 0x7f08061c;

    /**
     * One value, 0x7f08061d, is skipped before test_custom_background. From here the fields run
     * without a gap through toast_text_bg at 0x7f080626.
     */
    public static int test_custom_background = 0x7f08061e;

    public static int test_level_drawable = 0x7f08061f;

    public static int text_ripple_bg = 0x7f080620;

    /**
     * The toast_bg variants take four adjacent values, 0x621 to 0x624. The os11 and os13 parts of
     * their names do not show up in the numbers.
     */
    public static int toast_bg = 0x7f080621;

    public static int toast_bg_os11 = 0x7f080622;

    public static int toast_bg_os13 = 0x7f080623;

    public static int toast_bg_os13_2 = 0x7f080624;

    public static int toast_icon_bg_blue = 0x7f080625;

    public static int toast_text_bg = 0x7f080626;

    /**
     * One value, 0x7f080627, is skipped before the two tooltip fields.
     */
    public static int tooltip_frame_dark = 0x7f080628;

    /**
     * This is the highest value in the table, 0x7f080629. It is still below 0x7fffffff, so like
     * every other field here it is a positive int; no field holds zero or a negative number.
     */
    public static int tooltip_frame_light = 0x7f080629;
}
