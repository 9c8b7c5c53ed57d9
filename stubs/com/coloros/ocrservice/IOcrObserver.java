// Stand-in for the OCR service's AIDL interface IOcrObserver (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.ocrservice.OcrResult;

public interface IOcrObserver extends IInterface {
    void onResult(OcrResult result) throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements IOcrObserver {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IOcrObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOcrObserver asInterface(IBinder binder) {
            // Cross-process binders give null here; AIDL-generated code would instead wrap them in
            // a proxy.
            return binder == null ? null : (IOcrObserver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
