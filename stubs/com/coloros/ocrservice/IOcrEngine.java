// Stand-in for the OCR service's AIDL interface IOcrEngine (in-process binder only).
package com.coloros.ocrservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOcrEngine extends IInterface {
    void ocr(Bitmap bitmap, int ocrSupport, boolean isEvf, IOcrObserver observer) throws RemoteException;

    void ocrWithPriority(Bitmap bitmap, int ocrSupport, boolean isEvf, IOcrObserver observer) throws RemoteException;

    abstract class Stub extends Binder implements IOcrEngine {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IOcrEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOcrEngine asInterface(IBinder binder) {
            // A binder from another process gives null here, where AIDL-generated code would
            // return a proxy.
            return binder == null ? null : (IOcrEngine) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
