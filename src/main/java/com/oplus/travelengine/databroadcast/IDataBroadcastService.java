/*
 * Declares sendBroadcast, which takes one Bundle of data, and a Stub base that attaches itself
 * under DESCRIPTOR when constructed so that asInterface can find it.
 */
package com.oplus.travelengine.databroadcast;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which the travel engine app hands data to this app ({@link RingingService}).
 */
public interface IDataBroadcastService extends IInterface {
    void sendBroadcast(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IDataBroadcastService {
        private static final String DESCRIPTOR = "com.oplus.travelengine.databroadcast.IDataBroadcastService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Casts what queryLocalInterface returns, so the result is null for a null binder or for
         * any binder without a local object under DESCRIPTOR.
         */
        public static IDataBroadcastService asInterface(IBinder binder) {
            return binder == null ? null : (IDataBroadcastService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
