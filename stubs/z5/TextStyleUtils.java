// Stand-in for the UI kit's text-style helper (obfuscated package kept as callers use it): keeps text at the system font scale, capped as the kit caps large sizes.
package z5;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextStyleUtils {
    private static final float MAX_FONT_SCALE = 1.3f;

    private TextStyleUtils() {
    }

    public static void apply(TextView view, Context context) {
        if (view == null) {
            return;
        }
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale > MAX_FONT_SCALE) {
            float px = view.getTextSize() / scale * MAX_FONT_SCALE;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
