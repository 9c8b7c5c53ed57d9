/*
 * Groups device checks: isSupported and isEnabled return true unconditionally, and
 * isAndroid14OrLater compares Build.VERSION.SDK_INT with UPSIDE_DOWN_CAKE, API level 34.
 */
package app.device;

import android.os.Build;

public final class DeviceSdk {

    public static final DeviceSdk INSTANCE = new DeviceSdk();

    private DeviceSdk() {
    }

    public static final boolean isSupported() {
        return true;
    }

    public static final boolean isEnabled() {
        return true;
    }

    public static final boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
