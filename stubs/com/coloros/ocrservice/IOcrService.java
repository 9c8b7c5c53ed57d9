// Stand-in for the OCR service's AIDL interface IOcrService (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOcrService extends IInterface {
    IOcrEngine generateOcrEngine(String name) throws RemoteException;

    IClassifyEngine generateClassifyEngine(String name) throws RemoteException;

    IPaddleEngine generatePaddleEngine(String name) throws RemoteException;

    IDetEngine generateDetEnginge(String name) throws RemoteException;

    abstract class Stub extends Binder implements IOcrService {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IOcrService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOcrService asInterface(IBinder binder) {
            // A remote binder gives null here, and no onTransact serves remote calls;
            // AIDL-generated code handles both.
            return binder == null ? null : (IOcrService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
