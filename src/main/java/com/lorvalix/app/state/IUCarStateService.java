/*
 * Defines the service side of listener registration: clients add or remove an IUCarStateCallback,
 * which is sent as a binder so the service can call it back across processes. Calls go through
 * Stub.asInterface, which returns the local service in-process or otherwise a Proxy that sends
 * one-way transactions, so the caller never waits for the service and never sees its exceptions.
 * On the receiving side, onTransact turns the incoming binder back into a callback through
 * IUCarStateCallback.Stub.asInterface and hands it to the subclass's register or unregister
 * method. A single process-wide default implementation can be installed to take calls whose
 * transaction the remote side reports as unhandled.
 */
package com.lorvalix.app.state;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUCarStateService extends IInterface {
    public static final String DESCRIPTOR = "com.lorvalix.app.state.IUCarStateService";

    public void registerStateCallback(IUCarStateCallback callback) throws RemoteException;

    public void unregisterStateCallback(IUCarStateCallback callback) throws RemoteException;

    /**
     * No-op fallback whose asBinder returns null.
     */
    public static class Default implements IUCarStateService {
        @Override
        public void registerStateCallback(IUCarStateCallback callback) throws RemoteException {
        }

        @Override
        public void unregisterStateCallback(IUCarStateCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IUCarStateService {
        /**
         * Transaction codes follow declaration order from FIRST_CALL_TRANSACTION and must match on
         * both sides.
         */
        static final int TRANSACTION_registerStateCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterStateCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder was created in this
         * process, and a new Proxy otherwise.
         */
        public static com.lorvalix.app.state.IUCarStateService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
            if (iin != null && iin instanceof com.lorvalix.app.state.IUCarStateService) {
                return (com.lorvalix.app.state.IUCarStateService) iin;
            }
            return new com.lorvalix.app.state.IUCarStateService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
                    return true;
                case com.lorvalix.app.state.IUCarStateService.Stub.TRANSACTION_registerStateCallback:
                    // Rejects a transaction whose interface token does not match this descriptor
                    // before reading the callback.
                    data.enforceInterface(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
                    IUCarStateCallback _arg0;
                    // A remote caller's binder is wrapped in an IUCarStateCallback Proxy so the
                    // service can call back; a binder from this process resolves to the caller's
                    // own object; a null binder becomes a null argument.
                    _arg0 = com.lorvalix.app.state.IUCarStateCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerStateCallback(_arg0);
                    // No reply is written because the Proxy sends these calls one-way with a null
                    // reply parcel.
                    return true;
                case com.lorvalix.app.state.IUCarStateService.Stub.TRANSACTION_unregisterStateCallback:
                    data.enforceInterface(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
                    IUCarStateCallback _arg1;
                    _arg1 = com.lorvalix.app.state.IUCarStateCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterStateCallback(_arg1);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.lorvalix.app.state.IUCarStateService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR;
            }

            @Override
            public void registerStateCallback(IUCarStateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
                    // The callback travels as its binder: a Stub-based callback passes itself, and
                    // a null callback sends a null binder that the receiver turns back into null.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // FLAG_ONEWAY returns as soon as the transaction is queued, so there is no
                    // reply parcel to obtain, read or recycle, and a failure inside the service
                    // does not reach this caller.
                    boolean _status = mRemote.transact(com.lorvalix.app.state.IUCarStateService.Stub.TRANSACTION_registerStateCallback, _data, null, FLAG_ONEWAY);
                    // A false status with an installed default reroutes the registration to that
                    // default.
                    if (!_status && IUCarStateService.Stub.getDefaultImpl() != null) {
                        IUCarStateService.Stub.getDefaultImpl().registerStateCallback(callback);
                        return;
                    }
                } finally {
                    // Only the data parcel is obtained here, so only it is recycled.
                    _data.recycle();
                }
            }

            @Override
            public void unregisterStateCallback(IUCarStateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.lorvalix.app.state.IUCarStateService.Stub.DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean _status = mRemote.transact(com.lorvalix.app.state.IUCarStateService.Stub.TRANSACTION_unregisterStateCallback, _data, null, FLAG_ONEWAY);
                    if (!_status && IUCarStateService.Stub.getDefaultImpl() != null) {
                        IUCarStateService.Stub.getDefaultImpl().unregisterStateCallback(callback);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by all proxies of this interface, set through
             * Stub.setDefaultImpl.
             */
            public static com.lorvalix.app.state.IUCarStateService sDefaultImpl;
        }

        /**
         * The first non-null impl is stored and returns true; null before that returns false; any
         * call after one is stored throws IllegalStateException.
         */
        public static boolean setDefaultImpl(com.lorvalix.app.state.IUCarStateService impl) {
            if (com.lorvalix.app.state.IUCarStateService.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                com.lorvalix.app.state.IUCarStateService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.lorvalix.app.state.IUCarStateService getDefaultImpl() {
            return com.lorvalix.app.state.IUCarStateService.Stub.Proxy.sDefaultImpl;
        }

    }
}
