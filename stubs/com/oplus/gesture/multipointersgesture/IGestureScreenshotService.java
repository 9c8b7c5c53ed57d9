// Stand-in for the gesture service's AIDL interface IGestureScreenshotService (in-process binder only).
package com.oplus.gesture.multipointersgesture;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IGestureScreenshotService extends IInterface {
    List<Point> getLastEvent() throws RemoteException;

    boolean isEnterRegionFirstRelease() throws RemoteException;

    void registerRegionScreenshot(ILongPressScreenshotCallback callback) throws RemoteException;

    void unRegisterRegionScreenshot(ILongPressScreenshotCallback callback) throws RemoteException;

    void setRegionScreenshot(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements IGestureScreenshotService {
        private static final String DESCRIPTOR = "com.oplus.gesture.multipointersgesture.IGestureScreenshotService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here; AIDL-generated asInterface would wrap it in a Proxy.
         */
        public static IGestureScreenshotService asInterface(IBinder binder) {
            return binder == null ? null : (IGestureScreenshotService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
