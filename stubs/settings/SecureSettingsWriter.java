// Stand-in for the OS compat SDK's secure-settings writer (releases before Android 14): writes and reads per user through the application's resolver.
package settings;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.provider.Settings;

public final class SecureSettingsWriter {
    private SecureSettingsWriter() {
    }

    private static ContentResolver resolver() {
        return ActivityThread.currentApplication().getContentResolver();
    }

    public static boolean putInt(String name, int value) {
        return Settings.Secure.putInt(resolver(), name, value);
    }

    public static boolean putLong(String name, long value) {
        return Settings.Secure.putLong(resolver(), name, value);
    }

    public static boolean putString(String name, String value) {
        return Settings.Secure.putString(resolver(), name, value);
    }

    public static int getIntForUser(String name, int defaultValue, int userId) {
        return Settings.Secure.getIntForUser(resolver(), name, defaultValue, userId);
    }
}
