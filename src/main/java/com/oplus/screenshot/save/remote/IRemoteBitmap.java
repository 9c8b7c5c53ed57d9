/*
 * Shares a bitmap across processes through a Binder with three calls: fetch it, ask whether it is
 * recycled, and recycle it. Stub is extended by the side that owns the bitmap and turns incoming
 * transactions into calls on itself. Proxy runs in the caller and turns each method into a
 * synchronous transaction. asInterface chooses between them, so a caller in the same process gets
 * the object itself with no parceling.
 */
package com.oplus.screenshot.save.remote;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a bitmap handed to another process (the editor) without copying it into the intent.
 */
public interface IRemoteBitmap extends IInterface {
    String DESCRIPTOR = "com.oplus.screenshot.save.remote.IRemoteBitmap";

    Bitmap getBitmap() throws RemoteException;

    boolean isRecycled() throws RemoteException;

    void recycle() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteBitmap {
        /**
         * The three codes are consecutive from FIRST_CALL_TRANSACTION. onTransact range-checks on
         * that, so any new call has to extend the range.
         */
        static final int TRANSACTION_GET_BITMAP = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_IS_RECYCLED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_RECYCLE = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteBitmap asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Finds the object attached in the constructor when the binder lives in this process.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteBitmap) {
                return (IRemoteBitmap) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the interface query with the descriptor so the other side can check which
            // interface it holds.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the three known ones go to Binder's default handling.
            if (code < TRANSACTION_GET_BITMAP || code > TRANSACTION_RECYCLE) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the interface token that Proxy.call writes; a mismatch throws a
            // SecurityException instead of running the method.
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_GET_BITMAP) {
                Bitmap bitmap = getBitmap();
                reply.writeNoException();
                // writeTypedObject writes a null marker first, so a null bitmap reaches the proxy
                // as null through readTypedObject.
                reply.writeTypedObject(bitmap, 0);
            } else if (code == TRANSACTION_IS_RECYCLED) {
                boolean recycled = isRecycled();
                reply.writeNoException();
                reply.writeBoolean(recycled);
            } else {
                recycle();
                reply.writeNoException();
            }
            return true;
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

            /**
             * Rethrows any exception the stub wrote. The request parcel is recycled here, while
             * the reply belongs to the caller, which reads it before recycling it.
             */
            private Parcel call(int code, Parcel reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so the reply is filled when transact
                    // returns.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public Bitmap getBitmap() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(TRANSACTION_GET_BITMAP, reply).readTypedObject(Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isRecycled() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    return call(TRANSACTION_IS_RECYCLED, reply).readBoolean();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void recycle() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_RECYCLE, reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
