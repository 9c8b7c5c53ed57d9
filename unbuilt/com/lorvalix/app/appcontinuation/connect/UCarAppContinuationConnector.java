/*
 * Holds a binding to an app-continuation service and queues Runnables until the binder arrives.
 * onServiceConnected converts the binder, then runs and empties the queue under the lock;
 * disconnection, binding death and null binding clear the service, and disconnection also drops
 * queued actions.
 */
package com.lorvalix.app.appcontinuation.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorvalix.app.appcontinuation.IUCarAppContinuationService;

import logging.Log;

import java.util.ArrayList;
import java.util.List;

public class UCarAppContinuationConnector {
    /**
     * Guards pendingActions between the connection callbacks and any thread queueing work.
     */
    private final Object lock = new Object();
    private IUCarAppContinuationService service;
    private Context appContext;
    private List<Runnable> pendingActions = new ArrayList<>();

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName componentName) {
            Log.log("UCarAppContinuationConnector", "onBindingDied");
            service = null;
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            Log.log("UCarAppContinuationConnector", "onNullBinding");
            service = null;
            try {
                // A null binding never yields a binder, so the binding is released; an exception
                // from unbinding is ignored.
                appContext.unbindService(this);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.log("UCarAppContinuationConnector", "onServiceConnected");
            service = IUCarAppContinuationService.Stub.asInterface(iBinder);
            synchronized (lock) {
                // Actions run in queue order on the thread delivering the connection callback,
                // while the lock is held.
                for (Runnable action : pendingActions) {
                    action.run();
                }
                pendingActions.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.log("UCarAppContinuationConnector", "onServiceDisconnected");
            synchronized (lock) {
                pendingActions.clear();
            }
            service = null;
        }
    };

    public UCarAppContinuationConnector(Context appContext) {
        // Keeps the application context so the binding outlives any shorter-lived component; falls
        // back to the given context when none is returned.
        this.appContext = appContext.getApplicationContext();
        if (this.appContext == null) {
            this.appContext = appContext;
        }
    }
}
