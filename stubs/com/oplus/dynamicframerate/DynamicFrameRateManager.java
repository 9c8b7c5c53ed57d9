// Stand-in for the maker's dynamic frame-rate manager: this host's display has no dynamic frame rate (type 0), so frame-rate requests change nothing.
package com.oplus.dynamicframerate;

import android.view.View;

public final class DynamicFrameRateManager {
    private DynamicFrameRateManager() {
    }

    public static int getDynamicFrameRateType() {
        return 0;
    }

    public static void setFrameRate(View view, int scene, int rate, Object extra) {
    }
}
