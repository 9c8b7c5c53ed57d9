// Stand-in for the maker's wrapper of the hidden android.os.SystemProperties readers.
package com.oplus.wrapper.os;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static int getInt(String key, int defaultValue) {
        return android.os.SystemProperties.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return android.os.SystemProperties.getBoolean(key, defaultValue);
    }

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }

    public static String get(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return android.os.SystemProperties.getLong(key, defaultValue);
    }
}
