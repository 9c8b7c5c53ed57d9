/*
 * Declares one callback that carries a status, a data string and a bundle, and a Stub that
 * registers itself under its descriptor. asInterface returns null for a null binder and otherwise
 * only the object registered in this process. With no proxy, a binder from another process yields
 * null.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;

/**
 * Binder interface of the travel engine app (IApiCallback), used in the process that hosts its binder.
 */
public interface IApiCallback extends IInterface {
    void onResult(int status, String data, Bundle uiUpdate) throws RemoteException;

    abstract class Stub extends Binder implements IApiCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IApiCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApiCallback asInterface(IBinder binder) {
            return binder == null ? null : (IApiCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
