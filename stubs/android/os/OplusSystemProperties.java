// Stand-in for the maker's system properties reader: the device's own (platform) system properties.
package android.os;

public final class OplusSystemProperties {
    private OplusSystemProperties() {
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
