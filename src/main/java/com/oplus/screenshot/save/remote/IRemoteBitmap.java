package com.oplus.screenshot.save.remote;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a bitmap handed to another process (see {@link RemoteBitmap}).
 */
public interface IRemoteBitmap extends IInterface {
    String DESCRIPTOR = "com.oplus.screenshot.save.remote.IRemoteBitmap";

    Bitmap getBitmap() throws RemoteException;

    boolean isRecycled() throws RemoteException;

    void recycle() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteBitmap {
        static final int TRANSACTION_getBitmap = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isRecycled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_recycle = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteBitmap asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteBitmap) {
                return (IRemoteBitmap) local;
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
                case TRANSACTION_getBitmap:
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap bitmap = getBitmap();
                    reply.writeNoException();
                    if (bitmap != null) {
                        reply.writeInt(1);
                        bitmap.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_isRecycled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean recycled = isRecycled();
                    reply.writeNoException();
                    reply.writeInt(recycled ? 1 : 0);
                    return true;
                case TRANSACTION_recycle:
                    data.enforceInterface(DESCRIPTOR);
                    recycle();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteBitmap {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel reply = call(TRANSACTION_getBitmap);
                try {
                    return reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isRecycled() throws RemoteException {
                Parcel reply = call(TRANSACTION_isRecycled);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void recycle() throws RemoteException {
                call(TRANSACTION_recycle).recycle();
            }
        }
    }
}
