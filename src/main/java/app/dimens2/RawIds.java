/*
 * Exposes the super_text raw resource id as a static field.
 */
package app.dimens2;

import com.oplus.screenshot.R;

public final class RawIds {
    public static int super_text = R.raw.super_text;
}
