/*
 * Plugs the screenshot saver functions into a module dispatcher. onInstall creates a checked
 * dispatcher, stores it in moduleDispatcher and registers four dispatch entries against handlers
 * from SaveWorkerScheduler and CaptureTimes. onUninstall unregisters the same four entries and
 * clears the field. A non-null moduleDispatcher marks the module as installed, so a repeated
 * onInstall returns the stored dispatcher instead of building a second one.
 */
package com.oplus.screenshot.save

import android.content.Context
import androidx.annotation.Keep
import app.capture5.CaptureTimes
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionChecker
import app.function.dispatch.FunctionDispatcher
import log.LogHub
import app.modules.ModuleInstaller
import screenshot.saver.dispatch.CaptureTimeDispatch
import screenshot.saver.dispatch.DeleteCaptureDispatch
import screenshot.saver.dispatch.SaveDispatch
import screenshot.saver.dispatch.SaverLogger
import screenshot.saver.dispatch.StoreCaptureDispatch
import save.worker.SaveWorkerScheduler

@Keep
class ScreenshotSaverModule : ModuleInstaller {

    private companion object {
        private const val TAG = "ScreenshotSaverModule"
    }

    /**
     * Built lazily, on first use, so the checker is only created when onInstall first needs it.
     */
    private val funcChecker: FunctionChecker by lazy {
        SaverLogger(TAG)
    }

    internal var moduleDispatcher: FunctionDispatcher? = null

    private fun registerFunction(dispatcher: FunctionDispatcher) {
        SaveDispatch.register(dispatcher, SaveWorkerScheduler::startSave)
        StoreCaptureDispatch.register(dispatcher, SaveWorkerScheduler::storeCapture)
        DeleteCaptureDispatch.register(dispatcher, SaveWorkerScheduler::deleteCapture)
        CaptureTimeDispatch.register(dispatcher, CaptureTimes::getCaptureTime)
    }

    /**
     * Mirrors registerFunction entry for entry, so any entry added there needs a matching
     * unregister here.
     */
    private fun unregisterFunction(dispatcher: FunctionDispatcher) {
        SaveDispatch.unregister(dispatcher)
        StoreCaptureDispatch.unregister(dispatcher)
        DeleteCaptureDispatch.unregister(dispatcher)
        CaptureTimeDispatch.unregister(dispatcher)
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        val dispatcher = moduleDispatcher
        if (dispatcher != null) {
            LogHub.warn(TAG, "onInstall", "already installed")
            return dispatcher
        }
        LogHub.info(TAG, "onInstall", "install module")
        return DispatcherFactory.createChecked(funcChecker).also {
            // The field is set before registering, so the dispatcher already counts as installed
            // if a register call throws midway.
            moduleDispatcher = it
            registerFunction(it)
        }
    }

    override fun onUninstall(context: Context) {
        moduleDispatcher?.let {
            LogHub.info(TAG, "onUninstall", "uninstall module")
            unregisterFunction(it)
        } ?: let {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so after any uninstall the next onInstall builds a fresh
        // dispatcher.
        moduleDispatcher = null
    }
}
