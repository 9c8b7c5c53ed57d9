// Stand-in for the UI kit's theme overlay helper (renamed a_2): there is no kit theme overlay to apply.
package com.garberex.appcompat.theme;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 i() {
        return INSTANCE;
    }

    /** Applies the kit's theme overlay to the context: the stand-in has none, the context keeps its theme. */
    public void b(Context context) {
    }
}
