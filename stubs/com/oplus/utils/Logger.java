// Stand-in for the maker's IPC router (Epona) logger: formats the message and writes it to the platform log.
package com.oplus.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
