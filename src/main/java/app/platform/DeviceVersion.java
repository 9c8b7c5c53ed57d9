package app.platform;

import android.os.Build;

/** The Android version of the device. */
public final class DeviceVersion {
    private DeviceVersion() {
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Window flags as fixed values (Android 10 on); before, read from the maker's LayoutParams fields. */
    public static boolean isHardcodedFlagsVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isFixedKeyValueVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isStatusBarFieldsVersion() {
        return isAtLeastN();
    }

    /** Windows added through the maker's IPC (Tingle) from Android 11, with a private flag from Android 12. */
    public static boolean isTingleVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isTinglePrivateFlagVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isWindowInsetsRectSupported() {
        return isAtLeastP();
    }

    /** Storage volumes: the platform's (Android 11 on), the maker's wrappers, its compat SDK, or by reflection. */
    public static boolean supportsPlatformVolumeInfo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean supportsVolumeInfoWrapper() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean supportsCompatVolumeInfo() {
        return isAtLeastP();
    }

    public static boolean supportsReflectedVolumeInfo() {
        return isAtLeastN();
    }
}
