/*
 * Exposes the editor menu tool item layout id as a static field.
 */
package app.drawable;

import com.oplus.screenshot.R;

public final class LayoutResources {
    public static int editor_menu_tool_item_layout = R.layout.editor_menu_tool_item_layout;
}
