/*
 * Base preview UI shown after a screenshot: it builds the capture dialog, decides whether to show
 * a screen-capture snack bar or a questionnaire, offers guide panels, and releases the capture
 * when the dialog goes away. onInitDialog must run before onUIShow, because checkShowSnackBar sets
 * isShowScreenCaptureNotify and isShowQuestionnaire there, and onUIShow, onDialogDismiss and
 * showGuideOrQuestionnaire read them later. onUIShow calls beforeShowUI, then showUI fills a
 * DialogBuilder through the subclass's onPrepareShowUI, then handleCaptureNotify runs. Guide
 * panels put a "guide" UI lock on the request, so the capture stays held until the panel's dismiss
 * callback removes that lock.
 */
package com.oplus.screenshot.screenshot.ui

import analytics2.BackKeyEvent
import analytics2.PerformanceEvent
import android.content.Intent
import android.view.View
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ui.dialog.DialogBuilder
import com.oplus.screenshot.ui.dialog.DialogType
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.workprofile.WorkProfileNotifier
import app.screenshot4.ScreenshotCompat
import app.buildinfo.BuildInfo
import app.buildinfo.FeatureFlag as DebugFlag
import app.result.runBlockCaching
import app.device.utils.BackupUtils
import app.device.utils.DeviceUtils
import app.device.utils.SystemWindowsHelper
import screenshot.events.ReportEventType
import screenshot.extend.isAlive
import screenshot.extend.isWideAspect
import screenshot.extend.lacksFlag
import feature.DebugProperty
import app.settings.FeatureFlag
import app.guide.PencilGuideUtils
import app.guide.GuideModuleUtils.isCapturePanelShowing
import app.guide.GuideModuleUtils.showCapturePanel
import app.guide.GuideModuleUtils.showPencilPanel
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.withTimeout
import log.LogHub
import app.longshot.overlay.ConfirmPopup
import questionnaire.QuestionnaireLauncher
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import screenshot2.ScreenCaptureController
import app.guide3.UserGuideDataManager
import app.screenshot.util.CollectionStartUtils.dismissSearchCommodity
import app.screenshot.util.getFloatFromResource
import app.screenshot.util.SplitScreenUtils.isSplitScreenMode
import app.screenshot.util.SplitScreenUtils.isSplitSupported

/**
 * UI module for capture preview.
 */
abstract class AbsCapturePreviewUI : ScreenshotUI(ReportEventType.CAPTURE), IDialog.KeyActionListener {

    private companion object {
        /**
         * Activity class names of fingerprint pages; showCaptureScreenGuide shows no guide while
         * either page is the request's component.
         */
        private const val ADD_FINGER_ACTIVITY_COMPONENT_NAME =
            "com.oplus.settings.feature.fingerprint.NewFingerEnrollActivity"
        private const val ADD_FINGER_ACTIVITY_COMPONENT_NAME_OPLUS =
            "com.oplus.settings.feature.fingerprint.OplusFingerprintSettings"
        /**
         * Action broadcast by sendDismissCopyPastBroadcast each time showUI runs.
         */
        private const val PREVIEW_ACTION = "com.oplus.screenshot.intent.PREVIEW"
        /**
         * The gesture guide needs more than this many non-gesture screenshots: a count of 4
         * passes, while a count of 3 does not.
         */
        private const val GESTURE_CAPTURE_GUIDE_LIMIT = 3

        /**
         * Timeout in milliseconds for the pencil guide query; when it is exceeded, guideType stays
         * 0 and no pencil panel is shown.
         */
        private const val QUERY_GUIDE_TIMEOUT = 1500L
    }

    /**
     * Created in handleCaptureNotify only when the request has a user, and released in
     * onDialogDismiss.
     */
    protected var notifySaveToWorkProfile: WorkProfileNotifier? = null

    /**
     * Assigned only when no capture listener is notified and the session is not refused; it gates
     * questionnaire preload on dismiss and showQuestionnaire.
     */
    private var isShowQuestionnaire = false
    /**
     * True when at least one screen-capture listener was notified for the request's display.
     */
    private var isShowScreenCaptureNotify = false
    /**
     * Kept after showQuestionnaire so that onDialogDismiss can preload it.
     */
    private var questionnaire: QuestionnaireLauncher? = null
    /**
     * The capture guide panel currently shown; onGuideDismiss sets it back to null.
     */
    private var captureGuide: ConfirmPopup? = null

    override val dialogName = "Capture"
    /**
     * Tags handed to the dialog builder in showUI.
     */
    private val dialogDepends = listOf("Debug", "Delete", "Longshot", "Wait")

    abstract override fun getClassName(): String

    /**
     * Reports the back key, dismisses the search commodity view and cancels the dialog; it always
     * returns true, so the press counts as consumed.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        BackKeyEvent.report(context, "Capture")
        dismissSearchCommodity(context)
        return cancelDialog()
    }

    /**
     * Returns -1 whether or not the screen is wide.
     */
    override fun getScreenOrientation(isWideScreen: Boolean) = -1

    override fun onDialogDismiss(request: ScreenshotRequest) {
        LogHub.d(logTag, ::onDialogDismiss.name) { "request=${request.requestId}" }
        dismissDialogUI(request)
        // Preloading happens only for subclasses that auto-dismiss the notice and only when the
        // questionnaire check passed.
        if (isAutoDismissNotify() && isShowQuestionnaire) {
            questionnaire?.preloadQuestionnaire()
        }

        if (isAutoDismissNotify() && isShowScreenCaptureNotify) {
            ScreenCaptureController.getInstance(context).hideSnackBar()
        }

        notifySaveToWorkProfile?.release()

        // All ui operation finished, check if it is idle
        synchronized(request) {
            // Locking on the request makes this lock removal and the finished check atomic with
            // other UI parts that add or remove locks on the same request.
            request.removeUiLock(logTag)
            // State 8 is the value showCaptureScreenGuidePanel sets, so this release path also
            // runs when a guide panel replaced the preview.
            if (request.isUiFinished() || request.state == 8) {
                val capture = request.capture
                if (capture != null) {
                    capture.releaseByUi()
                    // Showing starts only once the save side has released the capture as well;
                    // otherwise that side continues later.
                    if (capture.isReleasedBySave) {
                        request.startShowing()
                    }
                }
            }
        }

        // The base class is called only after the capture has been released above.
        super.onDialogDismiss(request)
    }

    override fun onInitDecorView(decorView: View?) {
        super.onInitDecorView(decorView)

        // Debug builds make the decor view translucent using a dimension resource.
        if (decorView != null && DebugFlag.DEBUG_GUI_CAP.isEnabled()) {
            decorView.alpha = decorView.context.getFloatFromResource(
                CouiDimenResourceIds.debug_alpha
            )
        }
    }

    /**
     * Initialize dialog for [request].
     */
    override fun onInitDialog(dialog: IDialog, request: ScreenshotRequest) {
        super.onInitDialog(dialog, request)
        if (DebugFlag.DEBUG_BMP_CAPTURE.isEnabled()) {
            // With this debug flag on, the session delay starts with -1.
            request.session.delay.start(request, -1L)
        }
        // Secondary displays short-circuit here, so checkShowSnackBar is not called and both flags
        // keep their earlier values.
        val showSnack = !request.isSecondaryDisplay && checkShowSnackBar(request)
        initDialogUI(dialog, request, showSnack)
    }

    override fun reportRotation(request: ScreenshotRequest) {
        super.reportRotation(request)
        // A rotation also marks the request as highlighted, after the base report.
        request.isHighlight = true
    }

    override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)

        beforeShowUI(request)

        // The finally block closes the timer even when showUI throws because no layout was
        // configured.
        request.markTimer("onUIShow")
        try {
            showUI(request)
        } finally {
            request.finishTimer("onUIShow", dialogName)
        }

        // Runs even when showUI returned early for lack of a bitmap.
        handleCaptureNotify(request)
    }

    abstract fun isAutoDismissNotify(): Boolean

    /**
     * Cancels the timer before starting the dismissal and returns true for back-press handling.
     */
    private fun cancelDialog(): Boolean {
        LogHub.d(logTag, ::cancelDialog.name)
        cancelTimer()
        startDismissDialog()
        return true
    }

    private fun checkShowSnackBar(request: ScreenshotRequest): Boolean {
        // A notified listener wins: with one listener on the display, this returns true and the
        // questionnaire is never queried.
        isShowScreenCaptureNotify = ScreenCaptureController.getInstance(context).notifyScreenshotListeners(
            request.display
        ).isNotEmpty()
        if (isShowScreenCaptureNotify) return true
        if (request.session.isRefused()) return false
        isShowQuestionnaire = checkShowQuestionnaire()
        return isShowQuestionnaire
    }

    /**
     * Should check whether show question before request questions.
     */
    open fun checkShowQuestionnaire(): Boolean {
        // Blocks the caller until the launcher's callback completes the future; a null result or
        // any thrown error yields false.
        val questionnaire = QuestionnaireLauncher.DEFAULT.get()
        val task = CompletableFuture<Boolean>()
        questionnaire.queryQuestionnaire(context) {
            task.complete(it)
        }
        return try {
            task.get() ?: false
        } catch (t: Throwable) {
            LogHub.w(logTag, ::checkShowQuestionnaire.name, t.message.toString())
            false
        }
    }

    private fun handleCaptureNotify(request: ScreenshotRequest) {
        // Returns early when AndroidVersion.isAtMost(33) holds, so neither the snack bar nor the
        // work-profile notifier is set up then.
        if (AndroidVersion.isAtMost(33)) return

        if (isShowScreenCaptureNotify) {
            ScreenCaptureController.getInstance(context).showSnackBar()
        }

        if (request.hasUser().not()) return
        notifySaveToWorkProfile = WorkProfileNotifier(context) {
            // The toast is posted to the main executor, so it runs on the main thread whichever
            // thread invokes the notifier callback.
            context.mainExecutor.execute {
                QuickToast.show(
                    context,
                    ScreenshotStringIds.screenshot_save_to_work_profile,
                    request.isSecondaryDisplay
                )
            }
        }
    }

    private fun hideInputIfExist() {
        SystemWindowsHelper(context).hideSoftInput()
    }

    override fun actionSplitChange() {
        startDismissDialog()
    }

    override fun actionCopyOverlay() {
        startDismissDialog()
    }

    /**
     * Prepare layout for request
     */
    protected abstract fun onPrepareShowUI(
        request: ScreenshotRequest,
        builder: DialogBuilder,
    )

    /**
     * Allow to do something before show layout.
     */
    protected abstract fun beforeShowUI(request: ScreenshotRequest)

    /**
     * Called after layout dismissed
     */
    protected abstract fun dismissDialogUI(request: ScreenshotRequest)

    /**
     * initialize dialog and layout
     */
    protected abstract fun initDialogUI(
        dialog: IDialog,
        request: ScreenshotRequest,
        showSnackBar: Boolean,
    )

    private fun showUI(request: ScreenshotRequest) {
        LogHub.d(logTag, ::showUI.name, "new capture bitmap")
        // The broadcast goes out before the bitmap check, so it is sent even when no dialog
        // follows.
        sendDismissCopyPastBroadcast()
        if (request.capturedBitmap.isAlive().not()) {
            LogHub.w(logTag, ::onUIShow.name, "no capture bitmap")
            return
        }
        // These are defaults; the subclass may change any of them in onPrepareShowUI.
        val builder = obtainDialogBuilder().apply {
            flag = 1
            setTags(dialogDepends)
            windowType = this@AbsCapturePreviewUI.windowType
            type = DialogType.ACTIVITY
            isCanceledOnTouchOutside = false
            isFullscreen = false
            isFocusable = true
            useLastStatusBarTint = true
            backPressListener = this@AbsCapturePreviewUI
        }
        onPrepareShowUI(request, builder)
        // A layoutId of 0 means the subclass set no layout, and the exception then leaves onUIShow
        // through its finally block.
        if (builder.layoutId == 0) {
            throw IllegalArgumentException(logTag + ": must configure layout when onPrepareShowUI")
        }
        PerformanceEvent.measure(request.service, request.logTag, "startDialog") {
            startDialog(request, builder)
        }
    }

    private fun sendDismissCopyPastBroadcast() {
        val intent = Intent(PREVIEW_ACTION)
        LogHub.v(logTag, ::sendDismissCopyPastBroadcast.name, PREVIEW_ACTION)
        // Only receivers holding this permission get the broadcast.
        context.sendBroadcast(intent, "oplus.permission.OPLUS_COMPONENT_SAFE")
    }

    /**
     * Returns true only when a nonzero guide type was obtained within the timeout and a panel was
     * shown; the preview dialog is dismissed in that case.
     */
    private fun tryToShowPencilScreenGuide(request: ScreenshotRequest): Boolean {
        if (checkShowPencilGuide().not()) return false
        var guideType = 0
        // A timeout or error from the query is only logged, and guideType stays 0.
        runCatching {
            runBlockCaching {
                guideType = withTimeout(QUERY_GUIDE_TIMEOUT) {
                    PencilGuideUtils.tryShowPencilGuide(request)
                }
            }
        }.exceptionOrNull()?.let {
            LogHub.w(logTag, ::tryToShowPencilScreenGuide.name, " with error=${it.message}")
        }

        if (guideType == 0) return false
        LogHub.d(logTag, ::tryToShowPencilScreenGuide.name) {
            "dismiss capture, request=${request.requestId}"
        }
        val panel = showPencilPanel(context, guideType)
        if (panel != null) {
            panel.show()
            startDismissDialog()
            onShowGuidePanel()
            return true
        }
        return false
    }

    /**
     * Subclasses override this to turn the pencil guide off.
     */
    open fun checkShowPencilGuide(): Boolean {
        return true
    }

    /****************************[START] Capture extra guide**********************/
    /**
     * Attempt to show capture guide panel.
     */
    fun showCaptureScreenGuide(request: ScreenshotRequest): Boolean {
        if (!onPrepareGuidePanel(request)) return false
        if (!request.isSupported) {
            LogHub.d(logTag, ::showCaptureScreenGuide.name) {
                "Panel not displayed before boot wizard finish"
            }
            return false
        }
        if (isCapturePanelShowing()) {
            LogHub.d(logTag, ::showCaptureScreenGuide.name, "Panel is already showing")
            return true
        }
        // The guide needs Android 33 or later.
        if (AndroidVersion.isEarlierThan(33)) {
            LogHub.d(logTag, ::showCaptureScreenGuide.name) {
                "Panel not displayed below Android T version"
            }
            return false
        }

        if (!canRecordGuideFlag(request)) {
            LogHub.d(logTag, "showCaptureScreenGuide: not show in isEditLand with  generalPhone")
            return false
        }

        // The component may be null; a null component never matches, so the check falls through.
        if (request.component?.className == ADD_FINGER_ACTIVITY_COMPONENT_NAME ||
            request.component?.className == ADD_FINGER_ACTIVITY_COMPONENT_NAME_OPLUS
        ) {
            LogHub.d(logTag, "showCaptureScreenGuide: not show in fingerPrint page")
            return false
        }
        val userGuideDataManager = UserGuideDataManager.getInstance(context)
        if (showGestureCaptureGuide(request, userGuideDataManager)) {
            userGuideDataManager.setGestureCaptureScreenGuide(false)
            // 2: gesture capture guide
            showCaptureScreenGuidePanel(2)
            return true
        }

        // The split case and the non-split case each check only their own flag, so a split capture
        // never falls back to panel 0.
        val isSplit = showSplitGuide(request)
        if (isSplit) {
            LogHub.v(logTag, ::showCaptureScreenGuide.name, "capture on split-screen")
            if (userGuideDataManager.isSplitScreenGestureGuideShown()) {
                userGuideDataManager.setSplitScreenGestureGuideFlag(false)
                // 1: split-screen guide
                showCaptureScreenGuidePanel(1)
                return true
            }
        } else {
            LogHub.v(logTag, "capture on not split-screen")
            if (userGuideDataManager.isCaptureScreenGuideEnabled()) {
                userGuideDataManager.setCaptureScreenGuideFlag(false)
                // 0: capture screen guide
                showCaptureScreenGuidePanel(0)
                return true
            }
        }
        return false
    }

    /**
     * A false result from the subclass stops the guide before any other check.
     */
    internal abstract fun onPrepareGuidePanel(request: ScreenshotRequest): Boolean
    internal abstract fun onShowGuidePanel()

    /**
     * The argument selects the panel type (0, 1 or 2). The panel holds a "guide" UI lock and sets
     * state 8 until onGuideDismiss runs; the preview dialog is dismissed either way, but nothing
     * happens when there is no current request.
     */
    fun showCaptureScreenGuidePanel(isSplitScreen: Int) {
        LogHub.d(logTag, "showSplitScreenGestureGuideDialog") {
            "isSplitScreen=$isSplitScreen"
        }
        val request = screenshotRequest ?: return
        captureGuide = showCapturePanel(context, isSplitScreen)
        captureGuide?.apply {
            hideInputIfExist()
            setDismissCallBack {
                onGuideDismiss(request)
            }
            setPositiveCallBack {
                onGuideLearn()
            }
            show()
            request.addUiLock("guide")
            request.state = 8
        }
        startDismissDialog()
        onShowGuidePanel()
    }

    private fun onGuideDismiss(request: ScreenshotRequest) {
        LogHub.i(logTag, ::onGuideDismiss.name)
        request.removeUiLock("guide")
        // Stops the request with 0 once the panel has released its lock.
        ScreenshotStopper.stop(request, 0)
        captureGuide = null
    }

    private fun onGuideLearn() {
        LogHub.d(logTag, ::onGuideLearn.name)
        // Tapping the positive button cancels the preview dialog in the same way as a back press.
        cancelDialog()
    }

    fun showGestureCaptureGuide(
        request: ScreenshotRequest,
        manager: UserGuideDataManager
    ): Boolean {
        // Three-finger captures never get this guide. For other sources, with learning not normal,
        // both guide flags enabled and a count of 4, the result depends on bit 1 being absent from
        // the teach-success state.
        if (request.source != "ThreeFingers" && !manager.isGestureLearnNormal() &&
            manager.isEnableCaptureGuide() && manager.isGestureCaptureScreenGuide() &&
            manager.getNotGestureScreenshotTime() > GESTURE_CAPTURE_GUIDE_LIMIT
        ) {
            return manager.getTeachSuccessState().lacksFlag(1)
        }
        return false
    }

    fun showSplitGuide(request: ScreenshotRequest): Boolean {
        // True only for three-finger captures made in split-screen mode on a device that supports
        // split screen.
        val showSplitGuide =
            (isSplitSupported(context) && request.source == "ThreeFingers" && isSplitScreenMode())
        LogHub.v(logTag, ::showCaptureScreenGuide.name) {
            "showSplitGuide=$showSplitGuide, request=${request.requestId}"
        }
        return showSplitGuide

    }

    fun canRecordGuideFlag(request: ScreenshotRequest): Boolean {
        // Uses the service as context, not the UI's context, for the aspect and layout checks.
        val context = request.service
        if (ScreenshotCompat.getInstance().screenshot.isKeyguardShowingAndNotOccluded) {
            LogHub.d(logTag, ::canRecordGuideFlag.name) {
                "capture on keyguard, request=${request.requestId}"
            }
            return false
        }
        // Wide-aspect contexts that still use a phone layout are excluded.
        if (context.isWideAspect() && DeviceUtils.isPhoneLayout(context)) {
            return false
        }
        if (request.isSecondaryDisplay) {
            LogHub.d(logTag, ::canRecordGuideFlag.name) {
                "capture on secondary display, request=${request.requestId}"
            }
            return false
        }
        return true
    }

    /**
     * Returns true once the launcher has been asked to show; the not-shown callback only logs, so
     * that true does not guarantee a questionnaire appeared.
     */
    private fun showQuestionnaire(request: ScreenshotRequest): Boolean {
        // not support launch questionnaire
        if (FeatureFlag.QUESTIONNAIRE.isEnabled().not()) return false
        // not support launch questionnaire in exp version
        if (BuildInfo.EXP_VERSION.matchesValue(true)) return false
        // ignore request in secondary display
        if (request.isSecondaryDisplay) return false
        // show questionnaire only if request is not refused in advance
        if (request.session.isRefused()) {
            LogHub.d(logTag, ::showQuestionnaire.name, "requestShow refused")
            return false
        }
        val questionnaire = QuestionnaireLauncher.DEFAULT.get()
        questionnaire.showQuestionnaire(context, ::onOpenQuestionnaire, ::onQuestionnaireNotShow)
        this.questionnaire = questionnaire
        return true
    }

    private fun onOpenQuestionnaire() {
        LogHub.d(logTag, ::showQuestionnaire.name, "open Questionnaire")
        // Opening the questionnaire dismisses the preview.
        startDismissDialog()
    }

    private fun onQuestionnaireNotShow() {
        LogHub.d(logTag, ::showQuestionnaire.name, "questionnaire not shown")
    }

    protected fun showGuideOrQuestionnaire(request: ScreenshotRequest) {
        // The debug property only adds a log line with the old phone brand from backup data.
        if (DebugProperty.DEBUG_SHOW_OLD_PHONE_BRAND_INFO.getBoolean(false)) {
            LogHub.i(logTag, "showGuideOrQuestionnaire with old phone brand=${BackupUtils.getOldPhoneBrand(request.service)}")
        }
        // Stops at the first option that succeeds: capture guide, then pencil guide, then
        // questionnaire.
        if (showCaptureScreenGuide(request)) {
            return
        }
        if (tryToShowPencilScreenGuide(request)) {
            return
        }
        if (isShowQuestionnaire) {
            showQuestionnaire(request)
        }
    }

    /**
     * Start dismissing the dialog.
     */
    protected abstract fun startDismissDialog()
    /****************************[END] Capture extra guide**********************/

}
