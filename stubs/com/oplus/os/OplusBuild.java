// Stand-in for the maker's OplusBuild: the OS version code of a stock device follows its Android release (Android 13 = 26).
package com.oplus.os;

import android.os.Build;

public final class OplusBuild {
    private OplusBuild() {
    }

    /** OS release name; a stock device's major version follows its Android release. */
    public static final class VERSION {
        public static final String RELEASE = "V" + Build.VERSION.RELEASE + ".0.0";

        private VERSION() {
        }
    }

    public static int getOplusOSVERSION() {
        return Build.VERSION.SDK_INT - 7;
    }
}
