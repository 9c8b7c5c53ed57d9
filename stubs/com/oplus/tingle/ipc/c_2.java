// Stand-in for the maker's IPC library (Tingle) system-service getter (obfuscated name kept as callers use it): the context's own service.
package com.oplus.tingle.ipc;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static Object e(Context context, String name) {
        return context.getSystemService(name);
    }
}
