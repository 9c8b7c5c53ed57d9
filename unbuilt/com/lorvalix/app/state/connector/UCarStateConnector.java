/*
 * Tracks whether a UCar head unit is connected and whether entertainment mode is on, and pushes
 * changes to registered listeners. State comes from two sources: a broadcast receiver for a
 * connection-change action, and a binder callback registered with a bound state service. Adding
 * the first listener registers the receiver, and if the service is not bound it binds it with a
 * pair of one-shot runnables; removing the last listener undoes the receiver, the callback and the
 * binding. Each notification is compared with the last value sent, so listeners hear only changes.
 * The lock guards the listener and pending-runnable lists, not the state flags.
 */
package com.lorvalix.app.state.connector;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorvalix.app.state.IUCarStateCallback;
import com.lorvalix.app.state.IUCarStateService;
import com.lorvalix.app.state.UCarStateListener;

import error.UCarServiceException;
import util.Logger;
import util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class UCarStateConnector {
    private final Object lock = new Object();
    /**
     * One-shot runnables queued by connectAndRun, run and cleared in onServiceConnected, and
     * dropped without running when the service disconnects.
     */
    private List<Runnable> connectedCallbacks = new ArrayList<Runnable>();
    /**
     * Run only on a null binding and cleared unrun after a successful connect, so each queued pair
     * fires at most one side.
     */
    private List<Runnable> disconnectCallbacks = new ArrayList<Runnable>();
    private IUCarStateService stateService;
    private Context context;
    private List<UCarStateListener> listeners = new ArrayList<UCarStateListener>();
    /**
     * True once the callback is registered with the current service; reset on disconnect so the
     * next connection registers again.
     */
    private boolean callbackRegistered = false;
    private boolean ucarConnected = false;
    private boolean entertainmentMode = false;
    /**
     * Null means nothing has been sent yet, so the first notify always reaches listeners, even
     * when the value is false.
     */
    private Boolean lastNotifiedConnected = null;
    private Boolean lastNotifiedEntertainmentMode = null;

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("UCarStateConnector", "onReceive");

            // A broadcast without the extra reads as disconnected.
            ucarConnected = intent.getBooleanExtra("ucar.state", false);
            Logger.debug("UCarStateConnector", "onReceive, mUCarConnectionState=" + ucarConnected);

            notifyStateChanged();
            //如果服务没有建立成功，当连接状态发生变化时重新发起建立服务请求
            if (stateService == null && ucarConnected) {
                // Bind failures here are ignored; a later broadcast reporting a connection tries
                // again.
                try {
                    bindStateService();
                } catch (Exception e) {
                }
            }
        }
    };

    private IUCarStateCallback stateCallback = new IUCarStateCallback.Stub() {
        @Override
        public void onUCarConnectionStateChange(boolean isUCarConnected) {
            Logger.debug("UCarStateConnector", "onUCarConnectionStateChange isUCarConnected=" + isUCarConnected);

            // Repeated identical callback values are dropped here before notifying.
            if (ucarConnected != isUCarConnected) {
                ucarConnected = isUCarConnected;
                notifyStateChanged();
            }
        }

        @Override
        public void onUCarEntertainmentModeChanged(boolean isEntertainmentMode) {
            Logger.debug("UCarStateConnector", "onUCarEntertainmentModeChanged isEntertainmentMode=" + isEntertainmentMode);

            if (entertainmentMode != isEntertainmentMode) {
                entertainmentMode = isEntertainmentMode;
                notifyEntertainmentModeChanged();
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            Logger.debug("UCarStateConnector", "onBindingDied");
            stateService = null;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            Logger.debug("UCarStateConnector", "onNullBinding");
            stateService = null;
            // The disconnect runnables queued by addStateListener send the current connection
            // state, so listeners still get an initial value without a binder.
            synchronized (lock) {
                for (Runnable disconnectCallback : disconnectCallbacks) {
                    disconnectCallback.run();
                }
                disconnectCallbacks.clear();
            }
            try {
                // With no binder returned, the binding is released; errors from unbinding are
                // ignored.
                context.unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("UCarStateConnector", "onServiceConnected");
            stateService = IUCarStateService.Stub.asInterface(service);
            // 连接成功，返回时车机端已经连接
            ucarConnected = true;

            // Java monitors are reentrant, so queued runnables can take this lock again through
            // snapshotListeners.
            synchronized (lock) {
                for (Runnable connectedCallback : connectedCallbacks) {
                    connectedCallback.run();
                }
                connectedCallbacks.clear();
                disconnectCallbacks.clear();
                // Covers a rebind with nothing queued, such as one started by the broadcast
                // receiver after a disconnect reset callbackRegistered; listeners then get the
                // state and the callback is registered here.
                if (!callbackRegistered && !listeners.isEmpty()) {
                    notifyStateChanged();
                    try {
                        registerStateCallback(stateCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug("UCarStateConnector", "onServiceDisconnected");
            synchronized (lock) {
                // Queued connect runnables are dropped and will not run on a later reconnect.
                connectedCallbacks.clear();
            }
            stateService = null;
            callbackRegistered = false;
            // 连接断开，返回时车机端已经断开
            ucarConnected = false;
            // Entertainment mode is reset without a notification; only the connection change is
            // announced.
            entertainmentMode = false;
            notifyStateChanged();
        }
    };

    public UCarStateConnector(Context context) {
        // The application context is used when available, so the receiver and binding are not tied
        // to the caller's lifetime.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            this.context = appContext;
        } else {
            this.context = context;
        }
    }

    private void notifyEntertainmentModeChanged() {
        Logger.debug("UCarStateConnector", "notifyEntertainmentModeChanged entertainmentMode=" + entertainmentMode);

        // Example: last sent null, mode false, so false is sent; false again is skipped; then true
        // is sent.
        if (lastNotifiedEntertainmentMode == null || lastNotifiedEntertainmentMode != entertainmentMode) {
            lastNotifiedEntertainmentMode = entertainmentMode;
            for (UCarStateListener listener : snapshotListeners()) {
                listener.onUCarEntertainmentModeChanged(entertainmentMode);
            }
        }
    }

    private void notifyStateChanged() {
        Logger.debug("UCarStateConnector", "notifyStateChanged connected=" + ucarConnected);
        if (lastNotifiedConnected == null || lastNotifiedConnected != ucarConnected) {
            lastNotifiedConnected = ucarConnected;
            for (UCarStateListener listener : snapshotListeners()) {
                listener.onUCarConnectionStateChanged(ucarConnected);
            }
        }
    }

    private List<UCarStateListener> snapshotListeners() {
        synchronized (lock) {
            // Listeners are called on this copy outside the lock, so a listener can add or remove
            // listeners during a callback.
            return new ArrayList<UCarStateListener>(listeners);
        }
    }

    private void registerConnectionReceiver() {
        IntentFilter screenOnfilter = new IntentFilter();
        screenOnfilter.addAction("ucar.state.broadcast.CONNECTION_CHANGED");
        context.registerReceiver(connectionReceiver, screenOnfilter);
    }

    private void unregisterConnectionReceiver() {
        context.unregisterReceiver(connectionReceiver);
    }

    private void registerStateCallback(IUCarStateCallback callback) throws RemoteException {
        // The flag is set only after the remote call returns without throwing.
        stateService.registerStateCallback(callback);
        callbackRegistered = true;
    }

    private void unregisterStateCallback(IUCarStateCallback callback) throws RemoteException {
        // A no-op when nothing is registered; the flag is cleared even when the service is already
        // gone.
        if (callbackRegistered) {
            if (stateService != null)
                stateService.unregisterStateCallback(callback);
            callbackRegistered = false;
        }
    }

    public boolean isServiceBound() {
        return stateService != null;
    }

    public void bindStateService() throws UCarServiceException {
        // Throws code 1 when no component resolves for the action, 2 when it is disabled, and 0
        // when bindService returns false or throws; the exception for a false return is caught
        // below and rethrown with the same code.
        ComponentName componentName = ServiceUtils.findServiceComponent(context, "ucar.service.STATE_SERVICE");
        if (componentName == null) {
            Logger.error("UCarStateConnector", "can not find UCar state service");
            throw new UCarServiceException(1);
        } else if (!ServiceUtils.isComponentEnabled(context, componentName)) {
            Logger.error("UCarStateConnector", "UCar state service is disabled");
            throw new UCarServiceException(2);
        }

        Logger.debug("UCarStateConnector", "bind()");
        Intent intent = new Intent("ucar.service.STATE_SERVICE");
        intent.setComponent(componentName);
        try {
            // Flag 1 is BIND_AUTO_CREATE. A true result only means the bind was accepted; the
            // binder arrives later in serviceConnection.
            boolean success = context.bindService(intent, serviceConnection, 1);
            if (!success) {
                Logger.error("UCarStateConnector", "bind UCar state service return false");
                throw new UCarServiceException(0);
            }
        } catch (Exception e) {
            Logger.error("UCarStateConnector", "bind UCar state service exception " + e);
            throw new UCarServiceException(0);
        }
    }

    public void connectAndRun(Runnable connectedCallback, Runnable disconnectCallback) throws UCarServiceException {
        synchronized (lock) {
            // Queued before binding so the runnables are in place when onServiceConnected fires;
            // if binding throws, they stay queued.
            connectedCallbacks.add(connectedCallback);
            disconnectCallbacks.add(disconnectCallback);
        }
        bindStateService();
    }

    public void addStateListener(UCarStateListener listener) {
        synchronized (lock) {
            listeners.add(listener);
            // The receiver is registered only when the list goes from zero to one, matching the
            // unregister when it empties.
            if (listeners.size() == 1) {
                registerConnectionReceiver();
            }
        }

        // When the service is already bound, nothing is sent here, so the new listener hears only
        // later changes.
        if (!isServiceBound()) {
            try {
                connectAndRun(new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged();
                        try {
                            registerStateCallback(stateCallback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        notifyStateChanged();
                    }
                });
            } catch (Exception e) {
                Logger.error("UCarStateConnector", "connectAndRun exception");
                // On bind failure listeners still get the current connection state, false unless a
                // broadcast or callback set it.
                notifyStateChanged();
            }
        }
    }

    public void removeStateListener(UCarStateListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                // Tearing down happens only when the last listener leaves; clearing stateService
                // lets the next addStateListener bind afresh.
                unregisterConnectionReceiver();
                try {
                    unregisterStateCallback(stateCallback);
                    if (isServiceBound()) {
                        context.unbindService(serviceConnection);
                        stateService = null;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
