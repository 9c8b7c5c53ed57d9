/*
 * Installs a checked FunctionDispatcher that carries a single SeldaRoTrigger registration pointing
 * at SeldaRoScheduler::triggerSeldaRo. moduleDispatcher doubles as the installed flag: onInstall
 * returns the existing dispatcher if there is one, and onUninstall unregisters the trigger and
 * clears the field.
 */
package com.oplus.screenshot.scene

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import log.LogHub
import app.modules.ModuleInstaller
import app.function.dispatch.FuncChecker
import scene.SeldaRoTrigger
import seldaro.SeldaRoScheduler

/**
 * Module for scene upgrade
 */
@Keep
class SceneUpgraderModule : ModuleInstaller {
    private companion object {
        private const val TAG = "SceneUpgraderModule"
    }

    /**
     * Lazy, so the checker is only built when a dispatcher is first created.
     */
    private val funcChecker by lazy { FuncChecker("SceneUpgraderModule") }
    @VisibleForTesting
    internal var moduleDispatcher : FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        val installedDispatcher = moduleDispatcher
        if (installedDispatcher != null) {
            LogHub.longshotLogger.warn(TAG, "onInstall", "already installed")
            return installedDispatcher
        }

        LogHub.longshotLogger.info(TAG, "onInstall", "install module")

        val newDispatcher = DispatcherFactory.createChecked(funcChecker)
        // The trigger is registered before the dispatcher is stored, so a throwing registration
        // leaves the module uninstalled.
        SeldaRoTrigger.register(newDispatcher, SeldaRoScheduler::triggerSeldaRo)
        moduleDispatcher = newDispatcher
        return newDispatcher
    }

    override fun onUninstall(context: Context) {
        val installedDispatcher = moduleDispatcher
        if (installedDispatcher != null) {
            LogHub.longshotLogger.info(TAG, "onUninstall", "uninstall module")
            SeldaRoTrigger.unregister(installedDispatcher)
        } else {
            LogHub.longshotLogger.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared whether or not a dispatcher existed, so the next onInstall always starts fresh.
        moduleDispatcher = null
    }
}
