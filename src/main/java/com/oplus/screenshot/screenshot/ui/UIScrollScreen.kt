/*
 * Runs the long screenshot screen. On show it opens a full-screen dialog, marks the session as
 * running a longshot and starts the capture from the request's bitmap. Each service report is
 * posted to the UI handler, where it updates the preview view and the buttons fragment. The
 * buttons fragment is added once the dialog is attached and calls back into this class, which
 * forwards tips and touch state to it and auto-scroll state to the preview. Dismissal drops both
 * views and clears the running flag and the request's UI lock.
 */
package com.oplus.screenshot.screenshot.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.view.View
import app.longshot.uihook.LongshotUiCallback
import app.longshot.uihook.LongshotUiHook
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.screenshot.util.FileData
import app.ui.fragment.UIFragmentLifeCycle
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.longshot.fragment.ScrollButtonsFragment
import com.oplus.screenshot.longshot.fragment.ScrollPreviewCallback
import com.oplus.screenshot.ui.dialog.DialogType
import com.oplus.screenshot.ui.dialog.IDialog
import com.oplus.screenshot.ui.widget.longshot.AutoScrollShotView
import longshot.scroll.ScrollCallback
import longshot.scroll.ScrollTip
import request.ScreenshotRequest
import screenshot.events.ReportEventType
import screenshot.extend.isAlive
import screenshot.info2.ImageFileInfo
import screenshot.info2.ScreenshotType
import uifunc.UiFunctionInvoker

/**
 * The long (scrolling) screenshot screen: the "Longshot" dialog with the live stitched preview and
 * the stop (done) and cancel buttons, while the longshot service scrolls and stitches.
 */
class UIScrollScreen : ScreenshotUI(ReportEventType.LONGSHOT), LongshotUiCallback, ScrollCallback,
    ScrollPreviewCallback, ScrollButtonsFragment.Action {

    override fun getClassName(): String = "UIScrollScreen"

    override val dialogName = "Longshot"

    /**
     * A fresh instance is made on every show, so a shown-again screen does not reuse the previous
     * dialog's fragment host.
     */
    private var fragmentLifecycle = UIFragmentLifeCycle()
    private var previewView: AutoScrollShotView? = null
    private var buttons: ScrollButtonsFragment? = null

    /**
     * Volatile so that the value written on the handler thread is seen by readers of isStitchEnd
     * on other threads.
     */
    @Volatile
    private var stitchEnd = false

    override val scrollShotCacheSize: Point
        get() = LongshotUiHook.getScreenSize(context)

    override val isStitchEnd: Boolean
        get() = stitchEnd

    protected override fun onUIShow(request: ScreenshotRequest) {
        super.onUIShow(request)
        val bitmap = request.capturedBitmap
        // Without a live captured bitmap no dialog opens and the session is not marked as running.
        if (bitmap == null || !bitmap.isAlive()) {
            log.LogHub.warnWithSubTag(logTag, "onUIShow", "no capture bitmap")
            return
        }
        stitchEnd = false
        request.session.isLongshotRunning = true
        fragmentLifecycle = UIFragmentLifeCycle()
        fragmentLifecycle.createHost(context, handler, this)

        val builder = obtainDialogBuilder()
        builder.flag = 1
        builder.layoutId = LayoutRes.scroll_screen_layout
        builder.windowType = windowType
        builder.type = DialogType.ACTIVITY
        builder.isFullscreen = true
        builder.isFocusable = true
        builder.backPressListener = this
        builder.lifeCycleListener = fragmentLifecycle
        startDialog(request, builder)

        // The service reports through the longshot UI module, which hands each report back here.
        val invoker = ModuleRouter.withModule(ModuleId.LONGSHOT_UI) { UiFunctionInvoker(it) } ?: this
        LongshotUiHook.startCapture(bitmap, invoker)
    }

    override fun onInitContentView(view: View) {
        super.onInitContentView(view)
        previewView = view.findViewById<AutoScrollShotView>(ScreenshotViewIds.auto_scroll_view)?.also {
            it.scrollCallback = this
        }
    }

    override fun onDialogAttached(dialog: IDialog, request: ScreenshotRequest) {
        super.onDialogAttached(dialog, request)
        // Without a fragment host no buttons fragment is added; buttons stays null and every call
        // forwarded to it is a no-op.
        val host = fragmentLifecycle.getHost() ?: return
        val fragment = ScrollButtonsFragment(request, this).also { it.bridge = this }
        buttons = fragment
        host.replaceFragment(ScreenshotViewIds.scroll_container, fragment)
    }

    override fun onDialogDismiss(request: ScreenshotRequest) {
        // With both views nulled, handler posts that run after dismissal no longer touch the
        // preview or buttons.
        previewView = null
        buttons = null
        request.session.isLongshotRunning = false
        synchronized(request) { request.removeUiLock(logTag) }
        super.onDialogDismiss(request)
    }

    // ---- what the longshot service reports (any thread) ----

    override fun onScrollServiceReady() {
        // Once the service is ready the buttons are enabled and auto scrolling starts at once.
        handler.post {
            previewView?.updatePreviewImages(emptyList<Bitmap>())
            buttons?.notifyReady(true)
            setAutoScroll(true)
        }
    }

    override fun onLanreVanUpdate() {
        handler.post { previewView?.updatePreviewImages(emptyList<Bitmap>()) }
    }

    override fun onLanreVanEnd(exitReason: Int) {
        handler.post {
            // Set first so that later reportScrollAction calls cannot overwrite the end tip.
            stitchEnd = true
            // End codes 0..4: bottom, limit, error, top UI changed, unsupported.
            val tip = ScrollTip.entries.getOrNull(exitReason + ScrollTip.END_BOTTOM.ordinal) ?: ScrollTip.END_ERROR
            updateStateText(tip)
            hideResumeButton(tip)
        }
    }

    override fun onSaveCaptureComplete(imageFileInfo: ImageFileInfo?, thumbUri: Uri?, errorCode: Int, bitmap: Bitmap?) {
        handler.post {
            val request = screenshotRequest ?: return@post
            val longshot = request.longshot
            // Set before the cancel check, so a cancelled longshot still counts as finished but
            // keeps nothing.
            longshot.isFinished = true
            if (longshot.isCanceled) {
                return@post
            }
            // A missing file info or bitmap means the save failed; the screen closes and no done
            // screen is shown.
            if (imageFileInfo == null || bitmap == null) {
                log.LogHub.warnWithSubTag(logTag, "onSaveCaptureComplete", "save failed, code=$errorCode")
                request.isSaving = true
                dismissDialogs(request)
                return@post
            }
            longshot.bitmap = bitmap
            longshot.saveResult = FileData(ScreenshotType.LONGSHOT, imageFileInfo).also { it.uri = thumbUri }
            longshot.isSaved = true
            // hidden under the done screen, which then closes it
            findDialog()?.hide()
            ScreenshotUIType.LONGSHOT_DONE.show(request)
        }
    }

    // ---- the preview ----

    override fun reportTouching(touching: Boolean) {
        buttons?.reportTouching(touching)
    }

    override fun reportScrollAction(scrollAction: ScrollCallback.ScrollAction?) {
        // After the stitch ends, scroll actions are ignored so the end tip stays on screen.
        if (stitchEnd) return
        when (scrollAction) {
            ScrollCallback.ScrollAction.SCROLL_AUTO -> updateStateText(ScrollTip.AUTO)
            ScrollCallback.ScrollAction.SCROLL_MANUAL -> updateStateText(ScrollTip.MANUAL)
            else -> Unit
        }
    }

    // ---- the buttons ----

    override fun updateStateText(state: ScrollTip) {
        buttons?.updateStateText(state)
    }

    override fun hideResumeButton(state: ScrollTip) {
        buttons?.hideResumeButton(state)
    }

    override fun setAutoScroll(start: Boolean) {
        previewView?.setAutoScrollState(start)
    }

    /** Done: the capture stops and what the preview shows down to its crop is saved. */
    override fun startSaveLongshot(request: ScreenshotRequest?, collageEnter: Boolean) {
        // No preview, or a crop height of zero or less, falls back to the full screen height; for
        // example, cropHeight 0 on a 2400-pixel-tall screen passes 2400.
        val cropHeight = previewView?.cropHeight?.takeIf { it > 0 } ?: LongshotUiHook.getScreenSize(context).y
        LongshotUiHook.handleScroll(0, cropHeight, 1f)
    }

    /** Cancel: the capture was stopped by the buttons; nothing is saved and the screen closes. */
    override fun longEditorDismiss(request: ScreenshotRequest?, collageEnter: Boolean) {
        dismissDialogs(request)
    }
}
