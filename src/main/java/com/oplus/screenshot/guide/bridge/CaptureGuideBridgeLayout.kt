/*
 * Shows the floating capture preview for the capture teaching step. The layer is built once at
 * construction. updateLayout stores the split rect, and setCapture uses it to place the bitmap and
 * draw a default border, so updateLayout must run before setCapture. startEnterAnim reports the
 * step as passed, starts the layer's enter animation and schedules a dismissal after the capture
 * timeout. Every touch on this view is consumed, so nothing behind it receives input.
 */
package com.oplus.screenshot.guide.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.buildinfo.CaptureTiming
import app.longshot.overlay.ScreenshotPreview
import app.teach.PanelGuideController
import com.oplus.screenshot.R
import com.oplus.screenshot.ui.widget.floating.FloatWindowLayer

class CaptureGuideBridgeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ScreenshotPreview {
    var layer: FloatWindowLayer
    var splitRect: Rect? = null

    init {
        val rootView = inflate(context, R.layout.capture_screen_layout, this)
        layer = rootView.findViewById<FloatWindowLayer>(R.id.float_window_layer)
        rootView.isForceDarkAllowed = false
        layer.deviceProvisioned = true
        layer.setCollectionIconEnabled(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Always consuming touches keeps the preview inert while it is shown.
        return true
    }

    override fun setCapture(bitmap: Bitmap?) {
        layer.setCapture(bitmap, splitRect)
        // The split rect is copied so that moving it does not change the stored splitRect.
        val rect = Rect(splitRect)
        // offsetTo keeps the size and moves the origin, for example (100,200,500,800) becomes
        // (0,0,400,600), giving the border in the preview's own coordinates.
        rect.offsetTo(0, 0)
        layer.windowWidget.preview.setDefaultBorder(rect)
    }

    override fun setFakeRes(fakeResId: Int) {

    }

    override fun setFirstFrameCallBack(block: (() -> Unit)?) {

    }

    override fun startDismiss() {
        layer.startDismiss()
    }

    override fun startEnterAnim() {
        // Success is reported as the preview enters, before the timed dismissal.
        PanelGuideController.onTeachStepSuccess()
        layer.startEnter(false)
        val timeout = CaptureTiming.CAPTURE_FLOAT_TIMEOUT.value
        // View.postDelayed treats the timeout as milliseconds. The dismissal runs after that delay
        // unless the view's pending callbacks are removed.
        postDelayed({
            startDismiss()
        }, timeout)
    }

    override fun updateLayout(rect: Rect) {
        splitRect = rect
    }

}
