/*
 * Holds the context, the current service binder and the client callback that
 * UCarConnectorServiceConnection reads and updates.
 */
package com.lorvalix.app.common.connect;

import android.content.Context;
import android.os.IBinder;

public class UCarConnector {
    Context mContext;
    IBinder mBinder;
    UCarConnectCallback mCallback;
}
