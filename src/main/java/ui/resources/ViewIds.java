/*
 * Holds view resource ids as public static int fields, so code can name a view id through a field
 * instead of a literal. Fields appear in ascending name order, and their values strictly increase
 * in that order, from 2131296278 to 2131297255. Many neighbouring names are not one apart. The
 * fields are not final and can be reassigned.
 */
package ui.resources;

/**
 * 该类为使用的view的id管理
 */
public final class ViewIds {

  public static int accessibility_action_clickable_span = 2131296278;

  /**
   * The 32 custom action ids run consecutively from 2131296279 to 2131296310, but in text order of
   * the names. So _1 is 2131296280, _10 is 2131296281 and _2 is 2131296291. An id cannot be
   * computed by adding the action number to _0.
   */
  public static int accessibility_custom_action_0 = 2131296279;

  public static int accessibility_custom_action_1 = 2131296280;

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

  public static int accessibility_custom_action_9 = 2131296310;

  /**
   * The action_ ids are 2131296322, 2131296324, 2131296325, 2131296331 and 2131296332, with gaps
   * between them, so each must be read from its own field.
   */
  public static int action_container = 2131296322;

  public static int action_divider = 2131296324;

  public static int action_image = 2131296325;

  public static int action_text = 2131296331;

  public static int actions = 2131296332;

  public static int async = 2131296370;

  public static int blocking = 2131296385;

  public static int chronometer = 2131296451;

  public static int dialog_button = 2131296591;

  public static int forever = 2131296675;

  public static int icon = 2131296723;

  public static int icon_group = 2131296725;

  public static int info = 2131296739;

  public static int italic = 2131296747;

  public static int line1 = 2131296784;

  public static int line3 = 2131296785;

  public static int normal = 2131296910;

  public static int notification_background = 2131296913;

  public static int notification_main_column = 2131296914;

  public static int notification_main_column_container = 2131296915;

  public static int right_icon = 2131297040;

  public static int right_side = 2131297042;

  /**
   * The 13 tag_ ids form one unbroken run, from 2131297206 for tag_accessibility_actions to
   * 2131297218 for tag_window_insets_animation_callback.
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

  /**
   * text and text2 are adjacent ids, 2131297224 and 2131297225; time and title follow with gaps.
   */
  public static int text = 2131297224;

  public static int text2 = 2131297225;

  public static int time = 2131297247;

  public static int title = 2131297255;
}
