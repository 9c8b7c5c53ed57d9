/*
 * Dimension resource ids for the statement screens, one public static int per name, covering
 * margins, paddings, widths, heights and text sizes. The fields are not final, so they are not
 * compile-time constants: each read happens at run time, they cannot serve as switch case labels,
 * and a reassignment would be seen by every caller. Fields are sorted by name and their values
 * strictly increase in that order, with gaps, so no id can be derived from its neighbour.
 */
package statement.res;

public final class StatementDimens {

  /**
   * This id, 0x7f0701c9, sits 20 below the next one, 0x7f0701dd, one of the two gaps in the
   * sequence.
   */
  public static int coui_component_bottom_sheet_margin = 0x7f0701c9;

  /**
   * Top and bottom individual padding each come as a plain id and a _with_checkbox id, four
   * distinct values from 0x7f0701dd to 0x7f0701e0; choosing between them means choosing one int,
   * as neither resolves to the other.
   */
  public static int coui_component_individual_padding_bottom = 0x7f0701dd;

  public static int coui_component_individual_padding_bottom_with_checkbox = 0x7f0701de;

  public static int coui_component_individual_padding_top = 0x7f0701df;

  public static int coui_component_individual_padding_top_with_checkbox = 0x7f0701e0;

  public static int coui_component_scrollview_padding_bottom = 0x7f0701e1;

  public static int coui_component_statement_button_width = 0x7f0701e2;

  /**
   * Cancel and confirm top margins; the confirm margin also has a _min_land id, 0x7f0701e5,
   * directly after it.
   */
  public static int coui_component_statement_cancel_margin_top = 0x7f0701e3;

  public static int coui_component_statement_confirm_margin_top = 0x7f0701e4;

  public static int coui_component_statement_confirm_margin_top_min_land = 0x7f0701e5;

  public static int coui_component_statement_custom_layout_min_height = 0x7f0701e6;

  public static int coui_component_statement_custom_margin_top = 0x7f0701e7;

  public static int coui_component_statement_custom_padding_top = 0x7f0701e8;

  public static int coui_component_statement_expand_scroll_padding = 0x7f0701e9;

  /**
   * Eleven land_panel ids run from 0x7f0701ea to 0x7f0701f4, covering the bottom sheet margin, a
   * button maximum width, the left scroll view and left view margins and paddings, and a top
   * padding.
   */
  public static int coui_component_statement_land_panel_bottom_sheet_margin = 0x7f0701ea;

  public static int coui_component_statement_land_panel_button_max_width = 0x7f0701eb;

  public static int coui_component_statement_land_panel_left_scroll_view_end_margin = 0x7f0701ec;

  public static int coui_component_statement_land_panel_left_scroll_view_start_margin = 0x7f0701ed;

  public static int coui_component_statement_land_panel_left_view_bottom_margin = 0x7f0701ee;

  public static int coui_component_statement_land_panel_left_view_end_margin = 0x7f0701ef;

  public static int coui_component_statement_land_panel_left_view_layout_width = 0x7f0701f0;

  public static int coui_component_statement_land_panel_left_view_scrollbar_padding_left = 0x7f0701f1;

  public static int coui_component_statement_land_panel_left_view_start_margin = 0x7f0701f2;

  public static int coui_component_statement_land_panel_left_view_top_margin = 0x7f0701f3;

  public static int coui_component_statement_land_panel_top_padding = 0x7f0701f4;

  public static int coui_component_statement_large_button_width = 0x7f0701f5;

  /**
   * Eleven list ids, 0x7f0701f6 to 0x7f070200, size the list icon, the list layout and its
   * margins, and the list title and message text.
   */
  public static int coui_component_statement_list_icon_height = 0x7f0701f6;

  public static int coui_component_statement_list_icon_width = 0x7f0701f7;

  public static int coui_component_statement_list_layout_height = 0x7f0701f8;

  public static int coui_component_statement_list_layout_margin_end = 0x7f0701f9;

  public static int coui_component_statement_list_layout_margin_start = 0x7f0701fa;

  public static int coui_component_statement_list_message_margin_top = 0x7f0701fb;

  public static int coui_component_statement_list_message_text_size = 0x7f0701fc;

  public static int coui_component_statement_list_text_layout_margin_bottom = 0x7f0701fd;

  public static int coui_component_statement_list_text_layout_margin_start = 0x7f0701fe;

  public static int coui_component_statement_list_text_layout_margin_top = 0x7f0701ff;

  public static int coui_component_statement_list_title_text_size = 0x7f070200;

  /**
   * Six logo ids, 0x7f070201 to 0x7f070206, give logo height and width, margins above the name and
   * message, a subtitle margin and the message text size.
   */
  public static int coui_component_statement_logo_height = 0x7f070201;

  public static int coui_component_statement_logo_message_margin_top = 0x7f070202;

  public static int coui_component_statement_logo_message_text_size = 0x7f070203;

  public static int coui_component_statement_logo_name_margin_top = 0x7f070204;

  public static int coui_component_statement_logo_subtitle_margin = 0x7f070205;

  public static int coui_component_statement_logo_width = 0x7f070206;

  /**
   * Three top-margin bounds, a big-screen maximum, a minimum and a small-screen maximum, take
   * consecutive ids 0x7f070207 to 0x7f070209; the maximum height id follows at 0x7f07020a.
   */
  public static int coui_component_statement_margin_top_big_screen_max = 0x7f070207;

  public static int coui_component_statement_margin_top_min = 0x7f070208;

  public static int coui_component_statement_margin_top_small_screen_max = 0x7f070209;

  public static int coui_component_statement_max_height = 0x7f07020a;

  public static int coui_component_statement_message_text_size = 0x7f07020b;

  public static int coui_component_statement_name_text_size = 0x7f07020c;

  /**
   * Five panel padding ids, 0x7f07020d to 0x7f070211, give start and end padding with separate
   * _land start and end values, plus an end padding for content items.
   */
  public static int coui_component_statement_panel_content_item_end_padding = 0x7f07020d;

  public static int coui_component_statement_panel_end_padding = 0x7f07020e;

  public static int coui_component_statement_panel_land_end_padding = 0x7f07020f;

  public static int coui_component_statement_panel_land_start_padding = 0x7f070210;

  public static int coui_component_statement_panel_start_padding = 0x7f070211;

  public static int coui_component_statement_protocol_text_size = 0x7f070212;

  /**
   * Six scroll_text ids, 0x7f070213 to 0x7f070218, bound the scroll text height as maximum,
   * landscape minimum and normal, set its top and bottom margins, and cap the protocol scroll text
   * height.
   */
  public static int coui_component_statement_scroll_text_height_max = 0x7f070213;

  public static int coui_component_statement_scroll_text_height_min_land = 0x7f070214;

  public static int coui_component_statement_scroll_text_height_normal = 0x7f070215;

  public static int coui_component_statement_scroll_text_margin_bottom = 0x7f070216;

  public static int coui_component_statement_scroll_text_margin_top = 0x7f070217;

  public static int coui_component_statement_scroll_text_statement_protocol_max_height = 0x7f070218;

  public static int coui_component_statement_small_land_confirm_margin_top = 0x7f070219;

  public static int coui_component_statement_subtitle_text_size = 0x7f07021a;

  /**
   * Six tiny ids, 0x7f07021b to 0x7f070220, hold margins and paddings for the tiny confirm button,
   * custom functional area and its wrapper, scroll button, scroll view and exit text.
   */
  public static int coui_component_statement_tiny_btn_confirm_tiny_margin_bottom = 0x7f07021b;

  public static int coui_component_statement_tiny_custom_functional_area_padding_top = 0x7f07021c;

  public static int coui_component_statement_tiny_custom_functional_area_wrapper_padding_top = 0x7f07021d;

  public static int coui_component_statement_tiny_scroll_button_tiny_margin_top = 0x7f07021e;

  public static int coui_component_statement_tiny_scrollview_margin_top = 0x7f07021f;

  public static int coui_component_statement_tiny_txt_exit_tiny_margin_bottom = 0x7f070220;

  public static int coui_component_statement_title_vertical_margin = 0x7f070221;

  /**
   * The coui_full_page_ family starts here at 0x7f07029c, after a jump of 123 from 0x7f070221; its
   * 37 ids then run without gaps to 0x7f0702c0.
   */
  public static int coui_full_page_statement_button_button_width_landlong = 0x7f07029c;

  /**
   * Five of the ten full-page button ids, 0x7f07029c to 0x7f0702a5, carry the _landlong suffix;
   * the others are a plain margin, top margin, scroll view height, text size and width.
   */
  public static int coui_full_page_statement_button_margin = 0x7f07029d;

  public static int coui_full_page_statement_button_margin_bottom_landlong = 0x7f07029e;

  public static int coui_full_page_statement_button_margin_center_landlong = 0x7f07029f;

  public static int coui_full_page_statement_button_margin_horizontal_landlong = 0x7f0702a0;

  public static int coui_full_page_statement_button_margin_top = 0x7f0702a1;

  public static int coui_full_page_statement_button_margin_top_landlong = 0x7f0702a2;

  public static int coui_full_page_statement_button_scrollview_height = 0x7f0702a3;

  public static int coui_full_page_statement_button_text_size = 0x7f0702a4;

  public static int coui_full_page_statement_button_width = 0x7f0702a5;

  public static int coui_full_page_statement_content_margin = 0x7f0702a6;

  public static int coui_full_page_statement_content_padding = 0x7f0702a7;

  public static int coui_full_page_statement_exit_button_margin_bottom = 0x7f0702a8;

  public static int coui_full_page_statement_exit_min_height = 0x7f0702a9;

  public static int coui_full_page_statement_icon_margin_bottom = 0x7f0702aa;

  public static int coui_full_page_statement_icon_size = 0x7f0702ab;

  public static int coui_full_page_statement_margin_bottom = 0x7f0702ac;

  public static int coui_full_page_statement_margin_top = 0x7f0702ad;

  public static int coui_full_page_statement_padding_bottom = 0x7f0702ae;

  public static int coui_full_page_statement_padding_horizontal = 0x7f0702af;

  public static int coui_full_page_statement_padding_top = 0x7f0702b0;

  /**
   * Scroll fade length, scroll maximum height and scroll padding take 0x7f0702b1 to 0x7f0702b3;
   * the tiny layout has its own fade length id further down.
   */
  public static int coui_full_page_statement_scroll_fade_length = 0x7f0702b1;

  public static int coui_full_page_statement_scroll_max_height = 0x7f0702b2;

  public static int coui_full_page_statement_scroll_padding = 0x7f0702b3;

  public static int coui_full_page_statement_text_button_height = 0x7f0702b4;

  public static int coui_full_page_statement_text_button_padding = 0x7f0702b5;

  public static int coui_full_page_statement_text_button_padding_horizontal = 0x7f0702b6;

  public static int coui_full_page_statement_text_size = 0x7f0702b7;

  /**
   * Eight tiny ids, 0x7f0702b8 to 0x7f0702bf, give the tiny layout its own button and content top
   * margins, functional area height cap, paddings, fade length and text sizes.
   */
  public static int coui_full_page_statement_tiny_button_margin_top = 0x7f0702b8;

  public static int coui_full_page_statement_tiny_content_margin_top = 0x7f0702b9;

  public static int coui_full_page_statement_tiny_functional_area_max_height = 0x7f0702ba;

  public static int coui_full_page_statement_tiny_padding_horizontal = 0x7f0702bb;

  public static int coui_full_page_statement_tiny_padding_top = 0x7f0702bc;

  public static int coui_full_page_statement_tiny_scroll_fade_length = 0x7f0702bd;

  public static int coui_full_page_statement_tiny_text_size = 0x7f0702be;

  public static int coui_full_page_statement_tiny_title_text_size = 0x7f0702bf;

  public static int coui_full_page_title_text_size = 0x7f0702c0;
}
