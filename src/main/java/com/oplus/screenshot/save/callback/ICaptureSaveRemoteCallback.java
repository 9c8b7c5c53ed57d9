/*
 * Defines a Binder callback contract with six screenshot-save hooks, along with the code that
 * calls them across processes. A caller gets an implementation through Stub.asInterface. In the
 * same process that is the local object; otherwise it is a Proxy that writes each call into a
 * Parcel and transacts it by numeric code. On the receiving side, Stub.onTransact reads the same
 * fields in the same order, dispatches to the abstract methods and writes any result back.
 * ParcelHelper gives both sides one nullable encoding, so every Bundle, Uri or file-info argument
 * may be null on either end.
 */
package com.oplus.screenshot.save.callback;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.oplus.screenshot.save.info.ParcelImageFileInfo;

public interface ICaptureSaveRemoteCallback extends IInterface {
    String DESCRIPTOR = "com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback";

    void onBeforeInsertToMediaStore(Bundle bundle) throws RemoteException;
    void onCreateFileInfo(Bundle bundle, ParcelImageFileInfo fileInfo)throws RemoteException;
    IBinder onGenerateRemoteBitmap(Bundle bundle, Uri uri)throws RemoteException;
    void onInsertToMediaStore(Bundle bundle, Uri uri)throws RemoteException;
    boolean onPreSave(Bundle bundle)throws RemoteException;
    void onSavedToFile(Bundle bundle, Uri uri,int errCode)throws RemoteException;

    /**
     * A do-nothing implementation: the void hooks are empty, onPreSave answers false, and
     * onGenerateRemoteBitmap and asBinder return null. Code can extend it and override only the
     * hooks it cares about.
     */
    class Default implements ICaptureSaveRemoteCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onBeforeInsertToMediaStore(Bundle parameters) throws RemoteException {

        }

        @Override
        public void onCreateFileInfo(Bundle parameters, ParcelImageFileInfo fileInfo) throws RemoteException {

        }

        @Override
        public IBinder onGenerateRemoteBitmap(Bundle parameters, Uri uri) throws RemoteException {
            return null;
        }

        @Override
        public void onInsertToMediaStore(Bundle parameters, Uri uri) throws RemoteException {

        }

        @Override
        public boolean onPreSave(Bundle parameters) throws RemoteException {
            return false;
        }

        @Override
        public void onSavedToFile(Bundle parameters, Uri uri, int errCode) throws RemoteException {

        }
    }

    /**
     * These transaction codes are the wire contract between the two sides. Proxy sends the same
     * numbers as literals (1 for onPreSave up to 6 for onSavedToFile), so changing a constant here
     * without changing the matching transact call would route calls to the wrong method.
     */
    abstract class Stub extends Binder implements ICaptureSaveRemoteCallback {
        static final int TRANSACTION_onBeforeInsertToMediaStore = 3;
        static final int TRANSACTION_onCreateFileInfo = 2;
        static final int TRANSACTION_onGenerateRemoteBitmap = 5;
        static final int TRANSACTION_onInsertToMediaStore = 4;
        static final int TRANSACTION_onPreSave = 1;
        static final int TRANSACTION_onSavedToFile = 6;

        /**
         * A null binder gives null. When the binder lives in this process, queryLocalInterface
         * finds the Stub registered under the descriptor, and that Stub is returned directly with
         * no marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static ICaptureSaveRemoteCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
            if (localInterface != null && (localInterface instanceof ICaptureSaveRemoteCallback)) {
                return (ICaptureSaveRemoteCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under the descriptor so that asInterface in the same process can
         * find it through queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, "com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
        }

        /**
         * The client side. Each method writes the interface token first, then its arguments in a
         * fixed order, transacts synchronously with flags 0 and reads the reply. Both parcels are
         * recycled in finally, even when transact or readException throws.
         */
        private static class Proxy implements ICaptureSaveRemoteCallback {
            private IBinder mRemote;
            public String getInterfaceDescriptor() {
                return "com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback";
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean onPreSave(Bundle parameters) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, parameters, 0);
                    this.mRemote.transact(1, data, reply, 0);
                    // readException rethrows an exception that the remote side recorded in the
                    // reply, so a failure over there surfaces here before the result is read.
                    reply.readException();
                    // The Stub writes 1 for true and 0 for false, and any non-zero int is read as
                    // true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCreateFileInfo(Bundle parameters, ParcelImageFileInfo fileInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, parameters, 0);
                    ParcelHelper.writeNullableParcelable(data, fileInfo, 0);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBeforeInsertToMediaStore(Bundle parameters) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, parameters, 0);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInsertToMediaStore(Bundle parameters, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, parameters, 0);
                    ParcelHelper.writeNullableParcelable(data, uri, 0);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder onGenerateRemoteBitmap(Bundle parameters, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, parameters, 0);
                    ParcelHelper.writeNullableParcelable(data, uri, 0);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    // If the remote implementation returned null, the Stub wrote a null binder,
                    // and that arrives here as null.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSavedToFile(Bundle bundle, Uri uri, int errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback");
                    ParcelHelper.writeNullableParcelable(data, bundle, 0);
                    ParcelHelper.writeNullableParcelable(data, uri, 0);
                    // errCode goes after both nullable values, and the Stub reads it last, so the
                    // two orders must stay in step.
                    data.writeInt(errCode);
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(
                int code,
                Parcel data,
                Parcel reply,
                int flags)
                throws RemoteException {
            String descriptor = "com.oplus.screenshot.save.callback.ICaptureSaveRemoteCallback";
            // Only codes from 1 to 0xFFFFFF (16777215) are checked against the interface token.
            // The descriptor query below, 1598968902, is above that range, so it is answered
            // without any token check.
            if (code >= 1 && code <= 0xFFFFFF) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a request for the interface name by writing the descriptor string and
                // nothing else.
                case 1598968902: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onPreSave: {
                    // The boolean goes back as the int 1 or 0, which Proxy.onPreSave turns back
                    // into a boolean.
                    boolean result = onPreSave(ParcelHelper.readNullableParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onCreateFileInfo: {
                    // Java evaluates arguments left to right, so the Bundle is read before the
                    // file info, which matches the order in which Proxy.onCreateFileInfo writes
                    // them.
                    onCreateFileInfo(
                            ParcelHelper.readNullableParcelable(data, Bundle.CREATOR),
                            ParcelHelper.readNullableParcelable(data, ParcelImageFileInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBeforeInsertToMediaStore: {
                    onBeforeInsertToMediaStore(ParcelHelper.readNullableParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInsertToMediaStore: {
                    onInsertToMediaStore(
                            ParcelHelper.readNullableParcelable(data, Bundle.CREATOR),
                            ParcelHelper.readNullableParcelable(data, Uri.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGenerateRemoteBitmap: {
                    IBinder binder = onGenerateRemoteBitmap(
                                    ParcelHelper.readNullableParcelable(data, Bundle.CREATOR),
                                    ParcelHelper.readNullableParcelable(data, Uri.CREATOR));
                    reply.writeNoException();
                    // Writes whatever binder the implementation returned, null included, after the
                    // no-exception marker that Proxy reads first.
                    reply.writeStrongBinder(binder);
                    return true;
                }
                case TRANSACTION_onSavedToFile: {
                    // The reads happen left to right: Bundle, then Uri, then errCode. That is the
                    // order in which Proxy.onSavedToFile writes them.
                    onSavedToFile(
                            ParcelHelper.readNullableParcelable(data, Bundle.CREATOR),
                            ParcelHelper.readNullableParcelable(data, Uri.CREATOR),
                            data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes that match no case, such as any code above 6 other than the descriptor query,
            // are left to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Encodes a Parcelable that may be null as an int flag, followed by the value's body when
     * there is one. A null value writes just 0; a non-null value writes 1 and then its
     * writeToParcel output. For example, a null Uri takes a single int and is read back as null,
     * while a non-null Uri is rebuilt through Uri.CREATOR.
     */
    class ParcelHelper {
        private static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            // Any non-zero flag means a body follows, so the creator consumes exactly what
            // writeToParcel produced.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeNullableParcelable(Parcel parcel, T t, int flags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
