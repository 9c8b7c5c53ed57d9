/*
 * Holds the COUI alert dialog theme style id under the name DialogTheme.
 */
package app.res4;

import com.oplus.screenshot.R;

public final class ThemeAttrs {
    public static int DialogTheme = R.style.Theme_COUI_Dialog_Alert;
}
