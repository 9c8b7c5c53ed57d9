// Stand-in for the gesture service's AIDL interface IRegionScreenshot (in-process binder only).
package com.valberen.exserviceui;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IRegionScreenshot extends IInterface {
    List<Point> getLastEvent() throws RemoteException;

    boolean isEnterRegionFirstRelease() throws RemoteException;

    void registerRegionScreenshot(IRegionScreenshotCallback callback) throws RemoteException;

    void unRegisterRegionScreenshot(IRegionScreenshotCallback callback) throws RemoteException;

    void setRegionScreenshot(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements IRegionScreenshot {
        private static final String DESCRIPTOR = "com.valberen.exserviceui.IRegionScreenshot";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRegionScreenshot asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike AIDL-generated code, which
            // wraps it in a proxy.
            return binder == null ? null : (IRegionScreenshot) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
