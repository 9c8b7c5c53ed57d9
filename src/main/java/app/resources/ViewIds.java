/*
 * Holds three mutable int view ids with consecutive values.
 */
package app.resources;

public final class ViewIds {
  public static int menu_panel_cancel = 2131558400;

  public static int selection_all_text_view_tool = 2131558401;

  public static int selection_text_view_tool = 2131558402;
}
