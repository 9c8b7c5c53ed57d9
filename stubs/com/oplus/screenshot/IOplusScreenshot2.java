// Stand-in for the framework AIDL interface com.oplus.screenshot.IOplusScreenshot2 (the OS screenshot manager's binder contract).
package com.oplus.screenshot;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOplusScreenshot2 extends IInterface {
    String DESCRIPTOR = "com.oplus.screenshot.IOplusScreenshot2";

    void start(IOplusScreenshotCallback2 callback) throws RemoteException;

    void stop() throws RemoteException;

    boolean isEdit() throws RemoteException;

    void startWithExtras(IOplusScreenshotCallback2 callback, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IOplusScreenshot2 {
        static final int TRANSACTION_start = 1;
        static final int TRANSACTION_stop = 2;
        static final int TRANSACTION_isEdit = 3;
        static final int TRANSACTION_startWithExtras = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOplusScreenshot2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOplusScreenshot2) {
                return (IOplusScreenshot2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_start:
                    data.enforceInterface(DESCRIPTOR);
                    start(IOplusScreenshotCallback2.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    return true;
                case TRANSACTION_isEdit:
                    data.enforceInterface(DESCRIPTOR);
                    boolean edit = isEdit();
                    if (reply != null) {
                        reply.writeNoException();
                        reply.writeInt(edit ? 1 : 0);
                    }
                    return true;
                case TRANSACTION_startWithExtras:
                    data.enforceInterface(DESCRIPTOR);
                    IOplusScreenshotCallback2 cb = IOplusScreenshotCallback2.Stub.asInterface(data.readStrongBinder());
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    startWithExtras(cb, extras);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOplusScreenshot2 {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void oneway(int code, IOplusScreenshotCallback2 callback, Bundle extras, boolean withExtras)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code != TRANSACTION_stop) {
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    }
                    if (withExtras) {
                        if (extras != null) {
                            data.writeInt(1);
                            extras.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    mRemote.transact(code, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void start(IOplusScreenshotCallback2 callback) throws RemoteException {
                oneway(TRANSACTION_start, callback, null, false);
            }

            @Override
            public void stop() throws RemoteException {
                oneway(TRANSACTION_stop, null, null, false);
            }

            @Override
            public boolean isEdit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isEdit, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startWithExtras(IOplusScreenshotCallback2 callback, Bundle extras) throws RemoteException {
                oneway(TRANSACTION_startWithExtras, callback, extras, true);
            }
        }
    }
}
