/*
 * Turns ServiceConnection events into UCarConnector callback calls, keeping the connector's
 * mBinder set while connected and clearing it on disconnection or binding death. Each callback
 * call is wrapped so an exception from client code is logged instead of reaching the binding
 * framework.
 */
package com.lorvalix.app.common.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import logging.Log;

class UCarConnectorServiceConnection implements ServiceConnection {
    /**
     * Shared by binding death and disconnection; mBinder is cleared before onDisconnected runs, so
     * the callback already sees no binder.
     */
    private void handleDisconnected() {
        outer.mBinder = null;
        if (outer.mCallback != null) {
            try {
                outer.mCallback.onDisconnected();
            } catch (Exception e) {
                Log.logError("UCarConnector", "callback onDisconnected error", e);
            }
        }
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        Log.log("UCarConnector", "onBindingDied");
        // After binding death the system does not reconnect this binding, so it is released before
        // the callback is told.
        outer.mContext.unbindService(this);
        handleDisconnected();
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        Log.log("UCarConnector", "onNullBinding");
        if (outer.mCallback != null) {
            try {
                // Reports code 2 to the callback; mBinder is left unchanged and the binding is not
                // released here.
                outer.mCallback.onConnectFail(2);
            } catch (Exception e) {
                Log.logError("UCarConnector", "callback onConnectFail error", e);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.log("UCarConnector", "onServiceConnected");
        outer.mBinder = iBinder;
        if (outer.mCallback != null) {
            try {
                outer.mCallback.onConnected();
            } catch (Exception e) {
                Log.logError("UCarConnector", "callback onConnected error", e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.log("UCarConnector", "onServiceDisconnected");
        handleDisconnected();
    }

    /**
     * Set once by the constructor; every handler dereferences it, so it must not be null.
     */
    UCarConnector outer;

    UCarConnectorServiceConnection(UCarConnector outer) {
        this.outer = outer;
    }
}
