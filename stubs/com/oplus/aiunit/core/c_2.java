// Stand-in for the AI unit SDK entry (AIUnit): the device supports it, but the AI unit service and its models are not installed here.
package com.oplus.aiunit.core;

import android.content.Context;
import android.os.Bundle;

import com.oplus.aiunit.core.callback.b_2;
import com.oplus.aiunit.core.data.d_2;

public class c_2 {
    public static final int ERROR_SERVICE_NOT_FOUND = 1001;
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

        /** Connects to the AI unit service; it is not installed, so the connection fails. */
        public void c(Context context, b_2 callback, boolean debug) {
            callback.b(ERROR_SERVICE_NOT_FOUND);
        }

        /** Disconnects from the AI unit service. */
        public void a() {
        }

        /** State of the named ability: not available, no model is installed. */
        public d_2 b(Context context, String abilityKey, Bundle params) {
            return new d_2(d_2.STATE_UNAVAILABLE, false, false);
        }

        /** Whether the installed AI unit has at least the given version: none is installed. */
        public boolean d(Context context, int version) {
            return false;
        }
    }
}
