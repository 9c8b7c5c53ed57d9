// Stand-in for the maker's external storage environment: the host has no external SD card.
package com.oplus.os;

import android.content.Context;

import java.io.File;

public final class OplusUsbEnvironment {
    private OplusUsbEnvironment() {
    }

    /** Directory of the external SD card, null when there is none. */
    public static File getExternalSdDirectory(Context context) {
        return null;
    }

    /** State of the external SD card, as android.os.Environment names storage states. */
    public static String getExternalSdState(Context context) {
        return "removed";
    }
}
