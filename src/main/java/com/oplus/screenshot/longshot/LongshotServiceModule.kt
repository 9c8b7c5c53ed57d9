/*
 * Installs the long-screenshot feature as a module. On install it builds one checked dispatcher
 * and registers the longshot and stitch service implementations against it. On uninstall it
 * unregisters both and forgets the dispatcher. The service managers are lazy, so they are created
 * once and reused across later reinstalls of the same module object.
 */
package com.oplus.screenshot.longshot

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.longshot.service.LongshotFunctionChecker
import app.longshot.service.ServiceAccessor
import app.longshot.service.StitchServiceAccessor
import app.modules.ModuleInstaller
import com.oplus.screenshot.longshot.service.core.LongshotServiceManager
import com.oplus.screenshot.longshot.service.core.StitchServiceManager
import log.LogHub

/**
 * Long shot service module
 */
@Keep
class LongshotServiceModule : ModuleInstaller {
    /**
     * This is non-null exactly while the module is installed. It is the key that both accessors
     * are registered and unregistered under.
     */
    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    private val funcChecker by lazy {
        LongshotFunctionChecker("LongshotServiceModule")
    }

    private val longshotAccessor by lazy {
        LongshotServiceManager()
    }

    private val stitchAccessor by lazy {
        StitchServiceManager()
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        // A repeated install returns the existing dispatcher without registering the services a
        // second time.
        moduleDispatcher?.also {
            LogHub.warn(TAG, "onInstall", "already installed")
            return it
        }

        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher
        ServiceAccessor.registerImpl(dispatcher) { longshotAccessor }
        StitchServiceAccessor.registerImpl(dispatcher) { stitchAccessor }

        return dispatcher
    }

    /**
     * Uninstalling when not installed only logs a warning. Clearing the field afterwards lets a
     * later onInstall register everything again.
     */
    override fun onUninstall(context: Context) {
        moduleDispatcher?.also { dispatcher ->
            LogHub.info(TAG, "onUninstall", "uninstall module")
            ServiceAccessor.unregister(dispatcher)
            StitchServiceAccessor.unregister(dispatcher)
        } ?: LogHub.warn(TAG, "onUninstall", "module is not installed")

        moduleDispatcher = null
    }

    private companion object {
        private const val TAG = "LongshotServiceModule"
    }
}
