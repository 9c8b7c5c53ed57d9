/*
 * Drives the floating panel shown after a long screenshot finishes. It opens the dialog, sets up
 * the share and content-analyse buttons, places the button container, and animates the panel off
 * screen or back into place. onUIShow opens the dialog through startDialog. onInitDialog fills in
 * the buttons and the LongshotFloatContainer, whose drag callbacks come back here through
 * LongshotDoneActions (startHorizontalMoving, startExitOrRebound, onDragStart, onDragEnd).
 * Dismissal runs either through dismissFloat (side exit) or fasterDismissFloat (quick exit before
 * edit or share), and onDialogDismiss then releases the container, snack bar, work-profile
 * notifier and UI lock. exitAnim and reboundAnim are shared state, and starting one cancels the
 * other, while mBtnCount, alignLeft and showScreenCaptureNotify are set during init and reused by
 * the layout and animation code.
 */
package com.oplus.screenshot.screenshot.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import app.action.BaseAction
import app.action.EditAction
import app.action.SendAction
import analytics2.ClickActionTracker
import screenshot2.ScreenCaptureController
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.common.anim.AnimSwitchStateTuner
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.longshot.util.LongshotAnimManager
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.ui.dialog.DialogType
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.drag.FloatButton
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.ui.widget.DecorView
import com.oplus.screenshot.ui.widget.longshot.LongshotFloatContainer
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.workprofile.WorkProfileNotifier
import com.oplus.screenshot.workprofile.WorkProfileUtils
import app.device.utils.DeviceUtils
import app.device.utils.NavigationBarUtils
import screenshot.events.ReportEventType
import display.getRotation
import app.geometry.ClipDisplayRectUtil
import app.geometry.RectUtils
import widget.WidgetLayout
import ui.inset.RectInsets.applyInsetAlternate
import kotlin.math.abs
import log.LogHub
import app.log.Logger2
import request.ScreenshotRequest
import screenshot.pipeline.CaptureMode
import screenshot.pipeline.RequestCaptureContext
import screenshot.pipeline.AnalyseButton
import sharing.ShareForbiddenUtil
import app.longshot.uihook.LongshotUiHook
import app.screenshot.util.ViewUtils.unlockOrShowSecurity

/**
 * UI controller of the [ReportEventType.LONGSHOT_DONE]
 */
class UILongCompleteScreen : ScreenshotUI(ReportEventType.LONGSHOT_DONE),
    IDialog.OnDialogActionListener, LongshotFloatContainer.LongshotDoneActions {

    /**
     * Set by the first click that passes through onlyOnce and never cleared in this class, so
     * after one button press every onlyOnce-wrapped button on this screen ignores further clicks.
     */
    private var mInterceptorClickEvent = false
    /**
     * The running rebound animation; startRebound refuses to start a second one while this runs,
     * and dismissFloat cancels it before exiting.
     */
    private var reboundAnim: Animator? = null
    /**
     * The current side-exit animation; dismissFloat returns early while it runs, and startRebound
     * cancels it before bouncing back.
     */
    var exitAnim: ObjectAnimator? = null

    /**
     * Created in onUIShow only on API levels above 33, and released in onDialogDismiss.
     */
    private var notifySaveToWorkProfile: WorkProfileNotifier? = null
    /**
     * Assigned in onInitDialog and set to null in onDialogDismiss, so the safe calls on it do
     * nothing after dismissal.
     */
    private var previewContainer: LongshotFloatContainer? = null
    /**
     * Hidden when dismissFloat exits without closing the dialog, and made visible again by
     * startRebound.
     */
    private var shareButton: FloatButton? = null

    /**
     * Determined by [checkNotifyScreenCaptureCallbackListener].
     *
     * true:  Need to show snack bar.
     * false: Need't to show snack bar.
     */
    private var showScreenCaptureNotify = false

    /**
     * Whether the panel hugs the left screen edge. It defaults to true, is recomputed in
     * updateButtonLayoutParams, and is read by the margin offset, exit, horizontal-move and
     * container setup code.
     */
    private var alignLeft = true

    /**
     * Navigation bar insets; emptied on each init and filled only while the navigation bar is
     * visible.
     */
    private val mInsets: Rect = Rect()
    /**
     * Number of float buttons: 2 when content analysis is available, otherwise 1. It feeds
     * obtainFloatRect and the button container's height.
     */
    private var mBtnCount: Int = 1
    /**
     * Clears outInsets, then overwrites it with the result of applyInsetAlternate for the
     * navigation bar height at the current rotation.
     */
    private fun loadWindowInsets(outInsets: Rect) {
        val insets = outInsets
        insets.setEmpty()
        val height = NavigationBarUtils.getNavigationBarHeight(context)
        val rotation = context.getRotation()
        insets.set(applyInsetAlternate(context, outInsets, height, rotation))
    }

    override fun getClassName(): String = "UILongCompleteScreen"
    override val dialogName: String = "LongshotDone"

    /**
     * Return true when has callback, otherwise false
     */
    private fun checkNotifyScreenCaptureCallbackListener(display: Display): Boolean {
        // Notifies the registered screenshot listeners for this display; a non-empty result means
        // at least one listener exists, which decides whether the snack bar is shown.
        val size = ScreenCaptureController.getInstance(context)
            .notifyScreenshotListeners(display)
            .size
        return size != 0
    }

    /**
     * offest 为从中间点偏移量，需要将 FloatContainer 做偏移适配
     */
    private fun getMarginOffset(context: Context): Pair<Boolean, Int> {
        var needCutoutOffset = false
        var offset = 0

        val rotation = context.getRotation()
        val bounds = ClipDisplayRectUtil.getClipDisplayRect(context, rotation)
        val displayCutout = DisplayUtils.hasDisplayCutout(context)
        when (rotation) {
            Surface.ROTATION_0 -> Unit
            Surface.ROTATION_90 -> {
                needCutoutOffset = displayCutout && alignLeft
                offset = if (!alignLeft) bounds.right else 0
            }

            Surface.ROTATION_270 -> {
                needCutoutOffset = displayCutout && !alignLeft
                offset = if (alignLeft) bounds.left else 0
            }
        }
        return Pair(needCutoutOffset, offset)
    }


    /**
     * Enabled buttons get the normal float text color and disabled ones the gray variant; the
     * share button uses this to look disabled when file sharing is forbidden.
     */
    private fun getTextColor(isEnable: Boolean): Int {
        if (isEnable) {
            return context.getColor(ColorResources.float_button_text_color_os13)
        }
        return context.getColor(ColorResources.float_button_text_gray_color_os13)
    }

    private fun onContentAnalyse(request: ScreenshotRequest) {
        // Wraps the request as a LONG capture context. The analyse action is handed to
        // fasterDismissFloat as its animation-start action, and the click is reported right away
        // rather than after the animation.
        val captureContext = RequestCaptureContext(CaptureMode.LONG, request)
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "dismissFloat") {
            "onContentAnalyse: file = ${captureContext.saveResult}"
        }
        fasterDismissFloat(request) {
            AnalyseButton.get().execute(captureContext)
        }
        ClickActionTracker.reportClickAction(context, "analyse")
    }

    /**
     * Same flow as content analysis, but runs a SendAction on the saved long shot.
     */
    private fun onShare(request: ScreenshotRequest) {
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "dismissFloat") {
            "onShare: file = ${request.longshot.saveResult}"
        }
        fasterDismissFloat(request) {
            startAction(request, SendAction())
        }
        ClickActionTracker.reportClickAction(context, "share")
    }

    /**
     * @param currAnim can be null
     */
    fun cancelAnim(vararg currAnim: Animator?) {
        // Null or stopped animators are skipped, so callers can pass fields that may be unset.
        currAnim.forEach {
            if (it != null && it.isRunning) {
                it.cancel()
            }
        }
    }

    /**
     * A plain dismissal closes the dialog once the side-exit animation ends.
     */
    override fun dismiss() {
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "dismissFloat") {
            "dismiss:"
        }
        dismissFloat(true)
    }

    /**
     * Side-exits the panel. With delayStartRebound true, the dialogs are dismissed when the
     * animation ends. With false, the dialog stays open and only the container and share button
     * are hidden, so startRebound can bring them back later.
     */
    override fun dismissFloat(delayStartRebound: Boolean) {
        val dialog = findDialog()
        val contentView = dialog?.getDecorView()
        val dragContainer = previewContainer
        // Touch is blocked first, even when the method then returns because an exit is already
        // running or the decor is missing.
        dragContainer?.interruptTouch = true

        if (exitAnim != null && exitAnim?.isRunning == true) {
            Logger2.logMessage(LogHub.getLongshotLogger(), logTag, "exitAnim is running.")
            return
        }
        if (contentView == null) return

        // A rebound still in flight would fight the exit over the same view, so it is cancelled
        // and dropped.
        cancelAnim(reboundAnim)
        reboundAnim = null

        val clipRect = DisplayUtils.getRealBounds(context)
        // The exit target rect uses the same inputs as the button layout (button count and snack
        // bar), so the panel leaves from where it was laid out.
        val fillRect = ClipDisplayRectUtil.obtainFloatRect(context, mBtnCount, showScreenCaptureNotify)
        val animManager = LongshotAnimManager(context)
        val anim: ObjectAnimator = animManager.createSideExitAnimator(
            contentView,
            RectUtils.toRectF(fillRect), alignLeft
        )
        // Stops the auto-dismiss timer as soon as the panel starts leaving.
        anim.doOnStart {
            // 动画开始后清除计时
            cancelTimer()
        }

        if (delayStartRebound) {
            // delay dismiss
            anim.doOnEnd {
                dismissDialogs()
            }
        } else {
            // without dismiss dialog, only remove the preview container.
            anim.doOnEnd {
                // The container is parked at the fill rect and hidden instead of removed, which
                // keeps it available for a later rebound.
                previewContainer?.updateFillRect(fillRect, clipRect)
                previewContainer?.dragState = 1024
                previewContainer?.visibility = View.INVISIBLE
                shareButton?.visibility = View.INVISIBLE
            }
        }

        // Kept so later dismissFloat calls can detect the running exit and startRebound can cancel
        // it.
        exitAnim = anim
        anim.start()
    }

    /**
     * 快速退出，用于 编辑/分享 时
     */
    fun fasterDismissFloat(request: ScreenshotRequest, animStartAction: () -> Unit) {
        val dialog = findDialog()
        val contentView = dialog?.getDecorView()
        // Without a decor view nothing happens, including animStartAction, so the edit, share or
        // analyse action is not run either.
        contentView ?: return
        val animManager = LongshotAnimManager(context)
        animManager.startFastExitAnimator(contentView, animStartAction = animStartAction) {
            // When the fast exit finishes, the request is marked as saving and the dialogs tied to
            // it are dismissed.
            request.isSaving = true
            dismissDialogs(request)
        }
    }

    private fun showLongshotDoneUI(request: ScreenshotRequest) {
        var builder = obtainDialogBuilder()
        // Configures a full-screen, non-focusable activity-type dialog that can be cancelled by an
        // outside touch. This class acts as the dismiss, back-press and show listener.
        builder.flag = 2
        builder.onDismissListener = this@UILongCompleteScreen
        builder.layoutId = LayoutRes.longshot_done_float
        builder.windowType = windowType
        builder.type = DialogType.ACTIVITY
        builder.isCanceledOnTouchOutside = true
        builder.isFullscreen = true
        builder.isFocusable = false
        builder.useLastStatusBarTint = false
        builder.windowFlags = -2008547328
        builder.backPressListener = this
        builder.onShowListener = this
        builder.isCancelable = true
        startDialog(request, builder)
    }

    override fun getScreenOrientation(isStartUI: Boolean): Int = -1

    /**
     * Returns a notifier only when the saved long shot has a URI whose user-info part is non-empty
     * and names a user handle allowed by WorkProfileUtils. Otherwise it logs the reason and
     * returns null.
     */
    internal fun initNotifySaveToWorkProfile(request: ScreenshotRequest): WorkProfileNotifier? {
        val longshot = request.longshot
        val longshotFile = longshot.saveResult ?: run {
            Logger2.logMessage(LogHub.getLongshotLogger(), logTag, "initNotifySaveToWorkProfile: fileLongshot == null")
            return null
        }
        val longshotUri = longshotFile.uri ?: run {
            Logger2.logMessage(LogHub.getLongshotLogger(), logTag, "initNotifySaveToWorkProfile: fileLongshot.uri == null")
            return null
        }
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) {
            "initNotifySaveToWorkProfile: $longshotUri"
        }
        // The URI's user-info part is read as a numeric user id.
        val useId = longshotUri.userInfo?.takeIf { !TextUtils.isEmpty(it) } ?: run {
            Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) {
                "initNotifySaveToWorkProfile: $longshotUri"
            }
            return null
        }
        val userHandle = com.oplus.wrapper.os.UserHandle.of(useId.toInt())
        if (!WorkProfileUtils.isAllowedForUserHandle(context, userHandle)) {
            Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) {
                "not managed profile: $userHandle"
            }
            return null
        }

        val callback = object : WorkProfileNotifier.Callback {
            override fun onWorkProfileReady() {
                // The toast is posted through the main executor so it is shown from the main
                // thread.
                context.mainExecutor.execute {
                    QuickToast.show(
                        context,
                        ScreenshotStringIds.screenshot_save_to_work_profile,
                        request.isSecondaryDisplay,
                    )
                }
            }
        }
        return WorkProfileNotifier(context, callback)
    }

    /**
     * Back closes the panel through the side exit and always reports the event as consumed.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        dismissFloat(true)
        return true
    }

    override fun onDialogAttached(dialog: IDialog, request: ScreenshotRequest) {
        super.onDialogAttached(dialog, request)
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "onDialogAttached") {
            "enter"
        }
        val foundDialog = findDialog()
        // Applies dark-mode status bar flags to the attached dialog's decor view.
        StatusBarUtils.applyDarkModeFlags(foundDialog?.getDecorView())
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        // Tears down in order: cancels any drag and drops the container, hides the snack bar only
        // if it was shown, releases the notifier, and clears the longshot-running flag. Only after
        // that is the UI lock released and the base dismissal run.
        val dragContainer = previewContainer
        dragContainer?.cancelDrag()
        previewContainer = null
        if (showScreenCaptureNotify) {
            ScreenCaptureController.getInstance(context).hideSnackBar()
        }
        notifySaveToWorkProfile?.release()
        request.isSaving = true
        request.session.isLongshotRunning = false
        // The lock is removed while holding the request's monitor, so it does not interleave with
        // other code that synchronizes on the same request.
        synchronized(request) {
            request.removeUiLock(logTag)
        }

        super.onDialogDismiss(request)
    }

    override fun onDragEnd(isCanShare: Boolean) {
        // Every drag end restarts the auto-dismiss timer. Only when isCanShare is true does it
        // restore focusability and show the guide toast, on the secondary display when the request
        // targets one.
        startTimer()
        if (!isCanShare) return

        updateDialogFocusable(true)
        QuickToast.show(
            context,
            ScreenshotStringIds.guilde_tips_can_not_share_to_current,
            screenshotRequest?.isSecondaryDisplay ?: false,
        )
    }

    override fun onDragStart() {
        // The dialog stays non-focusable for the length of a drag.
        updateDialogFocusable(false)
    }

    override fun onInitDialog(dialog: IDialog, request: ScreenshotRequest) {
        super.onInitDialog(dialog, request)
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) { "onInitDialog" }

        val isNav = NavigationBarUtils.isNavBarVisible(context)
        val shareForbidden = ShareForbiddenUtil.isFileSharingForbidden(context)
        // Must run before the button layout and container setup below, which both read
        // showScreenCaptureNotify.
        showScreenCaptureNotify = checkNotifyScreenCaptureCallbackListener(request.display)
        mInsets.setEmpty()
        if (isNav) loadWindowInsets(mInsets)
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) { "onInitDialog : mInsets=$mInsets" }
        val captureContext = RequestCaptureContext(CaptureMode.LONG, request)
        // 初始化按钮个数
        val isCanCapture = AnalyseButton.get().isEnabled(captureContext)
        // Set before updateButtonLayoutParams and createSaveAnimators, which both size things by
        // this count.
        mBtnCount = if (isCanCapture) 2 else 1

        // 内容识别按钮
        dialog.findViewById<FloatButton>(ScreenshotViewIds.longshot_done_content_analyse)?.apply {
            if (isCanCapture) {
                visibility = View.VISIBLE
                setTextColor(getTextColor(true))
                val result = AnalyseButton.get().getNameRes(context)
                updateText(result)
                // Shares the onlyOnce flag with the share button, so pressing one disables both.
                setOnClickListener(onlyOnce { onContentAnalyse(request) })
            } else {
                visibility = View.GONE
            }
        }

        // 初始化分享按钮
        shareButton = dialog.findViewById<FloatButton>(ScreenshotViewIds.longshot_done_share)?.apply {
            updateText(ScreenshotStringIds.share)
            setTextColor(getTextColor(!shareForbidden))
            setOnClickListener(onlyOnce { onShare(request) })
            // When sharing is forbidden the button is gray and not clickable, though its listener
            // is still attached.
            isClickable = !shareForbidden
        }

        // 初始化按钮容器
        val buttons = dialog.findViewById<LinearLayout>(ScreenshotViewIds.longshot_done_button_container)
        // Also recomputes alignLeft, so it must run before the container reads alignLeft below.
        buttons?.let(::updateButtonLayoutParams)

        AnimSwitchStateTuner.getInstance().apply {
            setSourceEnd(true, logTag)
            setTargetStarted(true, logTag)
        }
        // The container receives the request, bitmap, snack bar state and this class as its action
        // sink, then starts its animations.
        previewContainer = dialog.findViewById<LongshotFloatContainer>(ScreenshotViewIds.longshot_float_container)?.apply {
            // 初始化容器
            this.request = request
            shouldShowSnackBar = showScreenCaptureNotify
            longshotDoneActions = this@UILongCompleteScreen
            previewBitmap = request.longshot.bitmap
            createSaveAnimators(mBtnCount)
            widgetInScreenLeft = alignLeft
            shareEnable = !shareForbidden
            startAnimations()
            // Posted with zero delay so it runs after the current message; it then dismisses the
            // scroll UI's dialog if that UI is hiding.
            postDelayed({
                val uiType = ScreenshotUIType.SCROLL
                if (uiType.isHiding()) {
                    uiType.dismissDialog()
                }
            }, 0L)
        }
    }

    /**
     * only once function guard.
     */
    private fun onlyOnce(onClickListener: View.OnClickListener): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // After the first accepted click, every later click on any wrapped listener is
                // dropped here.
                if (mInterceptorClickEvent) return

                mInterceptorClickEvent = true
                onClickListener.onClick(v)
            }
        }
    }

    /**
     * Places the button container at the bottom corner of the aligned side,
     * just above the floating preview.
     */
    private fun updateButtonLayoutParams(view: View) {
        val context = view.context
        val resources = context.resources
        val fillRect = ClipDisplayRectUtil.obtainFloatRect(context, mBtnCount, showScreenCaptureNotify)
        val isLeftHand = WidgetLayout.isWidgetInLeft()
        val isRtl = DeviceUtils.isRtlLayout()
        val params = FrameLayout.LayoutParams(view.layoutParams as FrameLayout.LayoutParams)
        // Left alignment holds for a left-hand widget in LTR or a right-hand widget in RTL.
        // Example: isLeftHand true with isRtl true gives alignLeft false.
        alignLeft = (isLeftHand && !isRtl) || (!isLeftHand && isRtl)
        if (isLeftHand) {
            params.gravity = Gravity.BOTTOM or Gravity.START
            params.marginStart = params.marginStart
        } else {
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.marginEnd = params.marginEnd
        }
        val marginOffset = getMarginOffset(context)
        val offset = marginOffset.second
        // The navigation bar height is added to both margins, since gravity decides which side
        // actually applies.
        if (marginOffset.first) {
            val navigationBarWidth = NavigationBarUtils.getNavigationBarHeight(context)
            params.marginStart = params.marginStart + navigationBarWidth
            params.marginEnd = params.marginEnd + navigationBarWidth
        }
        // The rotation offset is likewise added to both start and end margins.
        params.marginStart = params.marginStart + offset
        params.marginEnd = params.marginEnd + offset
        val displayHeight = DisplayUtils.getRealBounds(context).height()
        val buttonsHeight = resources.getDimensionPixelSize(CouiDimenResourceIds.float_button_height) * mBtnCount
        val buttonsDistance = resources.getDimensionPixelSize(CouiDimenResourceIds.float_v3_button_distance) * mBtnCount
        val borderPadding = resources.getDimensionPixelSize(CouiDimenResourceIds.float_v2_border_padding)
        // Places the buttons just above the float rect. Example: display height 2400,
        // fillRect.bottom 2000, button height 120, distance 24, border 16, one button gives
        // 2400-2000-120-24-16 = 240.
        params.bottomMargin = displayHeight - fillRect.bottom - buttonsHeight - buttonsDistance - borderPadding
        view.layoutParams = params
    }

    override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        // Stops the longshot service, then resets the timer around opening the dialog so the
        // auto-dismiss countdown starts after showing.
        LongshotUiHook.stopLongshotService(false)
        cancelTimer()
        showLongshotDoneUI(request)
        startTimer()
        // On API 33 and below it returns here, so neither the snack bar nor the work-profile
        // notifier is set up.
        if (AndroidVersion.isAtMost(33)) {
            return
        }
        if (showScreenCaptureNotify) {
            ScreenCaptureController.getInstance(context).showSnackBar()
        }
        notifySaveToWorkProfile = initNotifySaveToWorkProfile(request)
    }

    /**
     * Timer expiry closes the panel through the normal side exit.
     */
    override fun onUITimer() {
        Logger2.logMessage(LogHub.getLongshotLogger(), logTag, "onUITimer start dismiss")
        dismissFloat(true)
    }

    /**
     * Rotation makes the current layout stale, so the panel is closed.
     */
    override fun reportRotation(request: ScreenshotRequest) {
        super.reportRotation(request)
        dismissFloat(true)
    }

    /**
     * Unfolding closes the panel the same way as a rotation, without calling the base class.
     */
    override fun reportUnfold(request: ScreenshotRequest) {
        dismissFloat(true)
    }

    fun startAction(request: ScreenshotRequest, baseAction: BaseAction) {
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag) {
            "startAction $baseAction"
        }
        // Runs the unlock or security prompt first, then executes the action on the saved long
        // shot, then collapses the status bar panels.
        unlockOrShowSecurity()
        baseAction.execute(request, request.longshot.saveResult)
        StatusBarUtils.collapseStatusPanels(context)
    }

    override fun startEdit() {
        val request = screenshotRequest ?: return
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "dismissFloat") {
            "startEdit file = ${request.longshot.saveResult}"
        }
        fasterDismissFloat(request) {
            startAction(request, EditAction())
        }
        // Unlike share and analyse, the edit click is reported with the request's service as the
        // context.
        ClickActionTracker.reportClickAction(request.service, "edit")
    }

    /**
     * Decides, once a drag ends, whether to bounce back or exit. With a positive translationX, it
     * rebounds while the shift is smaller than the gap right of the float rect. Example: width
     * 1080 and fillRect.right 1000 give a gap of 80, so 50 rebounds and 90 exits. A zero or
     * negative shift is compared with fillRect.left instead.
     */
    override fun startExitOrRebound() {
        val fillRect = RectUtils.toRectF(ClipDisplayRectUtil.obtainFloatRect(context, mBtnCount, showScreenCaptureNotify))
        val displayRect = DisplayUtils.getRealBounds(context)
        val dialog = findDialog()
        val contentView = dialog?.getDecorView()

        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "startExitOrRebound") {
            "startExitOrRebound: ${contentView?.translationX}"
        }

        contentView?.let {
            val translationX = it.translationX
            if (translationX > 0) {
                when {
                    translationX < displayRect.width() - fillRect.right -> startRebound(it)
                    else -> dismissFloat(true)
                }
            } else {
                when {
                    abs(translationX) < fillRect.left -> startRebound(it)
                    else -> dismissFloat(true)
                }
            }
        } ?: run {
            Logger2.logLazyError(LogHub.getLongshotLogger(), logTag, "startExitOrRebound") {
                "Error. Decor is null."
            }
        }
    }

    override fun startHorizontalMoving(offset: Float) {
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), logTag, "startHorizontalMoving") {
            "startHorizontalMoving: $offset"
        }
        // Moves the decor view horizontally by offset, taking alignLeft into account.
        LongshotAnimManager(context).startHorizontalMoving(findDialog()?.getDecorView(), alignLeft, offset)
    }

    /**
     * Schedules a rebound on the decor after delayTime; does nothing if the dialog or decor is
     * gone.
     */
    override fun startRebound(delayTime: Long) {
        val dialog = findDialog()
        dialog?.getDecorView()?.let {
            it.postDelayed({ startRebound(it) }, delayTime)
        }
    }

    /**
     * Ignored while a rebound is running; otherwise cancels any exit. It blocks touch and shows
     * the container and share button before animating, then re-enables touch when done.
     */
    fun startRebound(decor: View) {
        if (reboundAnim != null && reboundAnim?.isRunning == true) {
            Logger2.logMessage(LogHub.getLongshotLogger(), logTag, "startRebound: anim is running")
            return
        }
        cancelAnim(exitAnim)
        exitAnim = null

        reboundAnim = LongshotAnimManager(context).startRebound(decor, before = {
            previewContainer?.interruptTouch = true
            previewContainer?.visibility = View.VISIBLE
            shareButton?.visibility = View.VISIBLE
        }) {
            // 找回父布局 DecorView ，移除拦截
            findDialog()?.getDecorView().apply {
                // Only a DecorView has its touch interception turned off; other view types are
                // left as they are.
                if (this is DecorView) {
                    setIntercept(false)
                }
            }
            previewContainer?.interruptTouch = false
            previewContainer?.dragState = 2048
        }
    }
}
