package com.oplus.screenshot.scene

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import log.LogHub
import logging.info
import logging.warn
import app.modules.ModuleInstaller
import scene.FuncChecker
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

    private val funcChecker by lazy { FuncChecker("SceneUpgraderModule") }
    @VisibleForTesting
    internal var moduleDispatcher : FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        val installedDispatcher = moduleDispatcher
        if (installedDispatcher != null) {
            LogHub.longshot.warn(TAG, "onInstall", "already installed")
            return installedDispatcher
        }

        LogHub.longshot.info(TAG, "onInstall", "install module")

        val newDispatcher = DispatcherFactory.createChecked(funcChecker)
        SeldaRoTrigger.register(newDispatcher, SeldaRoScheduler::triggerSeldaRo)
        moduleDispatcher = newDispatcher
        return newDispatcher
    }

    override fun onUninstall(context: Context) {
        val installedDispatcher = moduleDispatcher
        if (installedDispatcher != null) {
            LogHub.longshot.info(TAG, "onUninstall", "uninstall module")
            SeldaRoTrigger.unregister(installedDispatcher)
        } else {
            LogHub.longshot.warn(TAG, "onUninstall", "module is not installed")
        }
        moduleDispatcher = null
    }
}
