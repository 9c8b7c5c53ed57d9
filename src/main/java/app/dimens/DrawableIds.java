/*
 * Holds a flat table of named int identifiers as public static fields of a single final class,
 * with no methods and no logic. Other code reads a value by field name, and the values come only
 * from the initializers here, assigned when the class is first initialized. Down the list the
 * names run in character order and the values climb, from 2131231403 at the top to 2131232297 at
 * the bottom, with unused values between some neighbours. No field is final, so none is a
 * compile-time constant: each read goes to the field at run time, and an assignment anywhere
 * changes what every later reader sees.
 */
package app.dimens;

/**
 * Acts only as a namespace for the static int fields below. No constructor is declared, so Java
 * supplies a public no-argument one, but an instance has no state of its own and each field is
 * reached through the class name. Being final stops subclassing but does not make the fields
 * final. Because the fields are not constant variables, none of them can appear as a switch case
 * label or as an annotation element value; comparisons against them have to use if/else or a
 * lookup built at run time.
 */
public final class DrawableIds {

    /**
     * Lowest value in the table, 2131231403. The abc_ names from here down to abc_vector_test take
     * consecutive values, 2131231403 through 2131231481, which is 79 fields and 79 values with
     * none skipped. Initializers run in textual order during class initialization, but no
     * initializer refers to another field, so reordering lines would not change any value.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131231403;

    
    public static int abc_action_bar_item_background_material = 2131231404;

    
    public static int abc_btn_borderless_material = 2131231405;

    
    public static int abc_btn_check_material = 2131231406;

    
    public static int abc_btn_check_material_anim = 2131231407;

    
    /**
     * The trailing 000 here and the 015 on the next field are only part of the names. The values
     * are 2131231408 and 2131231409, one apart, so the suffix digits cannot be added to a base
     * value to reach an id.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131231408;

    
    public static int abc_btn_check_to_on_mtrl_015 = 2131231409;

    
    public static int abc_btn_colored_material = 2131231410;

    
    public static int abc_btn_default_mtrl_shape = 2131231411;

    
    public static int abc_btn_radio_material = 2131231412;

    
    public static int abc_btn_radio_material_anim = 2131231413;

    
    public static int abc_btn_radio_to_on_mtrl_000 = 2131231414;

    
    public static int abc_btn_radio_to_on_mtrl_015 = 2131231415;

    
    /**
     * Same here for 00001 and 00012: the two fields hold 2131231416 and 2131231417, consecutive
     * values, so the digits in the names say nothing about the distance between the values.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131231416;

    
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131231417;

    
    public static int abc_cab_background_internal_bg = 2131231418;

    
    public static int abc_cab_background_top_material = 2131231419;

    
    public static int abc_cab_background_top_mtrl_alpha = 2131231420;

    
    public static int abc_control_background_material = 2131231421;

    
    public static int abc_dialog_material_background = 2131231422;

    
    public static int abc_edit_text_material = 2131231423;

    
    public static int abc_ic_ab_back_material = 2131231424;

    
    public static int abc_ic_arrow_drop_right_black_24dp = 2131231425;

    
    public static int abc_ic_clear_material = 2131231426;

    
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131231427;

    
    public static int abc_ic_go_search_api_material = 2131231428;

    
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131231429;

    
    public static int abc_ic_menu_cut_mtrl_alpha = 2131231430;

    
    public static int abc_ic_menu_overflow_material = 2131231431;

    
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131231432;

    
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131231433;

    
    public static int abc_ic_menu_share_mtrl_alpha = 2131231434;

    
    public static int abc_ic_search_api_material = 2131231435;

    
    public static int abc_ic_voice_search_api_material = 2131231436;

    
    public static int abc_item_background_holo_dark = 2131231437;

    
    public static int abc_item_background_holo_light = 2131231438;

    
    public static int abc_list_divider_material = 2131231439;

    
    public static int abc_list_divider_mtrl_alpha = 2131231440;

    
    public static int abc_list_focused_holo = 2131231441;

    
    public static int abc_list_longpressed_holo = 2131231442;

    
    public static int abc_list_pressed_holo_dark = 2131231443;

    
    public static int abc_list_pressed_holo_light = 2131231444;

    
    public static int abc_list_selector_background_transition_holo_dark = 2131231445;

    
    public static int abc_list_selector_background_transition_holo_light = 2131231446;

    
    public static int abc_list_selector_disabled_holo_dark = 2131231447;

    
    public static int abc_list_selector_disabled_holo_light = 2131231448;

    
    public static int abc_list_selector_holo_dark = 2131231449;

    
    public static int abc_list_selector_holo_light = 2131231450;

    
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131231451;

    
    public static int abc_popup_background_mtrl_mult = 2131231452;

    
    public static int abc_ratingbar_indicator_material = 2131231453;

    
    public static int abc_ratingbar_material = 2131231454;

    
    public static int abc_ratingbar_small_material = 2131231455;

    
    public static int abc_scrubber_control_off_mtrl_alpha = 2131231456;

    
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231457;

    
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231458;

    
    public static int abc_scrubber_primary_mtrl_alpha = 2131231459;

    
    public static int abc_scrubber_track_mtrl_alpha = 2131231460;

    
    public static int abc_seekbar_thumb_material = 2131231461;

    
    public static int abc_seekbar_tick_mark_material = 2131231462;

    
    public static int abc_seekbar_track_material = 2131231463;

    
    public static int abc_spinner_mtrl_am_alpha = 2131231464;

    
    public static int abc_spinner_textfield_background_material = 2131231465;

    
    public static int abc_star_black_48dp = 2131231466;

    
    public static int abc_star_half_black_48dp = 2131231467;

    
    public static int abc_switch_thumb_material = 2131231468;

    
    public static int abc_switch_track_mtrl_alpha = 2131231469;

    
    public static int abc_tab_indicator_material = 2131231470;

    
    public static int abc_tab_indicator_mtrl_alpha = 2131231471;

    
    public static int abc_text_cursor_material = 2131231472;

    
    public static int abc_text_select_handle_left_mtrl = 2131231473;

    
    public static int abc_text_select_handle_middle_mtrl = 2131231474;

    
    public static int abc_text_select_handle_right_mtrl = 2131231475;

    
    public static int abc_textfield_activated_mtrl_alpha = 2131231476;

    
    public static int abc_textfield_default_mtrl_alpha = 2131231477;

    
    public static int abc_textfield_search_activated_mtrl_alpha = 2131231478;

    
    public static int abc_textfield_search_default_mtrl_alpha = 2131231479;

    
    public static int abc_textfield_search_material = 2131231480;

    
    /**
     * Last of the abc_ run at 2131231481. The next field, app_icon, is 2131231487, so code that
     * steps from one id to the next by adding 1 would reach 2131231482, a value no field in this
     * table holds.
     */
    public static int abc_vector_test = 2131231481;

    
    /**
     * Starts after a gap of five unused values (2131231482 to 2131231486). The four app_ fields
     * then take 2131231487 to 2131231490 in name order.
     */
    public static int app_icon = 2131231487;

    
    public static int app_icon_bg_blue = 2131231488;

    
    public static int app_icon_fg = 2131231489;

    
    public static int app_toast_icon = 2131231490;

    
    /**
     * Another jump: app_toast_icon ends at 2131231490 and this field is 2131231495, leaving
     * 2131231491 to 2131231494 unused. The two avd_ fields sit at 2131231495 and 2131231496.
     */
    public static int avd_hide_password = 2131231495;

    
    public static int avd_show_password = 2131231496;

    
    /**
     * The eight btn_ fields run without a break from 2131231497 to 2131231504, each name ordered
     * by character code, so the checkbox entries come before the radio entries.
     */
    public static int btn_checkbox_checked_mtrl = 2131231497;

    
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231498;

    
    public static int btn_checkbox_unchecked_mtrl = 2131231499;

    
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231500;

    
    public static int btn_radio_off_mtrl = 2131231501;

    
    public static int btn_radio_off_to_on_mtrl_animation = 2131231502;

    
    public static int btn_radio_on_mtrl = 2131231503;

    
    public static int btn_radio_on_to_off_mtrl_animation = 2131231504;

    
    /**
     * The coui_ entries begin at 2131231506, one past an unused 2131231505, and continue down to
     * coui_with_card_toolbar_bg at 2131231757, with several unused stretches along the way.
     */
    public static int coui_activity_title_bar = 2131231506;

    
    public static int coui_alert = 2131231507;

    
    public static int coui_alert_bottom_dialog_corner_button_background = 2131231508;

    
    public static int coui_alert_dialog_background = 2131231509;

    
    public static int coui_alert_dialog_background_rotate = 2131231510;

    
    public static int coui_alert_dialog_builder_background = 2131231511;

    
    public static int coui_alert_dialog_builder_bottom_background = 2131231512;

    
    public static int coui_alert_dialog_builder_rotate_background = 2131231513;

    
    public static int coui_alert_dialog_item_background = 2131231514;

    
    public static int coui_alert_dialog_tiny_background = 2131231515;

    
    public static int coui_alert_dialog_tiny_builder_background = 2131231516;

    
    /**
     * Sorts after the coui_alert_ names above because '_' (code 95) comes before 'd' (code 100) in
     * character order. Its value 2131231517 follows 2131231516 on
     * coui_alert_dialog_tiny_builder_background, so the values track that same character ordering.
     */
    public static int coui_alertdialog_button_background = 2131231517;

    
    public static int coui_alertdialog_content_background = 2131231518;

    
    public static int coui_alertdialog_content_full_background = 2131231519;

    
    public static int coui_alertdialog_list_area = 2131231520;

    
    public static int coui_alertdialog_title_bar = 2131231521;

    
    public static int coui_auto_complete_popup_window_background = 2131231522;

    
    public static int coui_back_arrow = 2131231523;

    
    public static int coui_back_arrow_disabled = 2131231524;

    
    public static int coui_back_arrow_normal = 2131231525;

    
    public static int coui_back_arrow_pressed = 2131231526;

    
    public static int coui_blue_sharp_edges_arrow_up_right = 2131231527;

    
    public static int coui_blue_sharp_middle_arrow_up = 2131231528;

    
    public static int coui_bottom_alert_dialog_bg = 2131231529;

    
    /**
     * Value 2131231532 follows coui_bottom_alert_dialog_bg at 2131231529, so 2131231530 and
     * 2131231531 have no field here.
     */
    public static int coui_btn_check = 2131231532;

    
    public static int coui_btn_check_mark = 2131231533;

    
    public static int coui_btn_check_off_disabled = 2131231534;

    
    public static int coui_btn_check_off_normal = 2131231535;

    
    public static int coui_btn_check_on_disabled = 2131231536;

    
    public static int coui_btn_check_on_normal = 2131231537;

    
    /**
     * The largest gap inside the coui_ run so far: coui_btn_check_on_normal is 2131231537 and this
     * field is 2131231548, leaving ten values (2131231538 to 2131231547) unused.
     */
    public static int coui_btn_next = 2131231548;

    
    public static int coui_btn_next_disabled = 2131231549;

    
    public static int coui_btn_next_normal = 2131231550;

    
    public static int coui_btn_next_pressed = 2131231551;

    
    public static int coui_btn_part_check_on_disabled = 2131231552;

    
    public static int coui_btn_part_check_on_normal = 2131231553;

    
    /**
     * The radio entries run from 2131231554 to 2131231560 with no break. The off and on variants
     * are therefore not paired by any fixed offset: coui_btn_radio_off is 2131231555 and
     * coui_btn_radio_on is 2131231558.
     */
    public static int coui_btn_radio = 2131231554;

    
    public static int coui_btn_radio_off = 2131231555;

    
    public static int coui_btn_radio_off_disabled = 2131231556;

    
    public static int coui_btn_radio_off_to_on_animation = 2131231557;

    
    public static int coui_btn_radio_on = 2131231558;

    
    public static int coui_btn_radio_on_disabled = 2131231559;

    
    public static int coui_btn_radio_on_to_off_animation = 2131231560;

    
    public static int coui_btn_select = 2131231561;

    
    public static int coui_btn_select_disable = 2131231562;

    
    public static int coui_btn_select_normal = 2131231563;

    
    public static int coui_btn_select_pressed = 2131231564;

    
    /**
     * Sorts before coui_checkbox_ because "ce" precedes "ch". At 2131231565 it sits one below
     * coui_checkbox_part_to_selected at 2131231566.
     */
    public static int coui_center_alert_dialog_bg = 2131231565;

    
    public static int coui_checkbox_part_to_selected = 2131231566;

    
    public static int coui_checkbox_part_to_selected_for_disabled = 2131231567;

    
    public static int coui_checkbox_part_to_unselected = 2131231568;

    
    public static int coui_checkbox_selected_to_part = 2131231569;

    
    public static int coui_checkbox_selected_to_part_for_disabled = 2131231570;

    
    public static int coui_checkbox_selected_to_unselected = 2131231571;

    
    public static int coui_checkbox_state = 2131231572;

    
    public static int coui_checkbox_unselected_to_part = 2131231573;

    
    public static int coui_checkbox_unselected_to_selected = 2131231574;

    
    /**
     * Jumps from 2131231574 on coui_checkbox_unselected_to_selected to 2131231581, so 2131231575
     * to 2131231580 are unused.
     */
    public static int coui_detail_floating_arrow_down = 2131231581;

    
    public static int coui_detail_floating_arrow_up = 2131231582;

    
    public static int coui_detail_floating_background = 2131231583;

    
    public static int coui_dialog_arrow = 2131231584;

    
    public static int coui_divider_horizontal_default = 2131231585;

    
    public static int coui_divider_horizontal_without_padding = 2131231586;

    
    public static int coui_divider_popuplist = 2131231587;

    
    public static int coui_divider_preference_default = 2131231588;

    
    public static int coui_done = 2131231589;

    
    public static int coui_edittext_default_background = 2131231590;

    
    public static int coui_edittext_default_background_focus = 2131231591;

    
    public static int coui_edittext_default_background_focus_tint = 2131231592;

    
    public static int coui_edittext_default_background_normal = 2131231593;

    
    /**
     * Follows coui_edittext_default_background_normal at 2131231593, leaving 2131231594 to
     * 2131231597 without a field.
     */
    public static int coui_fast_scroller_message_background = 2131231598;

    
    public static int coui_fast_scroller_slide_bar_background = 2131231599;

    
    public static int coui_fast_scroller_union = 2131231600;

    
    /**
     * One unused value, 2131231601, separates this field from coui_fast_scroller_union at
     * 2131231600.
     */
    public static int coui_free_bottom_alert_dialog_background = 2131231602;

    
    public static int coui_free_bottom_alert_poplist_background = 2131231603;

    
    /**
     * Starts at 2131231607 after coui_free_bottom_alert_poplist_background at 2131231603, so
     * 2131231604 to 2131231606 are unused.
     */
    public static int coui_ic_toptips_close = 2131231607;

    
    public static int coui_icon_btn_check = 2131231608;

    
    public static int coui_icon_btn_check_off_disablel = 2131231609;

    
    public static int coui_icon_btn_check_off_normal = 2131231610;

    
    public static int coui_icon_btn_check_on_disablel = 2131231611;

    
    public static int coui_icon_btn_check_on_normal = 2131231612;

    
    public static int coui_icon_btn_selected_to_unselected = 2131231613;

    
    public static int coui_icon_btn_unselected_to_selected = 2131231614;

    
    public static int coui_icon_loading = 2131231615;

    
    /**
     * Seven unused values, 2131231616 to 2131231622, lie between coui_icon_loading at 2131231615
     * and this field at 2131231623.
     */
    public static int coui_install_load_progress_circle_load = 2131231623;

    
    public static int coui_install_load_progress_circle_pause = 2131231624;

    
    public static int coui_install_load_progress_circle_reload = 2131231625;

    
    /**
     * A single unused value, 2131231626, separates this field from
     * coui_install_load_progress_circle_reload at 2131231625.
     */
    public static int coui_list_preference_bg = 2131231627;

    
    public static int coui_list_selector_background = 2131231628;

    
    public static int coui_list_selector_background_disabled = 2131231629;

    
    public static int coui_list_selector_background_transition = 2131231630;

    
    public static int coui_list_statusbar_bg = 2131231631;

    
    public static int coui_list_toolbar_bg = 2131231632;

    
    public static int coui_menu_background = 2131231633;

    
    public static int coui_menu_dropdown_panel = 2131231634;

    
    public static int coui_menu_ic_cancel = 2131231635;

    
    public static int coui_menu_ic_cancel_disable = 2131231636;

    
    public static int coui_menu_ic_cancel_normal = 2131231637;

    
    public static int coui_menu_ic_checkbox = 2131231638;

    
    public static int coui_menu_ic_checkbox_selected = 2131231639;

    
    public static int coui_menu_ic_save = 2131231640;

    
    public static int coui_menu_ic_save_disable = 2131231641;

    
    public static int coui_menu_ic_save_normal = 2131231642;

    
    /**
     * Jumps from 2131231642 on coui_menu_ic_save_normal to 2131231647, so 2131231643 to 2131231646
     * are unused. The two page indicator fields are adjacent at 2131231647 and 2131231648.
     */
    public static int coui_page_indicator_dot = 2131231647;

    
    public static int coui_page_indicator_dot_stroke = 2131231648;

    
    /**
     * After coui_page_indicator_dot_stroke at 2131231648 the next value used is 2131231655,
     * leaving six unused.
     */
    public static int coui_pannel_press_shadow_bg = 2131231655;

    
    public static int coui_pop_up_next = 2131231656;

    
    public static int coui_pop_up_next_disabled = 2131231657;

    
    public static int coui_pop_up_next_normal = 2131231658;

    
    public static int coui_pop_up_next_pressed = 2131231659;

    
    /**
     * Sits at 2131231666, six past coui_pop_up_next_pressed at 2131231659. Names with "pop_up"
     * sort before "popup" because '_' precedes 'u', which is why those four fields come first.
     */
    public static int coui_popup_list_selector = 2131231666;

    
    /**
     * Three more unused values (2131231667 to 2131231669) come before this field at 2131231670.
     */
    public static int coui_popup_window_background = 2131231670;

    
    /**
     * A separate field from coui_popup_window_background just above: the two names differ and so
     * do their values, 2131231670 and 2131231671, so equality checks tell them apart.
     */
    public static int coui_popup_window_bg = 2131231671;

    
    public static int coui_preference_bg_selector = 2131231672;

    
    public static int coui_preference_category_fold = 2131231673;

    
    public static int coui_progress_horizontal = 2131231674;

    
    public static int coui_progress_indeterminate_horizontal = 2131231675;

    
    public static int coui_progressbar_bg_full = 2131231676;

    
    /**
     * The three numbered fields here take 2131231677, 2131231678 and 2131231679. In this case the
     * trailing digit n maps to 2131231676 + n, but that holds only inside this run of three.
     */
    public static int coui_progressbar_indeterminate1 = 2131231677;

    
    public static int coui_progressbar_indeterminate2 = 2131231678;

    
    public static int coui_progressbar_indeterminate3 = 2131231679;

    
    public static int coui_progressbar_progress_full = 2131231680;

    
    public static int coui_rate_star_big_half = 2131231681;

    
    public static int coui_rate_star_big_off = 2131231682;

    
    public static int coui_rate_star_big_on = 2131231683;

    
    public static int coui_rate_star_small_half = 2131231684;

    
    public static int coui_rate_star_small_off = 2131231685;

    
    public static int coui_rate_star_small_on = 2131231686;

    
    public static int coui_ratingbar_drawable_big = 2131231687;

    
    public static int coui_ratingbar_drawable_small = 2131231688;

    
    public static int coui_recommended_last_bg = 2131231689;

    
    public static int coui_round_image_view_shadow = 2131231690;

    
    public static int coui_scrollbar_handle_vertical = 2131231691;

    
    public static int coui_scrollbar_handle_vertical_dark = 2131231692;

    
    public static int coui_scrollbar_thumb = 2131231693;

    
    public static int coui_search_clear_selector = 2131231694;

    
    public static int coui_search_view_close_button_selector = 2131231695;

    
    public static int coui_search_view_cursor = 2131231696;

    
    public static int coui_search_view_icon = 2131231697;

    
    public static int coui_search_view_voice_icon = 2131231698;

    
    public static int coui_searchview_cancel_button_bg = 2131231699;

    
    public static int coui_searchview_corner_rect_bg = 2131231700;

    
    public static int coui_searchview_edit_background = 2131231701;

    
    public static int coui_searchview_textfield_default = 2131231702;

    
    public static int coui_searchview_textfield_disable = 2131231703;

    
    public static int coui_searchview_voice = 2131231704;

    
    public static int coui_searchview_voice_normal = 2131231705;

    
    public static int coui_searchview_voice_pressed = 2131231706;

    
    public static int coui_seek_thumb = 2131231707;

    
    public static int coui_seek_thumb_disable = 2131231708;

    
    public static int coui_seek_thumb_normal = 2131231709;

    
    public static int coui_shape_btn_check = 2131231710;

    
    public static int coui_shape_btn_check_off_disabled = 2131231711;

    
    public static int coui_shape_btn_check_off_normal = 2131231712;

    
    public static int coui_shape_btn_check_on_disabled = 2131231713;

    
    public static int coui_shape_btn_check_on_normal = 2131231714;

    
    public static int coui_shape_checkbox_part_to_unselected = 2131231715;

    
    public static int coui_shape_checkbox_selected_to_unselected = 2131231716;

    
    public static int coui_shape_checkbox_state = 2131231717;

    
    public static int coui_shape_checkbox_unselected_to_part = 2131231718;

    
    public static int coui_shape_checkbox_unselected_to_selected = 2131231719;

    
    public static int coui_snack_bar_background = 2131231720;

    
    public static int coui_spinner_dropdown_background = 2131231721;

    
    public static int coui_spinner_dropdown_background_down = 2131231722;

    
    public static int coui_spinner_dropdown_background_up = 2131231723;

    
    public static int coui_statusbar_bg = 2131231724;

    
    /**
     * Value 2131231727 follows coui_statusbar_bg at 2131231724, so 2131231725 and 2131231726 are
     * unused.
     */
    public static int coui_support_menu_item_cover = 2131231727;

    
    /**
     * Another four-value gap, 2131231728 to 2131231731, comes before this field at 2131231732.
     */
    public static int coui_text_cursor_default = 2131231732;

    
    public static int coui_text_select_left_default = 2131231733;

    
    public static int coui_text_select_left_tint = 2131231734;

    
    public static int coui_text_select_middle_default = 2131231735;

    
    public static int coui_text_select_middle_tint = 2131231736;

    
    public static int coui_text_select_right_default = 2131231737;

    
    public static int coui_text_select_right_tint = 2131231738;

    
    public static int coui_tool_tips_arrow_down = 2131231739;

    
    public static int coui_tool_tips_arrow_left = 2131231740;

    
    public static int coui_tool_tips_arrow_right = 2131231741;

    
    public static int coui_tool_tips_arrow_up = 2131231742;

    
    public static int coui_tool_tips_background = 2131231743;

    
    public static int coui_tool_tips_delete_icon = 2131231744;

    
    public static int coui_tool_tips_icon_style_background = 2131231745;

    
    public static int coui_toolbar_menu_bg = 2131231746;

    
    public static int coui_toolbar_menu_icon_more = 2131231747;

    
    public static int coui_toolbar_menu_icon_more_disable = 2131231748;

    
    public static int coui_toolbar_menu_icon_more_normal = 2131231749;

    
    public static int coui_toolbar_menu_icon_more_pressed = 2131231750;

    
    public static int coui_toolbar_text_menu_bg = 2131231751;

    
    public static int coui_white_sharp_edges_arrow_up_right = 2131231752;

    
    public static int coui_white_sharp_middle_arrow_up = 2131231753;

    
    public static int coui_window_background_selector = 2131231754;

    
    public static int coui_window_background_with_card_selector = 2131231755;

    
    public static int coui_window_bg_with_card = 2131231756;

    
    public static int coui_with_card_toolbar_bg = 2131231757;

    
    /**
     * The de_ entries take values from 2131231758 up to de_toolkit_switch_checked_track at
     * 2131231986, with no unused value inside that range.
     */
    public static int de_switch_custom_track_off = 2131231758;

    
    public static int de_switch_custom_track_off_disable = 2131231759;

    
    public static int de_switch_custom_track_on_disable = 2131231760;

    
    /**
     * Sorts before every de_toolkit_ name because "took" precedes "tool" ('k' before 'l'), so its
     * value 2131231761 falls between the de_switch_ fields and de_toolkit_abs_overlay_m_v at
     * 2131231762.
     */
    public static int de_tookit_ic_paste = 2131231761;

    
    public static int de_toolkit_abs_overlay_m_v = 2131231762;

    
    public static int de_toolkit_ai_lasso_h_black = 2131231763;

    
    public static int de_toolkit_ai_lasso_h_white = 2131231764;

    
    public static int de_toolkit_ai_lasso_m_v_black = 2131231765;

    
    public static int de_toolkit_ai_lasso_m_v_white = 2131231766;

    
    public static int de_toolkit_ai_lasso_v_black = 2131231767;

    
    public static int de_toolkit_ai_lasso_v_white = 2131231768;

    
    public static int de_toolkit_alpha_seekbar_background_day = 2131231769;

    
    public static int de_toolkit_alpha_seekbar_background_night = 2131231770;

    
    public static int de_toolkit_alpha_seekbar_small_background_day = 2131231771;

    
    public static int de_toolkit_alpha_seekbar_small_background_night = 2131231772;

    
    public static int de_toolkit_ballpen_h_black = 2131231773;

    
    public static int de_toolkit_ballpen_h_white = 2131231774;

    
    public static int de_toolkit_ballpen_m_v_black = 2131231775;

    
    public static int de_toolkit_ballpen_m_v_white = 2131231776;

    
    public static int de_toolkit_ballpen_overlay_h = 2131231777;

    
    public static int de_toolkit_ballpen_overlay_m_v = 2131231778;

    
    public static int de_toolkit_ballpen_overlay_v = 2131231779;

    
    public static int de_toolkit_ballpen_v_black = 2131231780;

    
    public static int de_toolkit_ballpen_v_white = 2131231781;

    
    public static int de_toolkit_color_extractor_dark = 2131231782;

    
    public static int de_toolkit_color_extractor_light = 2131231783;

    
    public static int de_toolkit_color_picker_selected_color_pane = 2131231784;

    
    public static int de_toolkit_color_picker_selected_color_pane_layer_bg = 2131231785;

    
    public static int de_toolkit_color_picker_selected_color_pane_layer_fg = 2131231786;

    
    public static int de_toolkit_color_picker_selected_color_pane_layer_overlay = 2131231787;

    
    public static int de_toolkit_color_picker_stable_color_add = 2131231788;

    
    public static int de_toolkit_color_picker_stable_color_background = 2131231789;

    
    public static int de_toolkit_color_picker_stable_color_item = 2131231790;

    
    public static int de_toolkit_color_picker_stable_color_item_layer_1 = 2131231791;

    
    public static int de_toolkit_color_picker_stable_color_item_layer_2 = 2131231792;

    
    public static int de_toolkit_color_picker_stable_color_item_layer_3 = 2131231793;

    
    public static int de_toolkit_divider_gradient = 2131231794;

    
    public static int de_toolkit_eraser_h_black = 2131231795;

    
    public static int de_toolkit_eraser_h_white = 2131231796;

    
    public static int de_toolkit_eraser_item_background = 2131231797;

    
    public static int de_toolkit_eraser_m_v_black = 2131231798;

    
    public static int de_toolkit_eraser_m_v_white = 2131231799;

    
    public static int de_toolkit_eraser_v_black = 2131231800;

    
    public static int de_toolkit_eraser_v_white = 2131231801;

    
    public static int de_toolkit_extra_menu_day_m = 2131231802;

    
    public static int de_toolkit_extra_menu_night_m = 2131231803;

    
    public static int de_toolkit_extra_menu_pressed_day_m = 2131231804;

    
    public static int de_toolkit_extra_menu_pressed_night_m = 2131231805;

    
    public static int de_toolkit_extra_menu_unpressed_day_m = 2131231806;

    
    public static int de_toolkit_extra_menu_unpressed_night_m = 2131231807;

    
    public static int de_toolkit_geometry_pen_h_black = 2131231808;

    
    public static int de_toolkit_geometry_pen_h_white = 2131231809;

    
    public static int de_toolkit_geometry_pen_m_v_black = 2131231810;

    
    public static int de_toolkit_geometry_pen_m_v_white = 2131231811;

    
    public static int de_toolkit_geometry_pen_overlay_h = 2131231812;

    
    public static int de_toolkit_geometry_pen_overlay_m_v = 2131231813;

    
    public static int de_toolkit_geometry_pen_overlay_v = 2131231814;

    
    public static int de_toolkit_geometry_pen_v_black = 2131231815;

    
    public static int de_toolkit_geometry_pen_v_white = 2131231816;

    
    public static int de_toolkit_geometry_seekbar_bg = 2131231817;

    
    public static int de_toolkit_geometry_seekbar_thumb = 2131231818;

    
    public static int de_toolkit_ic_ai_lasso_h = 2131231819;

    
    public static int de_toolkit_ic_ai_lasso_m_v = 2131231820;

    
    public static int de_toolkit_ic_ai_lasso_v = 2131231821;

    
    public static int de_toolkit_ic_ballpen_h = 2131231822;

    
    public static int de_toolkit_ic_ballpen_m_v = 2131231823;

    
    public static int de_toolkit_ic_ballpen_v = 2131231824;

    
    public static int de_toolkit_ic_copy = 2131231825;

    
    public static int de_toolkit_ic_cut = 2131231826;

    
    public static int de_toolkit_ic_delete = 2131231827;

    
    public static int de_toolkit_ic_eraser_h = 2131231828;

    
    public static int de_toolkit_ic_eraser_m_v = 2131231829;

    
    public static int de_toolkit_ic_eraser_v = 2131231830;

    
    public static int de_toolkit_ic_geometry_pen_h = 2131231831;

    
    public static int de_toolkit_ic_geometry_pen_m_v = 2131231832;

    
    public static int de_toolkit_ic_geometry_pen_v = 2131231833;

    
    public static int de_toolkit_ic_lasso_h = 2131231834;

    
    public static int de_toolkit_ic_lasso_m_v = 2131231835;

    
    public static int de_toolkit_ic_lasso_v = 2131231836;

    
    public static int de_toolkit_ic_mark_h = 2131231837;

    
    public static int de_toolkit_ic_mark_m_v = 2131231838;

    
    public static int de_toolkit_ic_mark_v = 2131231839;

    
    public static int de_toolkit_ic_pen_h = 2131231840;

    
    public static int de_toolkit_ic_pen_m_v = 2131231841;

    
    public static int de_toolkit_ic_pen_v = 2131231842;

    
    public static int de_toolkit_ic_pencil_h = 2131231843;

    
    public static int de_toolkit_ic_pencil_m_v = 2131231844;

    
    public static int de_toolkit_ic_pencil_v = 2131231845;

    
    public static int de_toolkit_ic_redo = 2131231846;

    
    public static int de_toolkit_ic_redo_disable_day_m = 2131231847;

    
    public static int de_toolkit_ic_redo_disable_night_m = 2131231848;

    
    public static int de_toolkit_ic_redo_enable_day_m = 2131231849;

    
    public static int de_toolkit_ic_redo_enable_night_m = 2131231850;

    
    public static int de_toolkit_ic_redo_enable_pressed_day_m = 2131231851;

    
    public static int de_toolkit_ic_redo_enable_pressed_night_m = 2131231852;

    
    public static int de_toolkit_ic_redo_selector_day_m = 2131231853;

    
    public static int de_toolkit_ic_redo_selector_night_m = 2131231854;

    
    public static int de_toolkit_ic_save = 2131231855;

    
    /**
     * The five ballpen stroke fields take 2131231856 to 2131231860, so within this run the
     * trailing digit n maps to 2131231855 + n. The mapping stops at 5: 2131231861 is already
     * de_toolkit_ic_stroke_eraser_1.
     */
    public static int de_toolkit_ic_stroke_ballpen_1 = 2131231856;

    
    public static int de_toolkit_ic_stroke_ballpen_2 = 2131231857;

    
    public static int de_toolkit_ic_stroke_ballpen_3 = 2131231858;

    
    public static int de_toolkit_ic_stroke_ballpen_4 = 2131231859;

    
    public static int de_toolkit_ic_stroke_ballpen_5 = 2131231860;

    
    public static int de_toolkit_ic_stroke_eraser_1 = 2131231861;

    
    public static int de_toolkit_ic_stroke_eraser_2 = 2131231862;

    
    public static int de_toolkit_ic_stroke_eraser_3 = 2131231863;

    
    public static int de_toolkit_ic_stroke_eraser_4 = 2131231864;

    
    public static int de_toolkit_ic_stroke_eraser_5 = 2131231865;

    
    /**
     * Only four geometry pen stroke fields exist, 2131231866 to 2131231869. Adding 5 to the base
     * 2131231865, as for the ballpen run, gives 2131231870, which is
     * de_toolkit_ic_stroke_marker_1, a different field.
     */
    public static int de_toolkit_ic_stroke_geometry_pen_1 = 2131231866;

    
    public static int de_toolkit_ic_stroke_geometry_pen_2 = 2131231867;

    
    public static int de_toolkit_ic_stroke_geometry_pen_3 = 2131231868;

    
    public static int de_toolkit_ic_stroke_geometry_pen_4 = 2131231869;

    
    public static int de_toolkit_ic_stroke_marker_1 = 2131231870;

    
    public static int de_toolkit_ic_stroke_marker_2 = 2131231871;

    
    public static int de_toolkit_ic_stroke_marker_3 = 2131231872;

    
    public static int de_toolkit_ic_stroke_marker_4 = 2131231873;

    
    public static int de_toolkit_ic_stroke_marker_5 = 2131231874;

    
    public static int de_toolkit_ic_stroke_pen_1 = 2131231875;

    
    public static int de_toolkit_ic_stroke_pen_2 = 2131231876;

    
    public static int de_toolkit_ic_stroke_pen_3 = 2131231877;

    
    public static int de_toolkit_ic_stroke_pen_4 = 2131231878;

    
    public static int de_toolkit_ic_stroke_pen_5 = 2131231879;

    
    /**
     * Each numbered pencil stroke entry has five fields (the plain name, two bitmap ones, day and
     * night), so pencil_1 is 2131231880, pencil_2 is 2131231885 and pencil_5 is 2131231900. The
     * plain pencil_n value is 2131231875 + 5n, and 2131231875 itself is
     * de_toolkit_ic_stroke_pen_1.
     */
    public static int de_toolkit_ic_stroke_pencil_1 = 2131231880;

    
    public static int de_toolkit_ic_stroke_pencil_1_bitmap_checked = 2131231881;

    
    public static int de_toolkit_ic_stroke_pencil_1_bitmap_unchecked = 2131231882;

    
    public static int de_toolkit_ic_stroke_pencil_1_day = 2131231883;

    
    public static int de_toolkit_ic_stroke_pencil_1_night = 2131231884;

    
    public static int de_toolkit_ic_stroke_pencil_2 = 2131231885;

    
    public static int de_toolkit_ic_stroke_pencil_2_bitmap_checked = 2131231886;

    
    public static int de_toolkit_ic_stroke_pencil_2_bitmap_unchecked = 2131231887;

    
    public static int de_toolkit_ic_stroke_pencil_2_day = 2131231888;

    
    public static int de_toolkit_ic_stroke_pencil_2_night = 2131231889;

    
    public static int de_toolkit_ic_stroke_pencil_3 = 2131231890;

    
    public static int de_toolkit_ic_stroke_pencil_3_bitmap_checked = 2131231891;

    
    public static int de_toolkit_ic_stroke_pencil_3_bitmap_unchecked = 2131231892;

    
    public static int de_toolkit_ic_stroke_pencil_3_day = 2131231893;

    
    public static int de_toolkit_ic_stroke_pencil_3_night = 2131231894;

    
    public static int de_toolkit_ic_stroke_pencil_4 = 2131231895;

    
    public static int de_toolkit_ic_stroke_pencil_4_bitmap_checked = 2131231896;

    
    public static int de_toolkit_ic_stroke_pencil_4_bitmap_unchecked = 2131231897;

    
    public static int de_toolkit_ic_stroke_pencil_4_day = 2131231898;

    
    public static int de_toolkit_ic_stroke_pencil_4_night = 2131231899;

    
    public static int de_toolkit_ic_stroke_pencil_5 = 2131231900;

    
    public static int de_toolkit_ic_stroke_pencil_5_bitmap_checked = 2131231901;

    
    public static int de_toolkit_ic_stroke_pencil_5_bitmap_unchecked = 2131231902;

    
    public static int de_toolkit_ic_stroke_pencil_5_day = 2131231903;

    
    public static int de_toolkit_ic_stroke_pencil_5_night = 2131231904;

    
    /**
     * Continues straight on from de_toolkit_ic_stroke_pencil_5_night at 2131231904. The eight undo
     * fields take 2131231905 to 2131231912, the same layout as the eight redo fields at 2131231847
     * to 2131231854.
     */
    public static int de_toolkit_ic_undo_disable_day_m = 2131231905;

    
    public static int de_toolkit_ic_undo_disable_night_m = 2131231906;

    
    public static int de_toolkit_ic_undo_enable_day_m = 2131231907;

    
    public static int de_toolkit_ic_undo_enable_night_m = 2131231908;

    
    public static int de_toolkit_ic_undo_enable_pressed_day_m = 2131231909;

    
    public static int de_toolkit_ic_undo_enable_pressed_night_m = 2131231910;

    
    public static int de_toolkit_ic_undo_selector_day_m = 2131231911;

    
    public static int de_toolkit_ic_undo_selector_night_m = 2131231912;

    
    public static int de_toolkit_lasso_button_bg = 2131231913;

    
    public static int de_toolkit_lasso_h_black = 2131231914;

    
    public static int de_toolkit_lasso_h_white = 2131231915;

    
    public static int de_toolkit_lasso_left_button_bg = 2131231916;

    
    public static int de_toolkit_lasso_m_v_black = 2131231917;

    
    public static int de_toolkit_lasso_m_v_white = 2131231918;

    
    public static int de_toolkit_lasso_menu_background_day = 2131231919;

    
    public static int de_toolkit_lasso_menu_background_night = 2131231920;

    
    public static int de_toolkit_lasso_middle_button_bg = 2131231921;

    
    public static int de_toolkit_lasso_right_button_bg = 2131231922;

    
    public static int de_toolkit_lasso_v_black = 2131231923;

    
    public static int de_toolkit_lasso_v_white = 2131231924;

    
    public static int de_toolkit_mark_overlay2_h = 2131231925;

    
    public static int de_toolkit_mark_overlay2_m_v = 2131231926;

    
    public static int de_toolkit_mark_overlay2_v = 2131231927;

    
    public static int de_toolkit_mark_overlay3_h = 2131231928;

    
    public static int de_toolkit_mark_overlay3_m_v = 2131231929;

    
    public static int de_toolkit_mark_overlay3_v = 2131231930;

    
    public static int de_toolkit_marker_h_black = 2131231931;

    
    public static int de_toolkit_marker_h_white = 2131231932;

    
    public static int de_toolkit_marker_m_v_black = 2131231933;

    
    public static int de_toolkit_marker_m_v_white = 2131231934;

    
    public static int de_toolkit_marker_v_black = 2131231935;

    
    public static int de_toolkit_marker_v_white = 2131231936;

    
    public static int de_toolkit_menu_switch_track = 2131231937;

    
    public static int de_toolkit_palette = 2131231938;

    
    public static int de_toolkit_palette_fg = 2131231939;

    
    public static int de_toolkit_palette_rainbow = 2131231940;

    
    public static int de_toolkit_palette_rainbow_ring = 2131231941;

    
    public static int de_toolkit_palette_rainbow_ring_selector = 2131231942;

    
    public static int de_toolkit_palette_rainbow_ring_selector_small = 2131231943;

    
    public static int de_toolkit_palette_rainbow_selector = 2131231944;

    
    public static int de_toolkit_pen_h_black = 2131231945;

    
    public static int de_toolkit_pen_h_white = 2131231946;

    
    public static int de_toolkit_pen_m_v_black = 2131231947;

    
    public static int de_toolkit_pen_m_v_white = 2131231948;

    
    public static int de_toolkit_pen_overlay_h = 2131231949;

    
    public static int de_toolkit_pen_overlay_m_v = 2131231950;

    
    public static int de_toolkit_pen_overlay_v = 2131231951;

    
    public static int de_toolkit_pen_v_black = 2131231952;

    
    public static int de_toolkit_pen_v_white = 2131231953;

    
    public static int de_toolkit_pencil_h_black = 2131231954;

    
    public static int de_toolkit_pencil_h_white = 2131231955;

    
    public static int de_toolkit_pencil_m_v_black = 2131231956;

    
    public static int de_toolkit_pencil_m_v_white = 2131231957;

    
    public static int de_toolkit_pencil_overlay_bg_h = 2131231958;

    
    public static int de_toolkit_pencil_overlay_bg_m_v = 2131231959;

    
    public static int de_toolkit_pencil_overlay_bg_v = 2131231960;

    
    public static int de_toolkit_pencil_overlay_center_h = 2131231961;

    
    public static int de_toolkit_pencil_overlay_center_m_v = 2131231962;

    
    public static int de_toolkit_pencil_overlay_center_v = 2131231963;

    
    public static int de_toolkit_pencil_overlay_edge_h = 2131231964;

    
    public static int de_toolkit_pencil_overlay_edge_m_v = 2131231965;

    
    public static int de_toolkit_pencil_overlay_edge_v = 2131231966;

    
    public static int de_toolkit_pencil_v_black = 2131231967;

    
    public static int de_toolkit_pencil_v_white = 2131231968;

    
    /**
     * The four popup window background fields sit at 2131231969 to 2131231972, with the blur pair
     * ahead of the plain pair because "background_b" sorts before "background_d".
     */
    public static int de_toolkit_popup_window_background_blur_day = 2131231969;

    
    public static int de_toolkit_popup_window_background_blur_night = 2131231970;

    
    public static int de_toolkit_popup_window_background_day = 2131231971;

    
    public static int de_toolkit_popup_window_background_night = 2131231972;

    
    public static int de_toolkit_scroll_view_style = 2131231973;

    
    public static int de_toolkit_seekbar_bg = 2131231974;

    
    public static int de_toolkit_seekbar_point = 2131231975;

    
    public static int de_toolkit_seekbar_popup_background_day = 2131231976;

    
    public static int de_toolkit_seekbar_popup_background_night = 2131231977;

    
    public static int de_toolkit_seekbar_popup_indicator = 2131231978;

    
    public static int de_toolkit_seekbar_small_bg = 2131231979;

    
    public static int de_toolkit_seekbar_thumb_day = 2131231980;

    
    public static int de_toolkit_seekbar_thumb_night = 2131231981;

    
    public static int de_toolkit_shadow_day = 2131231982;

    
    public static int de_toolkit_shadow_night = 2131231983;

    
    public static int de_toolkit_stroke_background = 2131231984;

    
    public static int de_toolkit_stroke_background_geometry = 2131231985;

    
    /**
     * Top of the de_ run at 2131231986. The design_ entries that follow continue at 2131231987
     * without a gap.
     */
    public static int de_toolkit_switch_checked_track = 2131231986;

    
    public static int design_fab_background = 2131231987;

    
    public static int design_ic_visibility = 2131231988;

    
    public static int design_ic_visibility_off = 2131231989;

    
    public static int design_password_eye = 2131231990;

    
    public static int design_snackbar_background = 2131231991;

    
    /**
     * At 2131231993 after design_snackbar_background at 2131231991, so 2131231992 has no field.
     */
    public static int down_triangle = 2131231993;

    
    /**
     * The widest jump so far: from 2131231993 on down_triangle to 2131232027 here, a difference of
     * 34, with 33 values unused in between.
     */
    public static int editor_icon_mosaic_blur_origin = 2131232027;

    
    public static int editor_icon_mosaic_blur_origin_white = 2131232028;

    
    public static int editor_icon_mosaic_blur_selector = 2131232029;

    
    /**
     * Skips 2131232030, so blur_selector at 2131232029 and this field at 2131232031 are not
     * adjacent values even though they are adjacent lines.
     */
    public static int editor_icon_mosaic_darts_origin = 2131232031;

    
    /**
     * Skips 2131232032. The mosaic fields are spaced unevenly, at 2131232027, 028, 029, 031, 033,
     * 034, 041 and 043 in the last digits, so no stride reaches them from one another.
     */
    public static int editor_icon_mosaic_dots_origin = 2131232033;

    
    public static int editor_icon_mosaic_origin = 2131232034;

    
    /**
     * Jumps from 2131232034 to 2131232041, leaving six unused values.
     */
    public static int editor_icon_mosaic_rect_origin = 2131232041;

    
    public static int editor_icon_mosaic_speckl_origin = 2131232043;

    
    /**
     * Eleven unused values, 2131232044 to 2131232054, lie between editor_icon_mosaic_speckl_origin
     * and this field at 2131232055.
     */
    public static int editor_icon_toolkit_ballpen_origin = 2131232055;

    
    public static int editor_icon_toolkit_close = 2131232056;

    
    public static int editor_icon_toolkit_item = 2131232057;

    
    public static int editor_icon_toolkit_item_normal = 2131232058;

    
    public static int editor_icon_toolkit_mark_origin = 2131232059;

    
    public static int editor_icon_toolkit_origin = 2131232060;

    
    public static int editor_icon_toolkit_pen_origin = 2131232061;

    
    public static int editor_icon_toolkit_pencil_origin = 2131232062;

    
    /**
     * Four unused values, 2131232063 to 2131232066, precede this field. The editor_tool fields
     * then run from 2131232067 to 2131232077.
     */
    public static int editor_tool_2nd_background = 2131232067;

    
    public static int editor_tool_2nd_background_select = 2131232068;

    
    public static int editor_tool_2nd_item_bg_selector = 2131232069;

    
    public static int editor_tool_item_bg = 2131232070;

    
    public static int editor_tool_item_click_background = 2131232071;

    
    public static int editor_tool_item_normal_background = 2131232072;

    
    public static int editor_tool_item_selected_background = 2131232073;

    
    public static int editor_tool_item_transparent_background = 2131232074;

    
    public static int editor_toolkit_panel_background = 2131232075;

    
    public static int editor_toolkit_panel_background_land = 2131232076;

    
    public static int editor_top_tool_item_bg = 2131232077;

    
    /**
     * The largest jump in the table: from 2131232077 on editor_top_tool_item_bg to 2131232159
     * here, leaving 81 values unused.
     */
    public static int ic_arrow_down_24dp = 2131232159;

    
    public static int ic_barcode_scan_line = 2131232160;

    
    public static int ic_chip_close = 2131232161;

    
    public static int ic_chip_collapse = 2131232162;

    
    public static int ic_chip_expand = 2131232163;

    
    public static int ic_clock_black_24dp = 2131232164;

    
    public static int ic_coui_btn_next = 2131232165;

    
    /**
     * Skips 2131232166, one past ic_coui_btn_next at 2131232165.
     */
    public static int ic_edit_text_delete = 2131232167;

    
    /**
     * Skips 2131232168, so the two delete fields are two apart at 2131232167 and 2131232169. The
     * longer name sorts after the shorter because it extends it.
     */
    public static int ic_edit_text_delete_search_view = 2131232169;

    
    public static int ic_editor_icon_toolkit_ballpen_color = 2131232170;

    
    public static int ic_editor_icon_toolkit_mark_color = 2131232171;

    
    public static int ic_editor_icon_toolkit_pen_color = 2131232172;

    
    public static int ic_editor_icon_toolkit_pencil_color = 2131232173;

    
    public static int ic_keyboard_black_24dp = 2131232174;

    
    /**
     * After ic_keyboard_black_24dp at 2131232174, 2131232175 is unused.
     */
    public static int ic_m3_chip_check = 2131232176;

    
    public static int ic_m3_chip_checked_circle = 2131232177;

    
    public static int ic_m3_chip_close = 2131232178;

    
    /**
     * Jumps from 2131232178 to 2131232181, so 2131232179 and 2131232180 are unused.
     */
    public static int ic_mtrl_checked_circle = 2131232181;

    
    public static int ic_mtrl_chip_checked_black = 2131232182;

    
    public static int ic_mtrl_chip_checked_circle = 2131232183;

    
    public static int ic_mtrl_chip_close_circle = 2131232184;

    
    /**
     * The two search clear fields sit at 2131232187 and 2131232188, after two unused values
     * following 2131232184.
     */
    public static int ic_search_clear_normal = 2131232187;

    
    public static int ic_search_clear_pressed = 2131232188;

    
    /**
     * The m3_ entries start at 2131232191 after two unused values and run to 2131232198 with no
     * break.
     */
    public static int m3_appbar_background = 2131232191;

    
    public static int m3_popupmenu_background_overlay = 2131232192;

    
    public static int m3_radiobutton_ripple = 2131232193;

    
    public static int m3_selection_control_ripple = 2131232194;

    
    public static int m3_tabs_background = 2131232195;

    
    public static int m3_tabs_line_indicator = 2131232196;

    
    public static int m3_tabs_rounded_line_indicator = 2131232197;

    
    public static int m3_tabs_transparent_background = 2131232198;

    
    /**
     * Nine unused values, 2131232199 to 2131232207, separate the m3_ run from this field at
     * 2131232208.
     */
    public static int material_cursor_drawable = 2131232208;

    
    public static int material_ic_calendar_black_24dp = 2131232209;

    
    public static int material_ic_clear_black_24dp = 2131232210;

    
    public static int material_ic_edit_black_24dp = 2131232211;

    
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131232212;

    
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131232213;

    
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232214;

    
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131232215;

    
    public static int material_ic_menu_arrow_down_black_24dp = 2131232216;

    
    public static int material_ic_menu_arrow_up_black_24dp = 2131232217;

    
    public static int mtrl_dialog_background = 2131232218;

    
    public static int mtrl_dropdown_arrow = 2131232219;

    
    public static int mtrl_ic_arrow_drop_down = 2131232220;

    
    public static int mtrl_ic_arrow_drop_up = 2131232221;

    
    public static int mtrl_ic_cancel = 2131232222;

    
    public static int mtrl_ic_error = 2131232223;

    
    public static int mtrl_navigation_bar_item_background = 2131232224;

    
    public static int mtrl_popupmenu_background = 2131232225;

    
    public static int mtrl_popupmenu_background_overlay = 2131232226;

    
    public static int mtrl_tabs_default_indicator = 2131232227;

    
    public static int navigation_empty_icon = 2131232228;

    
    /**
     * The notification entries take 2131232229 to 2131232240 in a run of twelve, followed at once
     * by the notify_ field at 2131232241.
     */
    public static int notification_action_background = 2131232229;

    
    public static int notification_bg = 2131232230;

    
    public static int notification_bg_low = 2131232231;

    
    public static int notification_bg_low_normal = 2131232232;

    
    public static int notification_bg_low_pressed = 2131232233;

    
    public static int notification_bg_normal = 2131232234;

    
    public static int notification_bg_normal_pressed = 2131232235;

    
    public static int notification_icon_background = 2131232236;

    
    public static int notification_snackbar_close = 2131232237;

    
    public static int notification_template_icon_bg = 2131232238;

    
    public static int notification_template_icon_low_bg = 2131232239;

    
    public static int notification_tile_bg = 2131232240;

    
    public static int notify_panel_notification_icon_bg = 2131232241;

    
    public static int preference_list_divider_material = 2131232242;

    
    public static int recommended_text_ripple_bg = 2131232243;

    
    public static int red_dot_stroke_circle = 2131232244;

    
    /**
     * At 2131232248, three past red_dot_stroke_circle at 2131232244.
     */
    public static int search_linear_divider = 2131232248;

    
    /**
     * The setting_float fields come in pairs with gaps between the pairs: 2131232249/250,
     * 2131232257/258 and 2131232265/266, so each name and its night variant differ by exactly 1
     * here, while the pairs sit 8 apart.
     */
    public static int setting_float_pad_bg = 2131232249;

    
    public static int setting_float_pad_bg_night = 2131232250;

    
    public static int setting_float_phone_bg = 2131232257;

    
    public static int setting_float_phone_bg_night = 2131232258;

    
    public static int setting_float_unfold_bg = 2131232265;

    
    public static int setting_float_unfold_bg_night = 2131232266;

    
    /**
     * Follows setting_float_unfold_bg_night at 2131232266 with eight unused values, 2131232267 to
     * 2131232274, before this field at 2131232275.
     */
    public static int switch_custom_track_off = 2131232275;

    
    public static int switch_custom_track_off_disable = 2131232276;

    
    public static int switch_custom_track_on = 2131232277;

    
    public static int switch_custom_track_on_disable = 2131232278;

    
    public static int switch_loading = 2131232279;

    
    public static int switch_themed_checked_drawable = 2131232280;

    
    public static int switch_themed_loading_checked_background = 2131232281;

    
    public static int switch_themed_loading_unchecked_background = 2131232282;

    
    public static int switch_themed_unchecked_drawable = 2131232283;

    
    public static int switch_track_background = 2131232284;

    
    /**
     * Skips 2131232285 after switch_track_background at 2131232284.
     */
    public static int test_custom_background = 2131232286;

    
    public static int test_level_drawable = 2131232287;

    
    public static int text_ripple_bg = 2131232288;

    
    public static int toast_bg = 2131232289;

    
    /**
     * The toast_bg variants take consecutive values 2131232290 to 2131232292. toast_bg_os13_2
     * sorts after toast_bg_os13 because it extends that name.
     */
    public static int toast_bg_os11 = 2131232290;

    
    public static int toast_bg_os13 = 2131232291;

    
    public static int toast_bg_os13_2 = 2131232292;

    
    public static int toast_icon_bg_blue = 2131232293;

    
    public static int toast_text_bg = 2131232294;

    
    /**
     * Skips 2131232295 after toast_text_bg at 2131232294.
     */
    public static int tooltip_frame_dark = 2131232296;

    
    /**
     * Highest value in the table, 2131232297. The whole table spans 894 from its lowest value, and
     * since the values rise strictly down the list, no two fields share a value.
     */
    public static int tooltip_frame_light = 2131232297;
}
