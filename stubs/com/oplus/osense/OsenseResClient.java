// Stand-in for the maker's resource-scheduling service client: boost requests are accepted and have no effect.
package com.oplus.osense;

import android.os.Bundle;
import com.oplus.osense.info.OsenseSaRequest;

public final class OsenseResClient {
    private static final OsenseResClient INSTANCE = new OsenseResClient();

    public static OsenseResClient get(Class<?> caller) {
        return INSTANCE;
    }

    private long nextHandle = 1;

    public synchronized long osenseSetSceneAction(OsenseSaRequest request) {
        return nextHandle++;
    }

    public void osenseClrSceneAction(long handle) {
    }

    public void releaseSysResource(int eventType) {
    }

    public void removeKeyThread(int threadId, Bundle extras) {
    }

    public void reportKeyThread(String threadName, int threadId, int eventType, Bundle extras) {
    }

    public void requestSysResource(int eventType, Bundle extras) {
    }
}
