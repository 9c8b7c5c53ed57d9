// Stand-in for the gesture service's AIDL callback ILongPressScreenshotCallback (in-process binder only).
package com.oplus.gesture.multipointersgesture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface ILongPressScreenshotCallback extends IInterface {
    void deliverPointers(MotionEvent motionEvent) throws RemoteException;

    abstract class Stub extends Binder implements ILongPressScreenshotCallback {
        private static final String DESCRIPTOR = "com.oplus.gesture.multipointersgesture.ILongPressScreenshotCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A callback binder from another process resolves to null here, where AIDL-generated code
         * returns a Proxy.
         */
        public static ILongPressScreenshotCallback asInterface(IBinder binder) {
            return binder == null ? null : (ILongPressScreenshotCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
