// Stand-in for the maker's shield SDK platform probe: whether the device's app platform (com.oplus.appplatform) is installed.
package com.oplus.shield.utils;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static boolean useAppPlatform() {
        try {
            ActivityThread.currentApplication().getPackageManager().getApplicationInfo("com.oplus.appplatform", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
