/*
 * Shows a waiting dialog with a tip text that the user cannot cancel. onUIShow shows it only when
 * no dialog is already up, the request does not skip saving and the screen is on. onDialogDismiss
 * removes the request's UI lock under its monitor. onRequestChange resets the replaced request's
 * state to 0 if a state was set.
 */
package com.oplus.screenshot.screenshot.ui

import app.device.utils.ScreenUtil
import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ui.dialog.DialogType
import screenshot.events.ReportEventType

class UIWait : ScreenshotUI(ReportEventType.WAIT) {

    companion object {
        private const val CLASS_NAME = "UIWait"
    }
    override fun getClassName(): String = CLASS_NAME

    override val dialogName = "Wait"

    override fun onRequestChange(lastRequest: ScreenshotRequest) {
        super.onRequestChange(lastRequest)
        // Holding the request's lock makes the check and the reset one step for other threads
        // using the same monitor.
        synchronized(lastRequest) {
            if (lastRequest.isStateSet()) {
                lastRequest.state = 0
            }
        }
    }

    override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        if (!needShow(request)) {
            return
        }
        showUI(request)
    }

    private fun needShow(request: ScreenshotRequest): Boolean {
        // Prevents a second wait dialog from being started over one already showing.
        if (isShowing) {
            return false
        }
        if (request.isSkipSave) {
            return false
        }
        return ScreenUtil.isScreenOn(request.service)
    }

    private fun showUI(request: ScreenshotRequest) {
        // stage holds a string resource id, and 0 means none was set. For example, stage 0 shows
        // ScreenshotStringIds.wait, while any nonzero id is shown as it is.
        var stage = request.stage
        if (stage == 0) {
            stage = ScreenshotStringIds.wait
        }
        val builder = obtainDialogBuilder()
        builder.flag = 0
        builder.windowType = windowType
        builder.type = DialogType.WAIT
        builder.isCanceledOnTouchOutside = false
        builder.isFullscreen = false
        builder.windowFlags = -2013265920

        builder.tipsResId = stage
        // The user cannot cancel the dialog, so it stays until code dismisses it.
        builder.isCancelable = false
        startDialog(request, builder)
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        synchronized(request) {
            request.removeUiLock(logTag)
        }
        super.onDialogDismiss(request)
    }
}
