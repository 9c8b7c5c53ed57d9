/*
 * Exposes the view ids of a menu item's icon, title and red dot hint.
 */
package app.drawable;

import com.oplus.screenshot.R;

public final class ViewResources {
    public static int menu_icon = R.id.menu_icon;
    public static int menu_title = R.id.menu_title;
    public static int red_dot_hint = R.id.red_dot_hint;
}
