// Stand-in for the pixelate service's AIDL interface (in-process binder only).
package com.oplus.stdmpp.pixelateservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPixelate extends IInterface {
    String request(Bitmap image, String param) throws RemoteException;

    void cancel() throws RemoteException;

    abstract class Stub extends Binder implements IPixelate {
        private static final String DESCRIPTOR = "com.oplus.stdmpp.pixelateservice.IPixelate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, where AIDL-generated code would wrap it
         * in a proxy.
         */
        public static IPixelate asInterface(IBinder binder) {
            return binder == null ? null : (IPixelate) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
