// Stand-in for the maker's user-action hint service client: events get a handle and have no effect.
package com.oplus.uah;

import com.oplus.uah.info.UAHEventRequest;

public final class UAHResClient {
    private static final UAHResClient INSTANCE = new UAHResClient();
    private int nextHandle = 1;

    public static UAHResClient get(Class<?> caller) {
        return INSTANCE;
    }

    public synchronized int acquireEvent(UAHEventRequest request) {
        return nextHandle++;
    }

    public void release(int handle) {
    }
}
