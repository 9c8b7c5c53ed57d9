/*
 * Re-exposes one layout resource id from the app's R class in package od.
 */
package od;

import com.oplus.screenshot.R;

public final class ScreenshotLayouts {
    public static int screenshot_snack_bar_show_layout = R.layout.screenshot_snack_bar_show_layout;
}
