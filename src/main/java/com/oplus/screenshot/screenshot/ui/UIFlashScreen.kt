/*
 * Plays the flash animation after a capture, then moves on to the guide or questionnaire and
 * dismisses itself. onPrepareShowUI selects the flash layout. initDialogUI finds the
 * FloatFlushView, records the request id in floatFlashRequest and starts the animation. The
 * animation's end callback and dismissDialogUI both compare against that id, so an older request
 * can neither continue nor cancel a newer one. guideShow is cleared in beforeShowUI and set by
 * onShowGuidePanel, and it decides whether the commodity search starts.
 */
package com.oplus.screenshot.screenshot.ui

import request.ScreenshotRequest
import app.screenshot.util.CollectionStartUtils
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.ui.dialog.DialogBuilder
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.widget.floating.FloatFlushView
import log.LogHub

class UIFlashScreen : AbsCapturePreviewUI() {

    private companion object {
        private const val CLASS_NAME = "UIFlashScreen"
    }

    override fun getClassName(): String = CLASS_NAME

    private var flashView: FloatFlushView? = null
    private var guideShow = false

    override fun beforeShowUI(request: ScreenshotRequest) {
        // Clears the timer and the guide flag so that each show begins fresh.
        cancelTimer()
        guideShow = false
    }

    /**
     * Holds the id of the request whose animation is current. It stays null until the first
     * initDialogUI.
     */
    private var floatFlashRequest: Int? = null

    override fun initDialogUI(dialog: IDialog, request: ScreenshotRequest, animation: Boolean) {
        val view = dialog.findViewById<FloatFlushView>(ScreenshotViewIds.flash_screen)
        if (view == null) {
            LogHub.warnLazy(logTag, "initDialogUI") {
                "can not find flash screen, request=${request.requestId}"
            }
            return
        }
        flashView = view
        floatFlashRequest = request.requestId
        flashView?.createAnim(request) {
            LogHub.infoLazy(logTag, "flashView") {
                "end flash, animRequest=${request.requestId}, latestRequest=$floatFlashRequest"
            }
            // A newer request has replaced the one this animation belongs to
            if (floatFlashRequest != request.requestId) {
                return@createAnim
            }
            // If showing the guide leads to onShowGuidePanel, guideShow is true by the check below
            // and the commodity search is skipped.
            showGuideOrQuestionnaire(request)
            startDismissDialog()
            if (!guideShow) {
                CollectionStartUtils.startSearchCommodity(request, true)
            }
        }
    }

    override fun onShowGuidePanel() {
        guideShow = true
    }

    override fun onPrepareGuidePanel(request: ScreenshotRequest): Boolean {
        return true
    }

    override fun dismissDialogUI(request: ScreenshotRequest) {
        // Dismissals for other requests are ignored. For example, request 5 dismissing after
        // request 6 has started leaves request 6's animation running.
        if (floatFlashRequest != request.requestId) {
            return
        }
        flashView?.cancel()
        flashView = null
    }

    /**
     * Defaults to false and changes only through setAutoDismissNotify.
     */
    private var isAutoDismissNotify = false

    override fun onPrepareShowUI(request: ScreenshotRequest, builder: DialogBuilder) {
        builder.layoutId = LayoutRes.flash_screen_layout
        builder.windowFlags = 0
    }

    override fun isAutoDismissNotify(): Boolean {
        return isAutoDismissNotify
    }

    fun setAutoDismissNotify(value: Boolean) {
        isAutoDismissNotify = value
    }

    /**
     * Dismisses at once; it is called from the animation end callback.
     */
    override fun startDismissDialog() {
        dismissDialog()
    }

}
