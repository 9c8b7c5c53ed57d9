// Stand-in for the OCR service's AIDL interface IPaddleObserver (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.ocrservice.PaddleResult;

public interface IPaddleObserver extends IInterface {
    void onResult(PaddleResult result) throws RemoteException;

    abstract class Stub extends Binder implements IPaddleObserver {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IPaddleObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaddleObserver asInterface(IBinder binder) {
            // A binder from another process gives null here; AIDL-generated code returns a proxy.
            return binder == null ? null : (IPaddleObserver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
