/*
 * Declares roamNotion, which takes a Notion and the IRoamNotionCallback to report a result code
 * through, and a Stub base that attaches itself under DESCRIPTOR.
 */
package com.oplus.travelengine.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.travelengine.IRoamNotionCallback;
import com.oplus.travelengine.common.entity.Notion;

/**
 * Binder interface of the travel engine app (INotionService), used in the process that hosts its binder.
 */
public interface INotionService extends IInterface {
    void roamNotion(IRoamNotionCallback callback, Notion notion) throws RemoteException;

    abstract class Stub extends Binder implements INotionService {
        private static final String DESCRIPTOR = "com.oplus.travelengine.api.INotionService";

        /**
         * attachInterface here is what asInterface relies on, because queryLocalInterface returns
         * this object only for an exact match of DESCRIPTOR.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INotionService asInterface(IBinder binder) {
            return binder == null ? null : (INotionService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
