// Stand-in for the AI unit SDK entry (AIUnit): the device supports it, but no AI unit model is installed here.
package com.oplus.aiunit.core;

import android.content.Context;

public class c_2 {
    public static final a_2 a = new a_2();

    /** Whether the named AI unit is available. */
    public static boolean g(Context context, String unitName) {
        return false;
    }

    public static class a_2 {
        /** Whether the device supports the AI unit framework. */
        public boolean h(Context context) {
            return true;
        }
    }
}
