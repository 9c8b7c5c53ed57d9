/*
 * Exposes two theme attribute ids from the app's generated R class as static fields.
 */
package themeattr;

import com.oplus.screenshot.R;

public final class ThemeAttr {
    public static int couiColorPrimary = R.attr.couiColorPrimary;
    public static int couiColorLink = R.attr.couiColorLink;
}
