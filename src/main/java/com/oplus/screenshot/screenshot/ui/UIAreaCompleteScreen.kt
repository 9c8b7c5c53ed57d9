/*
 * Screen shown once an area capture is complete. It is bound to CaptureMode.AREA and turns off the
 * questionnaire, pencil guide, guide panel, long-shot and single-hand paths. A dismiss timer runs
 * off touch events: it is cancelled before showing, on window touch and on gallery start, and
 * restarted on idle.
 */
package com.oplus.screenshot.screenshot.ui

import com.oplus.screenshot.setting.StatusBarUtils
import app.device.utils.ScreenUtil
import screenshot.pipeline.CaptureMode
import request.ScreenshotRequest
import app.result.doNothing
import app.screenshot.util.ViewUtils

class UIAreaCompleteScreen : UICaptureScreen() {
    override fun beforeShowUI(request: ScreenshotRequest) {
        cancelTimer()
    }

    override fun getClassName(): String = "UIAreaCompleteScreen"

    override val collectionScene: CaptureMode
        get() = CaptureMode.AREA

    override fun checkShowQuestionnaire(): Boolean = false

    override fun checkShowPencilGuide(): Boolean = false

    override fun onPrepareGuidePanel(request: ScreenshotRequest): Boolean {
        return false
    }

    override fun onShowGuidePanel() {
        windowLayer?.reportPanelShow()
    }

    override fun onEndJumpLongshot(request: ScreenshotRequest) {
        doNothing()
    }

    override fun onStartGallery(request: ScreenshotRequest) {
        log.LogHub.d(logTag, "startSend") { "request=${request.requestId}" }
        cancelTimer()
        request.state = 2
        // Locking the request makes the finished-or-screen-off check and the choice between
        // starting to show and the WAIT screen one step for any other code that also locks this
        // request.
        synchronized(request) {
            // Showing starts at once when capture has finished or the screen is off; otherwise the
            // WAIT screen is shown.
            if (request.isCaptureFinished() || !ScreenUtil.isScreenOn(request.service)) {
                request.startShowing()
            } else {
                ScreenshotUIType.WAIT.show(request)
            }
        }
        StatusBarUtils.collapseStatusPanels(context)
        ViewUtils.unlockOrShowSecurity()
    }

    override fun onTouchIdle(request: ScreenshotRequest) {
        // The timer restarts on idle only while a dialog is found; with none, the method returns
        // without starting it.
        if (findDialog() == null) {
            return
        }
        startTimer()
    }

    override fun isCompleteUI(): Boolean {
        return true
    }

    override fun onTouchWindow() {
        cancelTimer()
    }

    override fun onStartLongshot(request: ScreenshotRequest) {
        doNothing()
    }

    override fun reportSingleHand(request: ScreenshotRequest) {
        doNothing()
    }

    override fun isAutoDismissNotify(): Boolean = true
}
