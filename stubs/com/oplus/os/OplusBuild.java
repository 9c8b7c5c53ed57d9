// Stand-in for the maker's OplusBuild: the OS version code of a stock device follows its Android release (Android 13 = 26).
package com.oplus.os;

import android.os.Build;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return Build.VERSION.SDK_INT - 7;
    }
}
