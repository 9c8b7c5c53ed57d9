// Stand-in for the OCR service's AIDL interface IClassifyObserver (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.ocrservice.ClassifyLabel;

public interface IClassifyObserver extends IInterface {
    void onResult(ClassifyLabel[] labels) throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements IClassifyObserver {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IClassifyObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClassifyObserver asInterface(IBinder binder) {
            // A binder from another process gives null here, whereas AIDL-generated code returns a
            // proxy.
            return binder == null ? null : (IClassifyObserver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
