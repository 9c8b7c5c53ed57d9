// Stand-in for the OS compat SDK's reader of the maker's system properties (releases before Android 14).
package system;

import android.os.OplusSystemProperties;

public final class OplusPropertiesReader {
    private OplusPropertiesReader() {
    }

    public static String get(String key, String defaultValue) {
        return OplusSystemProperties.get(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return OplusSystemProperties.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return OplusSystemProperties.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return OplusSystemProperties.getLong(key, defaultValue);
    }
}
