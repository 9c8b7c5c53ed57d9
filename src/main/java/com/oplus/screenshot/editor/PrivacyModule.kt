/*
 * Installs the privacy module. onInstall creates one checked function dispatcher, stores it in
 * moduleDispatcher and registers six factory functions on it: the privacy client, the menu item,
 * the auto-mosaic animation, the panel, the loading tips view and the mosaic canvas. onUninstall
 * unregisters the same six from the stored dispatcher and then clears the field, so both methods
 * must list the same functions. A repeated install returns the stored dispatcher unchanged.
 */
package com.oplus.screenshot.editor

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.editor.ScreenshotEditor
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import guide.bridge.AnimFunction
import guide.bridge.CanvasFunction
import guide.bridge.ClientFunction
import guide.bridge.CreatePanelFunction
import guide.bridge.GuideBridgeDispatcher
import guide.bridge.ItemFunction
import guide.bridge.PrivacyViewFunction
import app.mosaic.CanvasProxy
import app.mosaic.PrivacyMosaicCanvas
import app.modules.ModuleInstaller
import app.overlay.ActionInfo
import app.menu.MenuItemData
import app.privacy.ui.InteractionBuilder as AnimBuilder
import app.privacy.ui.DrawableLayer
import app.privacy.ui.EditView as PrivacyAnimContainer
import app.privacy.ui.ViewController as PrivacyClient
import app.privacy.ui.TipsView as TipsContainer
import app.res3.PrivacyChecker
import com.oplus.screenshot.editor.anim.AutoMosaicAnim
import com.oplus.screenshot.editor.menu.PrivacyMenu
import com.oplus.screenshot.editor.menu.PrivacyPanelManager
import com.oplus.screenshot.editor.widget.LoadingItemLayout
import log.LogHub

/**
 * Privacy，截图的隐私功能
 */
@Keep
class PrivacyModule : ModuleInstaller {

    /**
     * Lazy, so the checker is built only when the first install creates a dispatcher.
     */
    private val funcChecker by lazy { GuideBridgeDispatcher(TAG) }

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        // The early return keeps each function registered just once on the installed dispatcher.
        moduleDispatcher?.let {
            LogHub.debugWithSubTagAndThrowable(TAG, "onInstall", "already installed")
            return it
        }
        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        // Stored before the registrations, so onUninstall can find this dispatcher even if only
        // some functions got registered.
        moduleDispatcher = dispatcher
        // regist privacy bridge
        ClientFunction.register(dispatcher, ::getClient)
        ItemFunction.register(dispatcher, ::getMenuItem)
        AnimFunction.register(dispatcher, ::getAnim)
        CreatePanelFunction.register(dispatcher, ::getPrivacyPanel)
        PrivacyViewFunction.register(dispatcher, ::getAutoView)
        CanvasFunction.register(dispatcher, ::getCanvas)
        return dispatcher
    }


    override fun onUninstall(context: Context) {
        val installed = moduleDispatcher
        if (null != installed) {
            LogHub.infoWithSubTag(TAG, "onUninstall", "uninstall module")
            ClientFunction.unregister(installed)
            ItemFunction.unregister(installed)
            AnimFunction.unregister(installed)
            CreatePanelFunction.unregister(installed)
            PrivacyViewFunction.unregister(installed)
            CanvasFunction.unregister(installed)
        } else {
            LogHub.debugWithSubTagAndThrowable(TAG, "onUninstall", "module is not installed")
        }
        // Cleared even when nothing was installed, so the next onInstall always creates a new
        // dispatcher.
        moduleDispatcher = null
    }

    // impl bridge
    private fun getClient(context: Context): PrivacyClient = PrivacyChecker(context.applicationContext)

    /**
     * The safe cast passes null to createPrivacyMenuItem when info is not a ScreenshotEditor.
     */
    private fun getMenuItem(info: ActionInfo): MenuItemData? = PrivacyMenu.createPrivacyMenuItem(info as? ScreenshotEditor)

    private fun getAnim(): AnimBuilder = AutoMosaicAnim()

    private fun getPrivacyPanel(): PrivacyAnimContainer = PrivacyPanelManager()

    /**
     * Each call builds a new LoadingItemLayout for the given context.
     */
    private fun getAutoView(context: Context): TipsContainer = LoadingItemLayout(context)

    /**
     * Only a CanvasProxy is wrapped in a PrivacyMosaicCanvas; any other value, including null,
     * yields null.
     */
    private fun getCanvas(any: Any?): DrawableLayer? {
        if(any is CanvasProxy) {
            return PrivacyMosaicCanvas(any)
        }
        return null
    }

    companion object {
        private const val TAG = "PrivacyModule"
    }
}
