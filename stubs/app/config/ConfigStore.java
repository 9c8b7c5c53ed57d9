// Stand-in for the OS compat SDK's system-properties reader (releases before Android 14): the device's own system properties.
package app.config;

import android.os.SystemProperties;

public final class ConfigStore {
    private ConfigStore() {
    }

    public static String get(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SystemProperties.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return SystemProperties.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return SystemProperties.getLong(key, defaultValue);
    }
}
