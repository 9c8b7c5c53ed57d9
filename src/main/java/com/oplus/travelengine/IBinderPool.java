/*
 * Declares a lookup of a binder by package name and code, and a Stub that registers itself under
 * its descriptor. asInterface gives null for a null binder and otherwise only the object
 * registered in this process. With no proxy, it yields null for a binder from another process.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the travel engine app (IBinderPool), used in the process that hosts its binder.
 */
public interface IBinderPool extends IInterface {
    IBinder queryBinder(String packageName, int binderCode) throws RemoteException;

    abstract class Stub extends Binder implements IBinderPool {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IBinderPool";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBinderPool asInterface(IBinder binder) {
            return binder == null ? null : (IBinderPool) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
