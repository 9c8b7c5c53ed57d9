/*
 * Declares one callback that reports whether a feature is available, and a Stub that registers
 * itself under its descriptor. asInterface gives null for a null binder and otherwise only the
 * object registered in this process. With no proxy, a binder from another process yields null.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the travel engine app (IFeatureCallback), used in the process that hosts its binder.
 */
public interface IFeatureCallback extends IInterface {
    void featureAvailable(boolean isAvailable) throws RemoteException;

    abstract class Stub extends Binder implements IFeatureCallback {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IFeatureCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFeatureCallback asInterface(IBinder binder) {
            return binder == null ? null : (IFeatureCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
