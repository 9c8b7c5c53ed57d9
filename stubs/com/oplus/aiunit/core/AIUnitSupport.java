// Stand-in for the AI unit SDK's support probe: the device supports the framework, no detector unit is installed.
package com.oplus.aiunit.core;

import android.content.Context;

public final class AIUnitSupport {
    private AIUnitSupport() {
    }

    public static boolean isDeviceSupported(Context context) {
        return c_2.a.h(context);
    }

    public static boolean isDetectorSupported(Context context, String detectorName) {
        return c_2.g(context, detectorName);
    }
}
