// Stand-in for the OS global-settings writer of releases before Android 14: writes through the application's resolver.
package settingscompat;

import android.app.ActivityThread;
import android.provider.Settings;

public final class LegacyGlobalSettings {
    private LegacyGlobalSettings() {
    }

    public static boolean putString(String name, String value) {
        return Settings.Global.putString(ActivityThread.currentApplication().getContentResolver(), name, value);
    }
}
