/*
 * Tints surface colors to suggest elevation. The overlay color is layered over a color with an
 * alpha that grows logarithmically with elevation in dp, followed by an optional accent tint at a
 * fixed small alpha. The context constructor reads the theme values once, and the other
 * constructor takes them directly. compositeColor applies the blend only when the overlay is
 * enabled and the color, made opaque, equals the surface color; all other colors pass through
 * unchanged.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.resources5.ThemeAttr;
import app.theme.ThemeBooleanReader;

public class ElevationOverlay {
    /**
     * round(255 × 0.02) = round(5.1) = 5, the alpha used for the accent tint.
     */
    private static final int DEFAULT_OVERLAY_ROUND = Math.round(255F * 0.020F);

    private final int overlayColor;
    private final int surfaceColor;
    private final float density;
    private final boolean enabled;
    private final int accentColor;

    public ElevationOverlay(Context context) {
        this(ThemeBooleanReader.resolveBoolean(context, ThemeAttr.elevationOverlayEnabled, false),
                com.google.android.material.color.MaterialColors.getColor(context, ThemeAttr.elevationOverlayColor, 0),
                com.google.android.material.color.MaterialColors.getColor(context, ThemeAttr.elevationOverlayAccentColor, 0),
                com.google.android.material.color.MaterialColors.getColor(context, ThemeAttr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(boolean enabled, int overlayColor, int accentColor, int surfaceColor, float displayDensity) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = displayDensity;
    }

    private boolean isSurfaceColor(int color) {
        // Alpha is forced to opaque before comparing, so a translucent copy of the surface color
        // still matches.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        if (density <= 0 || elevation <= 0) {
            return 0.0F;
        }

        // Converts pixels to dp, then computes a percentage capped at 1. For example, elevation 8
        // at density 2 gives 4 dp; log1p(4) ≈ 1.609, so 4.5 × 1.609 + 2 ≈ 9.24, giving 0.0924.
        return Math.min((4.5F * (float)Math.log1p(elevation / density) + 2) / 100F, 1.0F);
    }

    public int blendOverlay(int color, float elevation) {
        final float overlayAlpha = calculateOverlayAlpha(elevation);
        final int alpha = Color.alpha(color);
        // The original alpha is set aside so layering works on an opaque color, and it is restored
        // on return.
        color = ColorUtils.setAlphaComponent(color, 255);
        int compositeOverlay = com.google.android.material.color.MaterialColors.layer(color, overlayColor, overlayAlpha);
        // The accent is added only when some overlay shows and an accent was resolved; the default
        // of 0 means none.
        if (overlayAlpha > 0.0F && accentColor != 0) {
            compositeOverlay = com.google.android.material.color.MaterialColors.layer(compositeOverlay, ColorUtils.setAlphaComponent(accentColor, DEFAULT_OVERLAY_ROUND));
        }

        return ColorUtils.setAlphaComponent(compositeOverlay, alpha);
    }

    public int compositeColor(int color, float elevation) {
        if (enabled && isSurfaceColor(color)) {
            return blendOverlay(color, elevation);
        } else {
            return color;
        }
    }

    public int overlayForSurface(float elevation) {
        return compositeColor(surfaceColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
