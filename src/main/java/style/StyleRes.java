/*
 * Exposes the bottom sheet dialog style id from the app's generated R class as a static field.
 */
package style;

import com.oplus.screenshot.R;

public final class StyleRes {
    public static int DefaultBottomSheetDialog = R.style.DefaultBottomSheetDialog;
}
