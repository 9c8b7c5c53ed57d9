/*
 * Draws the mosaic strokes of the screenshot editor over the image and routes touch input to
 * either the privacy-region tool or the freehand brush. Paths are grouped by type: each run of
 * same-type paths goes into one offscreen layer, and when the run ends the matching mosaic effect
 * is drawn through that layer and the layer is restored. The same drawing runs on screen, inside a
 * display transform, and onto a saved bitmap in image coordinates. The gesture that starts in
 * onDown picks one handler, which receives every later callback until onUpOrCancel clears it.
 */
package app.mosaic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import app.dimens2.ColorResources
import app.dimens2.DimenIds
import app.dimens2.DrawableResources
import app.drawable.PrivacyEditors
import app.editor.ScreenshotEditor
import app.mosaic3.MosaicFeature
import app.gesture.ScaleData
import app.mosaic2.MosaicEffect
import app.mosaic2.NormalMosaic
import app.mosaic2.ResourceShaderMosaic
import app.mosaic2.StickersMosaic
import app.operation.AutoMosaicOperation
import app.operation.DoodleOperation
import app.operation.Operation
import app.overlay.OperationPath
import app.privacy.ui.DrawableLayer
import log.LogHub
import screenshot.extend.hasFlag
import screenshot.extend.isAlive

@SuppressLint("ViewConstructor")
class MosaicImageCanvas(context: Context) :
    ImageCanvas(context) {
    /**
     * Chosen in onDown and cleared in onUpOrCancel, so every callback of one gesture goes to the
     * same handler.
     */
    private var activeTouchHandler: BaseEditCanvas<*>? = null
    override val logTag = TAG

    private val mosaicFilter = NormalMosaic()
    private val mosaicBlur = StickersMosaic()

    /**
     * Null while the feature flag is off, so every use goes through the nullable darts getter.
     */
    private val dartsSticker = lazy {
        if (MosaicFeature.AUTO_MOSAIC_NEW_STYLE.isEnabled) {
            ResourceShaderMosaic(context, DrawableResources.editor_moscaic_stickers_darts)
        } else {
            null
        }
    }
    private val speckleSticker = lazy {
        if (MosaicFeature.AUTO_MOSAIC_NEW_STYLE.isEnabled) {
            ResourceShaderMosaic(
                context,
                DrawableResources.editor_moscaic_stickers_speckl
            )
        } else {
            null
        }
    }

    /**
     * Shared state for one layered pass. layoutId is the save count returned by saveLayer,
     * lastType of -1 means no layer is open, rect bounds the layer, and mosaic is the effect for
     * the open group.
     */
    data class DrawPathCanvasInfo(
        var layoutId: Int,
        var lastType: Int,
        val rect: RectF,
        var mosaic: MosaicEffect? = null
    )

    private val strokePaint: Paint = createPaint(false)
    private val fillPaint: Paint = createPaint(true)

    private val regionPaint = createPaint(true).apply {
        color = context.getColor(ColorResources.editor_auto_privacy_region)
        strokeWidth = 1f
    }
    private var mosaicTool: BaseEditCanvas<*>? = PrivacyEditors.createPrivacyFragment(this)

    private fun drawPath(
        canvas: Canvas,
        operationPath: OperationPath,
        paint: Paint,
        info: DrawPathCanvasInfo
    ) {
        val type = operationPath.pathType
        // All mosaic path types carry the 1024 flag
        if (!type.hasFlag(1024)) {
            return
        }
        // A change of type first closes the previous group, then opens a new layer. With types
        // 1026, 1026, 1032, both 1026 paths share one layer, which is closed when 1032 arrives.
        // The close uses info.mosaic before it is reassigned, so the old group gets its own
        // effect.
        if (info.lastType != type) {
            applyCanvasPathInfo(canvas, paint, info)
            info.layoutId = canvas.saveLayer(info.rect, null)
            info.lastType = type
        }
        info.mosaic = when (type) {
            1026, 1028 -> mosaicFilter

            1032 -> mosaicBlur
            1040 -> darts
            1056 -> speckle
            else -> null
        }
        // 1026 and 1028 share the same filter and differ only in bitmap filtering.
        paint.isFilterBitmap = (type == 1028)
        paint.strokeWidth = operationPath.lineWidth
        info.mosaic?.applyToPaint(paint)
        canvas.drawPath(operationPath.path, paint)
    }

    private val speckle: MosaicEffect?
        get() = speckleSticker.value

    private val darts: MosaicEffect?
        get() = dartsSticker.value

    fun checkRequestMosaic(operation: Operation<*>?): Boolean {
        LogHub.info(TAG, "checkRequestMosaic")
        // Both operation kinds apply the same flag test to their path type; any other operation,
        // or null, returns false.
        return if (operation is DoodleOperation) {
            operation.data.pathType.hasFlag(1024)
        } else if (operation is AutoMosaicOperation) {
            operation.data.pathType.hasFlag(
                1024
            )
        } else false
    }

    fun createPaint(fillMode: Boolean): Paint {
        val paint = Paint()
        // Only the stroke paint turns on anti-aliasing. Both paints get round caps and joins.
        if (fillMode) {
            paint.style = Paint.Style.FILL_AND_STROKE
        } else {
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
        }
        paint.isFilterBitmap = false
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        return paint
    }

    /**
     * 绘制后的马赛克
     *
     * @param canvas
     */
    fun drawMosaic(
        editorInfo: ScreenshotEditor,
        canvas: Canvas,
        savePicture: Boolean = false
    ) {
        // A saved picture gets fresh paints, so drawPath's changes to width, filtering and effect
        // do not touch the paints used on screen.
        val strokePaint = if (savePicture) {
            createPaint(false)
        } else {
            strokePaint
        }
        val fillPaint = if (savePicture) {
            createPaint(true)
        } else {
            fillPaint
        }
        val info = DrawPathCanvasInfo(-1, -1, editorInfo.imageStore.imageRect)

        (mosaicTool as? DrawableLayer)?.applyPaint(fillPaint) {
            drawPath(canvas, it, fillPaint, info)
        }
        applyCanvasPathInfo(canvas, fillPaint, info)
        val paint = strokePaint
        // Reset so the next path always opens a new layer and does not draw into the one that was
        // just restored.
        info.layoutId = -1
        info.lastType = -1
        for (operation in editorInfo.stepManager.getSupportedOperations()) {
            drawPath(canvas, operation.data, paint, info)
        }
        // The stroke still in progress is drawn last, on top of the committed operations.
        touchTrackCanvas.currentPath?.let { path ->
            drawPath(canvas, path, paint, info)
        }
        applyCanvasPathInfo(canvas, paint, info)
    }

    fun applyCanvasPathInfo(canvas: Canvas, paint: Paint, canvasPathInfo: DrawPathCanvasInfo) {
        // No layer is open, so there is nothing to composite or restore.
        if (canvasPathInfo.lastType == -1) {
            return
        }
        canvasPathInfo.mosaic?.drawMosaic(
            canvas, canvasPathInfo.rect, paint
        )
        canvas.restoreToCount(canvasPathInfo.layoutId)
    }


    fun drawMosaicLayer(canvas: Canvas) {
        (mosaicTool as? DrawableLayer)?.draw(canvas, regionPaint)
    }

    public override fun updateCanvasInfo(canvasInfo: ScreenshotEditor) {
        super.updateCanvasInfo(canvasInfo)
        // Gestures are disabled and the privacy layer is released before the new source is fed to
        // the effects.
        gestureDetector.setGestureEnabled(false)
        (mosaicTool as? DrawableLayer)?.release()
        // A source image that fails isAlive is skipped, and the effects keep their previous
        // source. Reading darts and speckle here creates those effects the first time.
        val sourceImage = canvasInfo.sourceImage.takeIf {
            it.isAlive()
        }
        if (sourceImage != null) {
            mosaicFilter.updateSource(sourceImage)
            mosaicBlur.updateSource(sourceImage)
            darts?.updateSource(sourceImage)
            speckle?.updateSource(sourceImage)
        }
    }

    fun recycleMosaics() {
        mosaicFilter.recycle()
        mosaicBlur.recycle()
        speckle?.recycle()
        darts?.recycle()
    }

    /**
     * Draws into the given bitmap in place and returns the same instance. No display transform is
     * applied, so paths land in image coordinates.
     */
    fun onSaveBitmap(bitmap: Bitmap, callback: ((Bitmap) -> Unit)?): Bitmap {
        canvasInfo?.let { canvasInfo ->
            if (shouldRejectSave(canvasInfo)) {
                LogHub.info(TAG, "onSaveBitmap: reject")
            } else {
                val canvas = Canvas(bitmap)
                drawMosaic(canvasInfo, canvas, true)
            }
        }
        LogHub.info(TAG, "onSaveBitmap:save mosaic finish")
        return bitmap
    }

    fun shouldRejectSave(editorInfo: ScreenshotEditor): Boolean {
        // True only when the step manager has a next step and neither the brush nor the mosaic
        // tool has edits in progress. drawContent uses the same test to skip drawing.
        return editorInfo.stepManager.hasNext() && touchTrackCanvas.isEditLocked() && mosaicTool?.isEditLocked() == true
    }

    private var touchTrackCanvas = TouchTrackCanvas(
        this,
        context.resources.getDimension(DimenIds.editor_doodle_paint_default_width)
    )


    public override fun onStepMove(previous: Operation<*>?, step: Operation<*>, moveType: Int) {
        super.onStepMove(previous, step, moveType)
        handleStepMove(previous, step, moveType)
    }

    fun handleStepMove(
        previous: Operation<*>?,
        step: Operation<*>,
        moveType: Int
    ) {
        // Type 5 checks the incoming step and type 6 checks the previous one. Any other move type
        // never triggers a redraw.
        val shouldRefresh: Boolean = when (moveType) {
            5 -> {
                checkRequestMosaic(step)
            }

            6 -> {
                checkRequestMosaic(previous)
            }

            else -> false
        }
        if (shouldRefresh) {
            requestInvalidate("onStepMove:by mosaic", 2)
        }
    }

    override fun onDown(event: MotionEvent): Boolean {
        val info = canvasInfo ?: return false
        // When the privacy panel is showing, the mosaic tool wins over the brush flag. If neither
        // case applies, the handler stays null.
        if (info.privacyInfo.isPrivacyPanelShowing) {
            activeTouchHandler = mosaicTool
        } else if (info.frameState.isBrushFlagged) {
            activeTouchHandler = touchTrackCanvas
        }
        LogHub.debugLazy(TAG) { "onDown: $activeTouchHandler" }
        activeTouchHandler?.onDown(event)
        return super.onDown(event)
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        super.onMultiTouchBegin(event)
        activeTouchHandler?.onMultiTouchBegin(event)
    }


    override fun onScaleBegin(scaleData: ScaleData?): Boolean {
        activeTouchHandler?.onScaleBegin(scaleData)
        return super.onScaleBegin(scaleData)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // While scaling, the handler is bypassed, so no brush points are added during a zoom.
        if (gestureHandler.scaling) {
            //先处理缩放，再处理画笔
            super.onScroll(e1, e2, distanceX, distanceY)
            return true
        }
        // The handler gets the first chance to consume the scroll. If it declines, the scroll
        // falls back to panning, and the method always returns true.
        if (activeTouchHandler?.onScroll(e1, e2, distanceX, distanceY) == true) {
            return true
        }
        super.onScroll(e1, e2, distanceX, distanceY)
        return true
    }

    override fun onScrollBegin(event: MotionEvent) {
        super.onScrollBegin(event)
        LogHub.debugLazy(TAG) { "onScrollBegin: $activeTouchHandler" }
        activeTouchHandler?.onScrollBegin(event)
    }

    override fun onUpOrCancel(event: MotionEvent) {
        super.onUpOrCancel(event)
        activeTouchHandler?.onUpOrCancel(event)
        activeTouchHandler = null
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        val info = canvasInfo ?: return
        if (shouldRejectSave(info)) {
            return
        }
        if (info.bitmapHolder.bitmap == null) {
            return
        }
        canvas.save()
        val fittedRect = info.stepState.imageRect
        // Only the widths are compared, so the scale is uniform. An image 1080 wide fitted into
        // 540 gives 0.5.
        val scale = fittedRect.width() / info.imageStore.imageRect.width()
        canvas.translate(fittedRect.left, fittedRect.top)
        canvas.scale(scale, scale)
        // While the privacy panel is showing, only the region overlay is drawn, not the mosaic
        // paths.
        if (info.privacyInfo.isPrivacyPanelShowing) {
            drawMosaicLayer(canvas)
        } else {
            drawMosaic(info, canvas)
        }
        canvas.restore()
    }

    companion object {
        private const val TAG = "MosaicImageCanvas"
    }

}
