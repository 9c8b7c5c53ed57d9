// Stand-in for the UI kit's theme colour helper: resolves a colour attribute of the context's theme.
package color;

import android.content.Context;
import android.content.res.TypedArray;

public final class ColorBlender {
    private ColorBlender() {
    }

    public static int blend(Context context, int attr) {
        return blend(context, attr, 0);
    }

    public static int blend(Context context, int attr, int defaultColor) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }
}
