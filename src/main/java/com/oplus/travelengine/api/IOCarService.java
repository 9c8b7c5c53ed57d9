/*
 * Declares four feature checks that each answer through an IFeatureCallback. It also declares a
 * generic apiCall that names an API and passes its arguments in a Bundle with an IApiCallback, and
 * a Stub base that attaches itself under DESCRIPTOR.
 */
package com.oplus.travelengine.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Bundle;

import com.oplus.travelengine.IApiCallback;
import com.oplus.travelengine.IFeatureCallback;

/**
 * Binder interface of the travel engine app (IOCarService), used in the process that hosts its binder.
 */
public interface IOCarService extends IInterface {
    void naviFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void travelEngineFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void addressToCarFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void addressCollectFeatureAvailable(IFeatureCallback callback) throws RemoteException;

    void apiCall(String apiName, Bundle bundle, IApiCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IOCarService {
        private static final String DESCRIPTOR = "com.oplus.travelengine.api.IOCarService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and for any binder that is not a local object attached
         * under DESCRIPTOR, since queryLocalInterface then returns null. Callers must handle null
         * before calling apiCall.
         */
        public static IOCarService asInterface(IBinder binder) {
            return binder == null ? null : (IOCarService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
