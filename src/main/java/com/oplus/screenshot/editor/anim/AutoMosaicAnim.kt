/*
 * Drives the scanning-line animation shown while privacy regions of a screenshot are detected,
 * then applies the mosaic when the scan ends. The builder setters bind the listeners, the
 * ScannerLineView and the ScreenshotEditor. startScanAnim records a start time, shows the scan
 * area and, depending on the editor's privacy state, schedules its own end through cancelScanAnim.
 * cancelScanAnim keeps the scanner up until SCAN_DURATION has passed; hideScanner then applies the
 * mosaic and fires the listeners. All delayed ends are posted to the main looper under one token,
 * so a new cancel replaces any pending one.
 */
package com.oplus.screenshot.editor.anim

import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import app.editor.ScreenshotEditor
import app.geometry.RectUtils
import app.overlay.ActionInfo
import app.privacy.ui.InteractionBuilder
import app.res3.AutoMosaicPainter
import com.oplus.screenshot.editor.widget.ScannerLineView
import log.LogHub
import screenshot.extend.clearFlags
import screenshot.extend.hasFlag

class AutoMosaicAnim : InteractionBuilder {
    var scannerView: ScannerLineView? = null
        private set
    var imageEditor: ScreenshotEditor? = null
        private set
    /**
     * Wall-clock millis when the current scan started. The value -1 means no scan is running,
     * which makes the elapsed time in cancelScanAnim very large, so the end runs at once.
     */
    private var startTime = -1L
    private val handler = Handler(Looper.getMainLooper())
    private var mosaicHelper = AutoMosaicPainter()
    private var onShow: (() -> Unit)? = null
    private var onResult: ((Boolean) -> Unit)? = null
    private var onHide: (() -> Unit)? = null

    companion object {
        private const val TAG = "AutoMosaicAnim"
        /**
         * Minimum time the scan line stays visible; a cancel that comes earlier is deferred for
         * the remainder.
         */
        private const val SCAN_DURATION = 2000L
        /**
         * Fallback delay after which a scan whose result has not arrived is ended without waiting
         * further.
         */
        private const val SCAN_DELAY_THRESHOLD = 6000
        // keeps the scanner view visible when the scan ends
        private const val EXTEND_SHOW_MOSAIC = 1 shl 7
        /**
         * Flag bit that makes the end of the scan pass showFail to the mosaic painter.
         */
        private const val SHOW_FAIL = 1 shl 6
        /**
         * Flag bit that skips the minimum display time and ends the scan immediately.
         */
        private const val NO_SCAN_ANIM = 1 shl 5
        /**
         * Token for every delayed end callback, so removeCallbacksAndMessages can drop them
         * together.
         */
        private const val TOKEN_CANCEL_DISMISS = "CANCEL"
    }

    override fun attachView(view: View?): InteractionBuilder {
        if (view is ScannerLineView) {
            scannerView = view
        }
        return this
    }

    override fun setOnShowListener(update: () -> Unit): InteractionBuilder {
        onShow = update
        return this
    }

    override fun setOnVisibilityChangeListener(listener: ((Boolean) -> Unit)?): InteractionBuilder {
        onResult = listener
        return this
    }

    override fun setOnHideListener(listener: (() -> Unit)?): InteractionBuilder {
        onHide = listener
        return this
    }


    /**
     * A null info, or one that is not a ScreenshotEditor, clears the bound editor, and
     * startScanAnim then returns false.
     */
    override fun setConfig(info: ActionInfo?): InteractionBuilder {
        imageEditor = (info as? ScreenshotEditor)
        return this
    }

    /**
     * Returns true only when the scan area was shown. It returns false when a binding is missing,
     * when a scan is already drawing, or when the privacy result is final and the scanner was
     * ended at once.
     */
    override fun startScanAnim(tag: String, region: RectF?, flags: Int): Boolean {
        val editor = imageEditor
        if (editor == null) {
            LogHub.debugLazy(TAG) { "startScanAnim:[$tag] should bind info first" }
            return false
        }
        val scannerView = scannerView
        if (scannerView == null) {
            LogHub.debugLazy(TAG) { "startScanAnim:[$tag] should bind view first" }
            return false
        }
        if (scannerView.isKeepDrawing()) {
            LogHub.debugLazy(TAG) { "startScanAnim:[$tag] already start" }
            return false
        }
        LogHub.debugLazy(TAG) { "startScanAnim:[$tag] start == ${editor.privacyInfo} $region  $scannerView" }

        //交互准备
        editor.privacyInfo.setScanning(true)
        // Set when the entrance state is valid. In that case no end is queued here, and the scan
        // waits for an outside cancel or the fallback timer.
        var delayEnd = false
        startTime = System.currentTimeMillis()
        // Not-initialised state. If detection is over or scanning is disabled, the mosaic is
        // applied now. Otherwise an end is queued for SCAN_DURATION later, since startTime was
        // just set and the elapsed time is about zero.
        if (editor.privacyInfo.isStateNotInit()) {
            if (!editor.privacyInfo.isDetecting() || !editor.privacyInfo.isScanEnabled()) {
                LogHub.info(
                    TAG,"startScanAnim: has result ,fast anim end to show mosaic" )
                cancelScanAnim(tag, flags or NO_SCAN_ANIM)
                return false
            }
            LogHub.info(TAG, "startScanAnim: first should show anim and wait delay end")
            cancelScanAnim(tag, flags.clearFlags(NO_SCAN_ANIM))
        } else if (editor.privacyInfo.state.getEntranceState() >= 0) {
            delayEnd = true
        } else {
            LogHub.info(TAG, "startScanAnim: entrance fail")
            if (!editor.privacyInfo.isDetecting() || !editor.privacyInfo.isScanEnabled()) {
                // Entrance failed: the same two paths as above, but with SHOW_FAIL added.
                cancelScanAnim(tag, flags or SHOW_FAIL or NO_SCAN_ANIM)
                return false
            }
            cancelScanAnim(tag, flags or SHOW_FAIL)
        }
        // The fallback end after SCAN_DELAY_THRESHOLD is posted only with skill version 2 or
        // later, an edit state of 1 and a valid entrance. An earlier cancel removes it through the
        // shared token.
        if (editor.privacyInfo.state.getSkillVersion() >= 2) {
            val inferenceResult = editor.privacyInfo.editState
            if (inferenceResult != null && inferenceResult.state == 1) {
                if (delayEnd){
                    //避免结果还没拿到,导致出不来
                    handler.postDelayed({
                        fastEndScan(tag, flags)
                    }, TOKEN_CANCEL_DISMISS, SCAN_DELAY_THRESHOLD.toLong())
                }
            }
        }
        LogHub.debugLazy(TAG) { "startScanAnim rect:$region" }
        editor.frameState.isColorPickerVisible = false
        val roundRectF = if (region == null) {
            null
        } else {
            RectUtils.toRect(region)
        }
        // Any cancel above was only posted with a delay, so the area appears before the queued end
        // runs.
        showScanArea(scannerView, roundRectF)
        return true
    }

    override fun cancelScanAnim(tag: String, flags: Int) {
        handler.removeCallbacksAndMessages(TOKEN_CANCEL_DISMISS)
        val duration = System.currentTimeMillis() - startTime
        val showScanAnim = !flags.hasFlag(NO_SCAN_ANIM)
        val showFail = flags.hasFlag(SHOW_FAIL)
        val keepScanner = flags.hasFlag(EXTEND_SHOW_MOSAIC)
        LogHub.debugLazy(TAG) {"cancelScanAnim [$tag] with state:${Integer.toBinaryString(flags)}" }
        // Example: cancelled 500 ms after start without NO_SCAN_ANIM, the end is posted 1500 ms
        // later; at 2500 ms, or with NO_SCAN_ANIM, it runs now.
        val post = showScanAnim && duration < SCAN_DURATION
        if (post) {
            handler.postDelayed({
                finishScan(showFail, keepScanner)
            }, TOKEN_CANCEL_DISMISS, SCAN_DURATION - duration)
        } else {
            startTime = -1L
            hideScanner(showFail, keepScanner)
        }
    }

    /**
     * Clears startTime after hiding, so a later cancel ends at once.
     */
    private fun finishScan(showFail: Boolean, keepScanner: Boolean) {
        hideScanner(showFail, keepScanner)
        startTime = -1L
    }

    private fun fastEndScan(tag: String, flags: Int) {
        cancelScanAnim(tag, flags or NO_SCAN_ANIM)
    }

    /**
     * Does nothing when no scanner view is bound. With keepScanner the line view keeps showing and
     * drawing, but the mosaic, colour picker, scanning state and listeners are still updated.
     */
    fun hideScanner(showFail: Boolean, keepScanner: Boolean) {
        scannerView?.apply {
            if (!keepScanner) {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
                keepDrawing(false)
            }
            mosaicHelper.apply(imageEditor, showFail)
            imageEditor?.frameState?.isColorPickerVisible = true
            onHide?.invoke()
            imageEditor?.privacyInfo?.setScanning(false)
            onShow?.invoke()
        }
    }


    fun showScanArea(parent: ScannerLineView, area: Rect?) {
        parent.setScanArea(area)
        parent.keepDrawing(true)
        onResult?.invoke(true)
        onShow?.invoke()
    }


}
