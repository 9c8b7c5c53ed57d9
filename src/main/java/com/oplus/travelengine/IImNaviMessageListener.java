/*
 * Declares the callback onImNaviMessage, which receives a type code and an ImNaviMessageDetails,
 * and a Stub base class for implementing it as a Binder object.
 */
package com.oplus.travelengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.oplus.travelengine.common.entity.ImNaviMessageDetails;

/**
 * Binder interface of the travel engine app (IImNaviMessageListener), used in the process that hosts its binder.
 */
public interface IImNaviMessageListener extends IInterface {
    void onImNaviMessage(int type, ImNaviMessageDetails details) throws RemoteException;

    abstract class Stub extends Binder implements IImNaviMessageListener {
        private static final String DESCRIPTOR = "com.oplus.travelengine.IImNaviMessageListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the binder cast to this interface only when it is a local Stub attached under
         * DESCRIPTOR. For any other binder, queryLocalInterface yields null, and so does this.
         */
        public static IImNaviMessageListener asInterface(IBinder binder) {
            return binder == null ? null : (IImNaviMessageListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
