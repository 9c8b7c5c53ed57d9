// Stand-in for the OS flexible-window manager: no pocket-studio window on this host.
package com.oplus.flexiblewindow;

public final class FlexibleWindowManager {
    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    private FlexibleWindowManager() {
    }

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    public java.util.Map<Integer, android.graphics.Rect> getPocketStudioTaskRegion(int displayId) {
        return new java.util.HashMap<>();
    }

    public boolean isInPocketStudio(int displayId) {
        return false;
    }
}
