package com.oplus.screenshot.area.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import app.geometry.BitmapClipUtil
import app.mosaic.BaseCanvasProxy
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

/**
 * The crop layer of the area editor: dims what lies outside the chosen region, lets the region be
 * dragged, and cuts the region out of the screenshot.
 */
class AreaMaskCropImageCanvas(context: Context) : BaseCanvasProxy<AreaEditInfo>(context) {
    override val logTag: String = "AreaMaskCropImageCanvas"

    private val maskPaint = Paint().apply { color = MASK_COLOR }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = FRAME_WIDTH
    }
    private var cropVisible = true
    private var dismissing = false
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private var changeListener: (() -> Unit)? = null
    private var cropStateListener: ((Boolean) -> Unit)? = null

    fun setEditorInfo(info: AreaEditInfo) {
        dismissing = false
        updateCanvasInfo(info)
        changeListener?.invoke()
    }

    fun setOnChangeListener(listener: () -> Unit) {
        changeListener = listener
        setInvalidateListener { listener() }
    }

    fun setOnCropStateListener(listener: (Boolean) -> Unit) {
        cropStateListener = listener
    }

    fun setCropVisible(visible: Boolean) {
        cropVisible = visible
        invalidate()
    }

    fun onDismissStart() {
        dismissing = true
        invalidate()
    }

    /** Dims the screen outside the chosen region and outlines the region. */
    fun draw(canvas: Canvas) {
        val info = canvasInfo ?: return
        if (dismissing) {
            return
        }
        val region = info.inputState.clipRectInDisplay
        canvas.save()
        canvas.clipOutRect(region)
        canvas.drawPaint(maskPaint)
        canvas.restore()
        if (cropVisible) {
            canvas.drawRect(region, framePaint)
        }
    }

    /** Drags the chosen region while crop is shown; returns whether the event was used. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val info = canvasInfo ?: return false
        if (!cropVisible || dismissing) {
            return false
        }
        val region = info.inputState.clipRectInDisplay
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = region.contains(event.x, event.y)
                lastX = event.x
                lastY = event.y
                if (dragging) {
                    cropStateListener?.invoke(true)
                }
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                moveRegion(info, event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                cropStateListener?.invoke(false)
            }
        }
        return dragging
    }

    private fun moveRegion(info: AreaEditInfo, dx: Float, dy: Float) {
        val bounds = info.inputState.imageRect
        val region = info.inputState.clipRectInDisplay
        val offsetX = dx.coerceIn(bounds.left - region.left, bounds.right - region.right)
        val offsetY = dy.coerceIn(bounds.top - region.top, bounds.bottom - region.bottom)
        region.offset(offsetX, offsetY)
        info.inputState.clipBitmapRect.offset(offsetX, offsetY)
        info.inputState.clipPath.offset(offsetX, offsetY)
    }

    /**
     * Cuts the chosen region out of [bitmap]: the clip path when the region has a shape, else its
     * rectangle (in bitmap pixels). Returns null when the region holds no pixel of [bitmap].
     */
    fun cropBitmap(bitmap: Bitmap, callback: ((Bitmap) -> Unit)?): Bitmap? {
        val info = canvasInfo ?: return bitmap
        val path: Path? = CanvasInfoCalculator.getClipPathInBitmap(info)
        val result = if (path != null) {
            BitmapClipUtil.clipCustomizeBitmap(bitmap, path)
        } else {
            val region = Rect()
            RectF(info.inputState.clipBitmapRect).round(region)
            if (region.isEmpty) {
                region.set(0, 0, bitmap.width, bitmap.height)
            }
            if (region.intersect(0, 0, bitmap.width, bitmap.height)) {
                Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height())
            } else {
                LogHub.w(logTag, "cropBitmap: region $region is outside the bitmap")
                null
            }
        }
        if (result != null) {
            callback?.invoke(result)
        }
        return result
    }

    companion object {
        private const val MASK_COLOR = 0x99000000.toInt()
        private const val FRAME_WIDTH = 4f
    }
}
