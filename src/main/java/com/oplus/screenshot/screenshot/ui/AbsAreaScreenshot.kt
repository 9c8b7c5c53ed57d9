/*
 * Runs an area-selection screenshot as an activity-type dialog whose content fragment each
 * subclass supplies. onUIPrepare marks the request save-only and full-page. onUIShow starts the
 * gesture service, builds a fresh fragment lifecycle host and opens the dialog; once the dialog
 * attaches, the subclass fragment is placed in the canvas container. Area callbacks then leave
 * either by launching the editor, with a dismiss that is shortened once both the start animation
 * and the editor report in, or by handing off to long screenshot after a fade. Dismissal drops the
 * held views, unregisters the editor callback, clears the running flag and removes the UI lock.
 */
package com.oplus.screenshot.screenshot.ui

import android.animation.Animator
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics2.AreaScreenshotEvent
import app.device.utils.DeviceUtils
import app.guide.GuideModuleUtils
import app.registry.Registry
import app.screenshot.editor.EditorMode
import request.ScreenshotRequest
import app.screenshot.util.VibrateUtils2
import app.screenshot.util.ViewUtils
import app.sound.ForceCaptureSoundHelper
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotAnims
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.area.gesture.GestureServiceProvider
import com.oplus.screenshot.area.widget.AreaViewCallbacks
import com.oplus.screenshot.common.anim.AfterEndRunner
import com.oplus.screenshot.common.anim.AnimSwitchStateTuner
import com.oplus.screenshot.editor.activity.EditorLauncher
import com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.ui.anim.AnimAlphaDismiss
import android.animation.AnimatorListenerAdapter
import com.oplus.screenshot.ui.dialog.DialogType
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.ui.widget.longshot.LongShotRequestHandler
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import com.oplus.zoomwindow.OplusZoomWindowManager
import compat.api.FingerprintApi
import log.LogHub
import log.TimeSpendLogger
import screenshot.events.ReportEventType
import sound.CaptureSounds
import app.feature.VersionUtils
import app.feedback.threading.ThreadType as TaskExecutor
import app.ui.fragment.UIFragmentLifeCycle

abstract class AbsAreaScreenshot :
    ScreenshotUI(ReportEventType.AREA_SCREENSHOT), IDialog.OnDialogActionListener, AreaViewCallbacks {

    override val dialogName: String = "AreaScreenshot"

    override fun getAreaRootView(): View? = decor

    /**
     * Set in onInitDecorView and cleared on dismiss. It is returned by getAreaRootView, so it is
     * also the view that endStaringLongshot fades out.
     */
    private var decor: View? = null

    private var rootBackgroundView: View? = null

    override fun getRootBackgroundView(): View? = rootBackgroundView

    override fun getWindowView(): View? = baseLayout

    private var baseLayout: ViewGroup? = null

    /**
     * 1 是未开始编辑但全屏动画完成
     * 2 是开始编辑
     */
    private var isAnimFinish = false
    /**
     * Both flags are reset in beginStartingEdit and can become true in either order.
     * dismissFloatAfterEditor acts only after both are set.
     */
    private var isEditStart = false
    /**
     * Replaced with a new instance on every onUIShow, so a host from an earlier show is never
     * reused. onDialogAttached does nothing while it has no host.
     */
    private var fragmentLifecycle: UIFragmentLifeCycle = UIFragmentLifeCycle()

    /**
     * The service must be created before start is called. The pair is timed as one step.
     */
    private fun startGestureService() {
        val timer = TimeSpendLogger(logTag, "create and start service")
        timer.start()
        GestureServiceProvider.createService(context)
        GestureServiceProvider.start()
        timer.endWithMessage()
    }

    abstract fun createFragment(request: ScreenshotRequest): Fragment?

    abstract override fun getClassName(): String

    /**
     * Reports every volume adjustment as handled, whatever the direction.
     */
    override fun onAdjustVolume(direction: Int): Boolean {
        LogHub.detail(logTag, "onAdjustVolume", "direction=$direction, handle=true")
        return true
    }

    /**
     * Closes the dialogs and reports the press as handled, whatever super returned.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        dismissDialogs()
        return true
    }

    override fun onHideDialog(dialog: IDialog) {
        screenshotRequest?.session?.isCancelled = false
    }

    override fun onInitContentView(view: View) {
        super.onInitContentView(view)
        baseLayout = view?.findViewById(ScreenshotViewIds.FragmentBaseLayout)
        baseLayout?.background = null
        rootBackgroundView = view?.findViewById(ScreenshotViewIds.FragmentBackgroundLayout)
    }

    override fun onInitDecorView(decor: View?) {
        super.onInitDecorView(decor)
        this.decor = decor
    }

    /**
     * The fragment is placed only when a host exists and the subclass returns a fragment;
     * otherwise the canvas stays empty without any error.
     */
    override fun onDialogAttached(dialog: IDialog, request: ScreenshotRequest) {
        super.onDialogAttached(dialog, request)
        val host = fragmentLifecycle.getHost() ?: return
        val fragment = createFragment(request) ?: return
        host.replaceFragment(ScreenshotViewIds.FragmentAreaCanvas, fragment)
    }

    /**
     * Undoes the setup in reverse: it releases views, removes the callback registered in
     * onInitDialog and clears the running flag set in showAreaUI. The UI lock is removed while
     * holding the request's monitor.
     */
    override fun onDialogDismiss(request: ScreenshotRequest) {
        decor = null
        rootBackgroundView = null
        baseLayout = null
        CaptureWindowDispatcher.removeEditorStartedCallback(editorStartCallback)
        request.session.isAreaScreenshotRunning = false
        LogHub.i(logTag, " try to onDialogDismiss")
        synchronized(request) { request.removeUiLock(logTag) }
        super.onDialogDismiss(request)
    }

    override fun onInitDialog(dialog: IDialog, request: ScreenshotRequest) {
        super.onInitDialog(dialog, request)
        CaptureWindowDispatcher.addEditorStartedCallback(editorStartCallback)
    }

    /**
     * The fingerprint icon is hidden only when a FingerprintApi factory is registered; otherwise
     * nothing happens.
     */
    override fun onShow(dialog: DialogInterface?) {
        val provider = Registry.getFactory(FingerprintApi::class.java)
        if (provider != null) {
            val api = provider.create(context.applicationContext)
            api.hideFingerprintIcon()
        }
    }

    /**
     * Set before super so the base preparation already sees a save-only, full-page request.
     */
    override fun onUIPrepare(request: ScreenshotRequest) {
        request.isSaveOnly = true
        request.isFullPage = true
        super.onUIPrepare(request)
    }

    override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        // The mini zoom window is hidden only on Oplus version 37 or later, and only when the
        // device does not use a phone layout.
        if (VersionUtils.isAtLeastOplusVersion(37)) {
            if (!DeviceUtils.isPhoneLayout(context)) {
                OplusZoomWindowManager.getInstance().hideZoomWindow(FLAG_MINI_ZOOM_WINDOW)
            }
        }

        startGestureService()
        // Must come before showAreaUI, which passes this instance to the dialog as its lifecycle
        // listener.
        fragmentLifecycle = UIFragmentLifeCycle()
        fragmentLifecycle.createHost(context, handler, this)

        // Start mUI show
        request.markTimer("onUIShow")
        showAreaUI(request)

        request.finishTimer("onUIShow", dialogName)
    }

    private fun showAreaUI(request: ScreenshotRequest) {
        LogHub.i(logTag, "onUIShow")
        AreaScreenshotEvent.report(context)

        // Create Dialog
        val dialogBuilder = obtainDialogBuilder()
        dialogBuilder.flag = 1
        dialogBuilder.layoutId = LayoutRes.area
        dialogBuilder.windowType = windowType
        dialogBuilder.type = DialogType.ACTIVITY
        dialogBuilder.windowAnimations = ScreenshotAnims.ScreenshotDialogEnterAnim
        dialogBuilder.isCanceledOnTouchOutside = false
        dialogBuilder.isFullscreen = false
        dialogBuilder.windowFlags = -2142765056
        // From API 34 the dialog is always focusable and reuses the last status bar tint. Below
        // that it is focusable only from API 29 and never reuses the tint.
        if (AndroidVersion.isAtLeast(34)) {
            dialogBuilder.isFocusable = true
            dialogBuilder.useLastStatusBarTint = true
        } else {
            dialogBuilder.isFocusable = VersionCheck.isAtLeast(29)
            dialogBuilder.useLastStatusBarTint = false
        }
        dialogBuilder.backPressListener = this
        dialogBuilder.lifeCycleListener = fragmentLifecycle
        dialogBuilder.onShowListener = this

        // Start Dialog
        startDialog(request, dialogBuilder)

        // Set only after startDialog returns. onDialogDismiss resets it.
        request.session.isAreaScreenshotRunning = true
    }

    /**
     * Kept as one stored instance so that removeEditorStartedCallback receives the same object
     * that addEditorStartedCallback registered.
     */
    private val editorStartCallback: (Int) -> Unit = { flag: Int ->
        onEditorActivityStart(
            flag
        )
    }

    /**
     * The flag is ignored. Only the fact that the editor started matters.
     */
    private fun onEditorActivityStart(flag: Int) {
        LogHub.i(logTag, "onEditorActivityStart")
        isEditStart = true
        dismissFloatAfterEditor()
    }

    /**
     * The vibration runs on the calling thread. The sound is loaded and played on a worker thread,
     * waiting at most 1000 for it to load.
     */
    override fun startPrompt() {
        VibrateUtils2.execVibrate(context)
        if (ForceCaptureSoundHelper.canPlayForceCaptureSound()) {
            TaskExecutor.WORKER.execute {
                val sound = CaptureSounds.forceCaptureSound()
                sound.waitForLoad(1000)
                sound.playEffect()
            }
        }
    }

    /**
     * Called from both endStartingEdit and the editor-start callback. Whichever of the two arrives
     * second passes both checks and schedules the short dismiss.
     */
    private fun dismissFloatAfterEditor() {
        if (!isAnimFinish) {
            LogHub.i(logTag, "dismissFloatAfterEditor but anim not finish")
            return
        }
        if (!isEditStart) {
            LogHub.i(logTag, "dismissFloatAfterEditor but not start editor")
            return
        }
        LogHub.important(logTag, "dismissFloatAfterEditor")
        dismissFloatInner(true)
    }

    override fun reportRotation(request: ScreenshotRequest) {
        // Do nothing.
    }

    /**
     * The flags are cleared before the request check, so a missing request still resets them but
     * launches nothing. The final call posts the long fallback dismiss in case the two signals
     * never arrive.
     */
    override fun beginStartingEdit(
        rect: RectF,
        screenshotRecord: Int,
        points: List<Float>?,
        mode: EditorMode
    ) {
        isEditStart = false
        isAnimFinish = false
        val request = screenshotRequest ?: return
        LogHub.i(logTag, "edit start: ")
        EditorLauncher().withTypeAndRect(mode, rect).withPathList(points)
            .withClipType(screenshotRecord)
            .launchEditor(request, false)
        ViewUtils.unlockOrShowSecurity()
        StatusBarUtils.collapseStatusPanels(context)
        dismissFloatInner(false)
    }

    /**
     * Resets the animation switch state and marks target not started and source not ended, with
     * the long-screenshot flag applied as false, before handing off the request.
     */
    override fun beginStartingLongshot() {
        LogHub.i(logTag, "beginStartingLongshot")
        val request = screenshotRequest ?: return
        AnimSwitchStateTuner.getInstance().resetState()
        AnimSwitchStateTuner.getInstance().setTargetStarted(false, logTag)
        AnimSwitchStateTuner.getInstance().setSourceEnd(false, logTag)
        AnimSwitchStateTuner.endAnim(AfterEndRunner.AFTER_END_START_LONGSHOT)
        AnimSwitchStateTuner.applyFlag(AfterEndRunner.AFTER_END_START_LONGSHOT, false)
        LongShotRequestHandler.handleRequest(request)
    }

    /**
     * Mirrors the setup in beginStartingLongshot: it marks the source ended, applies the flag as
     * true and then closes the dialog.
     */
    private fun dismissAfterStartLongshot() {
        AnimSwitchStateTuner.getInstance().setSourceEnd(true, logTag)
        AnimSwitchStateTuner.applyFlag(AfterEndRunner.AFTER_END_START_LONGSHOT, true)
        dismissDialog()
    }

    /**
     * Fades the root view for 150 and dismisses once the fade ends. If there is no root view, it
     * dismisses at once.
     */
    override fun endStaringLongshot() {
        LogHub.i(logTag, "endStaringLongshot")
        val context = context
        val root = getAreaRootView()
        if (root != null) {
            val listener = object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel. This flag makes sure a
                // cancelled fade dismisses only once.
                private var isCancelled = false

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) {
                        dismissAfterStartLongshot()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                    dismissAfterStartLongshot()
                }
            }
            AnimAlphaDismiss(root, context).startDismiss(
                listener,
                AREA_START_LONGSHOT_EXIT_ANIM_DURATION
            )
        } else {
            dismissAfterStartLongshot()
        }
    }

    override fun endStartingEdit() {
        LogHub.i(logTag, "endStartingEdit")
        isAnimFinish = true
        dismissFloatAfterEditor()
    }

    /**
     * The orientation is locked whatever allowRotation says.
     */
    override fun getScreenOrientation(allowRotation: Boolean): Int {
        return ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    /**
     * Rejects when there is no request, or when a workflow result exists; in that case its reason
     * code is shown as a toast. Allows only a request with no result.
     */
    override fun isRejectLongshot(): Boolean {
        val request = screenshotRequest
        if (request != null) {
            val ruleResult = request.workflowResult
            if (ruleResult != null) {
                QuickToast.show(context, ruleResult.reasonCode, request.isSecondaryDisplay)
                return true
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Example: beginStartingEdit posts a dismiss at 4500 ms. If the animation end and the editor
     * start have both arrived by 300 ms, that pending dismiss is removed and a new one fires at
     * 460 ms.
     */
    private fun dismissFloatInner(afterEditor: Boolean) {
        val request = screenshotRequest
        if (request == null) {
            LogHub.important(logTag, "dismissFloatInner: no extra")
            return
        }
        val timeout =
            if (afterEditor) AREA_FLOAT_DISMISS else CAPTURE_FLOAT_TIMEOUT
        // Removing by token leaves at most one pending dismiss, so the shorter delay replaces the
        // fallback rather than adding to it.
        handler.removeCallbacksAndMessages(TOKEN_DISMISS)
        handler.postDelayed({
            request.isSaving = true
            dismiss(request)
            GuideModuleUtils.dismissCapturePanel(true)
            GuideModuleUtils.dismissPencilPanel(true)
        }, TOKEN_DISMISS, timeout)
    }

    companion object {
        /**
         * Fallback delay used when the dismiss is scheduled right after the editor launches.
         */
        private const val CAPTURE_FLOAT_TIMEOUT = 4500L

        // 切换到编辑页面后，悬浮窗延迟关闭时长
        private const val AREA_FLOAT_DISMISS = 160L

        /**
         * 长截屏按钮退出选区
         */
        private const val AREA_START_LONGSHOT_EXIT_ANIM_DURATION = 150

        private const val FLAG_MINI_ZOOM_WINDOW = 12
        /**
         * Token that tags the posted dismiss so dismissFloatInner can cancel it.
         */
        private const val TOKEN_DISMISS = "tokenDismiss"
    }
}
