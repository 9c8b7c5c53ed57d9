// Stand-in for the UI kit's theme-overlay util (obfuscated name kept as callers use it): this host has no color-theme overlays.
package com.garberex.appcompat.theme;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 i() {
        return INSTANCE;
    }

    /** Applies the system color-theme overlays to the context's theme (none here). */
    public void b(Context context) {
    }

    /** Whether a color-theme overlay is in use. */
    public boolean n(Context context) {
        return false;
    }
}
