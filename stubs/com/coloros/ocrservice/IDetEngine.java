// Stand-in for the OCR service's AIDL interface IDetEngine (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDetEngine extends IInterface {

    abstract class Stub extends Binder implements IDetEngine {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IDetEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDetEngine asInterface(IBinder binder) {
            // Remote binders give null here; AIDL-generated code returns a proxy instead.
            return binder == null ? null : (IDetEngine) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
