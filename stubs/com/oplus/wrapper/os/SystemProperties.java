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
}
