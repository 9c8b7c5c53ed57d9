// Stand-in for the OCR service's AIDL interface IClassifyEngine (in-process binder only).
package com.coloros.ocrservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IClassifyEngine extends IInterface {

    abstract class Stub extends Binder implements IClassifyEngine {
        private static final String DESCRIPTOR = "com.coloros.ocrservice.IClassifyEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClassifyEngine asInterface(IBinder binder) {
            // Remote binders give null here; AIDL-generated code wraps them in proxies.
            return binder == null ? null : (IClassifyEngine) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
