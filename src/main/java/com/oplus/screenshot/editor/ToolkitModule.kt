/*
 * Installs the drawing toolkit module. onInstall creates one checked function dispatcher, keeps it
 * in moduleDispatcher and registers five handlers: the touch paint layer, the toolkit menu item,
 * the toolkit panel, the menu style layer and toolkit info updates. onUninstall unregisters the
 * same five before clearing the field, and a repeated install returns the stored dispatcher
 * without registering again.
 */
package com.oplus.screenshot.editor

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import canvas.CanvasHost
import canvas.ToolkitPanel
import app.dimens.ToolkitManager
import app.dimens.ToolkitUtils
import app.editor.ScreenshotEditor
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import guide.bridge2.GuideBridgeLogger
import guide.bridge2.ItemFunction
import guide.bridge2.MenuStyleFunction
import guide.bridge2.PaintFunction
import guide.bridge2.ToolkitFunction
import app.menu.MenuItemData
import app.modules.ModuleInstaller
import app.overlay.ActionInfo
import app.overlay.CanvasLayer
import app.toolbar.ToolbarMenuFactory
import com.oplus.screenshot.editor.toolkit.widget.MenuToolkitStyle
import com.oplus.screenshot.editor.toolkit.widget.TouchPaintLayout
import screenshot.info.InfoBridge
import log.LogHub

/**
 * Toolkit，截图的画笔功能
 */
@Keep
class ToolkitModule : ModuleInstaller {

    private val funcChecker by lazy { GuideBridgeLogger(TAG) }

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    override fun onInstall(context: Context): FunctionDispatcher {
        moduleDispatcher?.let {
            LogHub.debugWithSubTagAndThrowable(TAG, "onInstall", "already installed")
            return it
        }
        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher
        // regist public bridge
        PaintFunction.register(dispatcher, ::createPaint)
        ItemFunction.register(dispatcher, ::createToolKit)
        ToolkitFunction.register(dispatcher, ::createToolkitLayout)
        MenuStyleFunction.register(dispatcher, ::createToolkitMenuStyle)
        InfoBridge.register(dispatcher, ::updateToolkitInfo)
        return dispatcher
    }


    override fun onUninstall(context: Context) {
        val installed = moduleDispatcher
        if (null != installed) {
            LogHub.infoWithSubTag(TAG, "onUninstall", "uninstall module")
            PaintFunction.unregister(installed)
            ItemFunction.unregister(installed)
            ToolkitFunction.unregister(installed)
            MenuStyleFunction.unregister(installed)
            InfoBridge.unregister(installed)
        } else {
            LogHub.debugWithSubTagAndThrowable(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so a later onInstall always builds a new dispatcher.
        moduleDispatcher = null
    }

    // impl bridge
    private fun createPaint(context: Context, info: ActionInfo, container: ViewGroup): CanvasHost {
        // The paint layer fills its container with a transparent background, so the content
        // beneath stays visible.
        return TouchPaintLayout(context, null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            setBackgroundColor(Color.TRANSPARENT)
            // Inserted at child index 1, above the container's first child. The container must
            // already hold at least one child, or addView throws IndexOutOfBoundsException.
            container.addView(this, 1)
            // Canvas and paint are set up only for a ScreenshotEditor; any other info still gets a
            // started layer, just without that setup.
            if (info is ScreenshotEditor) {
                initCanvas(info)
                initPaint(info)
            }
            // onStart then onResume run in that order, and finger input is enabled only
            // afterwards.
            onStart()
            onResume()
            toggleUseFingerState(true)
        }
    }

    fun createToolKit(info: ActionInfo?): MenuItemData? {
        return ToolbarMenuFactory.createToolkitMenu(info as? ScreenshotEditor)
    }

    fun createToolkitLayout(): ToolkitPanel {
        return ToolkitManager()
    }

    fun createToolkitMenuStyle(view: View): CanvasLayer {
        return MenuToolkitStyle(view)
    }

    fun updateToolkitInfo(info: ActionInfo?) {
        // Infos that are not a ScreenshotEditor, including null, are ignored.
        if (info !is ScreenshotEditor) return
        ToolkitUtils.updateInfo(info)
    }

    companion object {
        private const val TAG = "PrivacyModule"
    }
}
