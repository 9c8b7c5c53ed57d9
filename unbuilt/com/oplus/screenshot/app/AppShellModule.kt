/*
 * Module installer that builds a checked dispatcher once and registers the floating-rect function
 * on it. A repeated onInstall logs a warning and returns the existing dispatcher. onUninstall
 * unregisters the function and clears the field, so the next install builds a fresh dispatcher.
 * getFloatRect is private and is reached only through the registered function reference, which
 * forwards to ClipDisplayRectUtil.
 */
package com.oplus.screenshot.app

import android.content.Context
import android.graphics.Rect
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import com.oplus.screenshot.app.FloatRectFunction
import function.FuncChecker
import app.geometry.ClipDisplayRectUtil
import log.LogHub
import app.modules.ModuleInstaller

@Keep
class AppShellModule : ModuleInstaller {
    /**
     * Created on first install and reused after uninstall, because the lazy value is never reset.
     */
    private val funcChecker by lazy { FuncChecker("AppShellModule") }
    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    /**
     *
     * 本方法用于获取浮窗的矩形坐标
     *
     * @param context android.content.Context
     */
    private fun getFloatRect(context: Context, type: Int, bundle: Rect?): Rect? {
        // The third argument is fixed to false for every call made through this module.
        return ClipDisplayRectUtil.obtainFloatRect(context, type, false, bundle)
    }

    override fun onInstall(context: Context): FunctionDispatcher {
        var dispatcher = moduleDispatcher
        if (null != dispatcher) {
            LogHub.warn(TAG, "onInstall", "already installed")
        } else {
            dispatcher = DispatcherFactory.createChecked(funcChecker)
            moduleDispatcher = dispatcher
            FloatRectFunction.register(dispatcher, ::getFloatRect)
        }
        return dispatcher
    }

    override fun onUninstall(context: Context) {
        val dispatcher = moduleDispatcher
        if (null != dispatcher) {
            LogHub.info(TAG, "onUninstall", "uninstall module")
            FloatRectFunction.unregister(dispatcher)
        } else {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Cleared even when nothing was installed, so the field is null after any uninstall.
        moduleDispatcher = null
    }

    private companion object {
        private const val TAG = "AppShellModule"
    }
}
