/*
 * Bridges the longshot service interface to the hosting service. start stores the manager's
 * callback and forwards to ServiceCallback.onLongshotStart, and stop forwards to onLongshotStop.
 * stopLongshotService lets the local side ask the manager to stop through that stored callback.
 */
package com.oplus.screenshot.longshot.service.impl

import android.content.Context
import com.oplus.screenshot.IOplusLongshotCallback
import com.oplus.screenshot.OplusLongshotService
import log.LogHub

/**
 * 长截图服务绑定器
 *
 * <p>继承自{@link OplusLongshotService}.
 */
class LongshotServiceBinder @JvmOverloads constructor(context: Context, callback: ServiceCallback,
                            statusBarVisible: Boolean = false,
                            navBarVisible: Boolean = false)
    : OplusLongshotService(context, statusBarVisible, navBarVisible) {

    internal var managerCallback: IOplusLongshotCallback? = null

    internal val serviceCallback: ServiceCallback = callback

    override fun start(callback: IOplusLongshotCallback?) {
        LogHub.longshotLogger.logInfoLazy(TAG, "start") { "callback=$callback" }
        // Each start replaces the stored callback, and a null argument clears it.
        managerCallback = callback
        serviceCallback.onLongshotStart()
    }

    override fun stop() {
        LogHub.longshotLogger.logInfo(TAG, "stop")
        serviceCallback.onLongshotStop()
    }

    /**
     * Does nothing before the first start, or after a start that passed null.
     */
    fun stopLongshotService() {
        managerCallback?.let {
            LogHub.longshotLogger.logInfo(TAG, "stopLongshotService")
            it.stop()
        }
    }

    interface ServiceCallback {
        fun onLongshotStop()
        fun onLongshotStart()
    }

    private companion object {
        private const val TAG = "LongshotServiceBinder"
    }
}
