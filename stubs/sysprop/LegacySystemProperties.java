// Stand-in for the OS system-properties reader of releases before Android 14: reads android.os.SystemProperties.
package sysprop;

public final class LegacySystemProperties {
    private LegacySystemProperties() {
    }

    public static int getInt(String key, int defaultValue) {
        return android.os.SystemProperties.getInt(key, defaultValue);
    }

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }
}
