/*
 * Base class for one screenshot overlay window. show() creates a window context, then runs
 * onUIPrepare and onUIShow. onUIShow hands any earlier request to onRequestChange, takes over the
 * new one, and registers component callbacks and a broadcast receiver registry for it. Broadcasts
 * are reported and then handled on the main-thread handler. Configuration changes are compared
 * with a saved copy to spot fold, unfold or rotation, and these lead to close, unfold or rotation
 * hooks. Dialogs are looked up by dialogName in the request's session, falling back to a weak
 * reference recorded before start; onDialogDismiss undoes the registrations and stops the request
 * when it is marked as saving.
 */
package com.oplus.screenshot.screenshot.ui

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import app.buildinfo.CaptureTiming
import app.device.utils.ContextUtils
import app.device.utils.DeviceUtils
import app.result.doNothing
import app.screenshot.delegate.WindowParamsDelegate
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import app.screenshot.util.OrientationUtils
import app.screenshot.util.StartSourceChecker
import app.screenshot.util.toSafeString
import app.screenshot2.ScreenshotSenseManager
import app.screenshot3.ScreenshotModeHelper
import analytics2.BroadcastEvent
import com.oplus.screenshot.ScreenshotAnims
import com.oplus.screenshot.common.anim.AnimSwitchStateTuner
import com.oplus.screenshot.common.receiver.ActionSpec
import com.oplus.screenshot.common.receiver.ReceiverAction
import com.oplus.screenshot.common.receiver.ReceiverCallback
import com.oplus.screenshot.ui.dialog.BeforeStartListener
import com.oplus.screenshot.ui.dialog.DialogBuilder
import com.oplus.screenshot.ui.dialog.IDialog
import reject.SingleHandReject
import screenshot.events.ReportEventType
import screenshot.events.ViewFinder
import receivers.ReceiverRegistry
import java.lang.ref.WeakReference

/**
 * Subclasses supply getClassName and dialogName; windowType.code is the window type passed when
 * the window context is created in onCreateWindowContext.
 */
abstract class ScreenshotUI(val windowType:ReportEventType) : ComponentCallbacks, IDialog.DialogDismissListener, ReceiverCallback, IDialog.KeyActionListener, ViewFinder,
    IDialog.OrientationHolder, BeforeStartListener, IDialog.DialogStateListener {

    companion object {
        /**
         * Passed as the extra to reportClose when the device goes from unfolded to folded.
         */
        const val CLOSE_VALUE_CHANGE_FOLD = "change-to-fold"
        const val CLOSE_TAG_SCREEN_OFF = "screen-off"

        /* 定时器消息的token */
        private const val SCREENSHOT_UI_TIMER = 100
    }

    /**
     * Recomputed from getClassName on every access and used as the log tag throughout.
     */
    val logTag: String
        get() = getClassName()

    abstract fun getClassName(): String

    /**
     * Key for finding and dismissing this UI's dialogs in the session; also matched against the
     * comma-separated value of a close-screenshot broadcast.
     */
    protected abstract val dialogName: String

    /* 注册广播时是否监听截图动作 */
    open val receiverScreenshotAction: Boolean = false

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * メンバ
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    private var receive: ReceiverRegistry? = null

    /**
     * Current request, overwritten in onUIShow; reportClose and the configuration handling act
     * only on this request.
     */
    @JvmField
    protected var screenshotRequest: ScreenshotRequest? = null

    /**
     * Assigned at the start of show(); reading it earlier throws
     * UninitializedPropertyAccessException, so obtainDialogBuilder and the configuration callbacks
     * rely on show() having run.
     */
    lateinit var context: Context

    /**
     * Fold state recorded in onUIShow; onConfigurationChanged treats a difference from the current
     * state as a fold or unfold.
     */
    private var isUnFold = false

    /**
     * Copy of the configuration, updated in place after each change so the next diff covers only
     * what changed since the last callback.
     */
    private var lastConfig: Configuration? = null

    /**
     * Weak, so this UI does not keep a dismissed dialog alive; used only when the lookup by name
     * finds nothing.
     */
    private var startedDialog: WeakReference<IDialog>? = null

    /* 计时器 */
    val handler: Handler = Handler(Looper.getMainLooper())

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * property
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    /* 消失动画中. */
    val isHiding: Boolean
        get() = findDialog()?.isHiding ?: false

    /* 显示中. */
    val isShowing: Boolean
        get() = findDialog()?.isShowing ?: false

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * function
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    /* dialog隐藏. */
    protected open fun onHideDialog(dialog: IDialog) {
    }

    /* 初始化dialog. */
    protected open fun onInitDialog(dialog: IDialog, request: ScreenshotRequest) {
        // Decor view is always passed on, even when null; the content hook runs only when the
        // decor view exists and holds android.R.id.content.
        log.LogHub.verboseLazyWithSubTag(logTag) { "onInitDialog" }
        val decorView = dialog.decorView
        onInitDecorView(decorView)
        decorView?.findViewById<View>(android.R.id.content)?.also { onInitContentView(it) }
    }

    /* 初始化容器 */
    protected open fun onInitDecorView(view: View?) {
    }

    /* 初始化内容 */
    protected open fun onInitContentView(view: View) {
    }

    /* prepare */
    @CallSuper
    protected open fun onUIPrepare(request: ScreenshotRequest) {
    }

    /* 请求被切换 */
    @CallSuper
    open fun onRequestChange(lastRequest: ScreenshotRequest) {
        // Dismisses the dialogs bound to the previous request before the new one takes over.
        dismissDialogs(lastRequest)
    }

    /* show */
    @CallSuper
    protected open fun onUIShow(request: ScreenshotRequest) {
        log.LogHub.debugLazyWithSubTag(logTag) { "onUIShow: request=${request.requestId}" }

        // The old request must be handled before the field is overwritten, otherwise its dialogs
        // would stay open under a request this UI no longer tracks.
        if (screenshotRequest != null) {
            // 変更された
            onRequestChange(screenshotRequest!!)
        }

        // 新しく受け取ったリクエストで上書く
        screenshotRequest = request
        // UI lock is keyed by logTag; capture is marked not busy now that the UI is up.
        request.addUiLock(logTag)
        request.isCaptureBusy = false
        // Copied because lastConfig is later changed with setTo; sharing the resources' object
        // would change it and make every diff zero.
        lastConfig = Configuration(context.resources.configuration)
        // Fold state at show time, the baseline for fold and unfold detection.
        isUnFold = DeviceUtils.isUnfolded(context)

        // 受信を登録
        request.service.registerComponentCallbacks(this)
        // Drops any registry left from an earlier show so only one is registered at a time.
        receive?.unregister()
        receive = ReceiverRegistry(request, this, receiverScreenshotAction).apply { register() }
    }

    /* timer */
    protected open fun onUITimer() {
    }

    /* quit. */
    open fun onQuit() {
        log.LogHub.debugWithThrowable(logTag,"onQuit: ")
    }

    /* 记录广播并转到主线程处理 */
    override fun onReceive(request: ScreenshotRequest, spec: ActionSpec, extra: Any?) {
        // The broadcast event is sent on the calling thread; the action handling is posted to the
        // main-looper handler so all hooks run on the main thread.
        val action = spec.action
        BroadcastEvent.builder(context)
            .setAction(action)
            .setValue(spec.extraKey.toSafeString())
            .setExtra(extra.toSafeString())
            .send()
        handler.post {
            when (action) {
                ReceiverAction.ACTION_DRAG_WINDOW_START.action,
                ReceiverAction.ACTION_DRAG_WINDOW_EXIT.action -> reportSingleHand(request)

                ReceiverAction.ACTION_COPY_OVERLAY.action -> actionCopyOverlay()

                ReceiverAction.ACTION_SPLIT_CHANGE.action -> actionSplitChange()

                ReceiverAction.ACTION_SCREEN_OFF.action -> reportClose(request, CLOSE_TAG_SCREEN_OFF)

                // Extra "longshot" is ignored; any other value, including null, closes with that
                // extra as the reason.
                ReceiverAction.ACTION_CLOSE_SYSTEM_DIALOGS.action -> {
                    when (extra) {
                        "longshot" -> {}
                        else -> reportClose(request, extra)
                    }
                }

                ReceiverAction.ACTION_CLOSE_SCREENSHOT.action -> receiveCloseScreenshot(
                    request,
                    extra
                )
            }
        }
    }

    /* 按目标名称关闭截图 */
    fun receiveCloseScreenshot(request: ScreenshotRequest, extra: Any?) {
        // A missing or non-String extra is logged and ignored.
        val value = extra as? String ?: run {
            log.LogHub.warnWithThrowable(logTag,"receiveCloseScreenshot: no value")
            return
        }
        // Exact match with no trimming: "foo,all" closes, but "foo, all" only closes if dialogName
        // equals the item as written; break makes the close happen at most once.
        val list = value.split(",")
        for (item in list) {
            if (item == "all" || item == dialogName) {
                actionCloseScreenshot(request)
                break
            }
        }
    }

    /* 关闭截图命令 */
    open fun actionCloseScreenshot(request: ScreenshotRequest) {
        reportClose(request)
    }

    /* 悬浮窗复制 */
    open fun actionCopyOverlay() {
        doNothing()
    }

    /* 分屏变化 */
    open fun actionSplitChange() {
        doNothing()
    }

    open fun setViewVisibility() {
        doNothing()
    }

    /* 单手操作事件 */
    open fun reportSingleHand(request: ScreenshotRequest) {
        // A single-hand drag rejects the request with false as the second argument.
        request.rejectWith(SingleHandReject(), false)
    }

    /* 旋转 事件 */
    open fun reportRotation(request: ScreenshotRequest) {
        // Rotation re-dispatches with false; the unfold path passes true.
        request.session.dialog.dispatchConfigurationChanged(false)
    }

    /* 展开 事件 */
    open fun reportUnfold(request: ScreenshotRequest) {
        // Marking saving makes onDialogDismiss call ScreenshotStopper.stop once the dialogs are
        // gone.
        request.isSaving = true
        dismissDialogs(request)
    }

    /* 关闭截图 */
    open fun reportClose(request: ScreenshotRequest, extra: Any? = null) {
        // Stale requests are ignored, so a broadcast bound to an earlier request cannot close the
        // current UI.
        if (request != this.screenshotRequest) return

        request.isSaving = true

        // Gesture or crop starts dismiss through area mode; all other sources go through flash
        // mode, then this UI's own dialogs are dismissed.
        if ( StartSourceChecker.isGestureOrCrop(request.startSource)) {
            ScreenshotModeHelper.selectAreaMode(request).dismiss(request)
        } else {
            ScreenshotModeHelper.selectFlashMode(request).dismiss(request)
        }

        dismissDialogs(request)
    }

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * dialog イベント
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    override fun onDialogShow(dialog: IDialog, request: ScreenshotRequest) {
        onInitDialog(dialog,request)
    }

    override fun onDialogHide(dialog: IDialog) {
        onHideDialog(dialog)
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        // Undoes what onUIShow registered; stopping happens only for requests that a close, unfold
        // or back press marked as saving.
        request.service.unregisterComponentCallbacks(this)
        receive?.unregister()
        receive = null
        if (request.isSaving) {
            ScreenshotStopper.stop(request, 0)
        }
    }

    override fun onLowMemory() {
        doNothing()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Compares against the old configuration first and updates the copy after, so the
        // comparison never sees the new values on both sides.
        onConfigurationChanged(lastConfig, newConfig)
        lastConfig?.setTo(newConfig)
    }

    private fun onConfigurationChanged(oldConfig: Configuration?, newConfig: Configuration) {
        // Null until onUIShow has run, so earlier callbacks are ignored.
        if (oldConfig == null) return
        val diff = oldConfig.diff(newConfig)
        val isUnfolded = DeviceUtils.isUnfolded(context)
        val req = screenshotRequest ?: return
        // A fold change wins over rotation: with isUnFold false and the device now unfolded, the
        // unfold branch runs even if the orientation bit is also set.
        when {
            (isUnFold xor isUnfolded) -> {
                // 折りたたみ状態変化
                log.LogHub.debugLazyWithSubTag(logTag) { "onConfigurationChanged: unfold:${isUnfolded}" }
                if (isUnfolded) {
                    // 折り->展
                    req.session.dialog.dispatchConfigurationChanged(true)
                    // Cached orientation is cleared and the request marked suspended before
                    // reportUnfold, so the next getScreenOrientation recomputes instead of
                    // returning the old value.
                    OrientationUtils.toggleLandscape()
                    req.apply {
                        handle = null
                        isSuspended = true
                    }
                    reportUnfold(req)
                } else {
                    // 展->折り
                    reportClose(req,CLOSE_VALUE_CHANGE_FOLD)
                }
            }
            isOrientationChanged(diff) -> {
                log.LogHub.debugLazyWithSubTag(logTag) { "onConfigurationChanged: orientation:${newConfig.orientation}" }
                reportRotation(req)
            }
            else -> {
                // 問題なし
            }
        }
    }

    /* 0x80 = Configuration.CONFIG_ORIENTATION */
    private fun isOrientationChanged(diff: Int): Boolean {
        // Tests the orientation bit in the mask from Configuration.diff.
        return (diff and 0x80) != 0
    }

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * 音量制御
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    override fun onAdjustVolume(direction: Int): Boolean {
        log.LogHub.debugLazyWithSubTag(logTag,"onAdjustVolume") { "direction=${direction}" }
        // Returning false leaves volume keys unhandled here.
        return false
    }

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * 戻るキー
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    override fun onBackPressed(): Boolean {
        log.LogHub.infoWithThrowable(logTag,"onBackPressed")
        // Back marks the current request as saving so the dismiss path stops it; returning false
        // leaves the key unhandled.
        screenshotRequest?.apply { isSaving = true }
        return false
    }

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * 共通処理
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    /* 显示UI */
    fun show(request: ScreenshotRequest) {
        ScreenshotSenseManager.instance.applyScreenshotAction(-1)
        // Context is set before the hooks so they can use it; any throwable from prepare or show
        // is logged and not rethrown.
        context = onCreateWindowContext(request)
        try {
            log.LogHub.infoLazyWithSubTag(logTag,"show") { "request = ${request.requestId}" }
            onUIPrepare(request)
            onUIShow(request)
        } catch( e: Throwable ) {
            log.LogHub.fatalWithThrowable(logTag,"show", e)
        }
    }

    /* 创建对应类型的 context */
    protected open fun onCreateWindowContext(request: ScreenshotRequest): Context {
        return ContextUtils.createWindowContext(
            request.context,
            windowType.code,
            ScreenshotAnims.DialogTheme
        )
    }

    /* dialog构建器 */
    fun obtainDialogBuilder(): DialogBuilder {
        // Tags are cleared, and this UI is wired in as state listener, callback and orientation
        // source for every dialog built here.
        val builder = DialogBuilder(context, dialogName)
        builder.setTags(null)
        builder.dialogStateListener = this
        builder.dialogCallback = this
        builder.orientationHolder = this
        return builder
    }

    /* 启动dialog */
    protected fun startDialog(request: ScreenshotRequest, builder: DialogBuilder) {
        // startDialog calls back onBeforeStartDialog, which records the weak reference used by
        // findDialog.
        request.session.dialog.startDialog(request, builder, this)
    }

    /* 退出 */
    fun quit() {
        try {
            onQuit()
        } catch( e: Throwable ) {
            log.LogHub.fatalWithThrowable(logTag,"quit",e)
        }
    }

    /* 关闭当前dialog */
    fun dismiss(request: ScreenshotRequest) {
        try {
            log.LogHub.debugWithSubTag(logTag, "dismiss", "send dismiss")
            findDialog()?.dismiss()
        } catch( e: Throwable ) {
            log.LogHub.fatalWithThrowable(logTag,"dismiss", e)
        }
    }

    /* 动画切换完成后关闭dialog */
    fun dismissDialog() {
        // Dismisses right away only when the source animation has ended and the target has
        // started; otherwise the by-name dismissal waits for runWhenReady.
        if (AnimSwitchStateTuner.getInstance().isSourceEnd && AnimSwitchStateTuner.getInstance()
                .isTargetStarted
        ) {
            dismissDialogs()
        } else {
            AnimSwitchStateTuner.getInstance()
                .runWhenReady { dismissDialogByName(dialogName) }
        }
    }

    /* 开启定时器 */
    fun startTimer() {
        log.LogHub.debugWithThrowable(logTag,"startTimer")
        // Pending timer messages for the token are removed first, so at most one timeout is
        // pending and restarting resets the delay.
        handler.removeCallbacksAndMessages(SCREENSHOT_UI_TIMER)
        handler.postDelayed(
            { onUITimer() },
            SCREENSHOT_UI_TIMER,
            CaptureTiming.CAPTURE_FLOAT_TIMEOUT.value
        )
    }

    /* 停止 定时器 */
    fun cancelTimer() {
        log.LogHub.debugWithThrowable(logTag,"cancelTimer")
        handler.removeCallbacksAndMessages(SCREENSHOT_UI_TIMER)
    }

    /* /////////////////////////////////////////////////////////////////////////////////////////////
     * view操作
     ///////////////////////////////////////////////////////////////////////////////////////////// */

    override fun <T : View?> findViewById(id: Int): T? {
        return findDialog()?.findViewById(id)
    }

    fun findDialog(): IDialog? {
        // Name lookup first, then the dialog recorded before start.
        return findDialogByName(dialogName) ?: startedDialog?.get()
    }

    /* 按名称查找dialog. */
    private fun findDialogByName(name: String?): IDialog? {
        // Returns null and logs when there is no request, no session dialog, or no dialog with
        // that name.
        return screenshotRequest?.session?.dialog?.findDialogByName(name.orEmpty()) ?: run {
            log.LogHub.errorWithThrowable(logTag, "$name is null")
            return null
        }
    }

    /**
     * Sets or clears FLAG_NOT_FOCUSABLE on the dialog's attributes; it returns early when the
     * flags are unchanged or the decor view is not attached, and a failed update is logged and
     * rethrown.
     */
    fun updateDialogFocusable(focusable: Boolean) {
        findDialog()?.apply {
            val view = decorView ?: return
            val lp = attributes ?: return
            val oldParams = lp.flags
            if (focusable) {
                // Example: flags 0x8 with focusable true become 0x0, so the update goes ahead;
                // flags 0x0 with focusable true stay the same and the method returns early.
                lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
            } else {
                lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            }
            if (oldParams == lp.flags) {
                log.LogHub.infoWithThrowable(logTag,"updateDialogFocusable: is same")
                return
            }
            log.LogHub.infoWithThrowable(logTag, "updateDialogFocusable: focusable change to $focusable")
            if (!view.isAttachedToWindow) {
                log.LogHub.warnWithThrowable(logTag, "updateDialogFocusable: decor view is not attached to window, skip update")
                return
            }

            log.LogHub.infoWithThrowable(logTag, "updateDialogFocusable: focusable change to $focusable")
            try {
                WindowParamsDelegate.instance.updateViewParams(view, lp)
            } catch (e: Throwable) {
                log.LogHub.fatalWithThrowable(logTag,"updateDialogFocusable: failed to update view params", e)
                throw e
            }
        }
    }

    /* 按名称关闭dialog. */
    private fun dismissDialogByName(name: String) {
        findDialogByName(name)?.dismiss()
    }

    /* 关闭当前请求的dialog */
    fun dismissDialogs() {
        dismissDialogs(null)
    }

    /* 关闭指定请求的dialog, 为null时使用当前请求 */
    fun dismissDialogs(request: ScreenshotRequest?) {
        // The null case falls back to the current request, so dismissDialogs() closes this UI's
        // dialogs on it.
        val request = request ?: screenshotRequest
        request?.session?.dialog?.dismissDialogsByName(dialogName)
    }

    override fun onBeforeStartDialog(dialog: IDialog) {
        this.startedDialog = WeakReference(dialog)
    }

    /**
     * Orientation is cached in req.handle: -1 without a request, the cached value if set,
     * otherwise it is resolved from rotation, fold state and suspension and then stored.
     */
    override fun getScreenOrientation(isConfigChange: Boolean): Int {
        val req = screenshotRequest ?: return -1
        req.handle?.apply { return this }

        val rotation = req.display.rotation
        val isFoldToUnfoldStatus = DeviceUtils.isUnfolded(context)
        val isSuspended = req.isSuspended

        val orientation =
            OrientationUtils.resolveOrientation(isConfigChange, isFoldToUnfoldStatus, isSuspended, rotation, context)
        log.LogHub.verboseLazyWithSubTag(logTag) {
            "getScreenOrientation: rotation=${rotation}, orientation=${orientation}, isConfigChange=$isConfigChange, isFoldToUnfoldStatus=$isSuspended"
        }
        req.handle = orientation
        req.isSuspended = isSuspended
        return orientation
    }

}
