/*
 * Provides the guide editor as an installable module. onInstall creates one checked function
 * dispatcher and registers this module's guide-view and editor-rect providers on it, and
 * onUninstall unregisters both and clears it. moduleDispatcher is the shared state, so repeated
 * installs return the same dispatcher, and uninstalling before an install only logs a warning.
 */
package com.oplus.screenshot.editor.guide

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.oplus.screenshot.editor.common.CanvasSizeCalculator
import app.longshot.overlay.ScreenshotPreview
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import log.logDLazy
import log.logI
import log.logW
import app.modules.ModuleInstaller
import app.guide4.EditorRectProvider
import app.guide4.GuideEditorDispatcher
import app.guide4.GuideViewProvider

@Keep
class GuideEditorModule : ModuleInstaller {

    /**
     * Built on first use in onInstall, and the same checker is reused by any later install after
     * an uninstall.
     */
    private val funcChecker by lazy { GuideEditorDispatcher(TAG) }

    override fun onInstall(context: Context): FunctionDispatcher {
        // If a dispatcher already exists it is returned unchanged, so the providers are registered
        // only once.
        moduleDispatcher?.let {
            logW(TAG, "onInstall", "already installed")
            return it
        } ?: run {
            return DispatcherFactory.createChecked(funcChecker).let {
                moduleDispatcher = it
                GuideViewProvider.registerGuideViewProvider(it, ::getGuideView)
                EditorRectProvider.registerEditorRectProvider(it, ::getRect)
                it
            }
        }
    }

    override fun onUninstall(context: Context) {
        moduleDispatcher?.let {
            logI(TAG, "onUninstall", "uninstall module")
            GuideViewProvider.unregisterGuideViewProvider(it)
            EditorRectProvider.unregisterEditorRectProvider(it)
        } ?: apply {
            logW(TAG, "onUninstall", "module is not installed")
        }
        // Cleared in both branches, so the next onInstall builds a fresh dispatcher.
        moduleDispatcher = null
    }

    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    /**
     * Creates a new overlay for each request; mode is only logged, and a null activity yields
     * null.
     */
    private fun getGuideView(context: Activity?, mode: Int?): ScreenshotPreview? {
        logDLazy(TAG) { "getGuideView:in editor with $mode" }
        return if (context != null) {
            EditorGuideLayout(context)
        } else {
            null
        }
    }

    /**
     * Modes 1 and 2 both return the maximum clip display padding rect; any other mode, or a null
     * context or mode, returns null.
     */
    private fun getRect(context: Context?, mode: Int?): RectF? =
        context?.let { ctx ->
            mode?.let {
                when (mode) {
                    1 -> {
                        CanvasSizeCalculator.obtainMaxClipDisplayPaddingRect(ctx)
                    }

                    2 -> {
                        CanvasSizeCalculator.obtainMaxClipDisplayPaddingRect(ctx)
                    }

                    else -> {
                        null
                    }
                }
            }
        }

    private companion object {
        private const val TAG = "AppGuideBridgeModule"
    }
}
