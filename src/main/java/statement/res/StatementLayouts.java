/*
 * Layout resource ids for the statement screens as non-final public static ints, sorted by name
 * with increasing values.
 */
package statement.res;

public final class StatementLayouts {

  public static int coui_component_full_page_function_privacy = 0x7f0c0046;

  public static int coui_component_full_page_statement_with_protocol = 0x7f0c0047;

  public static int coui_component_full_page_statement_with_protocol_small_land = 0x7f0c0048;

  public static int coui_component_layout_privacy_checkbox = 0x7f0c0049;

  public static int coui_component_statement_content_item = 0x7f0c004a;

  public static int coui_component_statement_list_item = 0x7f0c004b;

  public static int coui_component_statement_with_protocol_fixed = 0x7f0c004c;

  public static int coui_component_statement_with_protocol_fixed_tiny = 0x7f0c004d;

  /**
   * The two coui_full_page_statement ids, 0x7f0c0054 and its _tiny partner 0x7f0c0055, sit after a
   * jump from 0x7f0c004d.
   */
  public static int coui_full_page_statement = 0x7f0c0054;

  public static int coui_full_page_statement_tiny = 0x7f0c0055;
}
