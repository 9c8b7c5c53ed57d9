// Stand-in for the OS compat SDK's global-settings writer (releases before Android 14): writes through the application's resolver.
package settings;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.provider.Settings;

public final class GlobalSettingsWriter {
    private GlobalSettingsWriter() {
    }

    private static ContentResolver resolver() {
        return ActivityThread.currentApplication().getContentResolver();
    }

    public static boolean putInt(String name, int value) {
        return Settings.Global.putInt(resolver(), name, value);
    }

    public static boolean putLong(String name, long value) {
        return Settings.Global.putLong(resolver(), name, value);
    }

    public static boolean putString(String name, String value) {
        return Settings.Global.putString(resolver(), name, value);
    }
}
