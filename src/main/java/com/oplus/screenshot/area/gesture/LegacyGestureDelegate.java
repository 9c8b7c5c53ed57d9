/*
 * Implements the gesture controller by binding to a gesture service and driving it through a
 * GestureBinderWrapper, whose concrete type is chosen from the Android version. connect binds when
 * no binder is held, or otherwise only re-registers the callback. The ServiceConnection then
 * attaches the binder, turns region screenshot on and notifies the connected callback. disconnect
 * runs a one-time stop (unregister, then region screenshot off) followed by a one-time unbind.
 * Volatile flags coordinate these steps because the service callbacks can arrive on another thread
 * after disconnect has begun.
 */
package com.oplus.screenshot.area.gesture;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.screenshot.version.AndroidVersion;

import java.util.List;

import log.LogHub;

public class LegacyGestureDelegate extends AbsAreaGestureController {

    /**
     * connected makes repeat connect calls return early. stopped and destroyed let each teardown
     * step run at most once. bound records that bindService was called and unbindService is still
     * owed.
     */
    private volatile boolean connected = false;
    private volatile boolean stopped = false;
    private volatile boolean destroyed = false;
    private volatile boolean bound = false;
    private final GestureBinderWrapper gestureBinder;
    private final GestureServiceConnection serviceConnection = new GestureServiceConnection();

    public LegacyGestureDelegate(Context context, GestureDelegate.ConnectedCallback connectedCallback) {
        super("LegacyGestureDelegate", context, connectedCallback);
        // At level 33 and above MultiGestureBinder is used, below it ExServiceUIGestureBinder;
        // both report events to the base class's events callback.
        if (AndroidVersion.isAtLeast(33)) {
            gestureBinder = new MultiGestureBinder(getEventsCallback());
        } else {
            gestureBinder = new ExServiceUIGestureBinder(getEventsCallback());
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void connect() {
        if (connected) {
            LogHub.debug("LegacyGestureDelegate", "Already connected");
            return;
        }
        LogHub.debug("LegacyGestureDelegate", "connect");
        // With no binder yet, the service is bound and the rest happens in onServiceConnected.
        // With a binder already held, only the callback is re-registered.
        if (gestureBinder.isBinderNull()) {
            //开始绑定ThreePointersShotService
            Intent intent = new Intent();
            intent.setComponent(gestureBinder.getComponentName());
            // Binds through the application context; destroyService must unbind through the same
            // context and the same serviceConnection.
            getContext().getApplicationContext().bindService(intent, serviceConnection, 33554433);
            bound = true;
            LogHub.debug("LegacyGestureDelegate", "Try to bind ThreePointersShotService.");
        } else {
            gestureBinder.tryRegisterCallback();
        }
        connected = true;
    }

    @Override
    public void registerCallback() {
        gestureBinder.tryRegisterCallback();
    }

    @Override
    public void unregisterCallback() {
        gestureBinder.tryUnregisterCallback();
    }

    @Override
    public void disconnect() {
        // Stopping comes first because it needs the binder, which destroyService clears.
        stopOnce();
        tryDestroy();
    }


    @Override
    public boolean isEnterRegionFirstRelease() {
        return gestureBinder.isEnterRegionFirstRelease();
    }

    @Override
    public List<Point> getLastEvent() {
        return gestureBinder.getLastPointers();
    }

    private void tryDestroy() {
        // There is nothing to unbind if bindService was never called, as when connect found a
        // binder already held.
        if (destroyed || !bound) {
            LogHub.debug("LegacyGestureDelegate", "Already destroyed");
            return;
        }
        destroyService();
        destroyed = true;
    }

    private void destroyService() {
        LogHub.debug("LegacyGestureDelegate", "destroy");
        if (!gestureBinder.isBinderNull()) {
            gestureBinder.clearBinder();
        }
        if (bound) {
            getContext().getApplicationContext().unbindService(serviceConnection);
            bound = false;
            LogHub.debug("LegacyGestureDelegate", "Try to unbind ThreePointersShotService.");
        }
    }

    private void stopOnce() {
        if (stopped) {
            LogHub.debug("LegacyGestureDelegate", "Already stopped");
            return;
        }
        stopScreenshot();
        stopped = true;
    }

    private void stopScreenshot() {
        LogHub.debug("LegacyGestureDelegate", "stop");
        // Without a binder there is no service to tell, so the stop is only logged.
        if (!gestureBinder.isBinderNull()) {
            //尝试结束执行区域滑动截屏
            try {
                gestureBinder.tryUnregisterCallback();
                gestureBinder.setRegionScreenshot(false);
                LogHub.debug("LegacyGestureDelegate", "stop area screenshot.");
            } catch (RemoteException e1) {
                LogHub.fatalWithThrowable("LegacyGestureDelegate", "stop ERROR: stop area screenshot fail. Details: ", e1);
            }
        } else {
            LogHub.fatal("LegacyGestureDelegate", "stop : mBinder is null");
        }
    }

    private class GestureServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogHub.debug("LegacyGestureDelegate", "GestureServiceConnection : onServiceConnected, componentName:" + componentName);
            gestureBinder.attachBinder(iBinder);
            if (gestureBinder.isBinderNull()) {
                LogHub.debug("LegacyGestureDelegate", "GestureServiceConnection : onServiceConnected binder is null ");
                return;
            }
            try {
                // If disconnect ran while binding was still pending, the late connection is
                // stopped and unbound instead of starting region screenshot, and onConnected is
                // not called.
                if (destroyed || stopped) {
                    stopScreenshot();
                    destroyService();
                    return;
                }
                gestureBinder.setRegionScreenshot(true);
            } catch (RemoteException e1) {
                LogHub.fatalWithThrowable("LegacyGestureDelegate", "GestureServiceConnection ERROR: setRegionScreenshot fail." +
                        " Details: ", e1);
            }

            // 这里通知
            getConnectedCallback().onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the binder dropped, later stop and destroy steps see isBinderNull and skip
            // their remote calls.
            gestureBinder.clearBinder();
            LogHub.fatal("LegacyGestureDelegate", "GestureServiceConnection : onServiceDisconnected");
        }
    }


}
