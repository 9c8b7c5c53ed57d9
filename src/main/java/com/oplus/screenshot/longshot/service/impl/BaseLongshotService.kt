/*
 * Base class for the bound longshot services. onCreate registers with a scheduler chosen by the
 * subclass. onBind builds a LongshotServiceBinder from the intent's bar-visibility extras, then
 * builds a controller around that binder. The binder's start and stop calls come back here through
 * ServiceCallback and drive the controller. onUnbind drops the controller, releases the session
 * and acquires the TakeLongshotRequest that onBind released; onDestroy unregisters. The controller
 * is non-null only between onBind and onUnbind.
 */
package com.oplus.screenshot.longshot.service.impl

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.oplus.screenshot.longshot.service.core.AbsScrollShotServController
import com.oplus.screenshot.service.AbsBindableService
import log.LogHub
import app.capture2.PreventFreezeRequest2.TakeLongshotRequest
import longshot.host.LongshotSession
import service.host.ServiceComponent

/**
 * 长截图相关服务基类
 *
 * @see com.oplus.screenshot.longshot.service.core.AbsScrollShotServController
 * @see com.oplus.screenshot.longshot.service.core.LongshotServiceController
 * @see LongshotServiceImpl
 * @see com.oplus.screenshot.longshot.service.core.StitchServiceController
 * @see ManualStitchService
 * @param T 长截图功能控制器
 */
abstract class BaseLongshotService<T : AbsScrollShotServController<*>> (
    protected val service: AbsBindableService,
    private val scheduler: LongshotSession,
) : ServiceComponent, LongshotServiceBinder.ServiceCallback {

    /**
     * Set only in onBind and cleared in onUnbind, so readers must handle null outside a binding.
     */
    var controller: T? = null
        private set

    override fun onCreate() {
        LogHub.longshotLogger.logInfo(serviceName, "onCreate")
        register()
    }

    override fun onBind(intent: Intent): IBinder? {
        // Paired with the acquire in onUnbind, and done before the binder is built.
        TakeLongshotRequest.release()
        // A missing extra reads as false, so both bars default to not visible.
        val statusBarVisible = intent?.getBooleanExtra("statusbar_visible", false) ?: false
        val navBarVisible = intent?.getBooleanExtra("navigationbar_visible", false) ?: false
        LogHub.longshotLogger.logInfoLazy(serviceName, "onBind") {
            "statusBarVisible=$statusBarVisible, " +
                    "navBarVisible=$navBarVisible"
        }
        // The controller wraps the same binder that is returned, so start and stop arriving
        // through it reach this binding's controller.
        return createBinder(
            service,
            this,
            statusBarVisible,
            navBarVisible
        ).also { binder ->
            controller = createController(binder)
        }
    }

    override fun onLongshotStop() {
        // Before onBind or after onUnbind there is no controller, so the request is only logged as
        // an error.
        controller?.stopLongshot(false) ?: run {
            LogHub.longshotLogger.logError(serviceName, "onLongshotStop", "service is not bound")
        }
    }

    override fun onLongshotStart() {
        controller?.startLongshot() ?: run {
            LogHub.longshotLogger.logError(serviceName, "onLongshotStart", "service is not bound")
        }
    }

    override fun onUnbind(intent: Intent) {
        LogHub.longshotLogger.logInfo(serviceName, "onUnbind")
        // Cleared before the session is released, so a late start or stop only logs and does not
        // touch the released session.
        controller = null
        scheduler.release()
        TakeLongshotRequest.acquire()
    }

    override fun onDestroy() {
        LogHub.longshotLogger.logInfo(serviceName, "onDestroy")
        unregister()
    }

    protected abstract fun createController(binder: LongshotServiceBinder): T

    protected abstract fun register()

    protected abstract fun unregister()

    companion object {
        // Lives in the companion so the binder can be built without an instance; onBind passes the
        // service itself as the callback.
        fun createBinder(context: Context, callback: LongshotServiceBinder.ServiceCallback,
                         statusBarVisible: Boolean, navBarVisible: Boolean)
            = LongshotServiceBinder(context, callback, statusBarVisible, navBarVisible)
    }
}
