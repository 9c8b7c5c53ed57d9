// Stand-in for the maker's process freezer: this host freezes no process, so a delay request succeeds at once.
package com.oplus.app;

import android.content.Context;
import android.os.RemoteException;

public class OplusHansFreezeManager {
    private static final OplusHansFreezeManager INSTANCE = new OplusHansFreezeManager();

    public static OplusHansFreezeManager getInstance() {
        return INSTANCE;
    }

    public void requestFrozenDelay(Context context, long delayMillis, String reason, IOplusProtectConnection connection)
            throws RemoteException {
        if (connection != null) {
            connection.onSuccess();
        }
    }

    public void cancelFrozenDelay(Context context) {
    }
}
