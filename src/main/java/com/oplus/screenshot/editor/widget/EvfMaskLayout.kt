/*
 * Delegates drawing, touch handling and bitmap cropping to a MaskCropImageCanvas, and after each
 * draw registers horizontal bands around the crop rectangle as system-gesture exclusion zones.
 * initCanvas must run first: it hands the editor state to the canvas and attaches this view so the
 * canvas can trigger redraws. Until then, updateGesture only clears its list and returns. Because
 * onDraw recomputes the bands from the editor's current crop rect, the excluded zones follow the
 * crop as it is redrawn.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.dimens2.DimenIds
import app.editor.ScreenshotEditor
import app.mosaic.MaskCropImageCanvas
import log.LogHub

class EvfMaskLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var canvasInfo: ScreenshotEditor? = null
    private val maskImageCanvas = MaskCropImageCanvas(context)
    val gestureList: MutableList<Rect> = mutableListOf()
    /**
     * Half-height in pixels of each exclusion band around a crop edge.
     */
    val excludeSize: Int = context.resources.getDimensionPixelSize(DimenIds.editor_clip_area_touch_exclude)
    /**
     * Crop heights up to this value get one band instead of three; with excludeSize 20 px it is 80
     * px.
     */
    val minExcludeSize: Int = excludeSize * MIN_EXCLUDE

    init {
        // Without this, a plain View may skip onDraw, and neither the mask content nor the
        // exclusion bands would be updated.
        setWillNotDraw(false)
    }

    fun initCanvas(canvasInfo: ScreenshotEditor) {
        this.canvasInfo = canvasInfo
        maskImageCanvas.updateCanvasInfo(canvasInfo)
        maskImageCanvas.attachView(this)
        postInvalidate()
    }

    fun onCropChange() {
        maskImageCanvas.onCropChange()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        maskImageCanvas.drawContent(canvas)
        // Runs after drawing so the exclusion bands match the crop rect that was just drawn.
        updateGesture()
    }

    fun onSaveBitmap(bitmap: Bitmap, onResult: ((Bitmap?) -> Unit)?): Bitmap? {
        return maskImageCanvas.cropBitmap(bitmap, onResult)
    }

    @Suppress("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handle = maskImageCanvas.dispatchTouch(event)
        if (handle) {
            LogHub.debug(TAG, "onTouchEvent:EVF")
        }
        // Returns true when the canvas consumed the event; otherwise falls back to default View
        // handling.
        return if (handle) handle else super.onTouchEvent(event)
    }

    fun setBlock(block: (Int) -> Unit) {
        maskImageCanvas.setInvalidateListener(block)
    }

    fun setCropSuccessListener(listener: (Boolean) -> Unit) {
        maskImageCanvas.resultCallback = listener
    }

    fun updateGesture() {
        gestureList.clear()
        val canvasInfo: ScreenshotEditor = this.canvasInfo ?: return
        val rect = canvasInfo.stepState.cropRect
        val top = rect.top.toInt()
        val bottom = rect.bottom.toInt()
        val width = measuredWidth

        // With excludeSize 20, a crop from 100 to 160 (height 60 ≤ 80) gets one band from 80 to
        // 180. A crop from 100 to 400 gets bands 80–120, 230–270 and 380–420, around top, middle
        // 250 and bottom.
        if (rect.height() <= minExcludeSize) {
            gestureList.add(
                Rect(0, top - excludeSize, width, bottom + excludeSize)
            )
        } else {
            val middle = (top + bottom) / 2
            gestureList.add(
                Rect(
                    0,
                    top - excludeSize,
                    width,
                    top + excludeSize
                )
            )
            gestureList.add(
                Rect(
                    0,
                    middle - excludeSize,
                    width,
                    middle + excludeSize
                )
            )
            gestureList.add(
                Rect(
                    0,
                    bottom - excludeSize,
                    width,
                    bottom + excludeSize
                )
            )
        }
        // Every band spans the full measured width, from x 0 to measuredWidth.
        setSystemGestureExclusionRects(gestureList)
    }

    companion object {
        private const val TAG = "EvfMaskLayout"
        private const val MIN_EXCLUDE = 4
    }
}
