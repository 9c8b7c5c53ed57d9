/*
 * Runs the floating screenshot preview shown after a capture: it sets up the dialog, connects the
 * FloatWindowLayer found in it back to this object as its listener, and sends the layer's user
 * actions on to long-shot, editor, share or collection flows. The layer is held in windowLayer
 * from initDialogUI until dismissDialogUI clears it. Most dismiss paths call startDismissDialog,
 * which asks the layer to animate out; the layer then comes back through onExecuteDismiss to close
 * the dialog. A timer is cancelled on touch, drag and each action start, and restarted on idle or
 * drag end; when it fires, the preview dismisses itself and marks the request handled.
 */
package com.oplus.screenshot.screenshot.ui

import android.content.pm.ActivityInfo
import android.os.Build
import com.oapm.perftest.PerfTest
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.common.anim.AfterEndRunner
import com.oplus.screenshot.common.anim.AnimSwitchStateTuner
import com.oplus.screenshot.editor.activity.EditorStarter
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.ui.dialog.DialogBuilder
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.ui.widget.floating.FloatWindowLayer
import com.oplus.screenshot.ui.widget.floating.FloatWindowListener
import com.oplus.screenshot.ui.widget.longshot.LongShotRequestHandler
import analytics2.TimeoutEvent
import app.buildinfo.CaptureTiming
import app.device.utils.ScreenUtil
import request.ScreenshotRequest
import utils.EditLaunchUtils
import app.screenshot.util.SplitScreenUtils
import flags.EditStateFlags
import app.screenshot2.ScreenshotSenseManager
import log.LogHub
import screenshot.pipeline.CaptureMode
import screenshot.pipeline.AnalyseButton
import screenshot.pipeline.RequestCaptureContext
import sharing.ShareForbiddenUtil

/**
 * 截屏预览界面
 */
open  class UICaptureScreen : AbsCapturePreviewUI(), FloatWindowListener {

    /**
     * Set when a long shot is handed off and cleared before each show; onAdjustVolume returns it.
     */
    var longShotStart = false
    /**
     * Set once the editor reports it has started; dismissDialogUI then skips refreshSave, and
     * dismissFloatAfterEditor acts only while it is true.
     */
    var isEditActivityStart = false
    /**
     * Null before initDialogUI finds the layer and after dismissDialogUI; reportUnfold and
     * onPrepareGuidePanel treat null as no live preview.
     */
    var windowLayer: FloatWindowLayer? = null


    override fun dismissLayer(request: ScreenshotRequest, delayMillis: Long) {
        // Dismisses without applying the long-shot flag; onEndJumpEdit passes 0, so the dismiss
        // runs on the handler's next turn.
        handler.postDelayed({ floatDelayDismiss(request, false) }, delayMillis)
    }

    open fun isCompleteUI(): Boolean {
        // Passed to setRequest on the layer; subclasses return true to mark a complete UI.
        return false
    }

    override fun reportUnfold(request: ScreenshotRequest) {
        LogHub.info(logTag, "reportUnfold: ")
        // With a layer, its enter animation is interrupted on the dialog's decor view; without
        // one, the request is marked handled and dialogs are dismissed directly.
        if (windowLayer != null) {
            findDialog()?.let { windowLayer?.interruptEnter(it.decorView) }
        } else {
            request.isHandled = true
            dismissDialogs(request)
        }
    }

    override fun onTouchWindow() {
        cancelTimer()
    }

    override fun onTouchIdle(request: ScreenshotRequest) {
        // Idle touches do nothing when no dialog is found; otherwise the timer restarts and a
        // guide or questionnaire may show.
        findDialog() ?: return
        startTimer()
        showGuideOrQuestionnaire(request)
    }

    override fun onDragStart() {
        updateDialogFocusable(false)
    }

    override fun onDragEnd(result: Boolean) {
        startTimer()
        // A failed drag only marks the request handled, leaving focusability off as onDragStart
        // set it; a successful drop restores focus and shows a toast.
        if (!result) {
            screenshotRequest?.isHandled = true
            return
        }
        updateDialogFocusable(true)
        QuickToast.show(
            context,
            ScreenshotStringIds.guilde_tips_can_not_share_to_current,
            screenshotRequest?.isSecondaryDisplay ?: false
        )
    }

    override fun reportClose(request: ScreenshotRequest, source: Any?) {
        // Recent-apps and home-key closes animate the layer out instead of running the base close
        // handling.
        if ("recentapps" == source || "homekey" == source) {
            startDismissDialog()
        } else {
            super.reportClose(request, source)
        }
    }

    override fun initDialogUI(dialog: IDialog, request: ScreenshotRequest, packageChange: Boolean) {
        // On SDK 36 and above, a captured bitmap with a gainmap switches the window to HDR colour
        // mode, with headroom taken from the gainmap's full-HDR display ratio; without a gainmap
        // the attributes are left alone.
        if (Build.VERSION.SDK_INT >= 36) {
            val attr = dialog.attributes
            val gainmap = request.capturedBitmap?.gainmap
            if (gainmap != null) {
                attr.colorMode =
                    ActivityInfo.COLOR_MODE_HDR // 配合 WindowManager.LayoutParams.desiredHdrHeadroom 使用
                attr.desiredHdrHeadroom = gainmap.displayRatioForFullHdr
                dialog.attributes = attr
            }
        }

        // If the layout has no float layer, windowLayer stays null and no enter animation runs.
        windowLayer = dialog.findViewById(ScreenshotViewIds.float_window_layer)
        windowLayer?.let {
            initWindowLayer(it, request, packageChange)
            it.startEnter(request.isSecondaryDisplay)
        }
    }

    override fun getClassName(): String = CLASS_NAME

    protected open fun setupLogtrialIcon() {}

    /**
     * Sets up the layer fully before initDialogUI starts its enter animation; shouldShowSnackBar
     * receives initDialogUI's packageChange flag.
     */
    private fun initWindowLayer(layer: FloatWindowLayer, request: ScreenshotRequest, shouldShowSnackBar: Boolean) {
        layer.setAction(this)
        layer.updateFreeRotateLayoutParams()
        layer.setRequest(request, isCompleteUI())
        layer.minimized = SplitScreenUtils.isSplitMinimized()
        layer.shareForbidden = ShareForbiddenUtil.isFileSharingForbidden(layer.context)
        // An exception from the collection check is logged and counts as disabled, as does a null
        // result, so the preview still shows.
        val collectionEnabledResult = runCatching {
            AnalyseButton.get().isEnabled(RequestCaptureContext(collectionScene, request))
        }
        val collectionEnabledException = collectionEnabledResult.exceptionOrNull()
        if(collectionEnabledException != null) {
            LogHub.info(logTag, "CollectionStartUtils.isCollectionEnabled error:$collectionEnabledException")
        }
        layer.setCollectionIconEnabled(if (collectionEnabledException == null) collectionEnabledResult.getOrNull() ?: false else false)
        // Subclass hook for extra icons, run after the standard icon states are set.
        setupLogtrialIcon()
        layer.shouldShowSnackBar = shouldShowSnackBar
    }

    override fun onPrepareShowUI(request: ScreenshotRequest, builder: DialogBuilder) {
        builder.layoutId = LayoutRes.capture_screen_layout
        builder.windowFlags = Int.MIN_VALUE
    }

    override fun beforeShowUI(request: ScreenshotRequest) {
        // Each show starts with no long shot running and no timer left over from a previous
        // preview.
        longShotStart = false
        cancelTimer()
    }

    override fun dismissDialogUI(request: ScreenshotRequest) {
        // The save is refreshed on dismiss only when the editor has not started and
        // request.isStateSet() is false.
        if (!isEditActivityStart && !request.isStateSet()) {
            screenshotRequest?.refreshSave()
        }
        // Any drag in progress is cancelled before the reference is dropped, so later calls see no
        // layer.
        windowLayer?.cancelDrag()
        windowLayer = null
    }

    override fun onStartDismiss() {
        LogHub.trace(logTag, "onStartDismiss") { "request=${screenshotRequest?.requestId}" }
        cancelTimer()
    }

    override fun startDismissDialog() {
        windowLayer?.startDismiss()
    }

    override fun onExecuteDismiss() {
        LogHub.debug(logTag, "onExecuteDismiss") { "request=${screenshotRequest?.requestId}" }
        dismissDialog()
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        // Removes the callback added in onStartEdit, so an editor start after this point does not
        // touch the closed preview.
        CaptureWindowDispatcher.removeEditorStartedCallback(::onEditorActivityStart)
        super.onDialogDismiss(request)
    }

    override fun onStartLongshot(request: ScreenshotRequest) {
        // Highlight requests never start a long shot.
        if (request.isHighlight) {
            return
        }
        // A null workflowResult allows the long shot; otherwise a non-zero reasonCode is shown as
        // a toast and zero rejects silently.
        val rejectRule = request.workflowResult
        LogHub.detail(logTag, "onStartLongshot") { "support=${rejectRule == null}, request=${request.requestId}" }
        if (rejectRule == null) {
            // Resets the animation switch state and applies the long-shot after-end flag as false;
            // floatDelayDismiss later applies it as true.
            val tuner = AnimSwitchStateTuner.getInstance()
            tuner.resetState()
            tuner.setTargetStarted(false, logTag)
            tuner.setSourceEnd(false, logTag)
            AnimSwitchStateTuner.endAnim(AfterEndRunner.AFTER_END_START_LONGSHOT)
            AnimSwitchStateTuner.applyFlag(AfterEndRunner.AFTER_END_START_LONGSHOT, false)
            startLongShot(request)
        } else if (rejectRule.reasonCode != 0) {
            QuickToast.show(context, rejectRule.reasonCode, request.isSecondaryDisplay)
        }
    }

    override fun onStartEdit(request: ScreenshotRequest, isKeyGuardAnim: Boolean, isFastEtEnterAnim: Boolean) {
        // The callback is registered before the editor is launched, and the frame scene started
        // here is stopped in onEndJumpEdit.
        request.refreshSave()
        isEditActivityStart = false
        PerfTest.startFrameScene("frameFloatJumpToEdit")
        CaptureWindowDispatcher.addEditorStartedCallback(::onEditorActivityStart)
        startEdit(request, isKeyGuardAnim, isFastEtEnterAnim)
    }

    private fun onEditorActivityStart(startType: Int) {
        LogHub.info(logTag, "onEditorActivityStart")
        // Must be set before dismissFloatAfterEditor, whose guard returns early otherwise.
        isEditActivityStart = true
        dismissFloatAfterEditor(startType)
        EditStateFlags.setEditStarted(true)
        EditStateFlags.setFloatDismissed(true)
    }

    private fun dismissFloatAfterEditor(startType: Int) {
        if (!isEditActivityStart) {
            LogHub.info(logTag, "dismissFloatAfterEditor but not start editor")
            return
        }
        LogHub.debug(logTag) { "dismissFloatAfterEditor with $startType" }
        windowLayer?.let { layer ->
            // type 1 lets the layer run its after-editor dismiss, anything else dismisses normally
            if (startType == 1) {
                layer.post { layer.dismissAfterEditor() }
            } else {
                layer.post { layer.startDismiss() }
            }
        }
    }

    private fun startEdit(request: ScreenshotRequest, isKeyGuardAnim: Boolean, isFastEtEnterAnim: Boolean) {
        LogHub.detail(logTag, "startEdit") { "request=${request.requestId}" }
        cancelTimer()
        // The layer's float rect is passed to the starter only when a layer exists.
        request.isHandled = true
        val starter = EditorStarter(request)
            .withFastEnterAnim(isFastEtEnterAnim)
            .withKeyGuardAnim(isKeyGuardAnim)
        windowLayer?.let { starter.withFloatRect(it.floatRect) }
        starter.start()
        EditLaunchUtils.onEditLaunched()
        StatusBarUtils.collapseStatusPanels(context)
    }

    override fun onStartShare(request: ScreenshotRequest) {
        LogHub.detail(logTag, "startSend") { "request=${request.requestId}" }
        cancelTimer()
        // Locks on the request, so the save refresh, the state change to 1 and the UI choice
        // happen together for any other code that locks on it; if capture is unfinished and the
        // screen is on, the WAIT UI shows, otherwise showing starts at once.
        synchronized(request) {
            request.refreshSave()
            request.state = 1
            if (!request.isCaptureFinished() && ScreenUtil.isScreenOn(request.service)) {
                ScreenshotUIType.WAIT.show(request)
            } else {
                request.startShowing()
            }
        }
        StatusBarUtils.collapseStatusPanels(context)
    }

    override fun onStartGallery(request: ScreenshotRequest) {
        // Gallery is not supported from this preview; the call only logs.
        LogHub.error(logTag, "onStartGallery: error ,cur ui can`t to gallery")
    }

    override fun onEndJumpEdit() {
        screenshotRequest?.let {
            dismissLayer(it, 0L)
            it.isHandled = true
        }
        PerfTest.stopFrameScene()
    }

    override fun onEndJumpLongshot(request: ScreenshotRequest) {
        // Resets the SCROLL UI, then dismisses after the CAPTURE_FLOAT_ICON delay with the
        // long-shot flag applied.
        ScreenshotUIType.SCROLL.reset()
        notifySaveToWorkProfile = null
        handler.postDelayed({
            floatDelayDismiss(request, true)
            LogHub.info(logTag, "onEndJumpLongshot")
        }, CaptureTiming.CAPTURE_FLOAT_ICON.value)
    }

    /**
     * 消失
     */
    private fun floatDelayDismiss(request: ScreenshotRequest, start: Boolean) {
        // Closes the dialog, then marks the animation source ended; start=true also applies the
        // long-shot after-end flag that onStartLongshot set to false.
        dismissDialog()
        val tuner = AnimSwitchStateTuner.getInstance()
        tuner.setSourceEnd(true, "floatDelayDismiss")
        if (start) {
            AnimSwitchStateTuner.applyFlag(AfterEndRunner.AFTER_END_START_LONGSHOT, true)
        }
    }

    private fun startLongShot(request: ScreenshotRequest) {
        LogHub.debug(logTag, "startLongShot") { "request=${request.requestId}" }
        longShotStart = true
        cancelTimer()
        // Posted, so the long-shot handler runs after the current callback returns.
        handler.post { LongShotRequestHandler.handleRequest(request) }
    }

    override fun resetTimer() {
        cancelTimer()
        startTimer()
    }

    override fun onUITimer() {
        // On timeout: report the event, animate the preview out and mark the request handled.
        LogHub.debug(logTag, "onUITime") { "start dismiss, request=${screenshotRequest?.requestId}" }
        TimeoutEvent.report(context)
        startDismissDialog()
        screenshotRequest?.isHandled = true
    }

    override fun onPrepareGuidePanel(request: ScreenshotRequest): Boolean {
        // The guide panel is allowed only while a float layer exists.
        if (windowLayer == null) {
            LogHub.logMethod(logTag, "onPrepareGuidePanel", "windowLayer is null")
            return false
        }
        return true
    }

    override fun onShowGuidePanel() {
        windowLayer?.reportPanelShow()
    }

    override fun onAdjustVolume(keyCode: Int): Boolean {
        LogHub.debug(logTag, "onAdjustVolume") { "direction=$keyCode, longShotStart=$longShotStart" }
        // True only from startLongShot until the next beforeShowUI.
        return longShotStart
    }

    override fun reportSingleHand(request: ScreenshotRequest) {
        super.reportSingleHand(request)
        val rejectRule = request.workflowResult
        // Enables the long-shot button by the same rule as onStartLongshot: only when
        // workflowResult is null.
        windowLayer?.updateLongshotEnableState(rejectRule == null)
    }

    override fun onRequestHypnus() {
        ScreenshotSenseManager.instance.applyScreenshotAction(-1)
    }

    /**
     * Scene used both for the collection enabled check and for its execution; subclasses override
     * it.
     */
    open val collectionScene: CaptureMode
        get() = CaptureMode.NORMAL

    override fun onStartCollection(request: ScreenshotRequest) {
        LogHub.detail(logTag, "onStartCollection") { "request=${request.requestId}" }
        // The request is marked handled at once, but the collection action runs only through
        // awaitCapture.
        request.isHandled = true
        request.awaitCapture {
            AnalyseButton.get().execute(RequestCaptureContext(collectionScene, request))
        }
    }

    private companion object {
        private const val CLASS_NAME = "UICaptureScreen"
    }

    /**
     * Always true for this preview.
     */
    override fun isAutoDismissNotify(): Boolean = true
}
