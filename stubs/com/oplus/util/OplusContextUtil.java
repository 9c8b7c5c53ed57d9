// Stand-in for the OS context util: tells whether a context already carries the OS theme (never on this host).
package com.oplus.util;

import android.content.Context;

public final class OplusContextUtil {
    private OplusContextUtil() {
    }

    public static boolean isOplusStyle(Context context) {
        return false;
    }
}
