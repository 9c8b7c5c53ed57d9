// Stand-in for the maker's app-feature reader (feature values by name from a content resolver): a stock device overrides none, so each read gives its default.
package k4;

import android.content.ContentResolver;

public final class AppFeatures {
    private AppFeatures() {
    }

    public static boolean getBoolean(ContentResolver resolver, String name, boolean defaultValue) {
        return defaultValue;
    }

    public static int getInt(ContentResolver resolver, String name, int defaultValue) {
        return defaultValue;
    }
}
