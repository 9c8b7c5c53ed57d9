/*
 * Declares roamResult, which hands back an int result code, and a Stub base class that registers
 * an implementation under DESCRIPTOR when constructed.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the travel engine app (IRoamNotionCallback), used in the process that hosts its binder.
 */
public interface IRoamNotionCallback extends IInterface {
    void roamResult(int code) throws RemoteException;

    abstract class Stub extends Binder implements IRoamNotionCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IRoamNotionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Otherwise this returns the cast result of queryLocalInterface,
         * which is null unless the binder is a local object attached under DESCRIPTOR.
         */
        public static IRoamNotionCallback asInterface(IBinder binder) {
            return binder == null ? null : (IRoamNotionCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
