/*
 * Exposes the snack bar item layout id as a static field.
 */
package ag;

import com.oplus.screenshot.R;

public final class LayoutIds {
    public static int coui_snack_bar_item = R.layout.coui_snack_bar_item;
}
