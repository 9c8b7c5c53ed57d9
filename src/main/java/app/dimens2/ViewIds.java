/*
 * Holds a flat table of named int values as public static fields of one class, with no methods and
 * no logic beyond assigning each field its number. Every field is set when the class is first
 * initialized, in declaration order, and other code reads the values by field name. Fields appear
 * in the character order that String.compareTo gives their names, and the values rise strictly in
 * that same order, so as declared no two fields share a value. None of the fields is final, so
 * each read goes to this class at run time and any code can overwrite a value.
 */
package app.dimens2;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance holds nothing because every field is static. Callers write the
 * class name, as in ViewIds.toolbar, and the first such access triggers initialization of every
 * field at once.
 */
public final class ViewIds {
    /**
     * Without final, no field here is a constant expression. None can serve as a switch case label
     * or an annotation element value. The compiler does not copy a value into calling classes, so
     * a caller sees whatever is stored here when it reads. BOTTOM_END holds the smallest value in
     * the table, 2131296257, and every later field is larger.
     */
    public static int BOTTOM_END = 2131296257;

    /**
     * Values step by one here but not throughout. BOTTOM_START is 2131296258, yet the next field
     * jumps to 2131296264, so a field's value cannot be found by counting its position from the
     * top.
     */
    public static int BOTTOM_START = 2131296258;

    /**
     * INPUT_METHOD_FROM_FOCUSABLE, INPUT_METHOD_NEEDED and INPUT_METHOD_NOT_NEEDED take the
     * contiguous values 2131296264 to 2131296266. NEEDED comes before NOT_NEEDED because 'E' sorts
     * below 'O'.
     */
    public static int INPUT_METHOD_FROM_FOCUSABLE = 2131296264;

    public static int INPUT_METHOD_NEEDED = 2131296265;

    public static int INPUT_METHOD_NOT_NEEDED = 2131296266;

    /**
     * NO_DEBUG is 2131296268 and SHOW_ALL is 2131296270, so 2131296267 and 2131296269 are not used
     * by any field here. A new name that sorts between two neighbours can take a free value like
     * these and still keep the rising order.
     */
    public static int NO_DEBUG = 2131296268;

    public static int SHOW_ALL = 2131296270;

    /**
     * SHOW_PATH (2131296271) precedes SHOW_PROGRESS (2131296272) because at the sixth character
     * 'A' sorts below 'R'. Order is decided one character at a time, not by word.
     */
    public static int SHOW_PATH = 2131296271;

    public static int SHOW_PROGRESS = 2131296272;

    public static int TOP_END = 2131296274;

    public static int TOP_START = 2131296275;

    /**
     * Capitalized names come first because ASCII capitals (0x41 to 0x5A) sort below lower-case
     * letters (0x61 onward). TOP_START at 2131296275 is followed directly by abl at 2131296276, so
     * no free integer lies between the last capitalized field and the first lower-case one.
     */
    public static int abl = 2131296276;

    public static int accelerate = 2131296277;

    public static int accessibility_action_clickable_span = 2131296278;

    /**
     * accessibility_custom_action_0 opens a run of 32 contiguous values, 2131296279 to 2131296310,
     * for the suffixes 0 through 31. The run is ordered by the text of the name, not by the number
     * in it.
     */
    public static int accessibility_custom_action_0 = 2131296279;

    public static int accessibility_custom_action_1 = 2131296280;

    /**
     * The _10 field comes right after _1 because names compare character by character: _1 is
     * 2131296280, _10 is 2131296281, and _19 is 2131296290. Adding a suffix to the value of _0
     * therefore picks the wrong field. For example, 2131296279 + 2 = 2131296281, which is _10, not
     * _2.
     */
    public static int accessibility_custom_action_10 = 2131296281;

    public static int accessibility_custom_action_11 = 2131296282;

    public static int accessibility_custom_action_12 = 2131296283;

    public static int accessibility_custom_action_13 = 2131296284;

    public static int accessibility_custom_action_14 = 2131296285;

    public static int accessibility_custom_action_15 = 2131296286;

    public static int accessibility_custom_action_16 = 2131296287;

    public static int accessibility_custom_action_17 = 2131296288;

    public static int accessibility_custom_action_18 = 2131296289;

    public static int accessibility_custom_action_19 = 2131296290;

    /**
     * The _2 field lands at 2131296291, after every _1x name, and _3 sits at 2131296302, after _20
     * to _29. To get the value for a given suffix, read its field rather than computing it.
     */
    public static int accessibility_custom_action_2 = 2131296291;

    public static int accessibility_custom_action_20 = 2131296292;

    public static int accessibility_custom_action_21 = 2131296293;

    public static int accessibility_custom_action_22 = 2131296294;

    public static int accessibility_custom_action_23 = 2131296295;

    public static int accessibility_custom_action_24 = 2131296296;

    public static int accessibility_custom_action_25 = 2131296297;

    public static int accessibility_custom_action_26 = 2131296298;

    public static int accessibility_custom_action_27 = 2131296299;

    public static int accessibility_custom_action_28 = 2131296300;

    public static int accessibility_custom_action_29 = 2131296301;

    public static int accessibility_custom_action_3 = 2131296302;

    public static int accessibility_custom_action_30 = 2131296303;

    public static int accessibility_custom_action_31 = 2131296304;

    public static int accessibility_custom_action_4 = 2131296305;

    public static int accessibility_custom_action_5 = 2131296306;

    public static int accessibility_custom_action_6 = 2131296307;

    public static int accessibility_custom_action_7 = 2131296308;

    public static int accessibility_custom_action_8 = 2131296309;

    /**
     * The _9 field closes the run at 2131296310, and 2131296311 belongs to action. A further
     * custom action inserted by name order would have no free integer between its neighbours, so
     * it would break either the name order or the value order.
     */
    public static int accessibility_custom_action_9 = 2131296310;

    public static int action = 2131296311;

    /**
     * actionDown, actionDownUp and actionUp take 2131296312 to 2131296314, directly after action.
     * A shorter name always sorts before a longer name that begins with it, and 'D' sorts below
     * 'U'.
     */
    public static int actionDown = 2131296312;

    public static int actionDownUp = 2131296313;

    public static int actionUp = 2131296314;

    /**
     * The underscore (0x5F) sorts after every capital and before every lower-case letter. That is
     * why the camel-case action names sit before action_bar, while actions (2131296332) follows
     * action_text (2131296331).
     */
    public static int action_bar = 2131296315;

    public static int action_bar_activity_content = 2131296316;

    public static int action_bar_container = 2131296317;

    public static int action_bar_root = 2131296318;

    public static int action_bar_spinner = 2131296319;

    public static int action_bar_subtitle = 2131296320;

    public static int action_bar_title = 2131296321;

    public static int action_container = 2131296322;

    public static int action_context_bar = 2131296323;

    public static int action_divider = 2131296324;

    public static int action_image = 2131296325;

    public static int action_menu_divider = 2131296326;

    public static int action_menu_presenter = 2131296327;

    public static int action_mode_bar = 2131296328;

    public static int action_mode_bar_stub = 2131296329;

    public static int action_mode_close_button = 2131296330;

    public static int action_text = 2131296331;

    public static int actions = 2131296332;

    public static int activity_chooser_view_content = 2131296333;

    public static int add = 2131296334;

    public static int adjacent = 2131296335;

    public static int alertTitle = 2131296336;

    public static int alert_title_scroll_view = 2131296337;

    public static int alertdialog_choice_icon = 2131296338;

    public static int aligned = 2131296339;

    /**
     * allSelected is 2131296341 although aligned is 2131296339, so 2131296340 is unused. Gaps also
     * occur inside runs of related-looking names, and their sizes vary.
     */
    public static int allSelected = 2131296341;

    public static int allStates = 2131296342;

    public static int always = 2131296345;

    public static int androidx_window_activity_scope = 2131296346;

    public static int animateToEnd = 2131296350;

    public static int animateToStart = 2131296351;

    public static int animated_cancel_button = 2131296352;

    public static int animated_search_icon = 2131296353;

    public static int animated_search_view = 2131296354;

    public static int antiClockwise = 2131296355;

    public static int anticipate = 2131296356;

    /**
     * appBarLayout (2131296357) and appbar_layout (2131296359) are different fields because Java
     * names are case-sensitive. Capital 'B' (0x42) sorts before 'b' (0x62). Using one in place of
     * the other still compiles but yields a different number.
     */
    public static int appBarLayout = 2131296357;

    public static int appbar_layout = 2131296359;

    public static int arc = 2131296360;

    public static int area_guide_anim = 2131296364;

    public static int area_guide_tip_text = 2131296365;

    public static int asConfigured = 2131296366;

    public static int assignment = 2131296367;

    public static int assignment_icon = 2131296368;

    public static int assignment_red_dot = 2131296369;

    public static int async = 2131296370;

    public static int auto = 2131296371;

    public static int autoComplete = 2131296372;

    public static int autoCompleteToEnd = 2131296373;

    public static int autoCompleteToStart = 2131296374;

    public static int automatic = 2131296377;

    public static int barrier = 2131296378;

    public static int baseline = 2131296379;

    public static int bestChoice = 2131296382;

    public static int blocking = 2131296385;

    public static int body = 2131296386;

    public static int bottom = 2131296387;

    public static int bottom_extra_menu_layout = 2131296389;

    public static int bottom_menu = 2131296390;

    public static int bottom_menu_guide = 2131296391;

    public static int bounce = 2131296395;

    public static int bt_notification_snack_bar = 2131296399;

    public static int buttonPanel = 2131296410;

    public static int button_divider = 2131296411;

    public static int callMeasure = 2131296418;

    public static int cancel_button = 2131296420;

    public static int canvasClip = 2131296421;

    public static int canvas_fragment = 2131296422;

    public static int carryVelocity = 2131296425;

    public static int catagory_loading = 2131296426;

    /**
     * center, centerCrop and centerInside take 2131296429 to 2131296431, then center_vertical
     * jumps to 2131296433. Capitals sort before the underscore, and 2131296432 is left unused.
     */
    public static int center = 2131296429;

    public static int centerCrop = 2131296430;

    public static int centerInside = 2131296431;

    public static int center_vertical = 2131296433;

    public static int chain = 2131296434;

    public static int chain2 = 2131296435;

    public static int check_box_layout = 2131296437;

    public static int checkbox = 2131296438;

    public static int checked = 2131296444;

    public static int checkedtextview = 2131296445;

    /**
     * chip, chip1, chip2, chip3 and chip_group run from 2131296446 to 2131296450 without a gap.
     * Digits (0x30 to 0x39) sort below both the underscore and the letters.
     */
    public static int chip = 2131296446;

    public static int chip1 = 2131296447;

    public static int chip2 = 2131296448;

    public static int chip3 = 2131296449;

    public static int chip_group = 2131296450;

    public static int chronometer = 2131296451;

    public static int circle = 2131296452;

    public static int circle_center = 2131296453;

    public static int clear_text = 2131296454;

    public static int click = 2131296455;

    public static int clockwise = 2131296458;

    public static int close = 2131296459;

    public static int closest = 2131296461;

    public static int collapsable = 2131296464;

    public static int common = 2131296473;

    public static int compress = 2131296474;

    public static int confirm_button = 2131296475;

    public static int constraint = 2131296476;

    public static int container = 2131296477;

    public static int content = 2131296479;

    public static int contentPanel = 2131296480;

    public static int contentTv = 2131296481;

    public static int content_guide = 2131296483;

    public static int contiguous = 2131296485;

    public static int continuousVelocity = 2131296486;

    public static int coordinator = 2131296487;

    public static int cos = 2131296488;

    /**
     * The coui_ names share a prefix but not a contiguous range. For example, coui_btn is
     * 2131296491 and the next field, coui_dialog_button_divider_1, is 2131296494.
     */
    public static int coui_anim = 2131296489;

    public static int coui_appbar_subtitle_content = 2131296490;

    public static int coui_btn = 2131296491;

    public static int coui_dialog_button_divider_1 = 2131296494;

    public static int coui_dialog_button_divider_2 = 2131296495;

    public static int coui_global_theme = 2131296498;

    public static int coui_head_mark = 2131296499;

    public static int coui_hint_text_view_first = 2131296500;

    public static int coui_hint_text_view_then = 2131296501;

    public static int coui_image = 2131296502;

    public static int coui_load_progress = 2131296503;

    public static int coui_popup_list_view = 2131296507;

    public static int coui_popup_wrapper = 2131296508;

    public static int coui_preference = 2131296509;

    public static int coui_preference_listview = 2131296510;

    public static int coui_preference_widget_jump = 2131296511;

    public static int coui_search_view_wrapper = 2131296512;

    public static int coui_security_alert_dialog_checkbox = 2131296513;

    public static int coui_security_alertdialog_statement = 2131296514;

    /**
     * coui_statusText1 (2131296515) precedes coui_statusText_select (2131296516) because the digit
     * '1' sorts below '_'.
     */
    public static int coui_statusText1 = 2131296515;

    public static int coui_statusText_select = 2131296516;

    public static int coui_tail_mark = 2131296517;

    public static int coui_text = 2131296518;

    public static int coui_toolbar_back_view = 2131296519;

    public static int coui_toolbar_more_view = 2131296520;

    public static int counterclockwise = 2131296521;

    public static int cover_nav = 2131296522;

    public static int currentState = 2131296526;

    public static int custom = 2131296527;

    public static int customImageview = 2131296528;

    public static int customLinearLayoutForList = 2131296529;

    public static int customMessage = 2131296530;

    public static int customPanel = 2131296531;

    public static int customTitle = 2131296532;

    public static int cut = 2131296536;

    public static int cv = 2131296537;

    /**
     * date_picker_actions is 2131296541 and decelerate is 2131296572, a jump of 31. None of the
     * integers in between belongs to a field here.
     */
    public static int date_picker_actions = 2131296541;

    public static int decelerate = 2131296572;

    public static int decelerateAndComplete = 2131296573;

    public static int decor_content_parent = 2131296574;

    public static int default_activity_button = 2131296577;

    public static int delete = 2131296580;

    public static int deltaRelative = 2131296582;

    public static int design_bottom_sheet = 2131296585;

    public static int design_menu_item_action_area = 2131296586;

    public static int design_menu_item_action_area_stub = 2131296587;

    public static int design_menu_item_text = 2131296588;

    public static int design_navigation_view = 2131296589;

    public static int dialog_button = 2131296591;

    public static int disjoint = 2131296599;

    public static int dismissIv = 2131296600;

    public static int divider_line = 2131296602;

    public static int dragAnticlockwise = 2131296603;

    public static int dragClockwise = 2131296604;

    public static int dragDown = 2131296605;

    public static int dragEnd = 2131296606;

    public static int dragLeft = 2131296607;

    public static int dragRight = 2131296608;

    public static int dragStart = 2131296609;

    public static int dragUp = 2131296610;

    public static int dropdown_editable = 2131296613;

    public static int dropdown_menu = 2131296614;

    public static int dropdown_noneditable = 2131296615;

    /**
     * easeIn, easeInOut and easeOut run 2131296616 to 2131296618. easeIn sorts before easeInOut
     * because it is a prefix of it.
     */
    public static int easeIn = 2131296616;

    public static int easeInOut = 2131296617;

    public static int easeOut = 2131296618;

    public static int east = 2131296619;

    public static int eav_anim = 2131296620;

    public static int edit_query = 2131296622;

    public static int editor_background = 2131296623;

    public static int editor_canvas = 2131296624;

    public static int editor_guide = 2131296625;

    public static int editor_mask = 2131296626;

    public static int edittext_container = 2131296627;

    public static int edittext_dropdown_editable = 2131296628;

    public static int edittext_dropdown_noneditable = 2131296629;

    public static int elastic = 2131296630;

    public static int end = 2131296631;

    public static int endToStart = 2131296632;

    public static int error_tips = 2131296640;

    public static int expand_activities_button = 2131296642;

    public static int expanded_menu = 2131296643;

    public static int fade = 2131296645;

    public static int fill = 2131296649;

    public static int filled = 2131296652;

    public static int fitCenter = 2131296654;

    public static int fitEnd = 2131296655;

    public static int fitStart = 2131296656;

    public static int fitXY = 2131296658;

    public static int fixed = 2131296659;

    public static int fixedCollapsed = 2131296660;

    public static int fixedExpanded = 2131296661;

    public static int flip = 2131296664;

    public static int floating = 2131296668;

    public static int forever = 2131296675;

    public static int fragment_container_view_tag = 2131296677;

    public static int frost = 2131296678;

    public static int full_loading_loadingView = 2131296680;

    public static int fullscreen_header = 2131296681;

    /**
     * ghost_view (2131296683) precedes ghost_view_holder (2131296684) for the same prefix reason.
     */
    public static int ghost_view = 2131296683;

    public static int ghost_view_holder = 2131296684;

    public static int gone = 2131296685;

    public static int group_divider = 2131296689;

    public static int guide_tips_container = 2131296703;

    public static int guide_tips_description = 2131296704;

    public static int guide_tips_title = 2131296705;

    public static int guideline = 2131296708;

    public static int hardware = 2131296711;

    public static int head = 2131296712;

    public static int header_title = 2131296714;

    public static int hignEnd = 2131296716;

    public static int home = 2131296717;

    public static int honorRequest = 2131296719;

    public static int horizontal_only = 2131296721;

    public static int icon = 2131296723;

    public static int icon_frame = 2131296724;

    public static int icon_group = 2131296725;

    public static int icon_in_composition = 2131296726;

    public static int icon_parent = 2131296727;

    public static int icon_with_title = 2131296728;

    public static int ignore = 2131296730;

    public static int ignoreRequest = 2131296731;

    public static int image = 2131296732;

    public static int img_layout = 2131296734;

    public static int img_red_dot = 2131296735;

    public static int immediateStop = 2131296736;

    public static int included = 2131296737;

    public static int info = 2131296739;

    public static int input_first = 2131296741;

    public static int invisible = 2131296744;

    public static int inward = 2131296745;

    public static int italic = 2131296747;

    public static int item_divider = 2131296748;

    public static int item_touch_helper_previous_elevation = 2131296749;

    public static int iv_icon = 2131296750;

    public static int iv_image = 2131296751;

    public static int iv_notification_snack_bar_close = 2131296757;

    public static int iv_notification_snack_bar_icon = 2131296758;

    public static int iv_snack_bar_icon = 2131296759;

    public static int jumpToEnd = 2131296761;

    public static int jumpToStart = 2131296762;

    public static int jump_icon_red_dot = 2131296763;

    public static int labeled = 2131296764;

    public static int large = 2131296765;

    public static int largeCircle = 2131296766;

    public static int largeOval = 2131296767;

    public static int largerCircle = 2131296771;

    public static int layer_bg = 2131296775;

    public static int layout = 2131296777;

    public static int left = 2131296779;

    public static int leftToRight = 2131296780;

    /**
     * line, line1, line3 and linear take the contiguous values 2131296783 to 2131296786 even
     * though no line2 exists. Missing names leave no hole in the values, so the values give no
     * hint that a name was skipped.
     */
    public static int line = 2131296783;

    public static int line1 = 2131296784;

    public static int line3 = 2131296785;

    public static int linear = 2131296786;

    public static int listMode = 2131296787;

    public static int listPanel = 2131296788;

    public static int list_item = 2131296790;

    public static int locale = 2131296795;

    public static int lowEnd = 2131296804;

    public static int ltr = 2131296805;

    public static int m_toolbar = 2131296806;

    public static int main_layout = 2131296807;

    public static int masked = 2131296817;

    public static int match_constraint = 2131296818;

    public static int match_parent = 2131296819;

    /**
     * The material_ fields form one contiguous run from 2131296820 to 2131296838. In that run
     * material_clock_* sorts before material_hour_*, and material_timepicker_* before
     * material_value_index.
     */
    public static int material_clock_display = 2131296820;

    public static int material_clock_face = 2131296821;

    public static int material_clock_hand = 2131296822;

    public static int material_clock_period_am_button = 2131296823;

    public static int material_clock_period_pm_button = 2131296824;

    public static int material_clock_period_toggle = 2131296825;

    public static int material_hour_text_input = 2131296826;

    public static int material_hour_tv = 2131296827;

    public static int material_label = 2131296828;

    public static int material_minute_text_input = 2131296829;

    public static int material_minute_tv = 2131296830;

    public static int material_textinput_timepicker = 2131296831;

    public static int material_timepicker_cancel_button = 2131296832;

    public static int material_timepicker_container = 2131296833;

    public static int material_timepicker_edit_text = 2131296834;

    public static int material_timepicker_mode_button = 2131296835;

    public static int material_timepicker_ok_button = 2131296836;

    public static int material_timepicker_view = 2131296837;

    public static int material_value_index = 2131296838;

    public static int matrix = 2131296839;

    public static int medium = 2131296840;

    public static int menu_icon = 2131296843;

    public static int menu_layout = 2131296844;

    public static int menu_root_view = 2131296847;

    public static int menu_title = 2131296849;

    public static int message = 2131296851;

    public static int messageLayout = 2131296852;

    public static int midEnd = 2131296853;

    public static int middle = 2131296854;

    public static int middleCircle = 2131296855;

    public static int mini = 2131296856;

    public static int month_grid = 2131296858;

    public static int month_navigation_bar = 2131296859;

    public static int month_navigation_fragment_toggle = 2131296860;

    public static int month_navigation_next = 2131296861;

    public static int month_navigation_previous = 2131296862;

    public static int month_title = 2131296863;

    public static int motion_base = 2131296865;

    /**
     * The mtrl_ fields form a contiguous run of 23 values, 2131296867 to 2131296889, from
     * mtrl_anchor_parent to mtrl_view_tag_bottom_padding.
     */
    public static int mtrl_anchor_parent = 2131296867;

    public static int mtrl_calendar_day_selector_frame = 2131296868;

    public static int mtrl_calendar_days_of_week = 2131296869;

    public static int mtrl_calendar_frame = 2131296870;

    public static int mtrl_calendar_main_pane = 2131296871;

    public static int mtrl_calendar_months = 2131296872;

    public static int mtrl_calendar_selection_frame = 2131296873;

    public static int mtrl_calendar_text_input_frame = 2131296874;

    public static int mtrl_calendar_year_selector_frame = 2131296875;

    public static int mtrl_card_checked_layer_id = 2131296876;

    public static int mtrl_child_content_container = 2131296877;

    public static int mtrl_internal_children_alpha_tag = 2131296878;

    public static int mtrl_motion_snapshot_view = 2131296879;

    public static int mtrl_picker_fullscreen = 2131296880;

    public static int mtrl_picker_header = 2131296881;

    public static int mtrl_picker_header_selection_text = 2131296882;

    public static int mtrl_picker_header_title_and_selection = 2131296883;

    public static int mtrl_picker_header_toggle = 2131296884;

    public static int mtrl_picker_text_input_date = 2131296885;

    public static int mtrl_picker_text_input_range_end = 2131296886;

    public static int mtrl_picker_text_input_range_start = 2131296887;

    public static int mtrl_picker_title_text = 2131296888;

    public static int mtrl_view_tag_bottom_padding = 2131296889;

    public static int multi_layer = 2131296890;

    public static int multiply = 2131296891;

    /**
     * navigation_bar_item_* takes 2131296892 to 2131296897, and navigation_header_container
     * follows at 2131296898. The name "bar" sorts before "header".
     */
    public static int navigation_bar_item_active_indicator_view = 2131296892;

    public static int navigation_bar_item_icon_container = 2131296893;

    public static int navigation_bar_item_icon_view = 2131296894;

    public static int navigation_bar_item_labels_group = 2131296895;

    public static int navigation_bar_item_large_label_view = 2131296896;

    public static int navigation_bar_item_small_label_view = 2131296897;

    public static int navigation_header_container = 2131296898;

    public static int never = 2131296899;

    public static int neverCompleteToEnd = 2131296900;

    public static int neverCompleteToStart = 2131296901;

    public static int noLimit = 2131296902;

    public static int noLine = 2131296903;

    public static int noPoint = 2131296904;

    public static int noState = 2131296906;

    /**
     * nomal (2131296908), none (2131296909) and normal (2131296910) are three separate fields with
     * separate values. The names are used here exactly as they stand.
     */
    public static int nomal = 2131296908;

    public static int none = 2131296909;

    public static int normal = 2131296910;

    public static int north = 2131296912;

    public static int notification_background = 2131296913;

    public static int notification_main_column = 2131296914;

    public static int notification_main_column_container = 2131296915;

    public static int notification_snack_bar_text_layout = 2131296916;

    public static int off = 2131296919;

    public static int on = 2131296920;

    public static int oneLine = 2131296925;

    public static int outline = 2131296933;

    public static int outlineClip = 2131296934;

    public static int outward = 2131296935;

    public static int overshoot = 2131296937;

    public static int packed = 2131296938;

    /**
     * pager_item_im is 2131296944 and parallax is 2131296965, a jump of 21.
     */
    public static int pager_item_im = 2131296944;

    public static int parallax = 2131296965;

    public static int parent = 2131296966;

    public static int parentPanel = 2131296967;

    public static int parentRelative = 2131296968;

    public static int parent_matrix = 2131296969;

    public static int partSelected = 2131296970;

    public static int part_normal = 2131296971;

    public static int part_normal_disabled = 2131296972;

    public static int password_toggle = 2131296973;

    public static int path = 2131296974;

    public static int pathRelative = 2131296975;

    public static int percent = 2131296982;

    public static int pin = 2131296987;

    public static int pointNumStroke = 2131296989;

    public static int pointOnlyStroke = 2131296990;

    public static int pointWithNum = 2131296991;

    public static int ponitOnly = 2131296992;

    /**
     * The popup_list_window_ fields run from 2131296996 to 2131297003 without a gap.
     * popup_list_window_header_item_title comes first because "header" sorts before "item".
     */
    public static int popup_list_window_header_item_title = 2131296996;

    public static int popup_list_window_item_description = 2131296997;

    public static int popup_list_window_item_hint_end_gap = 2131296998;

    public static int popup_list_window_item_hint_layout = 2131296999;

    public static int popup_list_window_item_icon = 2131297000;

    public static int popup_list_window_item_state_icon = 2131297001;

    public static int popup_list_window_item_title = 2131297002;

    public static int popup_list_window_item_title_end_gap = 2131297003;

    public static int position = 2131297004;

    public static int postLayout = 2131297005;

    public static int preference_bottom = 2131297006;

    public static int progress = 2131297013;

    public static int progress_circular = 2131297014;

    public static int progress_horizontal = 2131297015;

    public static int progress_tips = 2131297016;

    public static int radio = 2131297017;

    public static int radio_button = 2131297018;

    public static int radio_layout = 2131297019;

    public static int radio_off = 2131297020;

    public static int radio_on = 2131297021;

    public static int recommended_recycler_view = 2131297024;

    public static int rectangle = 2131297025;

    public static int rectangles = 2131297026;

    public static int recycler_view = 2131297028;

    public static int red_dot_hint = 2131297030;

    public static int reddot_with_title = 2131297031;

    public static int redo = 2131297032;

    public static int restart = 2131297033;

    public static int reverse = 2131297035;

    public static int reverseSawtooth = 2131297036;

    public static int right = 2131297038;

    public static int rightToLeft = 2131297039;

    public static int right_icon = 2131297040;

    public static int right_side = 2131297042;

    public static int rootView = 2131297050;

    public static int round = 2131297053;

    public static int roundRect = 2131297054;

    public static int rounded = 2131297055;

    public static int row_index_key = 2131297056;

    public static int rtl = 2131297057;

    public static int save = 2131297058;

    public static int save_non_transition_alpha = 2131297059;

    public static int save_overlay_view = 2131297060;

    public static int sawtooth = 2131297061;

    public static int scale = 2131297062;

    public static int scan_line = 2131297064;

    public static int screen = 2131297065;

    public static int scrollIndicatorDown = 2131297067;

    public static int scrollIndicatorUp = 2131297068;

    /**
     * scrollView (2131297069) sorts before scrollable (2131297088) because capital 'V' is below
     * 'a'. The values jump by 19 between them.
     */
    public static int scrollView = 2131297069;

    public static int scrollable = 2131297088;

    /**
     * The search_ fields take the contiguous values 2131297089 to 2131297101, from
     * search_animation_layout to search_voice_btn.
     */
    public static int search_animation_layout = 2131297089;

    public static int search_badge = 2131297090;

    public static int search_bar = 2131297091;

    public static int search_button = 2131297092;

    public static int search_close_btn = 2131297093;

    public static int search_edit_frame = 2131297094;

    public static int search_go_btn = 2131297095;

    public static int search_mag_icon = 2131297096;

    public static int search_main_icon_btn = 2131297097;

    public static int search_plate = 2131297098;

    public static int search_src_text = 2131297099;

    public static int search_sub_icon_btn = 2131297100;

    public static int search_voice_btn = 2131297101;

    public static int second_item = 2131297102;

    public static int secondary = 2131297103;

    public static int secondary_menu = 2131297104;

    public static int secondary_menu_guide = 2131297105;

    public static int secondary_menu_layout = 2131297106;

    public static int seekbar = 2131297107;

    public static int seekbar_value = 2131297108;

    /**
     * select_dialog_listview (2131297110) and select_dialogx_listview (2131297111) differ by a
     * single character and hold adjacent values. The underscore sorts below 'x'.
     */
    public static int select_dialog_listview = 2131297110;

    public static int select_dialogx_listview = 2131297111;

    public static int selected = 2131297112;

    public static int selected_normal = 2131297114;

    public static int selected_normal_disabled = 2131297115;

    public static int selection_type = 2131297116;

    public static int shadow = 2131297123;

    public static int share = 2131297124;

    public static int sharedValueSet = 2131297126;

    public static int sharedValueUnset = 2131297127;

    public static int shortcut = 2131297128;

    public static int sin = 2131297132;

    public static int singleIcon = 2131297133;

    public static int skipped = 2131297136;

    public static int slide = 2131297138;

    public static int small = 2131297139;

    public static int smallCircle = 2131297140;

    public static int smallOval = 2131297142;

    public static int smooth = 2131297149;

    public static int snack_bar = 2131297150;

    public static int snack_bar_container = 2131297151;

    public static int snack_bar_layout = 2131297152;

    public static int snackbar_action = 2131297153;

    public static int snackbar_text = 2131297154;

    public static int software = 2131297157;

    public static int south = 2131297158;

    public static int spacer = 2131297159;

    public static int special_effects_controller_view_tag = 2131297160;

    public static int spinner = 2131297163;

    public static int spline = 2131297164;

    public static int split_action_bar = 2131297165;

    public static int spread = 2131297166;

    public static int spread_inside = 2131297167;

    public static int spring = 2131297168;

    public static int square = 2131297169;

    public static int src_atop = 2131297170;

    public static int src_in = 2131297171;

    public static int src_over = 2131297172;

    public static int standard = 2131297174;

    public static int start = 2131297175;

    public static int startHorizontal = 2131297176;

    public static int startToEnd = 2131297177;

    public static int startVertical = 2131297178;

    public static int staticLayout = 2131297183;

    public static int staticPostLayout = 2131297184;

    public static int step_layout = 2131297185;

    public static int stepper = 2131297186;

    public static int stop = 2131297187;

    public static int stretch = 2131297188;

    public static int submenuarrow = 2131297190;

    public static int submit_area = 2131297191;

    public static int summary_text2 = 2131297194;

    public static int switchWidget = 2131297197;

    public static int switch_layout = 2131297198;

    public static int tabMode = 2131297201;

    /**
     * tagBackground, tagImageView, tagLeftImageView and tagTextView (2131297202 to 2131297205)
     * come before tag_accessibility_actions (2131297206), because capitals sort below '_'.
     */
    public static int tagBackground = 2131297202;

    public static int tagImageView = 2131297203;

    public static int tagLeftImageView = 2131297204;

    public static int tagTextView = 2131297205;

    /**
     * The tag_ fields form a contiguous run of 13 values, 2131297206 to 2131297218, ending at
     * tag_window_insets_animation_callback.
     */
    public static int tag_accessibility_actions = 2131297206;

    public static int tag_accessibility_clickable_spans = 2131297207;

    public static int tag_accessibility_heading = 2131297208;

    public static int tag_accessibility_pane_title = 2131297209;

    public static int tag_on_apply_window_listener = 2131297210;

    public static int tag_on_receive_content_listener = 2131297211;

    public static int tag_on_receive_content_mime_types = 2131297212;

    public static int tag_screen_reader_focusable = 2131297213;

    public static int tag_state_description = 2131297214;

    public static int tag_transition_group = 2131297215;

    public static int tag_unhandled_key_event_manager = 2131297216;

    public static int tag_unhandled_key_listeners = 2131297217;

    public static int tag_window_insets_animation_callback = 2131297218;

    public static int tail = 2131297219;

    public static int test_checkbox_android_button_tint = 2131297220;

    public static int test_checkbox_app_button_tint = 2131297221;

    public static int test_radiobutton_android_button_tint = 2131297222;

    public static int test_radiobutton_app_button_tint = 2131297223;

    /**
     * The text-prefixed names show the full order digits, then capitals, then '_', then lower
     * case. The values are text 2131297224, text2 2131297225, textSpacerNoButtons 2131297227,
     * text_button 2131297232 and textinput_counter 2131297241.
     */
    public static int text = 2131297224;

    public static int text2 = 2131297225;

    public static int textSpacerNoButtons = 2131297227;

    public static int textSpacerNoTitle = 2131297228;

    public static int text_button = 2131297232;

    public static int text_in_composition = 2131297234;

    public static int text_in_loading = 2131297235;

    public static int text_input_end_icon = 2131297236;

    public static int text_input_error_icon = 2131297238;

    public static int text_input_start_icon = 2131297239;

    public static int text_layout = 2131297240;

    public static int textinput_counter = 2131297241;

    public static int textinput_error = 2131297242;

    public static int textinput_helper_text = 2131297243;

    public static int textinput_placeholder = 2131297244;

    public static int textinput_prefix_text = 2131297245;

    public static int textinput_suffix_text = 2131297246;

    public static int time = 2131297247;

    public static int title = 2131297255;

    public static int titleDividerNoCustom = 2131297256;

    public static int title_template = 2131297258;

    public static int toast_img = 2131297260;

    public static int toast_text = 2131297261;

    public static int toolbar = 2131297264;

    public static int top = 2131297268;

    public static int topPanel = 2131297269;

    public static int top_menu = 2131297270;

    public static int touch_outside = 2131297271;

    public static int transition_current_scene = 2131297274;

    public static int transition_layout_save = 2131297275;

    public static int transition_position = 2131297276;

    public static int transition_scene_layoutid_cache = 2131297277;

    public static int transition_transform = 2131297278;

    public static int triangle = 2131297279;

    /**
     * tst_container is 2131297280 and tv_dismiss is 2131297287, so seven values are skipped. 'v'
     * in "tv" sorts after 's' in "tst".
     */
    public static int tst_container = 2131297280;

    public static int tv_dismiss = 2131297287;

    public static int tv_snack_bar_action = 2131297304;

    public static int tv_snack_bar_content = 2131297305;

    public static int tv_snack_bar_sub_content = 2131297306;

    public static int tv_title = 2131297312;

    public static int twoLine = 2131297315;

    public static int txt_content = 2131297316;

    public static int typeInstantSearch = 2131297323;

    public static int typeNonInstantSearch = 2131297324;

    public static int ultraLowEnd = 2131297325;

    /**
     * unSelected (2131297327) and unselected (2131297334) differ only in the case of one letter
     * but are distinct fields seven values apart. Capital 'S' sorts before every lower-case
     * letter, so unSelected precedes unchecked.
     */
    public static int unSelected = 2131297327;

    public static int unchecked = 2131297328;

    public static int unclick = 2131297329;

    public static int undo = 2131297330;

    public static int uniform = 2131297332;

    public static int unlabeled = 2131297333;

    public static int unselected = 2131297334;

    public static int unselected_normal = 2131297335;

    public static int up = 2131297336;

    public static int vertical_only = 2131297341;

    public static int view_offset_helper = 2131297342;

    public static int view_transition = 2131297344;

    /**
     * The view_tree_ fields take 2131297345 to 2131297348 in name order, and visible follows at
     * 2131297349.
     */
    public static int view_tree_lifecycle_owner = 2131297345;

    public static int view_tree_on_back_pressed_dispatcher_owner = 2131297346;

    public static int view_tree_saved_state_registry_owner = 2131297347;

    public static int view_tree_view_model_store_owner = 2131297348;

    public static int visible = 2131297349;

    public static int visible_removing_fragment_view_tag = 2131297350;

    public static int west = 2131297353;

    public static int withinBounds = 2131297355;

    public static int wrap = 2131297356;

    public static int wrap_content = 2131297357;

    public static int wrap_content_constrained = 2131297358;

    public static int x_left = 2131297359;

    public static int x_right = 2131297360;

    /**
     * zero_corner_chip holds the largest value, 2131297361, which is 1104 above BOTTOM_END. Every
     * value stays well under Integer.MAX_VALUE, 2147483647. A field added after it in name order
     * needs a value above 2131297361 to keep the table rising. Two fields given the same value
     * would make them indistinguishable to any code that compares these ints.
     */
    public static int zero_corner_chip = 2131297361;
}
