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
import app.mosaic.BaseLassoCanvas
import app.operation.GraphicsChangeOperation
import app.operation.Operation
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.common.ToastManager
import crop.gesture.CropGesture
import crop.gesture.LassoCropGesture
import crop.gesture2.AreaDragCropGesture
import crop.gesture2.AreaFrameCropFinishGesture
import crop.gesture2.AreaFrameCropGesture
import crop.gesture2.AreaIdleCropGesture
import log.LogHub

/**
 * The crop layer of the area editor: a finger draws the region (a frame, or a lasso), drags its
 * edges or moves it; what lies outside the region is dimmed, and the region is cut out of the
 * screenshot.
 */
class AreaMaskCropImageCanvas(context: Context) : BaseLassoCanvas<AreaEditInfo>(context) {
    override val logTag: String = "AreaMaskCropImageCanvas"

    private val toastManager = ToastManager(context)
    private val maskPaint = Paint().apply { color = MASK_COLOR }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = FRAME_WIDTH
    }
    private var cropVisible = true
    private var dismissing = false
    private var changeListener: (() -> Unit)? = null
    private var cropStateListener: ((Boolean) -> Unit)? = null

    override val pathTool = LassoCropGesture(this, this)
    private val idleCrop = AreaIdleCropGesture(this)
    private val drawCrop = AreaDragCropGesture(this)
    private val edgeCrop = AreaFrameCropGesture(this)
    private val moveCrop = AreaFrameCropFinishGesture(this)

    init {
        curCrop = idleCrop
    }

    override fun createIdleCrop(): CropGesture<AreaEditInfo> = idleCrop

    override fun createRectCrop(): CropGesture<AreaEditInfo> = drawCrop

    override fun createPolygonCrop(): CropGesture<AreaEditInfo> = edgeCrop

    override fun createEraseCrop(): CropGesture<AreaEditInfo> = moveCrop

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
        drawClipPathOn(canvas, info)
        if (!cropVisible) {
            return
        }
        val region = info.inputState.clipRectInDisplay
        canvas.save()
        canvas.clipOutRect(region)
        canvas.drawPaint(maskPaint)
        canvas.restore()
        canvas.drawRect(region, framePaint)
        curCrop.draw(canvas)
    }

    /** Hands a touch to the crop gesture the editor state asks for; returns whether it was used. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (dismissing) {
            return false
        }
        return dispatchTouch(event)
    }

    /** A frame drawn, dragged or moved is the new region once the finger is up. */
    override fun onUpOrCancel(e: MotionEvent) {
        if (curCrop == pathTool || curCrop == idleCrop) {
            super.onUpOrCancel(e)
            return
        }
        curCrop.reset()
        isTouchDown = false
        canvasInfo?.touchTag = null
        onPathApplied(e)
    }

    override fun applyLasso(info: AreaEditInfo?) {
        info ?: return
        if (!info.inputState.hasAvailableClip()) {
            return
        }
        info.frameState.touchFlag = CROP_FINISHED
        info.stepManager.addNode(
            GraphicsChangeOperation(CanvasInfoCalculator.createOperationGraphics(info)), curCrop.name
        )
        cropVisible = true
        cropStateListener?.invoke(true)
        invalidate()
    }

    override fun onPathDrawn(path: Path, bound: RectF, point: List<Float>?) {
        val info = canvasInfo ?: return
        CanvasInfoCalculator.updateClipPath(info, CanvasInfoCalculator.getOriginalPath(info, path))
        CanvasInfoCalculator.setClipEmpty(info, false)
        applyLasso(info)
        pathTool.clearSelection()
    }

    /** Undo (6) and redo (5) bring back the region of the step they move to. */
    override fun onStepMove(previous: Operation<*>?, step: Operation<*>, moveType: Int) {
        if (moveType == 5 || moveType == 6) {
            CanvasInfoCalculator.syncClipState(canvasInfo)
            invalidate()
        }
    }

    override fun showToast(text: Int, value: Int) {
        toastManager.showToast(text)
    }

    /**
     * Cuts the chosen region out of [bitmap]: the clip path when the region has a shape, else its
     * rectangle (in bitmap pixels). Returns null when the region holds no pixel of [bitmap].
     */
    override fun cropBitmap(bitmap: Bitmap, callback: ((Bitmap) -> Unit)?): Bitmap? {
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

        /** The touch state of a region that is set: a touch adjusts it rather than drawing a new one */
        private const val CROP_FINISHED = 65536
    }
}
