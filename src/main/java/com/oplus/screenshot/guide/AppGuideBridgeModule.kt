/*
 * Builds a checked function dispatcher for the guide bridges and binds three of them to handlers.
 * Guide view lookup and guide state setting go to GuideBridgeUtils, and notify cancellation goes
 * to a local helper. Install returns the stored dispatcher while one exists. Uninstall unregisters
 * the same three bridges from that stored dispatcher and then clears it, so a later install starts
 * with a new dispatcher.
 */
package com.oplus.screenshot.guide

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.context.AppContext
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.guide.GuideBridgeUtils
import app.guide4.ActivityViewBridge
import app.guide4.CancelNotifyBridge
import app.guide4.GuideBridgeDispatcher
import app.guide4.SetGuideStateBridge
import app.modules.ModuleInstaller
import app.teach.PanelGuideNotifyController
import log.LogHub

/**
 * 注册引导视图、引导状态和取消通知的桥接实现。
 */
@Keep
class AppGuideBridgeModule : ModuleInstaller {

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    /**
     * Built on first install and kept for the instance's life, so a reinstall after uninstall
     * reuses the same checker.
     */
    private val funcChecker by lazy {
        GuideBridgeDispatcher("AppGuideBridgeModule")
    }

    /**
     * 安装Guide模块，完成桥接方法的实现。
     */
    override fun onInstall(context: Context): FunctionDispatcher {
        // A second install returns the existing dispatcher without registering the bridges again.
        moduleDispatcher?.let {
            LogHub.warn(TAG, "onInstall", "already installed")
            return it
        }

        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher

        with(ActivityViewBridge) {
            register(dispatcher, GuideBridgeUtils::getGuideView)
        }

        with(SetGuideStateBridge) {
            register(dispatcher, GuideBridgeUtils::setGuideState)
        }

        with(CancelNotifyBridge) {
            register(dispatcher, ::cancelNotify)
        }

        return dispatcher
    }

    override fun onUninstall(context: Context) {
        moduleDispatcher?.let { itModuleDispatcher ->
            LogHub.info(TAG, "onUninstall", "uninstall module")
            with(ActivityViewBridge) {
                unregister(itModuleDispatcher)
            }

            with(SetGuideStateBridge) {
                unregister(itModuleDispatcher)
            }

            with(CancelNotifyBridge) {
                unregister(itModuleDispatcher)
            }
        } ?: run {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared on both paths, so the next install builds a new dispatcher.
        moduleDispatcher = null
    }

    /**
     * Uses the application-wide context from AppContext, not the context passed to onInstall.
     */
    private fun cancelNotify() {
        PanelGuideNotifyController.cancelNotify(AppContext.getContext())
    }

    private companion object {
        private const val TAG = "AppGuideBridgeModule"
    }
}
