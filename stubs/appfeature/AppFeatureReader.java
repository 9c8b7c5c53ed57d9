// Stand-in for the OS app-feature provider reader: this host declares no app features.
package appfeature;

import android.content.ContentResolver;

public final class AppFeatureReader {
    private AppFeatureReader() {
    }

    public static boolean isSupported(ContentResolver resolver, String featureName) {
        return false;
    }

    public static boolean getBoolean(ContentResolver resolver, String featureName, boolean defaultValue) {
        return defaultValue;
    }
}
