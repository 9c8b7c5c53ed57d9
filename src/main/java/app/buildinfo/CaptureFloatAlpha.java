/*
 * Gives the flash alpha for the capture float: forDarkMode picks 0.15 when dark and 0.35
 * otherwise, and forContext feeds it the boolean from b_2.a(context).
 */
package app.buildinfo;

import android.content.Context;
import com.garberex.appcompat.darkmode.b_2;

public enum CaptureFloatAlpha {
    CAPTURE_FLOAT_V2_ICON_TOUCH_SCALE(0.9f),
    CAPTURE_FLOAT_FLASH_ALPHA(0.35f),
    CAPTURE_FLOAT_FLASH_ALPHA_DARK(0.15f),
    UNKNOWN(0f);

    private final float value;

    CaptureFloatAlpha(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public static Float forContext(Context context) {
        return forDarkMode(b_2.a(context));
    }

    /**
     * The result is autoboxed from a float constant, so it is never null.
     */
    public static Float forDarkMode(boolean isDark) {
        return (isDark ? CAPTURE_FLOAT_FLASH_ALPHA_DARK : CAPTURE_FLOAT_FLASH_ALPHA).getValue();
    }
}
