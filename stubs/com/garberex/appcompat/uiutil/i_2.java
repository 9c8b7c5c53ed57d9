// Stand-in for the UI kit's animation level probe: blur levels of the maker's UI kit.
package com.garberex.appcompat.uiutil;

public final class i_2 {
    /** The blur level of popups. */
    public static final int a = 1;

    private i_2() {
    }

    /** Whether the device's animation level allows blur [level]. */
    public static boolean b(int level) {
        return false;
    }
}
