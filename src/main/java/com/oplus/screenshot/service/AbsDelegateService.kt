/*
 * Forwards each service lifecycle callback to a ServiceComponent from the subclass, and logs every
 * callback under that component's service name. The component is created lazily on first access,
 * which is normally in onCreate.
 */
package com.oplus.screenshot.service

import android.content.Intent
import android.os.IBinder
import log.LogHub
import service.host.ServiceComponent

abstract class AbsDelegateService : AbsBindableService() {
    // Created on first use so subclasses are fully constructed before generating it.
    private val serviceDelegate: ServiceComponent by lazy {
        onGenerateDelegate()
    }

    abstract fun onGenerateDelegate(): ServiceComponent

    override fun onCreate() {
        // This first access creates the component, and cleanup runs on it before super.onCreate
        // and before the component's own onCreate.
        serviceDelegate.cleanup()
        super.onCreate()
        LogHub.debug(serviceDelegate.serviceName, "onCreate")
        serviceDelegate.onCreate()
    }

    override fun onDestroy() {
        LogHub.debug(serviceDelegate.serviceName, "onDestroy")
        serviceDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onHandleBind(intent: Intent): IBinder {
        LogHub.debugLazy(serviceDelegate.serviceName, "onBind") { "intent=${intent}" }
        // A null binder from the component throws IllegalArgumentException instead of reaching the
        // system.
        return requireNotNull(serviceDelegate.onBind(intent))
    }

    override fun onHandleUnbind(intent: Intent): Boolean {
        LogHub.debugLazy(serviceDelegate.serviceName, "onUnbind") { "intent=${intent}" }
        serviceDelegate.onUnbind(intent)
        return super.onHandleUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogHub.debugLazy(serviceDelegate.serviceName, "onStartCommand") { "startId=${startId}, flags=${flags}, intent=${intent}" }
        // A null intent skips the component and returns START_NOT_STICKY.
        return serviceDelegate.onStartCommand(intent ?: return START_NOT_STICKY, flags, startId)
    }
}
