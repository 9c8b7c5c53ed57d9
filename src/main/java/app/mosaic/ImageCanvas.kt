/*
 * This view draws the editor's source image, an optional overlay bitmap, a flash tint and a
 * rounded border from the state in canvasInfo, and passes touch gestures to an
 * ImageCanvasGestureHandler. Gestures are passed on only between onDown and onUpOrCancel, which
 * set and clear isTouchDown. When a step move lands on a graphics operation, startMoveAnim records
 * the clip and image rects, recalculates the clip state, then animates from the old rects to the
 * new ones and redraws on each frame. drawContent chooses between a plain draw and a draw clipped
 * to a rounded rect.
 */
package app.mosaic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.dimens2.ColorResources
import app.dimens2.DimenIds
import app.device.utils.AndroidFactory
import app.editor.ScreenshotEditor
import app.gesture.ScaleData
import app.geometry.isNotEqualWithin
import app.operation.GraphicsChangeOperation
import app.operation.GraphicsInitOperation
import app.operation.Operation
import app.operation.OperationGraphics
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub
import screenshot.extend.ColorAlphaUtils
import screenshot.extend.isAlive
import screenshot.extend.isNonEmptyRectF

open class ImageCanvas(context: Context) : CanvasProxy(context) {

    val bitmapPaint: Paint = Paint()
        get() {
            AndroidFactory
            return field
        }
    /**
     * This is a shared path buffer. updateClipPath rebuilds it before each use in drawClipped and
     * drawBorder.
     */
    private val clipPath: Path = Path()

    private val borderColor: Int
    private val borderWidth: Float
    private val borderPaint: Paint
    private val flushColor: Int
    private val flushPaint: Paint

    val gestureHandler: ImageCanvasGestureHandler =
        ImageCanvasGestureHandler(this)

    private var enabled: Boolean = true

    override fun onDown(e: MotionEvent): Boolean {
        LogHub.info(TAG, "onDown")
        // This flag gates every other gesture callback until onUpOrCancel clears it.
        isTouchDown = true
        canvasInfo?.touchTag = logTag
        return true
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        super.onMultiTouchBegin(event)
        gestureHandler.onMultiTouchBegin(event)
    }

    override fun onScale(detector: ScaleData): Boolean {
        // If there was no onDown first, scale events are refused with false instead of being
        // consumed.
        if (!isTouchDown) {
            return false
        }
        gestureHandler.onScale(detector)
        return true
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        if (!isTouchDown) {
            return false
        }
        gestureHandler.onScaleBegin(detector)
        return true
    }

    override fun onScaleEnd(detector: ScaleData?) {
        if (!isTouchDown) return
        gestureHandler.onScaleEnd(detector)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!isTouchDown) {
            return false
        }
        gestureHandler.onScroll(e1, e2, distanceX, distanceY)
        return true
    }

    override fun onScrollBegin(event: MotionEvent) {
        if (!isTouchDown) {
            return
        }
        gestureHandler.onScrollBegin(event)
    }

    override fun onStepMove(previous: Operation<*>?, step: Operation<*>, moveType: Int) {
        // Move type 5 animates the step moved to and type 6 the previous step. Any other type
        // yields null, which tryStartGraphicsAnim rejects.
        val op = when (moveType) {
            5 -> step
            6 -> previous
            else -> null
        }
        tryStartGraphicsAnim(op)

        val info = canvasInfo
        // This runs only for move type 6, with a dirty frame and an unlocked step manager. It
        // resets the clip state and requests a redraw.
        if (info != null
            && 6 == moveType
            && info.frameState.isDirty && !info.stepManager.isLocked
        ) {
            //手动切换到步骤时，重置剪切状态
            CanvasInfoCalculator.resetClipState(info)
            requestInvalidate("onStepMove:$logTag", 6)
        }
    }

    fun startMoveAnim() {
        (canvasInfo)?.apply {
            val op = stepManager.peekCurrentNode() ?: return
            // The rects are copied so the pre-update values survive the recalculation below and
            // can serve as animation start points.
            val oldStartRect = RectF(inputState.clipRectInDisplay)
            val oldEndRect = RectF(inputState.imageRect)

            //获取更新前的参数
            val oldClipRect = op.graphics.clipBounds
            val oldClipPath = op.graphics.clipPath

            val init = op is GraphicsInitOperation
            val opChanged =
                frameState.isDirty && (op !is GraphicsChangeOperation)
            val userChanged = frameState.isDirty && !stepManager.isLocked

            // Three cases set flag bit 0x1000 and let setClipEmpty mark the clip: an init
            // operation, a dirty frame on a non-change operation, or a dirty frame with an
            // unlocked manager. In every other case the clip type is copied from the operation's
            // graphics.
            if (init || opChanged || userChanged) {
                LogHub.info(TAG, "onStepMove:with OperationGraphics")
                frameState.flags = (frameState.flags or 0x1000)
            } else if (stepManager.isLocked) {
                frameState.clipType = op.graphics.clipType
            } else if (!frameState.isDirty) {
                frameState.clipType = op.graphics.clipType
            }
            CanvasInfoCalculator.setClipEmpty(
                this,
                init || opChanged || userChanged
            )
            //状态更新
            requestInvalidate("onStepMove:$logTag", 6)

            //更新到动画起始
            CanvasInfoCalculator.updateClipRectInBitmap(this, oldClipRect)
            CanvasInfoCalculator.updateClipPath(this, oldClipPath)
            val newStartRect = RectF(inputState.clipRectInDisplay)
            val newEndRect = RectF(inputState.imageRect)

            //动画状态转换
            getImageScaleAnim().createAnimator(TAG)
                .buildClipAnimator(oldStartRect, newStartRect)
                .buildBitmapAnimator(oldEndRect, newEndRect)
                .addUpdateBlock {
                    requestInvalidate("onStepMove:$logTag", 2)
                }
                .start()
        }
    }

    fun tryStartGraphicsAnim(op: Operation<*>?) {
        val data = (op?.data)
        // Only operations whose data is OperationGraphics start the move animation.
        if (data !is OperationGraphics) return
        LogHub.info(TAG, "tryCreateGraphicsChangeAnim")
        startMoveAnim()
    }

    override fun onUpOrCancel(event: MotionEvent) {
        if (!isTouchDown) {
            return
        }
        gestureHandler.onUpOrCancel(event)
        // The flag is cleared only after the handler has seen the up or cancel event.
        isTouchDown = false
        this.canvasInfo?.touchTag = null
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        val info = canvasInfo
        if (info != null) {
            // When the settings state is hidden, the super content is still drawn but the image
            // and border are skipped.
            if (!info.settingsState.isVisible) return
            drawContent(canvas, info)
        }
    }

    override fun isGestureEnabled(): Boolean {
        return enabled
    }

    fun drawImage(canvas: Canvas, info: ScreenshotEditor) {
        if (info.bitmapHolder.isValid) {
            // imageAlpha scales the source bitmap's opacity. For example, 0.5 gives 127 because
            // toInt truncates 127.5. An alpha of 0 skips drawing the source.
            val alpha = (255 * info.stepState.imageAlpha).toInt()
            bitmapPaint.alpha = alpha
        } else {
            bitmapPaint.alpha = 255
        }
        if (bitmapPaint.alpha > 0) {
            canvas.drawBitmap(
                info.sourceImage,
                info.imageStore.bounds,
                info.stepState.displayRect,
                bitmapPaint
            )
        }
        // The holder's bitmap is drawn over the source at full opacity, and only while it is still
        // alive.
        if (info.bitmapHolder.isValid) {
            val bitmap = info.bitmapHolder.bitmap
                ?.takeIf { it.isAlive() }
            bitmap?.let {
                canvas.drawBitmap(
                    it,
                    info.bitmapHolder.bounds,
                    info.stepState.bitmapDstRect,
                    null
                )
            }
        }
        val radio = info.stepState.flushAlpha
        // A non-zero flushAlpha tints the whole display rect with flushColor at that alpha.
        if (radio.isNotEqualWithin(0f)) {
            val transColor = ColorAlphaUtils.applyAlpha(flushColor, radio)
            flushPaint.color = transColor
            canvas.drawRect(info.stepState.displayRect, flushPaint)
        }
    }

    fun drawClipped(canvas: Canvas, info: ScreenshotEditor) {
        // save and restore keep the rounded clip to this draw. The black fill shows inside the
        // rounded area wherever the image is transparent.
        canvas.save()
        updateClipPath(info)
        canvas.clipPath(clipPath)
        canvas.drawColor(Color.BLACK)
        drawImage(canvas, info)
        canvas.restore()
    }

    private fun updateClipPath(info: ScreenshotEditor) {
        clipPath.reset()
        val clipRect = info.stepState.clipRectInDisplay
            .takeIf { it.isNonEmptyRectF() }
                ?: info.stepState.displayRect
        clipPath.addRoundRect(
            clipRect,
            info.stepState.cornerRadius,
            info.stepState.cornerRadius,
            Path.Direction.CW
        )
    }

    fun drawContent(canvas: Canvas, info: ScreenshotEditor) {
        //如果Bitmap已经被销毁，则不进行绘制操作
        if (info.sourceImage.isAlive()) {
            // && binds tighter than ||. A plain draw is used either when cropping without a valid
            // holder bitmap, or when the corner radius is zero.
            if (info.isCropping() && !info.bitmapHolder.isValid
                || info.stepState.cornerRadius == 0f
            ) {
                drawImage(canvas, info)
            } else {
                drawClipped(canvas, info)
            }
        }
        // The border is drawn even when the source bitmap is no longer alive.
        drawBorder(canvas, info)
    }

    private fun drawBorder(canvas: Canvas, info: ScreenshotEditor) {
        if (info.stepState.borderAlpha > 0) {
            val transFloatColor =
                ColorAlphaUtils.applyAlpha(borderColor, info.stepState.borderAlpha)
            borderPaint.color = transFloatColor
            // The path is rebuilt so the border outline follows the same rounded rect as the clip.
            updateClipPath(info)
            //绘制边界框
            canvas.drawPath(clipPath, borderPaint)
        }
    }

    companion object {

        private const val TAG: String = "ImageCanvas"

    }

    init {
        // These vals get their values here, after the property initializers. The border paint
        // strokes with the dimension width. The flush paint fills, and drawImage sets its colour
        // each frame.
        borderColor = context.getColor(
            ColorResources.float_bg_color_os13
        )
        borderWidth = context.resources.getDimension(
            DimenIds.editor_float_image_border_width
        )
        //模拟边框绘制
        borderPaint = Paint()
        borderPaint.strokeWidth = borderWidth
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        flushColor = ContextCompat.getColor(context, ColorResources.color_flush)
        flushPaint = Paint()
        flushPaint.strokeWidth = 1f
        flushPaint.style = Paint.Style.FILL
    }

}
