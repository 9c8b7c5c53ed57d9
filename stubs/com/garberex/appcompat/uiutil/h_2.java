// Stand-in for the UI kit's view-elevation SDK probe: the maker's elevation SDK is not on this device.
package com.garberex.appcompat.uiutil;

import android.view.View;

public final class h_2 {
    private h_2() {
    }

    /** Whether the elevation (background blur) SDK is present. */
    public static boolean a() {
        return false;
    }

    /** Gives [view] the elevation blur [style] of the SDK; without the SDK the view stays as it is. */
    public static void c(View view, int style) {
        if (a()) {
            view.setElevation(style);
        }
    }
}
