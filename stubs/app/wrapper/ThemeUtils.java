// Stand-in for the OS compat SDK's theme reader (releases before Android 14): the theme the context applies.
package app.wrapper;

import android.content.Context;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getThemeResId(Context context) {
        return new com.oplus.wrapper.content.Context(context).getThemeResId();
    }
}
