/*
 * Hosts the manual stitch and mark editing screen for a screenshot request: it inflates the stitch
 * view, a floating title toolbar and tip views, and shares one VellaTraController state object
 * with them. After attach, the first global layout pass sets up that shared layout state and
 * starts the enter animation, and touches are swallowed until the animation ends. Share, done and
 * exit actions arrive from the title toolbar through this class, which renders the edited bitmap,
 * stores it through the request and then dismisses the wait and mark UIs. `updateRequest` must run
 * before any save, because saving needs the stored request.
 */
package com.oplus.screenshot.ui.widget.mark

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.garberex.appcompat.bottomfloatingtoolbar.COUIBottomFloatingToolbar
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotAnims
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.mark.ui.BlurMaskOverlay
import com.oplus.screenshot.mark.ui.ManualStitchView
import com.oplus.screenshot.mark.ui.MarkTitleManager
import com.oplus.screenshot.mark.ui.StitchTipsManager
import com.oplus.screenshot.screenshot.ui.ScreenshotUIType
import com.oplus.screenshot.setting.StatusBarUtils
import com.oplus.screenshot.ui.widget.anim.MarkEnterAnim

import app.action.SendAction
import app.device.utils.AndroidFactory
import display.DisplayHelper
import screenshot.events.ReportEventType
import screenshot.extend.isDarkMode
import screenshot.info2.ImageFormat
import app.geometry.toRect
import log.LogHub
import vellatra.VellaTraController
import request.ScreenshotRequest
import app.screenshot.util.ScreenshotSnackBar
import app.screenshot.util.WindowInsetsUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkWindowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), MarkResultHandler, TipsController,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The getter checks for the main thread only when a handler is set, since `apply` runs only on
     * a non-null value.
     */
    var actionHandler: MarkActionHandler? = null
        get() = field?.apply {
            AndroidFactory.requireOnMainThread()
        }

    /**
     * The getter checks for the main thread on every read, even when no dialog exists.
     */
    var dialog: AlertDialog? = null
        get() {
            AndroidFactory.requireOnMainThread()
            return field
        }

    val stitchView: ManualStitchView
    val title: COUIBottomFloatingToolbar
    val topBg: View
    /**
     * Set on the first global layout after each attach and reset on attach, so layout setup and
     * the enter animation run once per attach.
     */
    private var isEnter = false
    /**
     * Cached so `onConfigurationChanged` reacts only when the night mode actually flips.
     */
    private var isDarkMode = false
    var screenshotRequest: ScreenshotRequest? = null
    /**
     * Shared mutable state read by the stitch view and tips manager; its `isFlinging` flag gates
     * touch input here.
     */
    var markInfo = VellaTraController()
    val titleManager: MarkTitleManager
    val tipsManager: StitchTipsManager
    private val blurManager = BlurMaskOverlay(context)
    private val exclusionRectCalculator = ExclusionRectCalculator(context)

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes.mark_screen_window, this)
        stitchView = view.findViewById<ManualStitchView>(ScreenshotViewIds.mark_stitch_view)
        title = view.findViewById<COUIBottomFloatingToolbar>(ScreenshotViewIds.mark_title)
        topBg = view.findViewById<View>(ScreenshotViewIds.mark_top_gradient)
        titleManager = MarkTitleManager(title)
        tipsManager = StitchTipsManager(markInfo, view)
        // FrameLayout skips `onDraw` by default; the blur mask drawn in `onDraw` needs this.
        setWillNotDraw(false)
    }

    private fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }


    private fun onDarkModeChange(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode
        dismissDialog()
    }

    fun createAlertDialogBuilder(): COUIAlertDialogBuilder =
        COUIAlertDialogBuilder(context, ScreenshotAnims.COUIAlertDialog_Bottom)

    /**
     * Does nothing until `updateRequest` has supplied a request.
     */
    override fun dismiss() {
        screenshotRequest?.let {
            dismiss(it)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While `isFlinging` is false, from `onEnterAnimStart` until `onEnterAnimEnd`, every event
        // is consumed here and never reaches the child views.
        return if (!markInfo.isFlinging) {
            true//禁止点击穿透
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Hides the layout at once, then saves the edit as JPEG through the same path as `onDone(0)`.
     */
    fun fastDismissWithSave() {
        this.visibility = INVISIBLE
        stitchView.dismiss()
        onDone(0)
    }

    fun hasStepOrStitched() = stitchView.hasStepOrStitched()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogHub.d(TAG, "onAttachedToWindow: ")
        viewTreeObserver.addOnGlobalLayoutListener(this)
        isDarkMode = context.resources.isDarkMode()
        ScreenshotSnackBar.hideSnackBar()
        isEnter = false
    }

    /**
     * Unlike `onExit`, this never asks the user: with edits it saves as JPEG, and without edits it
     * exits straight away.
     */
    fun onClose() {
        if (!hasStepOrStitched()) {
            LogHub.i(TAG, "onExit: no step and longshot ,fast exit", null)
            actionHandler?.onExit()
        } else {
            onDone(0)
        }
    }

    /**
     * Any open dialog is dismissed on a night mode flip, and the stitch view is told about the new
     * mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isNightMode: Boolean = context.resources.isDarkMode()
        if (isNightMode != isDarkMode) {
            onDarkModeChange(isNightMode)
            stitchView.onDarkModeChange(isNightMode)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogHub.i(TAG, "onDetachedFromWindow: ", null)
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        dismissDialog()
        blurManager.release()
        tipsManager.release()
    }

    override fun onDone(type: Int) {
        // Without a request, nothing is saved or shown.
        val request = screenshotRequest ?: return
        // Type 0 saves as JPEG and type 1 as PDF, each paired with its snackbar text. Any other
        // type logs a warning and exits without saving.
        val option = when (type) {
            0 -> {
                ImageFormat.JPEG to ScreenshotStringIds.mark_save_img_to_photo_v2
            }

            1 -> {
                ImageFormat.PDF to ScreenshotStringIds.mark_save_pdf_to_fm_v2
            }

            else -> {
                LogHub.w(TAG, "onDone: with error type($type)")
                actionHandler?.onExit()
                return
            }
        }
        saveWith(request, option.first) {
            // The snackbar is skipped when the screen is off by the time saving completes.
            if (DisplayHelper.isScreenOn(context)) {
                ScreenshotSnackBar.showSnackBar(
                    context.applicationContext,
                    option.second,
                    request.capture?.saveResult?.uri,
                    option.first
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The blur mask covers the content only while the enter animation runs.
        if (markInfo.isAnimating) {
            blurManager.drawMask(canvas)
        }
    }

    fun onEnterAnimEnd() {
        val toolkitHeight = stitchView.getToolkitHeight()
        LogHub.i(TAG, "onEnterAnimEnd: $toolkitHeight", null)
        markInfo.isFlinging = true
        // By this point `isFlinging` is true, so touches reach the children again.
        switchTips(ScreenshotStringIds.mark_touchh_to_scroll)
        tipsManager.updateEndTipsPosition(toolkitHeight)
        stitchView.updateFullRectSize()
    }

    fun onEnterAnimStart() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        val resources = context.resources
        val titleTopOffset = resources.getDimensionPixelSize(CouiDimenResourceIds.mark_title_top_offset)
        title.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The title sits below the status bar, pulled up by the offset. For example, a 96 px
            // status bar and a 24 px offset give a 72 px top margin.
            topMargin = statusBarHeight - titleTopOffset
        }
        title.isVisible = true
        stitchView.toolkitView.resetAnimStatus()
        stitchView.toolkitView.playSlideInAnimation()
        markInfo.isScaling = true
        // Touch input is blocked until `onEnterAnimEnd` sets this back to true.
        markInfo.isFlinging = false
        titleManager.showAnim()
        tipsManager.updateTipsLayout(title)
    }

    override fun onExit() {
        // Returns early while a dialog is showing, so repeated exit taps don't stack dialogs.
        dialog?.apply { if (isShowing) return }
        if (!hasStepOrStitched()) {
            LogHub.i(TAG, "onExit: no step and longshot ,fast exit", null)
            actionHandler?.onExit()
        } else {
            // With edits present, the user confirms: the neutral button discards the edits and
            // exits, and the negative button only closes the dialog. Since it isn't cancelable,
            // one of the two must be chosen.
            createAlertDialogBuilder()
                .setTitle(ScreenshotStringIds.mark_dialog_exit_title)
                .setMessage(ScreenshotStringIds.mark_dialog_exit_summary)
                .setNeutralButton(ScreenshotStringIds.oplus_reject_text) { _, _ ->
                    dismissDialog()
                    actionHandler?.onExit()
                }
                .setNegativeButton(ScreenshotStringIds.cancel) { _, _ ->
                    dismissDialog()
                }
                .c0(ReportEventType.MARK.code)
                .setCancelable(false)
                .show().also { dialog = it }
        }
    }

    override fun onGlobalLayout() {
        LogHub.i(TAG, "onGlobalLayout: update ", null)
        // Runs on every layout pass: the toolkit exclusion rect is recomputed from the system
        // insets, this view's size and the title height.
        val insets = WindowInsetsUtil.getSystemInsets(context, true)
        val systemRect = insets.toRect()
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        val rect = exclusionRectCalculator.calculateExclusionRect(
            systemRect, measuredWidth, measuredHeight, title.measuredHeight
        )
        stitchView.setToolkitExclusionRect(rect)
        if (!isEnter) {
            isEnter = true
            markInfo.initLayout(context, systemRect, measuredWidth, measuredHeight, title.measuredHeight)
            // Posted rather than called directly, so the enter animation starts after the current
            // layout pass finishes.
            handler.post { startShow(false) }
        }
    }

    override fun onShare(type: Int) {
        val request = screenshotRequest ?: return
        // Uses the same type mapping as `onDone`. After saving, `SendAction` receives true for PDF
        // and false for JPEG.
        val format =
            if (type == 0) {
                ImageFormat.JPEG
            } else if (type == 1) {
                ImageFormat.PDF
            } else {
                LogHub.w(TAG, "onShare: with error type($type)")
                actionHandler?.onExit()
                return
            }
        saveWith(request, format) {
            SendAction(type != 0).execute(
                request,
                request.capture?.saveResult
            )
        }
    }

    fun release() {
        stitchView.destroyPaint()
    }

    /**
     * Shows the wait UI, then renders the edited bitmap on the main dispatcher. A null bitmap
     * dismisses both the wait and mark UIs without storing anything. Otherwise the capture is
     * pinned, given the requested format and a callback, and then stored. `block` runs only from
     * that capture callback, posted after both UIs are dismissed.
     */
    fun saveWith(request: ScreenshotRequest, format: ImageFormat, block: () -> Unit) {
        ScreenshotUIType.WAIT.show(request)
        CoroutineScope(Dispatchers.Main).launch {
            stitchView.createSaveBitmap { bitmap ->
                if (bitmap == null) {
                    post { dismiss(request) }
                    return@createSaveBitmap
                }
                request.createCapture(bitmap)?.apply {
                    isPinned = true
                    this.format = format
                    callback = {
                        post {
                            dismiss(request)
                            block.invoke()
                        }
                    }
                }
                request.dispatchStore()
            }
        }
    }

    fun setAction(handler: MarkActionHandler) {
        // Routes title toolbar actions through this layout's own `onExit`/`onShare`/`onDone`. Only
        // the final exit reaches the supplied handler.
        titleManager.actionHandler = this
        actionHandler = handler
    }

    private fun dismiss(request: ScreenshotRequest) {
        ScreenshotUIType.WAIT.dismiss(request)
        ScreenshotUIType.MARK.dismiss(request)
    }

    override fun showScaleTips(visible: Boolean) {
        tipsManager.setScaleTipVisible(visible)
    }

    fun startShow(wait: Boolean) {
        // If the stitch view isn't ready, it is retried once after `ANIM_DELAY_TIME`. The retry
        // passes `wait = true`, so the animation then plays whether or not the view is ready.
        if (!wait && !stitchView.isReady) {
            handler.postDelayed({ startShow(true) }, ANIM_DELAY_TIME)
        } else {
            LogHub.d(TAG, "startShow: with $wait")
            MarkEnterAnim().playEnterAnim(this)
        }
    }

    override fun switchTips(tipRes: Int?) {
        tipsManager.showTopTip(tipRes)
    }

    /**
     * Must be called before saving or sharing, since both return early without a request. The blur
     * is prepared only when the request already holds a captured bitmap.
     */
    fun updateRequest(request: ScreenshotRequest) {
        screenshotRequest = request
        request.capturedBitmap?.let(blurManager::prepareBlur)
        stitchView.initPaintAndView(request, markInfo, this)
    }

    override fun updateTips() {
        tipsManager.refreshProgressTip()
    }

    private companion object {
        private const val TAG = "MarkWindowLayout"
        /**
         * Delay in milliseconds before the single `startShow` retry.
         */
        private const val ANIM_DELAY_TIME = 100L
    }
}
