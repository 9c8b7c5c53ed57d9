/*
 * Static color helpers that resolve the default color of a color resource, optionally through a
 * themed context. They also scale an ARGB color's alpha by a second alpha and scale the RGB
 * channels by a lightness factor.
 */
package com.oplus.screenshot.common.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import app.device.utils.ContextUtils;
import com.oplus.screenshot.R;

public class ColorUtils extends Color {
    private static final int MAX_COLOR_CHANNEL = 255;

    public static int getDefaultColor(Context context, int colorResId) {
        ColorStateList colorStateList = context.getColorStateList(colorResId);
        if (colorStateList != null) {
            return colorStateList.getDefaultColor();
        }
        // A missing ColorStateList yields 0, which is transparent black.
        return 0;
    }

    public static int getThemeDefaultColor(Context context, int colorResId, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }
        // The defaultColor fallback applies only to a null context. Once a context exists, a
        // missing resource gives getDefaultColor's 0 instead.
        return getDefaultColor(ContextUtils.wrapWithTheme(context, R.style.Theme_COUI_Main), colorResId);
    }

    /**
     * Clamps only from above, so 300 becomes 255.
     */
    private static int limitColorChannel(int channel) {
        return Math.min(channel, MAX_COLOR_CHANNEL);
    }

    public static int mixAlphaToColor(int color, int alpha) {
        int colorAlpha = color >>> 24;
        // Multiplies the two alphas as fractions of 255 and truncates the result. For example,
        // color alpha 128 and alpha 128 give 128/255*128/255*255 = 64.25, which becomes 64. The
        // 0xFFFFFF mask keeps the RGB bits unchanged.
        return (((int) (colorAlpha / 255.0f * (alpha / 255.0f) * 255.0f)) << 24) | (16777215 & color);
    }

    public static int updateLightness(int color, float factor) {
        return Color.argb(Color.alpha(color), updateLightnessForColorChannel(Color.red(color), factor), updateLightnessForColorChannel(Color.green(color), factor), updateLightnessForColorChannel(Color.blue(color), factor));
    }

    private static int updateLightnessForColorChannel(int channel, float factor) {
        // Channel 200 with factor 1.5 rounds to 300 and clamps to 255. With factor 0.5 it becomes
        // 100.
        return limitColorChannel(Math.round(channel * factor));
    }
}
