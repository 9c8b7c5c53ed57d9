// Stand-in for the maker's wrapper of the hidden android.os.ServiceManager.
package com.oplus.wrapper.os;

import android.os.IBinder;

public final class ServiceManager {
    private ServiceManager() {
    }

    public static IBinder getService(String name) {
        if ("window".equals(name)) {
            return WindowDumpBinder.INSTANCE;
        }
        return android.os.ServiceManager.getService(name);
    }
}
