/*
 * View ids for the statement layouts, kept as non-final public static ints and sorted by name with
 * strictly increasing values. Related views take separate ids, so a findViewById lookup with
 * btn_confirm does not return a view that carries btn_confirm_land, btn_confirm_tiny or
 * small_land_btn_confirm.
 */
package statement.res;

public final class StatementIds {

  public static int btn_confirm = 0x7f090091;

  public static int btn_confirm_land = 0x7f090092;

  public static int btn_confirm_tiny = 0x7f090093;

  public static int btn_exit_land = 0x7f090094;

  public static int button_layout_land = 0x7f09009d;

  public static int button_layout_normal = 0x7f09009e;

  public static int checkbox = 0x7f0900b6;

  public static int checkbox_layout = 0x7f0900b7;

  public static int checkbox_line = 0x7f0900b8;

  /**
   * checkbox_line is 0x7f0900b8 and checkbox_summary 0x7f0900ba, so values skip numbers between
   * neighbours and cannot be derived from each other.
   */
  public static int checkbox_summary = 0x7f0900ba;

  public static int checkbox_title = 0x7f0900bb;

  public static int custom_functional_area = 0x7f090115;

  public static int custom_functional_area_wrapper = 0x7f090116;

  public static int iv_logo = 0x7f0901f1;

  public static int iv_statement_list_icon = 0x7f0901f8;

  public static int layout_scroll_text = 0x7f09020a;

  public static int ll_list_layout = 0x7f090218;

  public static int ll_statement_content_layout = 0x7f090219;

  public static int ll_statement_content_layout_child = 0x7f09021a;

  public static int rl_custom_layout = 0x7f090316;

  public static int rl_custom_parent_layout = 0x7f090317;

  public static int rl_text_tiny = 0x7f090319;

  public static int scroll_button = 0x7f090330;

  public static int scroll_button_tiny = 0x7f090331;

  public static int scroll_custom_layout = 0x7f090334;

  public static int scroll_text = 0x7f09033c;

  public static int scroll_text_statement_protocol = 0x7f09033d;

  public static int sl_statement_content_layout = 0x7f090371;

  public static int small_land_btn_confirm = 0x7f09037a;

  public static int small_land_btn_exit = 0x7f09037b;

  public static int small_land_button_layout = 0x7f09037c;

  /**
   * Several ids come as a plain id followed by a _tiny id one higher, for example
   * statement_content_wrapper 0x7f09039c with statement_content_wrapper_tiny 0x7f09039d, and
   * txt_exit 0x7f090425 with txt_exit_tiny 0x7f090426.
   */
  public static int statement_content_wrapper = 0x7f09039c;

  public static int statement_content_wrapper_tiny = 0x7f09039d;

  public static int statement_protocol = 0x7f09039e;

  public static int title_scroll_view = 0x7f0903e9;

  public static int tv_logo_message = 0x7f09040e;

  public static int tv_logo_name = 0x7f09040f;

  public static int tv_logo_sub_title = 0x7f090410;

  public static int tv_statement_list_message = 0x7f09041d;

  public static int tv_statement_list_title = 0x7f09041e;

  public static int txt_exit = 0x7f090425;

  public static int txt_exit_tiny = 0x7f090426;

  public static int txt_statement = 0x7f090427;

  public static int txt_statement_tiny = 0x7f090428;

  public static int txt_title = 0x7f090429;

  public static int txt_title_tiny = 0x7f09042a;
}
