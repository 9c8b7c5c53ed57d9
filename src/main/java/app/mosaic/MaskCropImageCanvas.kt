/*
 * Runs the mask-crop editing surface for a ScreenshotEditor. It turns lasso closes, pointer lifts,
 * zoom gestures and crop-ratio changes into new clip and image rectangles through
 * CanvasInfoCalculator, animates from the old rectangles to the new ones with imageScaleAnim, and
 * records undo nodes in stepManager. Four gesture objects are built once, and the create*Crop
 * factories return those same instances on every call. drawContent stacks a blurred copy of the
 * source, a tinted mask with the clip region cleared, frame lines and the clip path.
 * updateCanvasInfo rebuilds the blur bitmap and attaches the scroll and state listeners.
 */
package app.mosaic

import analytics2.AreaEditTypeEvent
import analytics2.EditClipOperationEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import app.editor.ScreenshotEditor
import app.geometry.isAlmostEqual
import app.geometry.isSameRoundedRect
import app.operation.GraphicsChangeOperation
import app.operation.GraphicsInitOperation
import app.res.ids2.BlurBitmapUtils
import com.oplus.screenshot.editor.anim.ImageScaleAnim
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.common.ToastManager
import crop.gesture.DragCropGesture
import crop.gesture.FrameCropFinishGesture
import crop.gesture.FrameCropGesture
import crop.gesture.IdleCropGesture
import crop.gesture.LassoCropGesture
import log.LogHub
import screenshot.extend.isAlive
import screenshot.extend.multiplyAlpha
import screenshot.extend.performHapticTap
import kotlin.math.max

/**
 * 蒙版裁剪canvas
 */
class MaskCropImageCanvas(drawableContext: Context) :
    BaseLassoCanvas<ScreenshotEditor>(drawableContext) {
    /**
     * Shares the companion tag, so log lines and invalidate reasons from this class carry the same
     * prefix.
     */
    override val logTag: String = tag

    /**
     * Runs on the main looper and is shared by three gestures; dispatchTouch removes every
     * callback and message pending on it each time a touch event arrives.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val toastManager = ToastManager(context)
    /**
     * Its alpha is only updated while the bitmap holder is valid, so otherwise the blur is drawn
     * with the last alpha set.
     */
    private val mMaskPaint = Paint()
    /**
     * Holds the source bounds of mBlurBitmap, covering the whole blur, and stays empty when no
     * blur could be made.
     */
    private val mBlurBitmapRect = Rect()
    private var mBlurBitmap: Bitmap? = null

    /**
     * 圆角裁剪使用的路径
     */
    val clipPath: Path = Path()

    /**
     * canvas tool 容器持有
     */
    private val touchController = LassoCropGesture<ScreenshotEditor>(this, this)
    /**
     * Because the factories below return these fields, identity checks such as curCrop ==
     * createEraseCrop() compare against a stable object.
     */
    private val zoomController = FrameCropGesture(this, handler)
    private val panController = DragCropGesture(this, handler)
    private val animController = FrameCropFinishGesture(this, handler)
    private val toolState = IdleCropGesture<ScreenshotEditor>(this)

    init {
        // The canvas starts in the idle gesture until another crop tool is selected.
        curCrop = createIdleCrop()
    }

    override val pathTool get() = touchController

    override fun createIdleCrop() = toolState

    /**
     * playUpAnim tests curCrop is DragCropGesture, which is the object returned here.
     */
    override fun createRectCrop() = panController

    override fun createPolygonCrop() = zoomController

    override fun createEraseCrop() = animController

    /**
     * 重置各种工具的状态
     */
    override fun resetLassoState() {
        super.resetLassoState()
        // During rotation the frame lines are hidden and sizeY is set to 0; otherwise they are
        // shown and sizeY is set to 1.
        if (canvasInfo?.isRotating == true) {
            frameLineVisible = false
            canvasInfo?.inputState?.sizeY = 0f
        } else {
            frameLineVisible = true
            canvasInfo?.inputState?.sizeY = 1f
        }
        // The old blur is recycled before a new one is made from the source image; when
        // getBlurBitmap returns null, mBlurBitmapRect stays empty and mBlurBitmap becomes null.
        mBlurBitmapRect.setEmpty()
        mBlurBitmap?.recycle()
        canvasInfo?.sourceImage?.let {
            val blur = BlurBitmapUtils.getBlurBitmap(it)
            if (blur != null) {
                mBlurBitmapRect.set(0, 0, blur.width, blur.height)
            }
            mBlurBitmap = blur
        }
    }

    override fun onPathUpIgnored(event: MotionEvent)
    {
        // An ignored lasso lift is treated as a zoom. playZoomAnim updates inputState
        // synchronously before its animation starts, so the snapshot taken next already holds the
        // post-zoom rectangles.
        onEventZoom(event)
        addZoomOperation()

    }

    override fun applyLasso(info: ScreenshotEditor?) {
        // Marks the clip as non-empty; a null info does nothing.
        info?.let { CanvasInfoCalculator.setClipEmpty(it, false) }
    }

    override fun onUpOrCancel(event: MotionEvent) {
        // The restoring animation and undo node are set up before the base class handles the lift.
        playUpAnim(canvasInfo)
        super.onUpOrCancel(event)
    }

    /**
     * 显示提示
     *
     * @param toastRes
     * @param type
     */
    override fun showToast(toastRes: Int, type: Int) {
        // The type is only logged and has no effect on which message is shown.
        LogHub.debugLazy(tag) { "showTips:$type" }
        toastManager.showToast(toastRes)
    }

    /**
     * 闭合轨迹时调用
     *
     * @param path
     * @param bounds
     */
    override fun onPathDrawn(
        path: Path, bounds: RectF,
        points: List<Float>?
    ) {
        // The crop, animation and undo work only runs for the custom pencil, but openTarget runs
        // for every closed path, and clearSelection runs even when canvasInfo is null.
        canvasInfo?.also { info ->
            if (info.frameState.isCustomPencil) {
                // Read before any state changes, this decides below whether the last undo node is
                // replaced or two new nodes are added.
                val isBitmapEdited = info.isFrameReady
                // These copies freeze the pre-edit state, because the calculator calls below
                // rewrite inputState's rectangles in place.
                val lastRect = RectF(bounds)
                val curImageRect = RectF(info.inputState.imageRect)
                val oldOperation = CanvasInfoCalculator.createInitGraphicsOperation(info, true)
                // Maps the drawn path's display bounds back into bitmap coordinates, then stores
                // them as the clip rect and the clip path.
                val originalRect =
                    CanvasInfoCalculator.getOriginalRect(info, lastRect, "onGeneratedClosedPath")
                if (isBitmapEdited) {
                    resultCallback?.invoke(true)
                }
                CanvasInfoCalculator.updateClipRectInBitmap(info, originalRect)
                CanvasInfoCalculator.updateClipPath(
                    info, CanvasInfoCalculator.getOriginalPath(info, path)
                )
                CanvasInfoCalculator.setClipEmpty(info, false)
                info.frameState.pencilType = 65536
                val newOperation = CanvasInfoCalculator.createGraphicsOperation(info)
                // Read after the updates, so the animation runs from the drawn bounds to the new
                // clip rect, and from the old image rect to the new one.
                val curClipRect =
                    RectF(info.inputState.clipRectInDisplay)
                val newImageRect = RectF(info.inputState.imageRect)
                info.imageScaleAnim
                    .createAnimator("MaskCropImageCanvas")
                    .buildClipAnimator(lastRect, curClipRect)
                    .buildBitmapAnimator(curImageRect, newImageRect)
                    .addUpdateBlock {
                        requestInvalidate(
                            "onGeneratedClosedPath:" + logTag,
                            2
                        )
                    }
                    .start()
                // An already edited frame replaces its last node with the new state. A first edit
                // pushes the pre-edit snapshot followed by the new state.
                if (isBitmapEdited) {
                    info.stepManager.replaceNode(
                        GraphicsChangeOperation(newOperation),
                        true
                    )
                } else {
                    info.stepManager.addNode(
                        GraphicsInitOperation(oldOperation), pathTool.name
                    )
                    info.stepManager.addNode(
                        GraphicsChangeOperation(newOperation), pathTool.name
                    )
                }
            }
            openTarget(info)
        }
        pathTool.clearSelection()
    }

    /**
     * 放大缩小预备操作保存
     */
    fun addZoomOperation() {
        // Stores the current rectangles as a change node tagged "addZoomOperation"; nothing
        // happens when canvasInfo is null.
        canvasInfo?.let {
            LogHub.info(tag, "addZoomOperation")
            val oldOperation = CanvasInfoCalculator.createGraphicsOperation(it)
            it.stepManager.addNode(
                GraphicsChangeOperation(oldOperation), "addZoomOperation"
            )
        }
    }

    /**
     * canvas 中 背景Layer的处理
     */
    fun drawMask(canvas: Canvas, info: ScreenshotEditor) {
        // The mask and frame lines are drawn only when the edges are sharp and the color picker is
        // visible.
        if (!info.settingsState.isSharpEdged) {
            return
        }
        if (!info.frameState.isColorPickerVisible) {
            return
        }
        val isClipEnabled = info.stepState.isClipEnabled
        // Starts the frame-line animation only when the clip-enabled state and frameLineVisible
        // disagree.
        if (isClipEnabled != frameLineVisible) {
            animateFrameLine(isClipEnabled)
        }
        // Clamps sizeY at zero before it is used as alpha, so -0.2 becomes 0.
        val sizeY =  max(info.stepState.sizeY,0f)
        animationHelper.applyAlpha(sizeY)
        animationHelper.updateBounds(info.stepState.clipRectInDisplay)
        animationHelper.draw(canvas)
        animationHelper.drawHighLightLines(canvas)
    }

    /**
     * canvas image 处理
     */
    fun drawImageLayer(canvas: Canvas, info: ScreenshotEditor) {
        if (info.settingsState.isImageLayerEnabled) {
            // The offscreen layer, bounded to the image rect, means PorterDuff CLEAR below erases
            // only this layer's pixels, not what super.drawContent drew underneath.
            val ld = canvas.saveLayer(info.stepState.imageRect, null)
            // The blur is drawn only while no finger is down, the blur bitmap is alive and the
            // clip is not disabled.
            if (!isTouchDown && mBlurBitmap.isAlive() && !info.stepState.clipDisabled) {
                if (info.bitmapHolder.isValid) {
                    // Converts sizeY to an alpha; 0.5 gives 127.5, which toInt truncates to 127.
                    mMaskPaint.alpha = (info.stepState.sizeY * 255).toInt()
                }
                if (mMaskPaint.alpha > 0) {
                    mBlurBitmap?.let { canvas.drawBitmap(it, mBlurBitmapRect, info.stepState.imageRect, mMaskPaint) }
                }
            }
            if (info.bitmapHolder.isValid) {
                // Derives the tint from baseMaskColor through two multiplyAlpha calls, with 0.7
                // and then with sizeY.
                val colorForStep = baseMaskColor.multiplyAlpha(0.7f)
                    .multiplyAlpha(info.stepState.sizeY)
                setMaskColor(colorForStep)
            }
            // Fills the whole layer with the mask. When a clip is enabled, the inside of the clip
            // path is then cleared, so the tint remains only outside the cut shape.
            canvas.drawColor(maskColor)
            if (info.stepState.isClipEnabled) {
                canvas.clipPath(info.stepState.clipPath)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
            // Restoring to the saved count composites the layer back onto the canvas.
            canvas.restoreToCount(ld)
        }
    }

    /**
     * Always punches a hole in the mask, using the clip path when a clip is enabled and
     * clipRectInDisplay otherwise.
     */
    fun drawOcrMask(canvas: Canvas, info: ScreenshotEditor) {
        val ld = canvas.saveLayer(info.stepState.imageRect, null)
        canvas.drawColor(maskColor)
        LogHub.debugLazy(tag) { "drawOcrMask " + info.stepState.clipPath }
        if (info.stepState.isClipEnabled) {
            canvas.clipPath(info.stepState.clipPath)
        } else {
            canvas.clipRect(info.stepState.clipRectInDisplay)
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.restoreToCount(ld)
    }

    /**
     * 当前工具为擦除工具时返回 6,否则返回 1
     */
    fun getInvalidateFlags(): Int = if (curCrop == createEraseCrop()) 6 else 1

    /**
     * Listeners are assigned again on each call, replacing any set earlier on the same gesture
     * instances.
     */
    override fun updateCanvasInfo(canvasInfo: ScreenshotEditor) {
        super.updateCanvasInfo(canvasInfo)
        resetLassoState()
        createPolygonCrop().scrollListener = { playNearAnim(it) }
        createEraseCrop().scrollListener = { playNearAnim(it) }
        createPolygonCrop().stateListener = { setScale(it) }
        createEraseCrop().stateListener = { setScale(it) }
    }

    /**
     * 裁剪比例变化时重新计算图片区域并播放动画
     */
    fun onCropChange() {
        val info = canvasInfo ?: return
        // Does nothing while a clip is enabled. If the recomputed image rect rounds to the old
        // one, it also returns before the clip display rect is synced.
        if (info.inputState.isClipEnabled) {
            return
        }
        val lastImageRect = RectF(info.inputState.imageRect)
        CanvasInfoCalculator.updateImageRect(info)
        val newImageRect = RectF(info.inputState.imageRect)
        if (lastImageRect.isSameRoundedRect(newImageRect)) {
            LogHub.info(tag, "onCropChange: same rect,no anim")
            return
        }
        val lastClipRect = RectF(info.inputState.clipRectInDisplay)
        CanvasInfoCalculator.syncClipDisplayRect(canvasInfo)
        val newClipRect = RectF(info.inputState.clipRectInDisplay)
        info.imageScaleAnim
            .createAnimator("MaskCropImageCanvas")
            .buildBitmapAnimator(lastImageRect, newImageRect)
            .buildClipAnimator(lastClipRect, newClipRect)
            .addUpdateBlock {
                requestInvalidate(
                    "onCropChange" + logTag,
                    2
                )
            }
            .start()
    }

    /**
     * Plays a pulse for the given state, invalidating with flag 6 on each update, and taps haptics
     * when a view is attached.
     */
    fun playNearAnim(state: Int) {
        LogHub.info(tag, "playNearAnim")
        animationHelper.evfAnim.playPulse(state) {
            requestInvalidate("playNearAnim", 6)
        }
        view?.performHapticTap()
    }

    fun onEventZoom(event: MotionEvent) {
        canvasInfo?.let {
            playZoomAnim(it, event)
        }
    }

    /**
     * Layers are painted in order: image layer, then mask, then clip path, so each later layer
     * sits above the earlier ones.
     */
    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        canvasInfo?.let { info ->
            if (!info.settingsState.isSharpEdged) {
                return
            }
            if (info.frameState.isOcrMode) {
                drawOcrMask(canvas, info)
                return
            }
            // 动画过程中按圆角区域裁剪
            val clipRoundRect =
                info.bitmapHolder.isValid && info.stepState.sizeY.isAlmostEqual(0f)
            if (clipRoundRect) {
                clipPath.reset()
                clipPath.addRoundRect(
                    info.stepState.displayRect,
                    info.stepState.cornerRadius,
                    info.stepState.cornerRadius,
                    Path.Direction.CW
                )
                canvas.save()
                canvas.clipPath(clipPath)
            }
            drawImageLayer(canvas, info)
            drawMask(canvas, info)
            drawClipPathOn(canvas, info)
            if (clipRoundRect) {
                canvas.restore()
            }
        }
    }

    /**
     *
     * @param info
     */
    fun playZoomAnim(info: ScreenshotEditor, event: MotionEvent) {
        // The original rect is computed from the pre-zoom clip before restoreAllowedScale can
        // change the state.
        val lastImageRect = RectF(info.inputState.imageRect)
        val lastClipRect = RectF(info.inputState.clipRectInDisplay)
        val originalRect =
            CanvasInfoCalculator.getOriginalRect(info, lastClipRect, "playZoomAnim")

        val isAllowedScale = CanvasInfoCalculator.restoreAllowedScale(info, event.x, event.y)
        // When scaling is allowed, the image rect animates and the clip display rect is re-synced.
        // Otherwise the clip is restored from originalRect, and both rectangles animate back.
        if (isAllowedScale) {
            val newImageRect = RectF(info.inputState.imageRect)
            info.imageScaleAnim
                .createAnimator("MaskCropImageCanvas")
                .buildBitmapAnimator(lastImageRect, newImageRect)
            val curClipRect = RectF(info.inputState.clipRectInDisplay)
            CanvasInfoCalculator.syncClipDisplayRect(canvasInfo)
            val newClipRect = RectF(info.inputState.clipRectInDisplay)
            info.imageScaleAnim.buildClipAnimator(curClipRect, newClipRect)
            info.imageScaleAnim
                .addUpdateBlock {
                    requestInvalidate(
                        "playZoomAnim" + logTag,
                        2
                    )
                }.start()
        } else {
            CanvasInfoCalculator.updateClipRectInBitmap(info, originalRect)
            CanvasInfoCalculator.resetClipDisplayRect(info)
            val newClipRect = RectF(info.inputState.clipRectInDisplay)
            val newImageRect = RectF(info.inputState.imageRect)
            info.imageScaleAnim
                .createAnimator("MaskCropImageCanvas")
                        .buildClipAnimator(lastClipRect, newClipRect)
                        .buildBitmapAnimator(lastImageRect, newImageRect)
                        .addUpdateBlock {
                            requestInvalidate(
                                "playZoomAnim:" + logTag,
                                2
                            )
                        }.start()
        }
    }

    fun openTarget(outTarget: ScreenshotEditor?) {
        // Nothing is reported when there is no editor or no clip type name. A ready frame reports
        // an area-edit event; otherwise an edit-clip operation is tracked.
        outTarget ?: return
        val clipType = outTarget.frameState.clipTypeName ?: return
        if (outTarget.isFrameReady) {
            AreaEditTypeEvent.report(context, clipType)
        } else {
            EditClipOperationEvent.track(context, clipType)
        }
    }

    /**
     * 抬起或取消时恢复裁剪区域并播放动画
     */
    fun playUpAnim(info: ScreenshotEditor?) {
        // Mirrors onPathDrawn. It snapshots before restoring the clip from its bitmap rect,
        // animates from the captured rectangles to the reset ones, and then records undo nodes.
        if (info == null) {
            return
        }
        val isBitmapEdited = info.isFrameReady
        val originalClipRect = RectF(info.inputState.clipRectInDisplay)
        val currentImageRect = RectF(info.inputState.imageRect)
        val prevOperation = CanvasInfoCalculator.createInitGraphicsOperation(info, true)
        val originalRect =
            CanvasInfoCalculator.getOriginalRect(info, originalClipRect, "onUpOrCancel")
        CanvasInfoCalculator.updateClipRectInBitmap(info, originalRect)
        CanvasInfoCalculator.resetClipDisplayRect(info)
        val lastClipDisplayRect = RectF(info.inputState.clipRectInDisplay)
        val lastImageRect = RectF(info.inputState.imageRect)
        val lastOperation = CanvasInfoCalculator.createGraphicsOperation(info)
        info.imageScaleAnim
            .createAnimator("MaskCropImageCanvas")
            .buildClipAnimator(originalClipRect, lastClipDisplayRect)
            .buildBitmapAnimator(currentImageRect, lastImageRect)
            .addUpdateBlock {
                requestInvalidate(
                    "onUpOrCancel:" + logTag,
                    2
                )
            }
            .start()
        if (isBitmapEdited) {
            info.stepManager.replaceNode(GraphicsChangeOperation(lastOperation), true)
        } else {
            // On a first edit, the pre-edit snapshot node is added only for the drag gesture; the
            // change node is added for every gesture.
            if (curCrop is DragCropGesture) {
                info.stepManager.addNode(
                        GraphicsInitOperation(prevOperation), curCrop.name
                )
            }
            info.stepManager.addNode(
                    GraphicsChangeOperation(lastOperation), curCrop.name
            )
        }
    }

    /**
     * 更新边框线高亮状态
     */
    fun setScale(state: Int) {
        // Forwards the gesture state to the frame-line highlights.
        animationHelper.setFrameLineHighLights(state)
    }

    override fun dispatchTouch(event: MotionEvent): Boolean {
        // Gestures are enabled only when the frame state is the mark pencil, and they stay
        // disabled when canvasInfo is null.
        handler.removeCallbacksAndMessages(null)
        gestureDetector.setGestureEnabled(canvasInfo?.frameState?.isMarkPencil == true)
        return super.dispatchTouch(event)
    }

    companion object {
        private const val tag = "MaskCropImageCanvas"
    }
}
