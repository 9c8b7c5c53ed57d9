// Stand-in for the gesture service's AIDL callback IRegionScreenshotCallback (in-process binder only).
package com.valberen.exserviceui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.MotionEvent;

public interface IRegionScreenshotCallback extends IInterface {
    void deliverPointers(MotionEvent motionEvent) throws RemoteException;

    abstract class Stub extends Binder implements IRegionScreenshotCallback {
        private static final String DESCRIPTOR = "com.valberen.exserviceui.IRegionScreenshotCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRegionScreenshotCallback asInterface(IBinder binder) {
            // A remote binder gives null here, where AIDL-generated code would return a proxy.
            return binder == null ? null : (IRegionScreenshotCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
