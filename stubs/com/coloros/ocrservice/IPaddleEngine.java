// Stand-in for the OCR service's AIDL interface IPaddleEngine (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPaddleEngine extends IInterface {

    abstract class Stub extends Binder implements IPaddleEngine {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IPaddleEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaddleEngine asInterface(IBinder binder) {
            // A remote binder yields null here; AIDL-generated code returns a proxy.
            return binder == null ? null : (IPaddleEngine) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
