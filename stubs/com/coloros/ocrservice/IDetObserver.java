// Stand-in for the OCR service's AIDL interface IDetObserver (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.ocrservice.DetResult;

public interface IDetObserver extends IInterface {
    void onResult(DetResult result) throws RemoteException;

    abstract class Stub extends Binder implements IDetObserver {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IDetObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDetObserver asInterface(IBinder binder) {
            // A binder from another process gives null here; AIDL-generated code returns a proxy.
            return binder == null ? null : (IDetObserver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
