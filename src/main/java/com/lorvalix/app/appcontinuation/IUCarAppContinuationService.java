/*
 * Defines a Binder interface with one synchronous call that asks a service to start an activity
 * from an Intent and reports back whether it did. Stub on the service side unmarshals an optional
 * Intent, calls startCarActivity and writes a no-exception header followed by the result as an
 * int. Proxy on the client side writes the same request, blocks in transact, and then reads the
 * header and the int back in that order. asInterface returns the local object for a binder in the
 * same process and a Proxy otherwise. A once-only process-wide fallback answers when transact
 * returns false.
 */
package com.lorvalix.app.appcontinuation;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 车机能力层业务接口类 应用接续相关
 */
public interface IUCarAppContinuationService extends IInterface {

    /**
     * Token written first by Proxy and checked by onTransact; both ends must agree on it.
     */
    String DESCRIPTOR = "com.lorvalix.app.appcontinuation.IUCarAppContinuationService";

    /**
     * 在车机上启动Activity
     *
     * @param intent 携带数据，用于跳转
     */
    boolean startCarActivity(Intent intent) throws RemoteException;

    /**
     * IUCarAppContinuationService标准类
     */
    abstract class Stub extends Binder implements IUCarAppContinuationService {
        /**
         * Code that links Proxy.startCarActivity to its branch in onTransact.
         */
        static final int TRANSACTION_startCarActivity = (FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Lets asInterface hand back this object itself, instead of a Proxy, to callers in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUCarAppContinuationService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a local object registered under DESCRIPTOR.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUCarAppContinuationService))) {
                return (IUCarAppContinuationService) iin;
            }
            return new Proxy(obj);
        }

        public static IUCarAppContinuationService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Throws if a fallback is already set; a null impl sets nothing and returns false.
         */
        public static boolean setDefaultImpl(IUCarAppContinuationService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_startCarActivity: {
                    // Throws SecurityException unless the request starts with this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    android.content.Intent _arg0;
                    // A leading int of 0 means the caller passed a null Intent; otherwise the
                    // Intent is read from the parcel.
                    if ((0 != data.readInt())) {
                        _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The result goes back as a no-exception header and then 1 for true or 0 for
                    // false; Proxy reads them in that same order.
                    boolean _result = this.startCarActivity(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IUCarAppContinuationService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Static fallback shared by all Proxy instances.
             */
            public static IUCarAppContinuationService sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean startCarActivity(android.content.Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((intent != null)) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A flags value of 0 makes this a blocking call that waits until the service
                    // has filled _reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startCarActivity, _data, _reply, 0);
                    // If transact returns false and a fallback is set, the fallback's answer is
                    // returned and _reply is never read.
                    if (!_status && IUCarAppContinuationService.Stub.getDefaultImpl() != null) {
                        return IUCarAppContinuationService.Stub.getDefaultImpl().startCarActivity(intent);
                    }
                    // Rethrows here an exception that the service wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    // Any non-zero int is read as true, so a service that writes 1 gives true.
                    return (0 != _reply.readInt());
                } finally {
                    // Both parcels go back to the pool in finally, even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class Default implements IUCarAppContinuationService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean startCarActivity(Intent intent) throws RemoteException {
            // Reports that no activity was started.
            return false;
        }
    }
}
