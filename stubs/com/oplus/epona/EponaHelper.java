// Stand-in for the maker's IPC router (Epona) helper: the application context the router runs in.
package com.oplus.epona;

import android.app.ActivityThread;
import android.content.Context;

public final class EponaHelper {
    private EponaHelper() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
