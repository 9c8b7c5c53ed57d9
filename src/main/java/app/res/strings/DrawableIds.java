/*
 * Maps each drawable name to a fixed int value, so other code can pass a compiler-checked field
 * name instead of a raw number. The class holds only public static int fields with initializers
 * and has no methods, so the JVM assigns every value when the class is first initialized, which
 * the first read of any field triggers. Going down the list, the names run in alphabetical order
 * and the values rise with them, so no value is repeated. No initializer reads another field, so
 * the order of declaration does not change any result.
 */
package app.res.strings;

/**
 * Being final, the class cannot be subclassed. Since no constructor is written, Java supplies a
 * public no-argument one, but every member is static, so an instance would carry no data of its
 * own and callers read the fields through the class name.
 */
public final class DrawableIds  {

    /**
     * None of these fields is final, so none is a constant expression. A read from another class
     * is resolved at run time rather than copied in at compile time, and no field here can be a
     * switch case label, so branching on them needs if-else comparisons. This first value,
     * 2131231403, is the lowest in the class.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131231403;

    /**
     * Neighbouring names here differ by exactly one: 2131231403 above and 2131231404 here. That
     * follows only from their sorted order, not from any arithmetic on the name.
     */
    public static int abc_action_bar_item_background_material = 2131231404;

    public static int abc_btn_borderless_material = 2131231405;

    public static int abc_btn_check_material = 2131231406;

    /**
     * The _anim entry sits one above its base, 2131231406 to 2131231407. Look up each variant
     * through its own field rather than adding 1 to the base, because further down, entries that
     * share a name stem are sometimes several values apart.
     */
    public static int abc_btn_check_material_anim = 2131231407;

    /**
     * The _000 and _015 suffixes are part of the names only. This frame and the next hold the
     * consecutive values 2131231408 and 2131231409, not values 15 apart.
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
     * The two switch frames are adjacent, 2131231416 and 2131231417, even though their suffixes
     * 00001 and 00012 differ by eleven. The numeric part of a name never predicts the gap between
     * values.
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

    /**
     * The holo_dark and holo_light pairs are adjacent, with dark first because it sorts first.
     * Here 2131231437 is dark and 2131231438 is light, and the same dark-then-light step of one
     * repeats in the list_pressed and list_selector pairs below.
     */
    public static int abc_item_background_holo_dark = 2131231437;

    public static int abc_item_background_holo_light = 2131231438;

    public static int abc_list_divider_material = 2131231439;

    public static int abc_list_divider_mtrl_alpha = 2131231440;

    public static int abc_list_focused_holo = 2131231441;

    public static int abc_list_longpressed_holo = 2131231442;

    public static int abc_list_pressed_holo_dark = 2131231443;

    public static int abc_list_pressed_holo_light = 2131231444;

    /**
     * The transition pair follows the same dark-then-light order: 2131231445 for dark and
     * 2131231446 for light. Names that differ only in a trailing word stay one apart as long as
     * nothing sorts between them.
     */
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
     * This closes the abc_ entries. They fill 79 fields from 2131231403 to 2131231481, which is
     * exactly 79 consecutive values, so this stretch has no skipped number.
     */
    public static int abc_vector_test = 2131231481;

    /**
     * The address_ entries continue straight on from the abc_ block, running 2131231482 to
     * 2131231486 across five fields with no skip.
     */
    public static int address_ic_copy = 2131231482;

    public static int address_ic_map_baidu = 2131231483;

    public static int address_ic_map_gaode = 2131231484;

    public static int address_ic_navigate = 2131231485;

    public static int address_ic_send_to_car = 2131231486;

    /**
     * The app_ entries carry on unbroken: app_icon is 2131231487, and app_toast_icon below is
     * 2131231490.
     */
    public static int app_icon = 2131231487;

    public static int app_icon_bg_blue = 2131231488;

    public static int app_icon_fg = 2131231489;

    public static int app_toast_icon = 2131231490;

    /**
     * Here the sequence first skips: app_toast_icon is 2131231490 and avd_hide_password is
     * 2131231495, a jump of five. Code therefore must not step from one field to the next by
     * adding one; it has to name each field.
     */
    public static int avd_hide_password = 2131231495;

    public static int avd_show_password = 2131231496;

    /**
     * The four btn_checkbox_ entries run 2131231497 to 2131231500, and the four btn_radio_ entries
     * continue 2131231501 to 2131231504. Each animation entry sits next to the static state it
     * sorts beside.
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
     * The coui_ entries start at 2131231506, two above the last btn_radio_ value 2131231504. They
     * end at 2131231757, so this prefix alone spans 252 values, though not all of them are taken.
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
     * coui_alertdialog_ sorts after every coui_alert_dialog_ name because the underscore character
     * comes before the letter d. That is why this run resumes at 2131231517, right after
     * coui_alert_dialog_tiny_builder_background at 2131231516.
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
     * Another skip: coui_bottom_alert_dialog_bg is 2131231529 and coui_btn_check is 2131231532, a
     * gap of three.
     */
    public static int coui_btn_check = 2131231532;

    public static int coui_btn_check_mark = 2131231533;

    public static int coui_btn_check_off_disabled = 2131231534;

    public static int coui_btn_check_off_normal = 2131231535;

    public static int coui_btn_check_on_disabled = 2131231536;

    public static int coui_btn_check_on_normal = 2131231537;

    public static int coui_btn_eye_off = 2131231538;

    /**
     * The eye_off family is not contiguous even within one stem. coui_btn_eye_off is 2131231538
     * and _anim is 2131231539, but _disabled below jumps to 2131231542, so a shared prefix does
     * not mean adjacent values.
     */
    public static int coui_btn_eye_off_anim = 2131231539;

    public static int coui_btn_eye_off_disabled = 2131231542;

    /**
     * The eye_on family repeats the eye_off spacing shifted by five: 2131231543, 2131231544 and
     * 2131231547 against 2131231538, 2131231539 and 2131231542. That offset holds only for these
     * six fields and is no general rule.
     */
    public static int coui_btn_eye_on = 2131231543;

    public static int coui_btn_eye_on_anim = 2131231544;

    public static int coui_btn_eye_on_disabled = 2131231547;

    public static int coui_btn_next = 2131231548;

    public static int coui_btn_next_disabled = 2131231549;

    public static int coui_btn_next_normal = 2131231550;

    public static int coui_btn_next_pressed = 2131231551;

    public static int coui_btn_part_check_on_disabled = 2131231552;

    public static int coui_btn_part_check_on_normal = 2131231553;

    /**
     * The coui_btn_radio entries run one apart from 2131231554 to 2131231560. The off and on
     * states sit between their to-animation entries because of how the names sort.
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

    public static int coui_center_alert_dialog_bg = 2131231565;

    /**
     * The coui_checkbox_ transition entries run 2131231566 through 2131231574 with no skip. The
     * next value used, 2131231581 for coui_detail_floating_arrow_down, is seven higher.
     */
    public static int coui_checkbox_part_to_selected = 2131231566;

    public static int coui_checkbox_part_to_selected_for_disabled = 2131231567;

    public static int coui_checkbox_part_to_unselected = 2131231568;

    public static int coui_checkbox_selected_to_part = 2131231569;

    public static int coui_checkbox_selected_to_part_for_disabled = 2131231570;

    public static int coui_checkbox_selected_to_unselected = 2131231571;

    public static int coui_checkbox_state = 2131231572;

    public static int coui_checkbox_unselected_to_part = 2131231573;

    public static int coui_checkbox_unselected_to_selected = 2131231574;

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

    public static int coui_edittext_password_icon = 2131231594;

    /**
     * coui_edittext_password_icon is 2131231594 and coui_edittext_warning_background is
     * 2131231596, so the value between them belongs to no field here.
     */
    public static int coui_edittext_warning_background = 2131231596;

    public static int coui_edittext_warning_background_normal = 2131231597;

    public static int coui_fast_scroller_message_background = 2131231598;

    public static int coui_fast_scroller_slide_bar_background = 2131231599;

    public static int coui_fast_scroller_union = 2131231600;

    public static int coui_free_bottom_alert_dialog_background = 2131231602;

    public static int coui_free_bottom_alert_poplist_background = 2131231603;

    public static int coui_grid_selector_background = 2131231604;

    public static int coui_grid_selector_background_focus = 2131231605;

    public static int coui_grid_selector_background_pressed = 2131231606;

    public static int coui_ic_toptips_close = 2131231607;

    public static int coui_icon_btn_check = 2131231608;

    /**
     * Names must be written exactly as declared, including coui_icon_btn_check_off_disablel and
     * coui_icon_btn_check_on_disablel. A reference spelled any other way fails to compile instead
     * of falling back to some default.
     */
    public static int coui_icon_btn_check_off_disablel = 2131231609;

    public static int coui_icon_btn_check_off_normal = 2131231610;

    public static int coui_icon_btn_check_on_disablel = 2131231611;

    public static int coui_icon_btn_check_on_normal = 2131231612;

    public static int coui_icon_btn_selected_to_unselected = 2131231613;

    public static int coui_icon_btn_unselected_to_selected = 2131231614;

    public static int coui_icon_loading = 2131231615;

    /**
     * A gap of eight: coui_icon_loading is 2131231615 and coui_install_load_progress_circle_load
     * is 2131231623.
     */
    public static int coui_install_load_progress_circle_load = 2131231623;

    public static int coui_install_load_progress_circle_pause = 2131231624;

    public static int coui_install_load_progress_circle_reload = 2131231625;

    public static int coui_list_expandable_indicator = 2131231626;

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
     * Another skip: coui_menu_ic_save_normal is 2131231642 and coui_number_text_cursor_default is
     * 2131231645.
     */
    public static int coui_number_text_cursor_default = 2131231645;

    public static int coui_number_text_select_middle_tint = 2131231646;

    public static int coui_page_indicator_dot = 2131231647;

    public static int coui_page_indicator_dot_stroke = 2131231648;

    public static int coui_panel_bg_with_shadow = 2131231649;

    public static int coui_panel_bg_without_shadow = 2131231650;

    public static int coui_panel_drag_view = 2131231651;

    public static int coui_panel_nine_patch_bg_with_shadow = 2131231654;

    public static int coui_pannel_press_shadow_bg = 2131231655;

    public static int coui_pop_up_next = 2131231656;

    public static int coui_pop_up_next_disabled = 2131231657;

    public static int coui_pop_up_next_normal = 2131231658;

    public static int coui_pop_up_next_pressed = 2131231659;

    /**
     * Two skips close together: coui_pop_up_next_pressed is 2131231659, this entry is 2131231666,
     * and coui_popup_window_background below is 2131231670.
     */
    public static int coui_popup_list_selector = 2131231666;

    public static int coui_popup_window_background = 2131231670;

    public static int coui_popup_window_bg = 2131231671;

    public static int coui_preference_bg_selector = 2131231672;

    public static int coui_preference_category_fold = 2131231673;

    public static int coui_progress_horizontal = 2131231674;

    public static int coui_progress_indeterminate_horizontal = 2131231675;

    public static int coui_progressbar_bg_full = 2131231676;

    /**
     * The trailing digits 1, 2 and 3 are part of the names. They match the consecutive values
     * 2131231677 to 2131231679 only because nothing else sorts between them.
     */
    public static int coui_progressbar_indeterminate1 = 2131231677;

    public static int coui_progressbar_indeterminate2 = 2131231678;

    public static int coui_progressbar_indeterminate3 = 2131231679;

    public static int coui_progressbar_progress_full = 2131231680;

    /**
     * The six rate-star entries sort half, off, on within each size and big before small, which
     * gives 2131231681 to 2131231686 in that order.
     */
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

    /**
     * coui_seek_thumb, _disable and _normal run 2131231707 to 2131231709. The state suffix is not
     * tied to a fixed offset, since _disable is base plus one here while _disabled elsewhere can
     * be base plus four.
     */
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

    public static int coui_stepper_minus = 2131231725;

    public static int coui_stepper_plus = 2131231726;

    public static int coui_support_menu_item_cover = 2131231727;

    /**
     * coui_support_menu_item_cover is 2131231727 and coui_text_cursor_default is 2131231732, a gap
     * of five before the text-selection entries.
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

    /**
     * This is the last coui_ entry and holds the highest coui_ value, 2131231757.
     */
    public static int coui_with_card_toolbar_bg = 2131231757;

    /**
     * The widest jump in the class: from 2131231757 on the previous line to 2131231987 here, a
     * difference of 230. The design_ entries then run one apart up to 2131231991.
     */
    public static int design_fab_background = 2131231987;

    public static int design_ic_visibility = 2131231988;

    public static int design_ic_visibility_off = 2131231989;

    public static int design_password_eye = 2131231990;

    public static int design_snackbar_background = 2131231991;

    /**
     * down_triangle is 2131231993, two above design_snackbar_background at 2131231991.
     */
    public static int down_triangle = 2131231993;

    /**
     * The editor mosaic entries step unevenly: 2131232027, 2131232028 and 2131232029, then
     * 2131232031, 2131232033, 2131232034, 2131232041 and 2131232043. Only the first three are
     * consecutive.
     */
    public static int editor_icon_mosaic_blur_origin = 2131232027;

    public static int editor_icon_mosaic_blur_origin_white = 2131232028;

    public static int editor_icon_mosaic_blur_selector = 2131232029;

    public static int editor_icon_mosaic_darts_origin = 2131232031;

    public static int editor_icon_mosaic_dots_origin = 2131232033;

    public static int editor_icon_mosaic_origin = 2131232034;

    public static int editor_icon_mosaic_rect_origin = 2131232041;

    public static int editor_icon_mosaic_speckl_origin = 2131232043;

    /**
     * The four recognize state entries run one apart from 2131232045 to 2131232048 after the base
     * at 2131232044. The next editor entry, editor_icon_toolkit_close, jumps to 2131232056.
     */
    public static int editor_icon_recognize = 2131232044;

    public static int editor_icon_recognize_disable = 2131232045;

    public static int editor_icon_recognize_normal = 2131232046;

    public static int editor_icon_recognize_origin = 2131232047;

    public static int editor_icon_recognize_selected = 2131232048;

    public static int editor_icon_toolkit_close = 2131232056;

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
     * The ic_ entries begin at 2131232159, a jump of 82 from editor_top_tool_item_bg at
     * 2131232077. ic_barcode_scan_line at 2131232160 is followed by a jump of four to
     * ic_clock_black_24dp.
     */
    public static int ic_arrow_down_24dp = 2131232159;

    public static int ic_barcode_scan_line = 2131232160;

    public static int ic_clock_black_24dp = 2131232164;

    public static int ic_coui_btn_next = 2131232165;

    public static int ic_default_delete = 2131232166;

    public static int ic_edit_text_delete = 2131232167;

    public static int ic_edit_text_delete_desk_white = 2131232168;

    public static int ic_edit_text_delete_search_view = 2131232169;

    public static int ic_keyboard_black_24dp = 2131232174;

    public static int ic_m3_chip_check = 2131232176;

    public static int ic_m3_chip_checked_circle = 2131232177;

    public static int ic_m3_chip_close = 2131232178;

    public static int ic_minus_sign = 2131232179;

    public static int ic_minus_sign_disable = 2131232180;

    public static int ic_mtrl_checked_circle = 2131232181;

    public static int ic_mtrl_chip_checked_black = 2131232182;

    public static int ic_mtrl_chip_checked_circle = 2131232183;

    public static int ic_mtrl_chip_close_circle = 2131232184;

    public static int ic_plus_sign = 2131232185;

    public static int ic_plus_sign_disable = 2131232186;

    public static int ic_search_clear_normal = 2131232187;

    public static int ic_search_clear_pressed = 2131232188;

    public static int ic_textocr_extract = 2131232189;

    /**
     * The eight m3_ entries hold the eight consecutive values 2131232191 to 2131232198, so this
     * prefix has no skip inside it.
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
     * From here through red_dot_stroke_circle, 37 fields hold the 37 consecutive values 2131232208
     * to 2131232244. That covers the material_, mtrl_, navigation_, notification_, notify_,
     * preference_ and recommended_ entries.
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

    /**
     * The mtrl_ entries sort after material_ because t comes after a. They hold ten consecutive
     * values, 2131232218 to 2131232227.
     */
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
     * The notification_ entries all sort before notify_panel_notification_icon_bg because i comes
     * before y. They run 2131232229 to 2131232240, and the notify_ entry follows at 2131232241.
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

    public static int search_linear_divider = 2131232248;

    /**
     * Each _night entry sits one above its base: 2131232249 and 2131232250 for pad. The phone pair
     * below starts seven higher at 2131232257, and the unfold pair at 2131232265.
     */
    public static int setting_float_pad_bg = 2131232249;

    public static int setting_float_pad_bg_night = 2131232250;

    public static int setting_float_phone_bg = 2131232257;

    public static int setting_float_phone_bg_night = 2131232258;

    public static int setting_float_unfold_bg = 2131232265;

    public static int setting_float_unfold_bg_night = 2131232266;

    public static int shape_rect_bg_white_conner_16 = 2131232273;

    /**
     * The ten switch_ entries fill 2131232275 to 2131232284 without a skip. The shape_ entry
     * before them is 2131232273, leaving one unused value between.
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

    public static int test_custom_background = 2131232286;

    public static int test_level_drawable = 2131232287;

    public static int text_ripple_bg = 2131232288;

    /**
     * Suffix digits sort as characters, not numbers, so toast_bg, toast_bg_os11, toast_bg_os13 and
     * toast_bg_os13_2 hold 2131232289 to 2131232292 in that order.
     */
    public static int toast_bg = 2131232289;

    public static int toast_bg_os11 = 2131232290;

    public static int toast_bg_os13 = 2131232291;

    public static int toast_bg_os13_2 = 2131232292;

    public static int toast_icon_bg_blue = 2131232293;

    public static int toast_text_bg = 2131232294;

    /**
     * tooltip_frame_dark and tooltip_frame_light are adjacent, 2131232296 and 2131232297, after a
     * skip of one from toast_text_bg at 2131232294.
     */
    public static int tooltip_frame_dark = 2131232296;

    public static int tooltip_frame_light = 2131232297;

    /**
     * This last and highest value, 2131232298, closes a span of 896 values from 2131231403 that
     * holds 441 fields. Every value is positive and at most 16251349 below Integer.MAX_VALUE
     * (2147483647), so adding a larger offset to any of them overflows int.
     */
    public static int whrite_handle_view = 2131232298;
}
