/*
 * A hand-written binder interface with two calls, each under its own transaction code. Stub is the
 * receiving side: onTransact checks the interface token, unparcels the arguments, calls the
 * implementation and writes the reply. asInterface gives the caller the Stub itself when the
 * binder lives in the same process, or else a Proxy that parcels each call in the order Stub reads
 * it. Both sides rely on DESCRIPTOR and the two codes agreeing.
 */
package com.oplus.screenshot.workprofile;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of {@link ScreenshotCrossProfileService}: runs as another user (the work profile)
 * and launches intents or hands out uris for it.
 */
public interface ICrossProfileService extends IInterface {
    /**
     * The proxy writes this as the interface token and Stub checks it with enforceInterface, so
     * both ends must hold the same string.
     */
    String DESCRIPTOR = "com.oplus.screenshot.workprofile.ICrossProfileService";

    void launchIntent(Intent intent, Bundle options) throws RemoteException;

    Uri wrapperUri(Uri uri) throws RemoteException;

    abstract class Stub extends Binder implements ICrossProfileService {
        /**
         * The codes count up from FIRST_CALL_TRANSACTION. A proxy and a stub that disagreed on
         * them would run the wrong method.
         */
        static final int TRANSACTION_LAUNCH_INTENT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_WRAPPER_URI = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICrossProfileService asInterface(IBinder binder) {
            // A null binder gives null. In process, the local object is returned and calls are
            // direct; otherwise the Proxy marshals them.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICrossProfileService) {
                return (ICrossProfileService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // INTERFACE_TRANSACTION asks for the descriptor, which is written back with no
                // exception header.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_LAUNCH_INTENT) {
                data.enforceInterface(DESCRIPTOR);
                // The arguments are read in the order the proxy wrote them, and each typed object
                // may arrive as null.
                launchIntent(data.readTypedObject(Intent.CREATOR), data.readTypedObject(Bundle.CREATOR));
                // The no-exception header goes first, so readException on the proxy finds the
                // status before any result.
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_WRAPPER_URI) {
                data.enforceInterface(DESCRIPTOR);
                Uri result = wrapperUri(data.readTypedObject(Uri.CREATOR));
                reply.writeNoException();
                // The result follows the header, which matches the proxy's readException and then
                // readTypedObject.
                reply.writeTypedObject(result, 0);
                return true;
            }
            // Other codes go to Binder, which answers the standard ones and otherwise returns
            // false.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICrossProfileService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void launchIntent(Intent intent, Bundle options) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(intent, 0);
                    data.writeTypedObject(options, 0);
                    // Flags of 0 make the call synchronous: it blocks until the stub has written
                    // the reply.
                    remote.transact(TRANSACTION_LAUNCH_INTENT, data, reply, 0);
                    // Rethrows an exception the remote side reported instead of returning
                    // normally.
                    reply.readException();
                } finally {
                    // Both parcels come from the pool and go back to it in finally, whether the
                    // call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Uri wrapperUri(Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(uri, 0);
                    remote.transact(TRANSACTION_WRAPPER_URI, data, reply, 0);
                    reply.readException();
                    // A null uri from the service comes back as null.
                    return reply.readTypedObject(Uri.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
