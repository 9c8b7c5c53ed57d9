/*
 * Routes touches on a lasso-style crop canvas to one crop gesture, chosen per touch from the frame
 * state, and reports outcomes through resultCallback. onDown picks the tool with pickCropTool and
 * stores it in curCrop. The later scroll, scale and multi-touch callbacks forward to curCrop, so
 * onDown has to run first in each gesture. onUpOrCancel fades the mask back, calls one outcome
 * hook based on the crop's state, then resets the crop and releases the shared touch tag. Drawn
 * paths arrive through collectSamples, which clears the selection on a null path or hands the path
 * to onPathDrawn, then shows a toast for error types 1 to 4.
 */
package app.mosaic

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.dimens2.ColorResources
import app.dimens2.DimenIds
import app.dimens2.StringIds
import app.device.utils.ThemeUtils
import app.editor.BaseEditorInfo
import app.geometry.BitmapClipUtil
import app.result.doNothing
import app.log.logInfoLazy
import crop.gesture.CropGesture
import crop.gesture.LassoCropGesture
import app.gesture.GestureEvents
import app.gesture.ScaleData
import canvas.lasso.PathSampler
import com.oplus.screenshot.common.graphics.EvfLineRenderer
import com.oplus.screenshot.editor.anim.MaskAnim
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import screenshot.extend.ColorAlphaUtils

abstract class BaseLassoCanvas<T : BaseEditorInfo>(drawableContext: Context) : GestureCanvas<T>(drawableContext), CanvasStyleListener, GestureEvents.MultiTouchListener, PathSampler {
    /**
     * Invoked with true when a lasso is applied, and with false when it is too small or the drawn
     * path is cleared.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    var view: View? = null

    /**
     * Reassigned on every onDown; reading it before the first onDown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var curCrop: CropGesture<T>

    protected val animationHelper: EvfLineRenderer = EvfLineRenderer(context, ThemeUtils.getPrimaryColor(context))
    protected val baseMaskColor: Int = drawableContext.getColor(ColorResources.editor_mask_color)
    /**
     * Starts as the base mask color at 0.7 alpha and is replaced only through setMaskColor.
     */
    private var currentMaskColor: Int = ColorAlphaUtils.withAlpha(baseMaskColor, 0.7f)
    val maskAnim: MaskAnim = MaskAnim()
    var frameLineVisible: Boolean = true
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint strokes the custom lasso path in drawClipPathOn.
     */
    private val paint: Paint = Paint(1)

    open val maskColor: Int
        get() = currentMaskColor

    abstract val pathTool: LassoCropGesture<T>

    /**
     * Checks run in order, so when several pencil flags are set the first match wins: no info
     * gives the idle crop, then custom pencil gives pathTool, pencil-guided gives the rect crop,
     * mark pencil gives the erase crop, and anything else gives the polygon crop.
     */
    protected fun pickCropTool(): CropGesture<T> {
        val info = canvasInfo ?: return createIdleCrop()
        if (info.frameState.isCustomPencil) {
            // -1 is the ARGB int for opaque white.
            paint.color = -1
            return this.pathTool
        } else if (info.frameState.isPencilGuided) {
            return createRectCrop()
        } else if (info.frameState.isMarkPencil) {
            return createEraseCrop()
        } else {
            return createPolygonCrop()
        }
    }

    /** Draws on [view] and redraws it when the crop changes. */
    fun attachView(view: View) {
        this.view = view
        setInvalidateListener { view.invalidate() }
    }

    /**
     * Restores full line and highlight alpha, a visible frame line, sizeY 1.0 and a white dashed
     * stroke of 9-unit dashes and 9-unit gaps.
     */
    open fun resetLassoState() {
        animationHelper.applyAlpha(1f, true)
        animationHelper.applyHighLightAlpha(1f)
        frameLineVisible = true
        canvasInfo?.inputState?.sizeY = 1.0f
        paint.style = Paint.Style.STROKE
        paint.color = -1
        paint.strokeWidth = context.resources.getDimension(DimenIds.editor_lasso_paint_path_stroke_width)
        paint.pathEffect = DashPathEffect(floatArrayOf(9.0f, 9.0f), 0.0f)
    }

    override fun setPaintColor(color: Int) {
        paint.color = color
    }

    override fun setMaskColor(color: Int) {
        currentMaskColor = color
    }

    override fun resetPath() {
        this.pathTool.getLassoPath().reset()
    }

    open fun cropBitmap(bitmap: Bitmap, callback: ((Bitmap) -> Unit)?): Bitmap? {
        val info = canvasInfo
        if (info != null) {
            // The elvis inside the argument returns the input bitmap unchanged when no clip path
            // in bitmap coordinates can be computed.
            return BitmapClipUtil.clipCustomizeBitmap(bitmap, CanvasInfoCalculator.getClipPathInBitmap(info) ?: return bitmap)
        }
        return bitmap
    }

    abstract fun createRectCrop(): CropGesture<T>

    abstract fun createPolygonCrop(): CropGesture<T>

    abstract fun createEraseCrop(): CropGesture<T>

    abstract fun createIdleCrop(): CropGesture<T>

    fun animateFrameLine(visible: Boolean) {
        frameLineVisible = visible
        // When no animator is created, only frameLineVisible changes; otherwise each animated
        // value is written to inputState.sizeY and triggers a type-2 redraw.
        val alphaAnim: ValueAnimator? = animationHelper.createAnimator(visible)
        if (alphaAnim != null) {
            logInfoLazy(logTag, "createFrameLineAlphaAnim") { visible.toString() }
            alphaAnim.addUpdateListener { animation ->
                canvasInfo?.inputState?.sizeY = animation.animatedValue as Float
                requestInvalidate("startEvfAnim", 2)
            }
            alphaAnim.start()
        }
    }

    fun animateMaskAlpha() {
        // Queues 0.4 while a touch is down; onUpOrCancel queues 0.7, the same factor used for the
        // initial mask color.
        maskAnim.queueBgAnim(this, maskColor, 0.4f).startAnim()
    }

    override fun onDown(e: MotionEvent): Boolean {
        curCrop = pickCropTool()
        logInfoLazy(logTag) { "onDown with " + curCrop.name }
        // If the chosen crop declines the down event, curCrop falls back to the idle crop so the
        // following callbacks still have a target.
        val onDown = curCrop.onDown(e)
        if (onDown) {
            isTouchDown = true
            // While this tag is set, GestureCanvas.dispatchTouch rejects events on canvases whose
            // logTag differs.
            canvasInfo?.touchTag = logTag
            animateMaskAlpha()
            // The detector's gestures follow the crop's interactive flag for the rest of this
            // touch.
            gestureDetector.setGestureEnabled(curCrop.interactive)
        } else {
            curCrop = createIdleCrop()
        }
        return onDown
    }

    override fun onMultiTouchBegin(e: MotionEvent) {
        curCrop.onMultiTouchBegin(e)
    }

    override fun onScale(detector: ScaleData): Boolean {
        return curCrop.onScale(detector)
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        return curCrop.onScaleBegin(detector)
    }

    override fun onScaleEnd(detector: ScaleData?) {
        curCrop.onScaleEnd(detector)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        curCrop.onScroll(e1, e2, distanceX, distanceY)
        // Reports the scroll as handled whatever the crop does with it.
        return true
    }

    override fun onUpOrCancel(e: MotionEvent) {
        maskAnim.queueBgAnim(this, maskColor, 0.7f).startAnim()
        // The first matching case wins: an erase crop still cropping is ignored, any other crop
        // still cropping is applied, pathTool goes to the clip-path hook, the idle crop is
        // invalid, and everything left counts as too small.
        if (curCrop == createEraseCrop() && curCrop.isCropping) {
            onPathUpIgnored(e)
        } else if (curCrop.isCropping) {
            onPathApplied(e)
        } else if (curCrop == this.pathTool) {
            onClipPathApplied(e)
        } else if (curCrop == createIdleCrop()) {
            onPathUpInvalid(e)
        } else {
            onLassoTooSmall(e)
        }
        // Clearing touchTag lets other canvases accept the next touch.
        curCrop.reset()
        isTouchDown = false
        canvasInfo?.touchTag = null
    }

    open fun onLassoTooSmall(e: MotionEvent) {
        // Passes 4 to the toast, the same type that collectSamples maps to this message.
        CanvasInfoCalculator.syncClipState(canvasInfo)
        resultCallback?.invoke(false)
        showToast(StringIds.toast_less_clip_area, 4)
    }

    open fun onPathUpIgnored(e: MotionEvent) {
        doNothing()
    }

    open fun onPathUpInvalid(e: MotionEvent) {
        doNothing()
    }

    open fun onClipPathApplied(e: MotionEvent) {
        // Keyed by pathTool's name; collectSamples finishes the menu animation under the same key.
        canvasInfo?.addMenuAnimState(this.pathTool.name)
    }

    open fun onPathApplied(e: MotionEvent) {
        applyLasso(canvasInfo)
        resultCallback?.invoke(true)
    }

    abstract fun applyLasso(info: T?)

    fun drawClipPathOn(canvas: Canvas, info: T) {
        // Only custom-pencil mode draws the live lasso path, using the shared dashed paint.
        if (info.frameState.isCustomPencil) {
            canvas.drawPath(this.pathTool.getLassoPath(), paint)
        }
    }

    abstract fun showToast(text: Int, value: Int)

    override fun collectSamples(path: Path?, bound: RectF, type: Int, points: List<Float>?) {
        // A null path clears the selection, starts the hide-path animation and reports false; the
        // toast switch and finishMenuAnim still run afterwards.
        if (path == null) {
            this.pathTool.clearSelection()
            maskAnim.startHidePathAnim(this, -1, CanvasInfoCalculator.createAnimationListener(canvasInfo, "startHidePathAnim"))
            resultCallback?.invoke(false)
        }
        if (path != null) {
            onPathDrawn(path, bound, points)
        }
        // For example, type 3 shows the closed-lasso error and type 4 the too-small toast; other
        // types show nothing.
        when (type) {
            1, 2 -> showToast(StringIds.editor_lasso_error, type)
            3 -> showToast(StringIds.editor_lasso_closed_error, type)
            4 -> showToast(StringIds.toast_less_clip_area, type)
            else -> doNothing()
        }
        canvasInfo?.finishMenuAnim(this.pathTool.name)
    }

    abstract fun onPathDrawn(path: Path, bound: RectF, point: List<Float>?)

    companion object
}
