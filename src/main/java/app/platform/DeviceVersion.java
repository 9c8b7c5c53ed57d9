package app.platform;

import android.os.Build;

/** The Android version of the device. */
public final class DeviceVersion {
    private DeviceVersion() {
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
