// Stand-in for the maker's stylus service SDK: no stylus is paired on this device, so every pen feature reads as off.
package com.oplus.ipemanager.sdk;

public final class PencilManager {
    private static final PencilManager INSTANCE = new PencilManager();

    public static PencilManager g() {
        return INSTANCE;
    }

    /** Whether the pen feature [key] is on. */
    public boolean n(String key) {
        return false;
    }
}
