// Stand-in for the OS per-user system-settings reader of releases before Android 14: reads through the application's resolver.
package settingscompat;

import android.app.ActivityThread;
import android.provider.Settings;

public final class LegacySystemSettings {
    private LegacySystemSettings() {
    }

    public static int getIntForUser(String name, int defaultValue, int userHandle) {
        return Settings.System.getInt(ActivityThread.currentApplication().getContentResolver(), name, defaultValue);
    }
}
