/*
 * Defines a Binder interface with one one-way call that hands an optional Bundle to a service so
 * it can navigate to a destination. On the service side Stub reads a presence flag and then the
 * Bundle, and calls navigate. On the client side Proxy writes the same layout and sends it without
 * waiting for a reply. asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps it in a Proxy. A process-wide fallback, which can be set only once, takes
 * the call when transact returns false, and Default is an implementation that does nothing.
 */
package com.lorvalix.app.ability;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 车机能力层业务接口类
 *
 */
public interface IUCarAbilityService extends IInterface {

    /**
     * Token that Proxy writes at the head of every request and onTransact checks, so both ends
     * must use exactly this string.
     */
    String DESCRIPTOR = "com.lorvalix.app.ability.IUCarAbilityService";


    /**
     * 导航到目的地
     *
     * @param bundle 携带数据，用于跳转
     */
    void navigate(Bundle bundle) throws RemoteException;


    /**
     * IUCarAbilityService标准类
     */
    abstract class Stub extends Binder implements IUCarAbilityService {

        /**
         * Code shared by Proxy.navigate and onTransact to pick this call; it is the first code
         * available for user calls.
         */
        static final int TRANSACTION_navigate = (FIRST_CALL_TRANSACTION + 0);


        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUCarAbilityService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a local object registered under DESCRIPTOR; calls
            // then skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUCarAbilityService))) {
                return ((IUCarAbilityService) iin);
            }
            return new Proxy(obj);
        }

        public static IUCarAbilityService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Throws once a fallback is already set, even when impl is null; a null impl leaves it
         * unset and returns false.
         */
        public static boolean setDefaultImpl(IUCarAbilityService impl) {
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

                case TRANSACTION_navigate: {
                    // Rejects the request with a SecurityException unless Proxy wrote the same
                    // descriptor token.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // An int of 0 marks a null Bundle and anything else marks a Bundle that
                    // follows, matching what Proxy.navigate writes.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // No reply is written because the call is one-way.
                    navigate(_arg0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IUCarAbilityService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Static, so it is shared by every Proxy instance; Stub reads and sets it.
             */
            public static IUCarAbilityService sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void navigate(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the service, so no reply parcel is
                    // passed and no remote exception is read back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_navigate, _data, null, FLAG_ONEWAY);
                    // When transact returns false the call goes to the fallback if one is set;
                    // otherwise it is dropped without an error.
                    if (!_status && IUCarAbilityService.Stub.getDefaultImpl() != null) {
                        IUCarAbilityService.Stub.getDefaultImpl().navigate(bundle);
                        return;
                    }
                } finally {
                    // Done in finally so the pooled parcel is returned even when writeToParcel or
                    // transact throws.
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Placeholder implementation whose call does nothing and which has no binder.
     */
    class Default implements IUCarAbilityService {
        @Override
        public void navigate(Bundle bundle) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
