/*
 * Maps each of a fixed set of names to a distinct int, and other code reads these ints by field
 * name. There are no methods, so there is no call order; the only shared state is the set of
 * static fields, which every reader sees. Every value has the same upper 16 bits, 0x7f09, and only
 * the lower bits differ. Going down the file, the values rise strictly and follow the names sorted
 * by character code, so uppercase names come first, then lowercase. The numbering has gaps, so a
 * missing value does not mean a field was lost.
 */
package app.resources2;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java gives it a
 * public no-argument one, but an instance holds nothing because every field is static. No field is
 * final, so none is a compile-time constant. The compiler therefore never copies a value into the
 * code that reads it: each read fetches the current field, and these fields cannot be used as
 * switch case labels, which need constant expressions. If code anywhere assigns to one of them,
 * every later reader sees the new value.
 */
public final class ViewIds {
    /**
     * This holds the lowest value in the table, 0x7f090001. The table has 654 fields spread over
     * the 1105 positions from 0x7f090001 to 0x7f090451, so 451 values in that range belong to no
     * field here. Code that loops over the range, or assumes it is dense, will hit numbers with no
     * name.
     */
    public static int BOTTOM_END =
            0x7f090001;
    /**
     * Exactly BOTTOM_END plus one (0x...01 then 0x...02). END comes before START because 'E'
     * (0x45) sorts before 'S' (0x53). The TOP_END and TOP_START pair further down follows the same
     * rule.
     */
    public static int BOTTOM_START =
            0x7f090002;
    /**
     * No field holds 0x7f090003 through 0x7f090007, so the five values between BOTTOM_START and
     * this field are unused here. The three INPUT_METHOD_ names that follow take the consecutive
     * values 0x08, 0x09 and 0x0a. FROM comes first because 'F' sorts before 'N', and NEEDED comes
     * before NOT_NEEDED because 'E' sorts before 'O'.
     */
    public static int INPUT_METHOD_FROM_FOCUSABLE =
            0x7f090008;
    public static int INPUT_METHOD_NEEDED =
            0x7f090009;
    public static int INPUT_METHOD_NOT_NEEDED =
            0x7f09000a;
    /**
     * 0x7f09000b is skipped between INPUT_METHOD_NOT_NEEDED (0x0a) and this field (0x0c). Two
     * adjacent names therefore do not always differ by exactly one, and a value cannot be found by
     * adding a fixed step to the previous one.
     */
    public static int NO_DEBUG =
            0x7f09000c;
    /**
     * The three SHOW_ fields take 0x0e, 0x0f and 0x10, after 0x0d is skipped. The last of them
     * carries into the next hexadecimal digit. ALL, PATH and PROGRESS sort as 'A' < 'PA' < 'PR',
     * which matches the values rising by one each time.
     */
    public static int SHOW_ALL =
            0x7f09000e;
    public static int SHOW_PATH =
            0x7f09000f;
    public static int SHOW_PROGRESS =
            0x7f090010;
    /**
     * Same order as the BOTTOM pair: TOP_END is 0x12 and TOP_START is 0x13, with 0x11 unused. Both
     * uppercase pairs are stored in the same way, so code that treats them alike can rely on the
     * END value always being one less than the START value in each pair.
     */
    public static int TOP_END =
            0x7f090012;
    public static int TOP_START =
            0x7f090013;
    /**
     * This is the first lowercase name, and its value 0x14 is exactly one more than TOP_START
     * (0x13). The switch from uppercase to lowercase names is just the next step in the
     * character-code order, since every uppercase letter (0x41–0x5a) sorts before every lowercase
     * letter (0x61–0x7a).
     */
    public static int abl =
            0x7f090014;
    public static int accelerate =
            0x7f090015;
    public static int accessibility_action_clickable_span =
            0x7f090016;
    /**
     * The 32 numbered fields from here to accessibility_custom_action_9 take the contiguous values
     * 0x17 through 0x36, one for each suffix 0 to 31. They are ordered by their names as text, not
     * by their numeric suffixes, so the value for suffix n is not this value plus n. For example,
     * 0x17 + 2 = 0x19, and 0x19 is suffix 10, not suffix 2.
     */
    public static int accessibility_custom_action_0 =
            0x7f090017;
    public static int accessibility_custom_action_1 =
            0x7f090018;
    /**
     * Suffix 10 comes right after suffix 1 (0x18 then 0x19), because when compared as text, "10"
     * begins with '1' and so sorts before "2". Suffixes 10 through 19 fill 0x19 through 0x22, all
     * before suffix 2.
     */
    public static int accessibility_custom_action_10 =
            0x7f090019;
    public static int accessibility_custom_action_11 =
            0x7f09001a;
    public static int accessibility_custom_action_12 =
            0x7f09001b;
    public static int accessibility_custom_action_13 =
            0x7f09001c;
    public static int accessibility_custom_action_14 =
            0x7f09001d;
    public static int accessibility_custom_action_15 =
            0x7f09001e;
    public static int accessibility_custom_action_16 =
            0x7f09001f;
    public static int accessibility_custom_action_17 =
            0x7f090020;
    public static int accessibility_custom_action_18 =
            0x7f090021;
    public static int accessibility_custom_action_19 =
            0x7f090022;
    /**
     * Suffix 2 lands at 0x23, which is twelve places after suffix 0 (0x17). The twelve values
     * between them are suffixes 1 and 10–19. Likewise, suffix 3 (0x2e) comes only after 20–29.
     * Code that turns a suffix number into a value has to look up the field by name; it cannot add
     * an offset.
     */
    public static int accessibility_custom_action_2 =
            0x7f090023;
    public static int accessibility_custom_action_20 =
            0x7f090024;
    public static int accessibility_custom_action_21 =
            0x7f090025;
    public static int accessibility_custom_action_22 =
            0x7f090026;
    public static int accessibility_custom_action_23 =
            0x7f090027;
    public static int accessibility_custom_action_24 =
            0x7f090028;
    public static int accessibility_custom_action_25 =
            0x7f090029;
    public static int accessibility_custom_action_26 =
            0x7f09002a;
    public static int accessibility_custom_action_27 =
            0x7f09002b;
    public static int accessibility_custom_action_28 =
            0x7f09002c;
    public static int accessibility_custom_action_29 =
            0x7f09002d;
    public static int accessibility_custom_action_3 =
            0x7f09002e;
    public static int accessibility_custom_action_30 =
            0x7f09002f;
    /**
     * Suffix 31 is 0x30 and suffix 4 is 0x31. The larger number 31 gets the smaller value because
     * "31" sorts before "4". From suffix 4 onwards, there are no two-digit suffixes left, so
     * suffixes 4 to 9 take 0x31 to 0x36 in order.
     */
    public static int accessibility_custom_action_31 =
            0x7f090030;
    public static int accessibility_custom_action_4 =
            0x7f090031;
    public static int accessibility_custom_action_5 =
            0x7f090032;
    public static int accessibility_custom_action_6 =
            0x7f090033;
    public static int accessibility_custom_action_7 =
            0x7f090034;
    public static int accessibility_custom_action_8 =
            0x7f090035;
    /**
     * This is the last of the numbered group, at 0x36. 0x36 − 0x17 = 31, so the group covers
     * exactly 32 values with no gaps or repeats, one for each suffix from 0 to 31. 0x37 is then
     * skipped before the next field.
     */
    public static int accessibility_custom_action_9 =
            0x7f090036;
    /**
     * actionDown (0x38) and actionDownUp (0x39) come before action_bar (0x3b) because 'D' (0x44)
     * sorts before '_' (0x5f). In this table, a name that goes on in camel case always sorts
     * before one with the same stem followed by an underscore. The same rule puts actionUp (0x3a)
     * before action_bar.
     */
    public static int actionDown =
            0x7f090038;
    public static int actionDownUp =
            0x7f090039;
    public static int actionUp =
            0x7f09003a;
    public static int action_bar =
            0x7f09003b;
    public static int action_bar_activity_content =
            0x7f09003c;
    public static int action_bar_container =
            0x7f09003d;
    public static int action_bar_root =
            0x7f09003e;
    public static int action_bar_spinner =
            0x7f09003f;
    public static int action_bar_subtitle =
            0x7f090040;
    public static int action_bar_title =
            0x7f090041;
    public static int action_container =
            0x7f090042;
    public static int action_context_bar =
            0x7f090043;
    public static int action_divider =
            0x7f090044;
    public static int action_image =
            0x7f090045;
    public static int action_menu_divider =
            0x7f090046;
    public static int action_menu_presenter =
            0x7f090047;
    public static int action_mode_bar =
            0x7f090048;
    public static int action_mode_bar_stub =
            0x7f090049;
    public static int action_mode_close_button =
            0x7f09004a;
    public static int action_text =
            0x7f09004b;
    public static int actions =
            0x7f09004c;
    public static int activity_chooser_view_content =
            0x7f09004d;
    public static int add =
            0x7f09004e;
    public static int adjacent =
            0x7f09004f;
    /**
     * Three names share the stem "alert" and are ordered by the character after it: 'T' (0x54),
     * then '_' (0x5f), then 'd' (0x64). That gives 0x50, 0x51 and 0x52 in turn. Moving any of them
     * would break the rising order of values.
     */
    public static int alertTitle =
            0x7f090050;
    public static int alert_title_scroll_view =
            0x7f090051;
    public static int alertdialog_choice_icon =
            0x7f090052;
    public static int aligned =
            0x7f090053;
    public static int allSelected =
            0x7f090055;
    public static int allStates =
            0x7f090056;
    public static int always =
            0x7f090059;
    public static int androidx_window_activity_scope =
            0x7f09005a;
    public static int anim_container =
            0x7f09005b;
    public static int anim_title =
            0x7f09005c;
    public static int anim_view =
            0x7f09005d;
    public static int animateToEnd =
            0x7f09005e;
    public static int animateToStart =
            0x7f09005f;
    public static int animated_cancel_button =
            0x7f090060;
    public static int animated_search_icon =
            0x7f090061;
    public static int animated_search_view =
            0x7f090062;
    public static int antiClockwise =
            0x7f090063;
    public static int anticipate =
            0x7f090064;
    /**
     * appBarLayout (0x65) and appbar_layout (0x67) differ only in letter case and an underscore,
     * yet they are separate fields with different values, and 0x66 lies unused between them. Code
     * that picks one by name must match that name exactly.
     */
    public static int appBarLayout =
            0x7f090065;
    public static int appbar_layout =
            0x7f090067;
    public static int arc =
            0x7f090068;
    public static int asConfigured =
            0x7f09006e;
    public static int assignment =
            0x7f09006f;
    public static int assignment_icon =
            0x7f090070;
    public static int assignment_red_dot =
            0x7f090071;
    public static int async =
            0x7f090072;
    /**
     * The auto names run 0x73 to 0x76 (auto, autoComplete, autoCompleteToEnd,
     * autoCompleteToStart), and then automatic is at 0x79. A bare stem sorts before any longer
     * name that starts with it, so auto comes first. 0x77 and 0x78 are unused.
     */
    public static int auto =
            0x7f090073;
    public static int autoComplete =
            0x7f090074;
    public static int autoCompleteToEnd =
            0x7f090075;
    public static int autoCompleteToStart =
            0x7f090076;
    public static int automatic =
            0x7f090079;
    public static int barrier =
            0x7f09007a;
    public static int baseline =
            0x7f09007b;
    public static int bestChoice =
            0x7f09007e;
    public static int blocking =
            0x7f090081;
    public static int body =
            0x7f090082;
    public static int bottom =
            0x7f090083;
    public static int bounce =
            0x7f09008b;
    public static int bt_notification_snack_bar =
            0x7f09008f;
    public static int buttonPanel =
            0x7f09009a;
    public static int button_divider =
            0x7f09009b;
    public static int callMeasure =
            0x7f0900a2;
    public static int cancel_button =
            0x7f0900a4;
    public static int canvasClip =
            0x7f0900a5;
    public static int cardListType =
            0x7f0900a7;
    public static int card_entrance_preference_layout =
            0x7f0900a8;
    public static int carryVelocity =
            0x7f0900a9;
    public static int catagory_loading =
            0x7f0900aa;
    public static int category_root =
            0x7f0900ab;
    public static int category_top_divider =
            0x7f0900ac;
    /**
     * center (0xad) is followed by centerCrop (0xae) and centerInside (0xaf). center_vertical
     * comes last at 0xb1, since '_' sorts after the uppercase letters. 0xb0 is unused, so the four
     * center names are not one contiguous block.
     */
    public static int center =
            0x7f0900ad;
    public static int centerCrop =
            0x7f0900ae;
    public static int centerInside =
            0x7f0900af;
    public static int center_vertical =
            0x7f0900b1;
    /**
     * chain (0xb2) comes before chain2 (0xb3) because the shorter name is a prefix of the longer
     * one. The same prefix rule orders chip, chip1, chip2, chip3 and chip_group at 0xbe–0xc2, with
     * the digits before the underscore.
     */
    public static int chain =
            0x7f0900b2;
    public static int chain2 =
            0x7f0900b3;
    public static int check_box_layout =
            0x7f0900b5;
    /**
     * check_box_layout (0xb5) sorts before checkbox (0xb6) because '_' (0x5f) is lower than 'b'
     * (0x62). After checkbox, five values (0xb7–0xbb) are skipped before checked at 0xbc.
     */
    public static int checkbox =
            0x7f0900b6;
    public static int checked =
            0x7f0900bc;
    public static int checkedtextview =
            0x7f0900bd;
    public static int chip =
            0x7f0900be;
    public static int chip1 =
            0x7f0900bf;
    public static int chip2 =
            0x7f0900c0;
    public static int chip3 =
            0x7f0900c1;
    public static int chip_group =
            0x7f0900c2;
    public static int chronometer =
            0x7f0900c3;
    public static int circle =
            0x7f0900c4;
    public static int circle_center =
            0x7f0900c5;
    public static int clear_text =
            0x7f0900c6;
    public static int click =
            0x7f0900c7;
    public static int clockwise =
            0x7f0900ca;
    public static int closest =
            0x7f0900cd;
    public static int collapsable =
            0x7f0900d0;
    public static int common =
            0x7f0900d9;
    public static int compress =
            0x7f0900da;
    public static int confirm_button =
            0x7f0900db;
    public static int constraint =
            0x7f0900dc;
    public static int container =
            0x7f0900dd;
    public static int content =
            0x7f0900df;
    public static int contentPanel =
            0x7f0900e0;
    public static int content_container =
            0x7f0900e2;
    public static int contiguous =
            0x7f0900e5;
    public static int continuousVelocity =
            0x7f0900e6;
    public static int coordinator =
            0x7f0900e7;
    public static int cos =
            0x7f0900e8;
    /**
     * The coui_ names run from 0xe9 to 0x108 in sorted order. No field holds 0xf0, 0xf1, 0xf9 or
     * 0xfa, so this block also has gaps. Within it, the two coui_dialog_button_divider_ fields
     * (0xee, 0xef) take adjacent values, and their suffixes 1 and 2 sort the same way as numbers
     * and as text.
     */
    public static int coui_anim =
            0x7f0900e9;
    public static int coui_appbar_subtitle_content =
            0x7f0900ea;
    public static int coui_btn =
            0x7f0900eb;
    public static int coui_chip_group_collapse_button =
            0x7f0900ec;
    public static int coui_chip_group_expand_button =
            0x7f0900ed;
    public static int coui_dialog_button_divider_1 =
            0x7f0900ee;
    public static int coui_dialog_button_divider_2 =
            0x7f0900ef;
    public static int coui_global_theme =
            0x7f0900f2;
    public static int coui_head_mark =
            0x7f0900f3;
    public static int coui_hint_text_view_first =
            0x7f0900f4;
    public static int coui_hint_text_view_then =
            0x7f0900f5;
    public static int coui_image =
            0x7f0900f6;
    public static int coui_load_progress =
            0x7f0900f7;
    public static int coui_popup_list_view =
            0x7f0900fb;
    public static int coui_popup_wrapper =
            0x7f0900fc;
    public static int coui_preference =
            0x7f0900fd;
    public static int coui_preference_listview =
            0x7f0900fe;
    public static int coui_preference_widget_jump =
            0x7f0900ff;
    public static int coui_search_view_wrapper =
            0x7f090100;
    public static int coui_security_alert_dialog_checkbox =
            0x7f090101;
    public static int coui_security_alertdialog_statement =
            0x7f090102;
    /**
     * coui_statusText1 (0x103) comes before coui_statusText_select (0x104) because the digit '1'
     * (0x31) sorts before '_' (0x5f). Next come coui_tail_mark and coui_text, then the two toolbar
     * fields at 0x107 and 0x108, where back sorts before more.
     */
    public static int coui_statusText1 =
            0x7f090103;
    public static int coui_statusText_select =
            0x7f090104;
    public static int coui_tail_mark =
            0x7f090105;
    public static int coui_text =
            0x7f090106;
    public static int coui_toolbar_back_view =
            0x7f090107;
    public static int coui_toolbar_more_view =
            0x7f090108;
    public static int counterclockwise =
            0x7f090109;
    public static int cpi =
            0x7f09010b;
    public static int currentState =
            0x7f09010e;
    public static int custom =
            0x7f09010f;
    public static int customImageview =
            0x7f090110;
    public static int customLinearLayoutForList =
            0x7f090111;
    public static int customMessage =
            0x7f090112;
    public static int customPanel =
            0x7f090113;
    public static int customTitle =
            0x7f090114;
    public static int cut =
            0x7f090118;
    public static int dataBinding =
            0x7f09011a;
    public static int date_picker_actions =
            0x7f09011d;
    /**
     * date_picker_actions is 0x11d and decelerate is 0x13c. The 30 values from 0x11e to 0x13b
     * belong to no field here, which is one of the widest gaps in the table. Nothing in the value
     * itself shows whether such a gap lies next to it.
     */
    public static int decelerate =
            0x7f09013c;
    public static int decelerateAndComplete =
            0x7f09013d;
    public static int decor_content_parent =
            0x7f09013e;
    public static int defaultType =
            0x7f090140;
    public static int default_activity_button =
            0x7f090141;
    public static int deltaRelative =
            0x7f090146;
    public static int description =
            0x7f090148;
    public static int design_bottom_sheet =
            0x7f090149;
    public static int design_menu_item_action_area =
            0x7f09014a;
    public static int design_menu_item_action_area_stub =
            0x7f09014b;
    public static int design_menu_item_text =
            0x7f09014c;
    public static int design_navigation_view =
            0x7f09014d;
    public static int dialog_button =
            0x7f09014f;
    public static int disjoint =
            0x7f090157;
    public static int divider_line =
            0x7f09015a;
    public static int dragAnticlockwise =
            0x7f09015b;
    public static int dragClockwise =
            0x7f09015c;
    public static int dragDown =
            0x7f09015d;
    public static int dragEnd =
            0x7f09015e;
    public static int dragLeft =
            0x7f09015f;
    public static int dragRight =
            0x7f090160;
    public static int dragStart =
            0x7f090161;
    public static int dragUp =
            0x7f090162;
    public static int dropdown_editable =
            0x7f090165;
    public static int dropdown_menu =
            0x7f090166;
    public static int dropdown_noneditable =
            0x7f090167;
    public static int easeIn =
            0x7f090168;
    public static int easeInOut =
            0x7f090169;
    public static int easeOut =
            0x7f09016a;
    public static int east =
            0x7f09016b;
    public static int edit_query =
            0x7f09016e;
    public static int edittext_container =
            0x7f090173;
    public static int edittext_dropdown_editable =
            0x7f090174;
    public static int edittext_dropdown_noneditable =
            0x7f090175;
    public static int elastic =
            0x7f090176;
    /**
     * end (0x177) comes right before endToStart (0x178), by the prefix rule. The values from 0x179
     * to 0x181 are unused before expand_activities_button at 0x182.
     */
    public static int end =
            0x7f090177;
    public static int endToStart =
            0x7f090178;
    public static int expand_activities_button =
            0x7f090182;
    public static int expanded_menu =
            0x7f090183;
    public static int fade =
            0x7f090185;
    public static int fill =
            0x7f090189;
    public static int filled =
            0x7f09018c;
    public static int fitCenter =
            0x7f09018e;
    public static int fitEnd =
            0x7f09018f;
    public static int fitStart =
            0x7f090190;
    public static int fitXY =
            0x7f090192;
    public static int fixed =
            0x7f090193;
    public static int fixedCollapsed =
            0x7f090194;
    public static int fixedExpanded =
            0x7f090195;
    public static int flip =
            0x7f090198;
    public static int floating =
            0x7f09019c;
    public static int forever =
            0x7f0901a3;
    public static int fragment_container =
            0x7f0901a4;
    public static int fragment_container_view_tag =
            0x7f0901a5;
    public static int frost =
            0x7f0901a6;
    public static int fullscreen_header =
            0x7f0901a9;
    public static int ghost_view =
            0x7f0901ab;
    public static int ghost_view_holder =
            0x7f0901ac;
    public static int gone =
            0x7f0901ad;
    public static int grid =
            0x7f0901b0;
    public static int group_divider =
            0x7f0901b1;
    public static int guide_anim =
            0x7f0901b4;
    public static int guide_text =
            0x7f0901bd;
    public static int guide_text_layout =
            0x7f0901be;
    public static int guide_tips_container =
            0x7f0901bf;
    public static int guide_tips_description =
            0x7f0901c0;
    public static int guide_tips_title =
            0x7f0901c1;
    public static int guideline =
            0x7f0901c4;
    public static int hardware =
            0x7f0901c7;
    public static int head =
            0x7f0901c8;
    public static int header_title =
            0x7f0901ca;
    public static int hignEnd =
            0x7f0901cc;
    public static int home =
            0x7f0901cd;
    public static int honorRequest =
            0x7f0901cf;
    public static int horizontal_only =
            0x7f0901d1;
    /**
     * The icon names run 0x1d3 to 0x1d6 and then skip to 0x1d8: icon, icon_frame, icon_group,
     * icon_in_composition, then icon_with_title. 0x1d7 is unused, so icon_with_title is not icon +
     * 4.
     */
    public static int icon =
            0x7f0901d3;
    public static int icon_frame =
            0x7f0901d4;
    public static int icon_group =
            0x7f0901d5;
    public static int icon_in_composition =
            0x7f0901d6;
    public static int icon_with_title =
            0x7f0901d8;
    public static int ignore =
            0x7f0901da;
    public static int ignoreRequest =
            0x7f0901db;
    public static int image =
            0x7f0901dc;
    public static int img_layout =
            0x7f0901de;
    public static int img_red_dot =
            0x7f0901df;
    public static int immediateStop =
            0x7f0901e0;
    public static int included =
            0x7f0901e1;
    public static int indicator =
            0x7f0901e2;
    public static int info =
            0x7f0901e3;
    public static int input_first =
            0x7f0901e5;
    public static int invisible =
            0x7f0901e8;
    public static int inward =
            0x7f0901e9;
    public static int italic =
            0x7f0901eb;
    public static int item_divider =
            0x7f0901ec;
    public static int item_touch_helper_previous_elevation =
            0x7f0901ed;
    public static int iv_notification_snack_bar_close =
            0x7f0901f5;
    public static int iv_notification_snack_bar_icon =
            0x7f0901f6;
    public static int iv_snack_bar_icon =
            0x7f0901f7;
    public static int jumpToEnd =
            0x7f0901f9;
    public static int jumpToStart =
            0x7f0901fa;
    public static int jump_icon_red_dot =
            0x7f0901fb;
    public static int labeled =
            0x7f0901fc;
    public static int large =
            0x7f0901fd;
    public static int largeCircle =
            0x7f0901fe;
    public static int largeOval =
            0x7f0901ff;
    public static int largerCircle =
            0x7f090203;
    public static int layout =
            0x7f090209;
    public static int left =
            0x7f09020b;
    public static int leftToRight =
            0x7f09020c;
    public static int left_pick =
            0x7f09020d;
    /**
     * line (0x20f), line1 (0x210) and line3 (0x211) are consecutive values. There is no line2, so
     * the suffix digits do not set the spacing: line3 is line1 + 1, not line1 + 2.
     */
    public static int line =
            0x7f09020f;
    public static int line1 =
            0x7f090210;
    public static int line3 =
            0x7f090211;
    public static int linear =
            0x7f090212;
    public static int listMode =
            0x7f090213;
    public static int listPanel =
            0x7f090214;
    public static int listType =
            0x7f090215;
    public static int list_item =
            0x7f090216;
    public static int locale =
            0x7f09021b;
    public static int lowEnd =
            0x7f090224;
    public static int ltr =
            0x7f090225;
    public static int m_toolbar =
            0x7f090226;
    public static int main_layout =
            0x7f090227;
    public static int masked =
            0x7f090231;
    public static int match_constraint =
            0x7f090232;
    public static int match_parent =
            0x7f090233;
    /**
     * The material_ names fill 0x234 through 0x246 with no gaps. 0x246 − 0x234 = 18, so 19 values
     * for 19 fields. Inside the block, the clock, hour, label, minute, textinput, timepicker and
     * value names follow the same character-code order as the rest of the table.
     */
    public static int material_clock_display =
            0x7f090234;
    public static int material_clock_face =
            0x7f090235;
    public static int material_clock_hand =
            0x7f090236;
    public static int material_clock_period_am_button =
            0x7f090237;
    public static int material_clock_period_pm_button =
            0x7f090238;
    public static int material_clock_period_toggle =
            0x7f090239;
    public static int material_hour_text_input =
            0x7f09023a;
    public static int material_hour_tv =
            0x7f09023b;
    public static int material_label =
            0x7f09023c;
    public static int material_minute_text_input =
            0x7f09023d;
    public static int material_minute_tv =
            0x7f09023e;
    public static int material_textinput_timepicker =
            0x7f09023f;
    public static int material_timepicker_cancel_button =
            0x7f090240;
    public static int material_timepicker_container =
            0x7f090241;
    public static int material_timepicker_edit_text =
            0x7f090242;
    public static int material_timepicker_mode_button =
            0x7f090243;
    public static int material_timepicker_ok_button =
            0x7f090244;
    public static int material_timepicker_view =
            0x7f090245;
    public static int material_value_index =
            0x7f090246;
    public static int matrix =
            0x7f090247;
    public static int medium =
            0x7f090248;
    public static int message =
            0x7f090253;
    public static int messageLayout =
            0x7f090254;
    public static int midEnd =
            0x7f090255;
    public static int middle =
            0x7f090256;
    public static int middleCircle =
            0x7f090257;
    public static int mini =
            0x7f090258;
    public static int month_grid =
            0x7f09025a;
    public static int month_navigation_bar =
            0x7f09025b;
    public static int month_navigation_fragment_toggle =
            0x7f09025c;
    public static int month_navigation_next =
            0x7f09025d;
    public static int month_navigation_previous =
            0x7f09025e;
    public static int month_title =
            0x7f09025f;
    public static int motion_base =
            0x7f090261;
    /**
     * The 23 mtrl_ fields fill 0x263 through 0x279 with no gaps (0x279 − 0x263 = 22).
     * mtrl_calendar_day_selector_frame comes before mtrl_calendar_days_of_week because "day_"
     * sorts before "days" ('_' < 's').
     */
    public static int mtrl_anchor_parent =
            0x7f090263;
    public static int mtrl_calendar_day_selector_frame =
            0x7f090264;
    public static int mtrl_calendar_days_of_week =
            0x7f090265;
    public static int mtrl_calendar_frame =
            0x7f090266;
    public static int mtrl_calendar_main_pane =
            0x7f090267;
    public static int mtrl_calendar_months =
            0x7f090268;
    public static int mtrl_calendar_selection_frame =
            0x7f090269;
    public static int mtrl_calendar_text_input_frame =
            0x7f09026a;
    public static int mtrl_calendar_year_selector_frame =
            0x7f09026b;
    public static int mtrl_card_checked_layer_id =
            0x7f09026c;
    public static int mtrl_child_content_container =
            0x7f09026d;
    public static int mtrl_internal_children_alpha_tag =
            0x7f09026e;
    public static int mtrl_motion_snapshot_view =
            0x7f09026f;
    public static int mtrl_picker_fullscreen =
            0x7f090270;
    public static int mtrl_picker_header =
            0x7f090271;
    public static int mtrl_picker_header_selection_text =
            0x7f090272;
    public static int mtrl_picker_header_title_and_selection =
            0x7f090273;
    public static int mtrl_picker_header_toggle =
            0x7f090274;
    public static int mtrl_picker_text_input_date =
            0x7f090275;
    public static int mtrl_picker_text_input_range_end =
            0x7f090276;
    public static int mtrl_picker_text_input_range_start =
            0x7f090277;
    public static int mtrl_picker_title_text =
            0x7f090278;
    public static int mtrl_view_tag_bottom_padding =
            0x7f090279;
    public static int multiply =
            0x7f09027b;
    public static int navigation_bar_item_active_indicator_view =
            0x7f09027c;
    public static int navigation_bar_item_icon_container =
            0x7f09027d;
    public static int navigation_bar_item_icon_view =
            0x7f09027e;
    public static int navigation_bar_item_labels_group =
            0x7f09027f;
    public static int navigation_bar_item_large_label_view =
            0x7f090280;
    public static int navigation_bar_item_small_label_view =
            0x7f090281;
    public static int navigation_header_container =
            0x7f090282;
    /**
     * never (0x283) comes before neverCompleteToEnd (0x284) and neverCompleteToStart (0x285). The
     * three are consecutive, and the two longer names are ordered by 'E' < 'S', the same way as
     * the earlier END and START pairs.
     */
    public static int never =
            0x7f090283;
    public static int neverCompleteToEnd =
            0x7f090284;
    public static int neverCompleteToStart =
            0x7f090285;
    public static int noLimit =
            0x7f090286;
    public static int noLine =
            0x7f090287;
    public static int noPoint =
            0x7f090288;
    /**
     * noState (0x28a), nomal (0x28c), none (0x28d) and normal (0x28e) are four separate fields
     * with different values. nomal and normal differ by one letter and by two values, so the
     * spelling used in a lookup decides which int comes back.
     */
    public static int noState =
            0x7f09028a;
    public static int nomal =
            0x7f09028c;
    public static int none =
            0x7f09028d;
    public static int normal =
            0x7f09028e;
    public static int north =
            0x7f090290;
    public static int notification_background =
            0x7f090291;
    public static int notification_main_column =
            0x7f090292;
    public static int notification_main_column_container =
            0x7f090293;
    public static int notification_snack_bar_text_layout =
            0x7f090294;
    public static int off =
            0x7f090297;
    public static int on =
            0x7f090298;
    public static int onAttachStateChangeListener =
            0x7f090299;
    public static int onDateChanged =
            0x7f09029a;
    public static int oneLine =
            0x7f09029d;
    public static int open_source_content =
            0x7f09029f;
    public static int outline =
            0x7f0902a5;
    public static int outlineClip =
            0x7f0902a6;
    public static int outward =
            0x7f0902a7;
    public static int overshoot =
            0x7f0902a9;
    public static int packed =
            0x7f0902aa;
    public static int paddingMode =
            0x7f0902ab;
    public static int page =
            0x7f0902ac;
    public static int page_indicator_dot =
            0x7f0902ad;
    public static int pager =
            0x7f0902af;
    public static int pager_item_im =
            0x7f0902b0;
    /**
     * pager_item_im is 0x2b0 and parallax is 0x2c5. The 20 values from 0x2b1 to 0x2c4 belong to no
     * field here. The parent names that follow take 0x2c6 to 0x2c9, where parent_matrix comes
     * after parentPanel and parentRelative because '_' sorts after the uppercase letters.
     */
    public static int parallax =
            0x7f0902c5;
    public static int parent =
            0x7f0902c6;
    public static int parentPanel =
            0x7f0902c7;
    public static int parentRelative =
            0x7f0902c8;
    public static int parent_matrix =
            0x7f0902c9;
    public static int partSelected =
            0x7f0902ca;
    public static int part_normal =
            0x7f0902cb;
    public static int part_normal_disabled =
            0x7f0902cc;
    public static int password_toggle =
            0x7f0902cd;
    public static int path =
            0x7f0902ce;
    public static int pathRelative =
            0x7f0902cf;
    public static int percent =
            0x7f0902d6;
    public static int pick_btn =
            0x7f0902d7;
    public static int pick_img =
            0x7f0902d8;
    public static int pick_root_layout =
            0x7f0902d9;
    public static int pick_title =
            0x7f0902da;
    public static int pin =
            0x7f0902db;
    public static int pointNumStroke =
            0x7f0902dd;
    public static int pointOnlyStroke =
            0x7f0902de;
    public static int pointWithNum =
            0x7f0902df;
    /**
     * ponitOnly (0x2e0) comes after pointWithNum (0x2df) because "poi" sorts before "pon". The
     * name stays as it is spelled. A search for "point" will not find this field, so lookups must
     * use this exact spelling.
     */
    public static int ponitOnly =
            0x7f0902e0;
    /**
     * The eight popup_list_window_ fields fill 0x2e4 to 0x2eb with no gaps, and 0x2e1 to 0x2e3 are
     * unused before them. popup_list_window_item_title (0x2ea) comes before
     * popup_list_window_item_title_end_gap (0x2eb) by the prefix rule.
     */
    public static int popup_list_window_header_item_title =
            0x7f0902e4;
    public static int popup_list_window_item_description =
            0x7f0902e5;
    public static int popup_list_window_item_hint_end_gap =
            0x7f0902e6;
    public static int popup_list_window_item_hint_layout =
            0x7f0902e7;
    public static int popup_list_window_item_icon =
            0x7f0902e8;
    public static int popup_list_window_item_state_icon =
            0x7f0902e9;
    public static int popup_list_window_item_title =
            0x7f0902ea;
    public static int popup_list_window_item_title_end_gap =
            0x7f0902eb;
    public static int position =
            0x7f0902ec;
    public static int postLayout =
            0x7f0902ed;
    public static int preference_bottom =
            0x7f0902ee;
    public static int preference_header =
            0x7f0902ef;
    public static int preference_highlighted =
            0x7f0902f0;
    public static int progress =
            0x7f0902f5;
    public static int progress_circular =
            0x7f0902f6;
    public static int progress_horizontal =
            0x7f0902f7;
    public static int progress_tips =
            0x7f0902f8;
    public static int radio =
            0x7f0902f9;
    public static int radio_button =
            0x7f0902fa;
    public static int radio_layout =
            0x7f0902fb;
    public static int radio_off =
            0x7f0902fc;
    public static int radio_on =
            0x7f0902fd;
    public static int reMeasureMode =
            0x7f0902ff;
    public static int recommended_recycler_view =
            0x7f090300;
    public static int rectangle =
            0x7f090301;
    public static int rectangles =
            0x7f090302;
    public static int recycler_view =
            0x7f090304;
    public static int reddot_with_title =
            0x7f090307;
    public static int restart =
            0x7f090309;
    public static int reverse =
            0x7f09030b;
    public static int reverseSawtooth =
            0x7f09030c;
    public static int right =
            0x7f09030e;
    public static int rightToLeft =
            0x7f09030f;
    public static int right_icon =
            0x7f090310;
    public static int right_pick =
            0x7f090311;
    public static int right_side =
            0x7f090312;
    public static int rootView =
            0x7f09031a;
    public static int round =
            0x7f09031d;
    public static int roundRect =
            0x7f09031e;
    public static int rounded =
            0x7f09031f;
    public static int row_index_key =
            0x7f090320;
    public static int rtl =
            0x7f090321;
    public static int save_non_transition_alpha =
            0x7f090323;
    public static int save_overlay_view =
            0x7f090324;
    public static int sawtooth =
            0x7f090325;
    public static int scale =
            0x7f090326;
    public static int screen =
            0x7f090329;
    public static int scrollIndicatorDown =
            0x7f09032b;
    public static int scrollIndicatorUp =
            0x7f09032c;
    public static int scrollView =
            0x7f09032d;
    /**
     * scrollView (0x32d) comes before scrollable (0x340) because 'V' (0x56) sorts before 'a'
     * (0x61). The 18 values between them are unused. The search_ names then run from 0x341, right
     * after scrollable.
     */
    public static int scrollable =
            0x7f090340;
    public static int search_animation_layout =
            0x7f090341;
    public static int search_badge =
            0x7f090342;
    public static int search_bar =
            0x7f090343;
    public static int search_button =
            0x7f090344;
    public static int search_close_btn =
            0x7f090345;
    public static int search_edit_frame =
            0x7f090346;
    public static int search_go_btn =
            0x7f090347;
    public static int search_mag_icon =
            0x7f090348;
    public static int search_main_icon_btn =
            0x7f090349;
    public static int search_plate =
            0x7f09034a;
    public static int search_src_text =
            0x7f09034b;
    public static int search_sub_icon_btn =
            0x7f09034c;
    public static int search_voice_btn =
            0x7f09034d;
    public static int secondary =
            0x7f09034f;
    public static int seekbar =
            0x7f090353;
    public static int seekbar_value =
            0x7f090354;
    public static int select_dialog_listview =
            0x7f090356;
    /**
     * select_dialogx_listview (0x357) comes before selected (0x358) because '_' (0x5f) sorts
     * before 'e' (0x65). 0x359 is skipped before selected_normal and selected_normal_disabled at
     * 0x35a and 0x35b.
     */
    public static int select_dialogx_listview =
            0x7f090357;
    public static int selected =
            0x7f090358;
    public static int selected_normal =
            0x7f09035a;
    public static int selected_normal_disabled =
            0x7f09035b;
    public static int selection_type =
            0x7f09035c;
    public static int selector =
            0x7f09035d;
    public static int shadow =
            0x7f090363;
    public static int sharedValueSet =
            0x7f090366;
    public static int sharedValueUnset =
            0x7f090367;
    public static int shortcut =
            0x7f090368;
    public static int sin =
            0x7f09036c;
    public static int singleIcon =
            0x7f09036d;
    public static int skipped =
            0x7f090370;
    public static int slide =
            0x7f090372;
    public static int small =
            0x7f090373;
    public static int smallCircle =
            0x7f090374;
    public static int smallOval =
            0x7f090376;
    public static int smooth =
            0x7f09037d;
    public static int snack_bar =
            0x7f09037e;
    public static int snack_bar_container =
            0x7f09037f;
    public static int snack_bar_layout =
            0x7f090380;
    public static int snackbar_action =
            0x7f090381;
    public static int snackbar_text =
            0x7f090382;
    public static int software =
            0x7f090385;
    public static int south =
            0x7f090386;
    public static int spacer =
            0x7f090387;
    public static int special_effects_controller_view_tag =
            0x7f090388;
    public static int specificGapMode =
            0x7f090389;
    public static int specificSizeMode =
            0x7f09038a;
    public static int spinner =
            0x7f09038b;
    public static int spline =
            0x7f09038c;
    public static int split_action_bar =
            0x7f09038d;
    public static int spread =
            0x7f09038e;
    public static int spread_inside =
            0x7f09038f;
    public static int spring =
            0x7f090390;
    public static int square =
            0x7f090391;
    public static int src_atop =
            0x7f090392;
    public static int src_in =
            0x7f090393;
    public static int src_over =
            0x7f090394;
    public static int standard =
            0x7f090396;
    public static int start =
            0x7f090397;
    public static int startHorizontal =
            0x7f090398;
    public static int startToEnd =
            0x7f090399;
    public static int startVertical =
            0x7f09039a;
    public static int staticLayout =
            0x7f09039f;
    public static int staticPostLayout =
            0x7f0903a0;
    public static int stepper =
            0x7f0903a2;
    public static int stop =
            0x7f0903a3;
    public static int stretch =
            0x7f0903a4;
    public static int submenuarrow =
            0x7f0903a6;
    public static int submit_area =
            0x7f0903a7;
    public static int summary =
            0x7f0903a8;
    public static int summary_container =
            0x7f0903a9;
    public static int summary_text2 =
            0x7f0903aa;
    /**
     * switchWidget (0x3ad) comes before switch_layout (0x3ae), by the same
     * camel-case-before-underscore rule as actionDown and action_bar. 0x3af and 0x3b0 are unused
     * before tabMode.
     */
    public static int switchWidget =
            0x7f0903ad;
    public static int switch_layout =
            0x7f0903ae;
    public static int tabMode =
            0x7f0903b1;
    public static int tagBackground =
            0x7f0903b2;
    public static int tagImageView =
            0x7f0903b3;
    public static int tagLeftImageView =
            0x7f0903b4;
    public static int tagTextView =
            0x7f0903b5;
    /**
     * The 13 tag_ fields fill 0x3b6 to 0x3c2 with no gaps. They come right after tagTextView
     * (0x3b5), because every camel-case tag name sorts before the underscore ones.
     */
    public static int tag_accessibility_actions =
            0x7f0903b6;
    public static int tag_accessibility_clickable_spans =
            0x7f0903b7;
    public static int tag_accessibility_heading =
            0x7f0903b8;
    public static int tag_accessibility_pane_title =
            0x7f0903b9;
    public static int tag_on_apply_window_listener =
            0x7f0903ba;
    public static int tag_on_receive_content_listener =
            0x7f0903bb;
    public static int tag_on_receive_content_mime_types =
            0x7f0903bc;
    public static int tag_screen_reader_focusable =
            0x7f0903bd;
    public static int tag_state_description =
            0x7f0903be;
    public static int tag_transition_group =
            0x7f0903bf;
    public static int tag_unhandled_key_event_manager =
            0x7f0903c0;
    public static int tag_unhandled_key_listeners =
            0x7f0903c1;
    public static int tag_window_insets_animation_callback =
            0x7f0903c2;
    public static int tail =
            0x7f0903c3;
    public static int test_checkbox_android_button_tint =
            0x7f0903c4;
    public static int test_checkbox_app_button_tint =
            0x7f0903c5;
    public static int test_radiobutton_android_button_tint =
            0x7f0903c6;
    public static int test_radiobutton_app_button_tint =
            0x7f0903c7;
    /**
     * text (0x3c8) and text2 (0x3c9) are consecutive, and 0x3ca is skipped before
     * textSpacerNoButtons. The uppercase-continued names (textSpacer…, textWatcher) come before
     * text_button, which comes before textinput_counter, following 'S' < 'W' < '_' < 'i'.
     */
    public static int text =
            0x7f0903c8;
    public static int text2 =
            0x7f0903c9;
    public static int textSpacerNoButtons =
            0x7f0903cb;
    public static int textSpacerNoTitle =
            0x7f0903cc;
    public static int textWatcher =
            0x7f0903cf;
    public static int text_button =
            0x7f0903d0;
    public static int text_in_composition =
            0x7f0903d2;
    public static int text_in_loading =
            0x7f0903d3;
    public static int text_input_end_icon =
            0x7f0903d4;
    public static int text_input_error_icon =
            0x7f0903d6;
    public static int text_input_start_icon =
            0x7f0903d7;
    public static int text_layout =
            0x7f0903d8;
    public static int textinput_counter =
            0x7f0903d9;
    public static int textinput_error =
            0x7f0903da;
    public static int textinput_helper_text =
            0x7f0903db;
    public static int textinput_placeholder =
            0x7f0903dc;
    public static int textinput_prefix_text =
            0x7f0903dd;
    public static int textinput_suffix_text =
            0x7f0903de;
    public static int time =
            0x7f0903df;
    public static int tintAnyway =
            0x7f0903e0;
    public static int tintByGlobalTheme =
            0x7f0903e1;
    public static int tintNone =
            0x7f0903e2;
    public static int title =
            0x7f0903e7;
    public static int titleDividerNoCustom =
            0x7f0903e8;
    public static int title_template =
            0x7f0903ea;
    public static int toast_img =
            0x7f0903ec;
    public static int toast_text =
            0x7f0903ed;
    public static int toolbar =
            0x7f0903f0;
    public static int top =
            0x7f0903f4;
    public static int topPanel =
            0x7f0903f5;
    public static int touch_outside =
            0x7f0903f7;
    public static int transition_current_scene =
            0x7f0903fa;
    public static int transition_layout_save =
            0x7f0903fb;
    public static int transition_position =
            0x7f0903fc;
    public static int transition_scene_layoutid_cache =
            0x7f0903fd;
    public static int transition_transform =
            0x7f0903fe;
    public static int triangle =
            0x7f0903ff;
    /**
     * triangle is 0x3ff and tv_snack_bar_action is 0x418. The 24 values from 0x400 to 0x417 are
     * unused, the widest gap in the table. The three tv_snack_bar_ fields then take consecutive
     * values, with action, content and sub_content in that order.
     */
    public static int tv_snack_bar_action =
            0x7f090418;
    public static int tv_snack_bar_content =
            0x7f090419;
    public static int tv_snack_bar_sub_content =
            0x7f09041a;
    public static int twoLine =
            0x7f090423;
    public static int txt_content =
            0x7f090424;
    public static int typeInstantSearch =
            0x7f09042b;
    public static int typeNonInstantSearch =
            0x7f09042c;
    public static int ultraLowEnd =
            0x7f09042d;
    /**
     * unSelected (0x42f) and unselected (0x436) differ only in the case of one letter but are
     * seven values apart. unchecked, unclick, uniform and unlabeled fall between them because
     * uppercase 'S' sorts before every lowercase letter.
     */
    public static int unSelected =
            0x7f09042f;
    public static int unchecked =
            0x7f090430;
    public static int unclick =
            0x7f090431;
    public static int uniform =
            0x7f090434;
    public static int unlabeled =
            0x7f090435;
    public static int unselected =
            0x7f090436;
    public static int unselected_normal =
            0x7f090437;
    public static int up =
            0x7f090438;
    public static int vertical_only =
            0x7f09043d;
    public static int view_offset_helper =
            0x7f09043e;
    public static int view_transition =
            0x7f090440;
    /**
     * 0x442 is unused, so view_tree_saved_state_registry_owner (0x443) is two above
     * view_tree_lifecycle_owner (0x441), not one. view_transition (0x440) comes before the
     * view_tree names because "tra" sorts before "tre".
     */
    public static int view_tree_lifecycle_owner =
            0x7f090441;
    public static int view_tree_saved_state_registry_owner =
            0x7f090443;
    public static int view_tree_view_model_store_owner =
            0x7f090444;
    public static int visible =
            0x7f090445;
    public static int visible_removing_fragment_view_tag =
            0x7f090446;
    public static int vp_content =
            0x7f090447;
    public static int west =
            0x7f090449;
    public static int withinBounds =
            0x7f09044b;
    public static int wrap =
            0x7f09044c;
    public static int wrap_content =
            0x7f09044d;
    public static int wrap_content_constrained =
            0x7f09044e;
    public static int x_left =
            0x7f09044f;
    public static int x_right =
            0x7f090450;
    /**
     * This holds the highest value in the table, 0x7f090451. With BOTTOM_END at 0x7f090001, every
     * value here has the upper half 0x7f09 and a lower half from 0x0001 to 0x0451. All of them fit
     * in a positive int, since 0x7f090451 is below 0x80000000.
     */
    public static int zero_corner_chip =
            0x7f090451;
}
