// Stand-in for the maker's framework AIDL IOplusProtectConnection: results of a freeze-protection request (in-process binder only).
package com.oplus.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOplusProtectConnection extends IInterface {
    void onSuccess() throws RemoteException;

    void onError(int code) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements IOplusProtectConnection {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
