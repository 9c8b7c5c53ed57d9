/*
 * Installs the text-recognition module by creating one checked function dispatcher and binding two
 * bridge handlers to it: one builds an OcrController from a Context, the other builds a recognize
 * menu item from an ActionInfo. onInstall and onUninstall share moduleDispatcher. Install reuses
 * it when it is set, and uninstall unbinds both handlers before clearing it.
 */
package com.oplus.screenshot.editor

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.editor.ScreenshotEditor
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleInstaller
import app.overlay.ActionInfo
import app.res.strings.OcrManager
import app.bridge.BridgeLogger
import app.bridge.ItemBridge
import app.bridge.OcrBridge
import capture.view.OcrController
import com.oplus.screenshot.editor.menu.OcrMenu
import log.LogHub

/**
 * Ocr，截图的文字识别功能
 */
@Keep
class OcrModule : ModuleInstaller {

    /**
     * Lazy, so the checker is built only when the first install creates a dispatcher.
     */
    private val funcChecker by lazy { BridgeLogger(TAG) }

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        // A repeated install returns the stored dispatcher and binds nothing again.
        moduleDispatcher?.let {
            LogHub.debugWithSubTagAndThrowable(TAG, "onInstall", "already installed")
            return it
        }
        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher
        // regist public bridge
        OcrBridge.bindHandler(dispatcher, ::getOcr)
        ItemBridge.bindHandler(dispatcher, ::getAction)
        return dispatcher
    }


    override fun onUninstall(context: Context) {
        val installed = moduleDispatcher
        if (null != installed) {
            LogHub.infoWithSubTag(TAG, "onUninstall", "uninstall module")
            OcrBridge.unbindHandler(installed)
            ItemBridge.unbindHandler(installed)
        } else {
            LogHub.debugWithSubTagAndThrowable(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so the next onInstall always builds a new dispatcher.
        moduleDispatcher = null
    }

    // impl bridge
    private fun getOcr(context: Context) : OcrController = OcrManager(context)
    /**
     * The safe cast hands null to createRecognizeItem when info is null or not a ScreenshotEditor.
     */
    private fun getAction(info: ActionInfo?): Any? = OcrMenu.createRecognizeItem(info as? ScreenshotEditor)

    companion object {
        private const val TAG = "OcrModule"
    }
}
