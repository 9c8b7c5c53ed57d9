/*
 * Runs the mark screen, a focusable activity-type dialog over the captured bitmap. Its
 * MarkWindowLayout receives the request and uses this class as its MarkActionHandler. onUIShow
 * flags the session as running mark and starts the dialog only when the bitmap is alive.
 * onDialogDismiss clears that flag and releases the layer, the UI lock, the capture and the
 * bitmap. System events are routed to the layer: home and recents exit, a change to fold, rotation
 * and unfold dismiss with save, and screen off is ignored.
 */
package com.oplus.screenshot.screenshot.ui

import android.content.Context
import android.content.pm.ActivityInfo
import analytics2.PerformanceEvent
import app.device.utils.ContextUtils
import app.device.utils.BitmapUtils
import app.result.doNothing
import request.ScreenshotRequest
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.ui.dialog.DialogType
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.widget.mark.MarkActionHandler
import com.oplus.screenshot.ui.widget.mark.MarkWindowLayout
import log.LogHub
import screenshot.events.ReportEventType
import screenshot.extend.isAlive

class UIMarkScreen : ScreenshotUI(ReportEventType.MARK), MarkActionHandler {

    override val dialogName = "Mark"

    // 截图
    override val receiverScreenshotAction: Boolean = true

    // 截图图层
    private var windowLayer: MarkWindowLayout? = null

    override fun getClassName(): String {
        return "UIMarkScreen"
    }


    /**
     * The context is built for the request's display, so the dialog opens there.
     */
    override fun onCreateWindowContext(request: ScreenshotRequest): Context {
        return ContextUtils.createDialogContext(request.session.service, request.display)
    }

    override fun getScreenOrientation(isLandscape: Boolean): Int {
        // Orientation is locked whatever isLandscape says.
        return ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        request.markTimer("onUIShow")
        request.session.isMarkScreenshotRunning = true
        // The finally block finishes the timer even when showUI returns early or throws.
        try {
            showUI(request)
        } finally {
            request.finishTimer("onUIShow", dialogName)
        }
    }

    private fun showUI(request: ScreenshotRequest) {
        // Without a live bitmap there is nothing to mark, so no dialog is started.
        if (!request.capturedBitmap.isAlive()) {
            LogHub.warnWithSubTag(logTag, "onUIShow", "no capture bitmap")
            return
        }

        val builder = obtainDialogBuilder()
        builder.flag = 1
        builder.windowType = windowType
        builder.type = DialogType.ACTIVITY
        builder.isCanceledOnTouchOutside = false
        builder.isFullscreen = false
        builder.isFocusable = true
        builder.useLastStatusBarTint = false
        // Back presses come to onBackPressed below, which asks the layer to exit.
        builder.backPressListener = this
        builder.layoutId = LayoutRes.mark_screen_layout
        builder.windowFlags = 150995744
        builder.layoutInDisplayCutoutMode = 1
        builder.dimBehind = false
        PerformanceEvent.measure(request.service, request.logTag, "startDialog") {
            startDialog(request, builder)
        }
    }

    override fun onInitDialog(dialog: IDialog, request: ScreenshotRequest) {
        super.onInitDialog(dialog, request)
        // If the view is not found, windowLayer stays null and every later ?. call on it is
        // skipped.
        windowLayer = dialog.findViewById(ScreenshotViewIds.mask_window_layer)
        windowLayer?.updateRequest(request)
        windowLayer?.setAction(this)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        windowLayer?.onExit()
        return true
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        windowLayer?.release()
        windowLayer = null
        request.session.isMarkScreenshotRunning = false
        request.isSaving = true
        // The request's monitor guards its UI lock, just as in UIWait's dismiss.
        synchronized(request) {
            request.removeUiLock(logTag)
        }
        request.capture?.releaseByUi()
        BitmapUtils.recycleBitmap(request.capturedBitmap)
        super.onDialogDismiss(request)
    }

    override fun actionCloseScreenshot(request: ScreenshotRequest) {
        // A mismatch is only logged; the current layer is closed either way.
        if (request != screenshotRequest) {
            LogHub.infoWithThrowable(
                logTag,
                "actionCloseScreenshot: current is ${screenshotRequest?.requestId}," +
                        "but receive is ${request.requestId}"
            )
        }
        windowLayer?.onClose()
    }

    override fun reportClose(request: ScreenshotRequest, extra: Any?) {
        // extra is matched against string values, and anything else falls through to the base
        // handling.
        when(extra){
            "recentapps",
            "homekey" -> {
                windowLayer?.onExit()
            }

            "screen-off" -> {
                // don't window close by screenOff
                doNothing()
            }

            "change-to-fold" -> {
                windowLayer?.fastDismissWithSave()
            }

            else -> {
                super.reportClose(request, extra)
            }
        }
    }

    override fun reportRotation(request: ScreenshotRequest) {
        super.reportRotation(request)
        windowLayer?.fastDismissWithSave()
    }

    override fun reportUnfold(request: ScreenshotRequest) {
        windowLayer?.fastDismissWithSave()
    }

    override fun onExit() {
        // As the handler callback, this marks the current request as saving before all dialogs are
        // dismissed.
        screenshotRequest?.isSaving = true
        dismissDialogs()
    }

}
