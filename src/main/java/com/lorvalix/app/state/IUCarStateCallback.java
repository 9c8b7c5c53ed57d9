/*
 * Defines a Binder callback contract carrying two boolean notifications, connection state and
 * entertainment mode, plus the plumbing to deliver them between processes. A receiver subclasses
 * Stub, whose onTransact unpacks each incoming transaction and calls the matching method. A sender
 * gets an object from Stub.asInterface: the local object when the binder lives in the same
 * process, otherwise a Proxy that writes the interface token and the flag as an int, sends a
 * blocking transaction and rethrows any exception reported back. A process-wide default
 * implementation, installed once through setDefaultImpl, receives calls whose transaction the
 * remote side does not handle.
 */
package com.lorvalix.app.state;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUCarStateCallback extends IInterface {
    public static final String DESCRIPTOR = "com.lorvalix.app.state.IUCarStateCallback";

    public void onUCarConnectionStateChange(boolean isConnect) throws RemoteException;

    public void onUCarEntertainmentModeChanged(boolean isEntertainmentMode) throws RemoteException;

    /**
     * No-op implementation whose asBinder returns null, so it can act as a fallback without owning
     * a binder.
     */
    public static class Default implements IUCarStateCallback {
        @Override
        public void onUCarConnectionStateChange(boolean isConnect) throws RemoteException {
        }

        @Override
        public void onUCarEntertainmentModeChanged(boolean isEntertainmentMode) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IUCarStateCallback {
        /**
         * Codes follow declaration order, starting at FIRST_CALL_TRANSACTION; sender and receiver
         * must share this order, so reordering the methods changes the wire protocol.
         */
        static final int TRANSACTION_onUCarConnectionStateChange = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onUCarEntertainmentModeChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor makes queryLocalInterface on this binder return this
            // object, which asInterface uses to skip the Proxy for same-process callers.
            this.attachInterface(this, com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
        }

        /**
         * A null binder yields null; a binder whose local interface is this type is returned
         * directly, so in-process calls are plain method calls; any other binder gets a new Proxy
         * on each call.
         */
        public static com.lorvalix.app.state.IUCarStateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
            if (iin != null && iin instanceof com.lorvalix.app.state.IUCarStateCallback) {
                return (com.lorvalix.app.state.IUCarStateCallback) iin;
            }
            return new com.lorvalix.app.state.IUCarStateCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
                    return true;
                case com.lorvalix.app.state.IUCarStateCallback.Stub.TRANSACTION_onUCarConnectionStateChange:
                    // enforceInterface checks the token written by writeInterfaceToken and throws
                    // on a mismatch before any argument is read.
                    data.enforceInterface(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any non-zero value
                    // reads back as true.
                    _arg0 = data.readInt() != 0;
                    this.onUCarConnectionStateChange(_arg0);
                    // Writes the success header that the Proxy's readException consumes before it
                    // returns normally.
                    reply.writeNoException();
                    return true;
                case com.lorvalix.app.state.IUCarStateCallback.Stub.TRANSACTION_onUCarEntertainmentModeChanged:
                    data.enforceInterface(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
                    boolean _arg1;
                    _arg1 = data.readInt() != 0;
                    this.onUCarEntertainmentModeChanged(_arg1);
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed here go to Binder's own handling; a false result reaches the Proxy
            // as a false status, which triggers the default-implementation fallback.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side view of a remote binder: it holds only the IBinder and marshals every call
         * into a transaction.
         */
        private static class Proxy implements com.lorvalix.app.state.IUCarStateCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR;
            }

            @Override
            public void onUCarConnectionStateChange(boolean isConnect) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block on every
                // path, including the early return to the default implementation and thrown
                // exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
                    _data.writeInt(((isConnect) ? 1 : 0));
                    // Flags 0 make this a two-way call, so the calling thread blocks until the
                    // receiver's onTransact finishes.
                    boolean _status = mRemote.transact(com.lorvalix.app.state.IUCarStateCallback.Stub.TRANSACTION_onUCarConnectionStateChange, _data, _reply, 0);
                    // A false status means the remote did not handle the code; if a default
                    // implementation is installed, the call is rerouted to it and the reply is
                    // never read.
                    if (!_status && IUCarStateCallback.Stub.getDefaultImpl() != null) {
                        IUCarStateCallback.Stub.getDefaultImpl().onUCarConnectionStateChange(isConnect);
                        return;
                    }
                    // Rethrows an exception recorded in the reply; returns normally after a
                    // writeNoException header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUCarEntertainmentModeChanged(boolean isEntertainmentMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.lorvalix.app.state.IUCarStateCallback.Stub.DESCRIPTOR);
                    _data.writeInt(((isEntertainmentMode) ? 1 : 0));
                    boolean _status = mRemote.transact(com.lorvalix.app.state.IUCarStateCallback.Stub.TRANSACTION_onUCarEntertainmentModeChanged, _data, _reply, 0);
                    if (!_status && IUCarStateCallback.Stub.getDefaultImpl() != null) {
                        IUCarStateCallback.Stub.getDefaultImpl().onUCarEntertainmentModeChanged(isEntertainmentMode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every proxy of this interface in the process; it is written only through
             * Stub.setDefaultImpl.
             */
            public static com.lorvalix.app.state.IUCarStateCallback sDefaultImpl;
        }

        /**
         * Once a default is stored, every later call throws, even one passing null; before that,
         * null returns false and stores nothing, and a non-null impl is stored and returns true.
         */
        public static boolean setDefaultImpl(com.lorvalix.app.state.IUCarStateCallback impl) {
            if (com.lorvalix.app.state.IUCarStateCallback.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                com.lorvalix.app.state.IUCarStateCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.lorvalix.app.state.IUCarStateCallback getDefaultImpl() {
            return com.lorvalix.app.state.IUCarStateCallback.Stub.Proxy.sDefaultImpl;
        }

    }
}
