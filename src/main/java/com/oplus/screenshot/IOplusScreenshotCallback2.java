/*
 * Defines a one-method Binder interface whose stop() call can cross processes. Stub receives
 * transactions and dispatches code 1 to a local stop(). Proxy turns a local stop() into a
 * transaction on a remote binder, and asInterface picks between the two. Default does nothing and
 * has no binder.
 */
package com.oplus.screenshot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOplusScreenshotCallback2 extends IInterface {
    public static final String DESCRIPTOR = "com.oplus.screenshot.IOplusScreenshotCallback2";

    public static abstract class Stub extends Binder implements IOplusScreenshotCallback2 {
        static final int TRANSACTION_stop = 1;

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface return
         * it directly for callers in the same process.
         */
        public Stub() {
            attachInterface(this, IOplusScreenshotCallback2.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it is local, and otherwise a
         * Proxy that forwards calls over the binder.
         */
        public static IOplusScreenshotCallback2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IOplusScreenshotCallback2.DESCRIPTOR);
            if (iin == null || !(iin instanceof IOplusScreenshotCallback2)) {
                return new Proxy(obj);
            }
            return (IOplusScreenshotCallback2) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range must carry the interface token, so system codes
            // such as the descriptor query skip this check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IOplusScreenshotCallback2.DESCRIPTOR);
            }
            // The descriptor query is answered by writing DESCRIPTOR, and any other unknown code
            // goes to Binder's default handling.
            if (code == 1598968902) {
                reply.writeString(IOplusScreenshotCallback2.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                stop();
                return true;
            }
        }

        private static class Proxy implements IOplusScreenshotCallback2 {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IOplusScreenshotCallback2.DESCRIPTOR;
            }

            @Override // com.oplus.screenshot.IOplusScreenshotCallback2
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOplusScreenshotCallback2.DESCRIPTOR);
                    // Flag 1 makes the call one-way, so no reply parcel is passed and the caller
                    // does not wait for the remote stop() to run.
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void stop() throws RemoteException;

    public static class Default implements IOplusScreenshotCallback2 {
        @Override // com.oplus.screenshot.IOplusScreenshotCallback2
        public void stop() throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
