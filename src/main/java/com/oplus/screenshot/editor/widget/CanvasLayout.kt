/*
 * A custom View that passes drawing, touch, bitmap saving and invalidation callbacks to a
 * MosaicImageCanvas. initCanvas gives it the editor and schedules a redraw. onDestroy recycles the
 * mosaics.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.editor.ScreenshotEditor
import app.mosaic.MosaicImageCanvas

class CanvasLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val imageCanvas = MosaicImageCanvas(context)
    private var canvasInfo: ScreenshotEditor? = null

    init {
        // Without this, a plain View may skip onDraw, so the canvas would never paint.
        setWillNotDraw(false)
    }

    fun initCanvas(canvasInfo: ScreenshotEditor) {
        this.canvasInfo = canvasInfo
        imageCanvas.updateCanvasInfo(canvasInfo)
        // postInvalidate schedules the redraw on the UI thread, so initCanvas may be called from
        // another thread.
        postInvalidate()
    }

    fun onDestroy() {
        imageCanvas.recycleMosaics()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        imageCanvas.drawContent(canvas)
    }

    fun onSaveBitmap(bitmap: Bitmap, block: (Bitmap) -> Unit) = imageCanvas.onSaveBitmap(bitmap, block)

    // Touch
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = imageCanvas.dispatchTouch(event).also {
        // A redraw is requested only when the canvas consumed the touch, and super.onTouchEvent
        // runs only when it did not.
        if (it) imageCanvas.requestInvalidate("onTouchEvent:IMG", 2)
    } || super.onTouchEvent(event)

    fun setBlock(block: (Int) -> Unit) {
        // The listener is stored by the image canvas, which decides when to call it.
        imageCanvas.setInvalidateListener(block)
    }

    companion object {
        private const val TAG = "CanvasLayout"
    }
}
