// Stand-in for the OS compat SDK's reader of the platform system properties (releases before Android 14).
package system;

import android.os.SystemProperties;

public final class PlatformPropertiesReader {
    private PlatformPropertiesReader() {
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
