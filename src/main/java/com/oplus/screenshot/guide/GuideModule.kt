/*
 * Builds a checked dispatcher for the screenshot guide module. It relays three teaching events
 * (step success, screenshot start and step fail) to the listener that TeachBrowseActivity
 * currently exposes. It also registers factories that create the capture and pencil guide panels.
 * Install and uninstall mirror each other: install returns the stored dispatcher when one exists,
 * and uninstall removes the three listeners and two panel bridges from that dispatcher before
 * clearing it.
 */
package com.oplus.screenshot.guide

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.guide4.GuideModuleDispatcher
import app.guide4.PanelBridge
import app.guide4.PencilPanelBridge
import app.guide4.TeachScreenStartListener
import app.guide4.TeachStepFailListener
import app.guide4.TeachStepSuccessListener
import app.modules.ModuleInstaller
import app.longshot.overlay.ConfirmPopup as CaptureGuidePanelContract
import app.longshot.overlay.Showable as PencilGuidePanelContract
import com.oplus.screenshot.guide.captureguide.ScreenshotCaptureGuidePanel
import com.oplus.screenshot.guide.pencilguide.ScreenshotPencilGuidePanel
import com.oplus.screenshot.guide.ui.TeachBrowseActivity
import log.LogHub

/**
 * 截图引导模块，注册教学回调和引导面板的实现。
 */
@Keep
class GuideModule : ModuleInstaller {
    /**
     * 模块分发器
     */
    @VisibleForTesting
    internal var moduleDispatcher: FunctionDispatcher? = null

    /**
     * Created lazily on first install and reused by every later install on this instance.
     */
    private val funcChecker by lazy {
        GuideModuleDispatcher("GuideModule")
    }

    /**
     * 模块安装
     */
    override fun onInstall(context: Context): FunctionDispatcher {
        // Returning early here keeps listeners and bridges from being registered twice on one
        // dispatcher.
        moduleDispatcher?.let {
            LogHub.warn(TAG, "onInstall", "already installed")
            return it
        }
        val dispatcher = DispatcherFactory.createChecked(funcChecker)
        moduleDispatcher = dispatcher

        // Listeners are registered against this dispatcher and must be removed from the same one
        // in onUninstall.
        TeachStepSuccessListener.registerTeachStepSuccess(dispatcher, ::teachSuccess)

        TeachScreenStartListener.registerTeachScreenStart(dispatcher, ::screenshotStart)

        TeachStepFailListener.registerTeachStepFail(dispatcher, ::teachFail)

        with(PanelBridge) {
            register(dispatcher, ::createCaptureGuidePanel)
        }

        with(PencilPanelBridge) {
            register(dispatcher, ::createPencilGuidePanel)
        }

        return dispatcher
    }

    /**
     * 模块卸载
     */
    override fun onUninstall(context: Context) {
        moduleDispatcher?.let { itModuleDispatcher ->
            LogHub.info(TAG, "onUninstall", "uninstall module")
            TeachStepSuccessListener.unregisterTeachStepSuccess(itModuleDispatcher)
            TeachScreenStartListener.unregisterTeachScreenStart(itModuleDispatcher)
            TeachStepFailListener.unregisterTeachStepFail(itModuleDispatcher)
            with(PanelBridge) {
                unregister(itModuleDispatcher)
            }

            with(PencilPanelBridge) {
                unregister(itModuleDispatcher)
            }

        } ?: run {
            LogHub.warn(TAG, "onUninstall", "module is not installed")
        }
        // Reset even when nothing was installed, so the next onInstall creates and registers a
        // fresh dispatcher.
        moduleDispatcher = null
    }

    /**
     * The listener is looked up on each event, and when none is set the safe call drops the event.
     */
    private fun teachSuccess() {
        TeachBrowseActivity.getTeachListener()?.teachSuccess()
    }

    private fun screenshotStart() {
        TeachBrowseActivity.getTeachListener()?.screenshotStart()
    }

    private fun teachFail() {
        TeachBrowseActivity.getTeachListener()?.teachFail()
    }

    /**
     * Returns the concrete panel through the ConfirmPopup contract alias, passing the caller's
     * context and width unchanged.
     */
    private fun createCaptureGuidePanel(activity: Context, width: Int): CaptureGuidePanelContract {
        return ScreenshotCaptureGuidePanel(activity, width)
    }

    private fun createPencilGuidePanel(activity: Context, width: Int): PencilGuidePanelContract {
        return ScreenshotPencilGuidePanel(activity, width)
    }

    private companion object {
        private const val TAG = "GuideModule"
    }
}
