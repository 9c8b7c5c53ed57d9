// Stand-in for the maker's smooth rounded corner setting: the host has smoothing off.
package com.oplus.view;

public final class OplusSmoothRoundedManager {
    private OplusSmoothRoundedManager() {
    }

    public static boolean isFullSmoothOn() {
        return false;
    }

    public static boolean isSmoothRadiusOn() {
        return false;
    }
}
