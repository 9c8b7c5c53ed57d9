// Stand-in for the OS compat SDK's system-settings writer (releases before Android 14): writes and reads per user through the application's resolver.
package settings;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.provider.Settings;

public final class SystemSettingsWriter {
    private SystemSettingsWriter() {
    }

    private static ContentResolver resolver() {
        return ActivityThread.currentApplication().getContentResolver();
    }

    public static boolean putInt(String name, int value) {
        return Settings.System.putInt(resolver(), name, value);
    }

    public static boolean putLong(String name, long value) {
        return Settings.System.putLong(resolver(), name, value);
    }

    public static boolean putString(String name, String value) {
        return Settings.System.putString(resolver(), name, value);
    }

    public static int getIntForUserOrDefault(String name, int defaultValue, int userId) {
        return Settings.System.getIntForUser(resolver(), name, defaultValue, userId);
    }
}
