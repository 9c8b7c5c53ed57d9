/*
 * Exposes the loading menu tool item layout id as a static field.
 */
package app.dimens2;

import com.oplus.screenshot.R;

public final class LayoutIds {
    public static int editor_menu_tool_loading_item_layout = R.layout.editor_menu_tool_loading_item_layout;
}
