// Stand-in for the maker's text size helper: caps the system font scale by a level (1..5).
package com.oplus.util;

public final class OplusChangeTextUtil {
    private static final float[] MAX_SCALE = {1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    private OplusChangeTextUtil() {
    }

    /** Text size for [textSize] (already scaled by [fontScale]) with the scale capped at the level's maximum. */
    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (fontScale <= 0f) {
            return textSize;
        }
        float max = MAX_SCALE[Math.max(0, Math.min(level, MAX_SCALE.length) - 1)];
        return fontScale <= max ? textSize : textSize / fontScale * max;
    }
}
