// Stand-in for the UI kit's view-elevation SDK probe: the maker's elevation SDK is not on this device.
package com.garberex.appcompat.uiutil;

public final class h_2 {
    private h_2() {
    }

    /** Whether the elevation (background blur) SDK is present. */
    public static boolean a() {
        return false;
    }
}
