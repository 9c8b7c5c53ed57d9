// Stand-in for the maker's framework AIDL IOplusSplitScreenObserver: split-screen state callbacks (in-process binder only).
package com.oplus.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOplusSplitScreenObserver extends IInterface {
    void onStateChanged(String event, Bundle bundle) throws RemoteException;

    class Default implements IOplusSplitScreenObserver {
        @Override
        public void onStateChanged(String event, Bundle bundle) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Unlike an AIDL-generated Stub, this has no onTransact, so binder calls never reach
     * onStateChanged.
     */
    abstract class Stub extends Binder implements IOplusSplitScreenObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
