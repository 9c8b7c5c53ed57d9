/*
 * Draws a rounded border ring and a translucent mask over the layout's content as its foreground,
 * and can overlay a scaled line effect. Radius, stroke width and mask alpha live in fields, and
 * their setters only store them. updateBackground then snapshots them into a fresh RoundShape and
 * reinstalls the ShapeDrawable. The two animators call the setters and updateBackground on every
 * frame. ShadowDrawer callers get the same drawable drawn on their canvas.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.oplus.screenshot.R
import com.oplus.screenshot.common.graphics.EvfLineRender
import com.oplus.screenshot.version.VersionUtils
import j6.LogManager
import k6.logd
import kotlin.math.max
import md.ShadowDrawer
import p5.FloatAlphaParam
import p5.FloatDurationParam

class FloatBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ShadowDrawer {

    private val borderRoundDst =
        context.resources.getDimension(R.dimen.float_round_corner)
    private val borderWidthDst =
        context.resources.getDimension(R.dimen.float_image_border_width)
    private val borderRangePadding =
        context.resources.getDimension(R.dimen.float_v2_border_padding)
    /**
     * On SDK 26 and above the ring uses a different color resource, while the mask always uses
     * float_bg_color.
     */
    private val borderColor =
        if (VersionUtils.isSdkAtLeast(26)) {
            context.getColor(R.color.float_bg_color_os13)
        } else {
            context.getColor(R.color.float_bg_color)
        }
    private val maskColor = context.getColor(R.color.float_bg_color)
    /**
     * This is a fraction of the color's own alpha; an alpha of 204 gives 0.8.
     */
    private val borderColorAlpha = Color.alpha(borderColor) / 255.0f
    private val shapeDrawable = ShapeDrawable()
    private var curBorderWidth = 0.0f
    private var curRound = 0.0f
    /**
     * toInt truncates, so a parameter of 0.5 gives 127, not 128.
     */
    private var maskAlpha = (FloatAlphaParam.CAPTURE_FLOAT_FLASH_ALPHA.value() * 255).toInt()
    private var animScale = 1.0f
    private var isAnim = false
    private val evfLineRender = EvfLineRender(context, 0).apply {
        setAlpha(255, true)
        setStep(15, true)
    }

    private var enableBorder: Boolean = true

    val defaultRound: Float
        get() = borderRoundDst

    val defaultWidth: Float
        get() = borderWidthDst

    /**
     * The paint is set to STROKE before the first shape is built. With width and radius still 0,
     * that first shape draws only the mask.
     */
    init {
        shapeDrawable.paint.color = borderColor
        shapeDrawable.paint.style = Paint.Style.STROKE
        updateBackground()
    }

    /**
     * Each call makes a new shape from the current fields, so changes from the setters stay
     * invisible until this runs.
     */
    private fun updateShapeDrawable() {
        LogManager.DEFAULT.logger().logd(TAG, "updateShapeDrawable") {
            "$curRound,$curBorderWidth,$maskAlpha"
        }
        shapeDrawable.shape = RoundShape(curRound, curBorderWidth,
            borderRangePadding, maskColor, maskAlpha)
    }

    /**
     * The line effect is drawn above the foreground only while isAnim is true, scaled about the
     * canvas origin and confined by save and restore.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        LogManager.DEFAULT.logger().logd(TAG, "createLineAnim") {
            "start $animScale"
        }
        if (isAnim) {
            canvas.save()
            canvas.scale(animScale, animScale)
            evfLineRender.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * This only stores the value, so it shows on the next draw of the foreground.
     */
    fun setAnimScale(value: Float) {
        LogManager.DEFAULT.i(TAG, "setAnimScale", value.toString())
        animScale = value
    }

    fun updateMaskAlpha(alpha: Int) {
        maskAlpha = alpha
    }

    fun updateWidth(width: Float) {
        // The width is clamped from below, so 0 becomes 0.1.
        curBorderWidth = max(width, WIDTH_MIN)
    }

    fun updateShapeRound(round: Float) {
        curRound = round
    }

    // The stroke alpha never drops below step, scaled by the border color's own alpha.
    fun updateShapeAlpha(alpha: Int, step: Int = 1) {
        // With borderColorAlpha at 0.8: alpha 100 gives 80, while alpha 0 with step 1 gives 0.8,
        // which truncates to 0.
        shapeDrawable.paint.alpha = (max(alpha, step) * borderColorAlpha).toInt()
    }

    override fun drawShadow(canvas: Canvas?, size: Point) {
        // A null canvas skips drawing, and the drawable paints with its current bounds.
        canvas?.run(shapeDrawable::draw)
    }

    fun enableForeground(enable: Boolean) {
        this.enableBorder = enable
        updateBackground()
    }

    /**
     * The shape is rebuilt even when the border is off, so re-enabling it shows the latest values.
     */
    fun updateBackground() {
        updateShapeDrawable()
        foreground = if (enableBorder) {
            shapeDrawable
        } else {
            null
        }
    }

    /**
     * Holds immutable values for one frame, and its paths are rebuilt on each resize.
     */
    class RoundShape(
        private val outerRadii: Float, private val drawWidth: Float,
        private val drawPadding: Float, private val maskColor: Int, private val maskAlpha: Int
    ) : RectShape() {

        private val roundPath = Path()
        private val maskPath = Path()

        /**
         * The fill style, color and alpha are swapped in for the mask and then restored. This
         * keeps the shared paint in STROKE and borderColor for the ring and for later draws.
         */
        override fun draw(canvas: Canvas, paint: Paint) {
            val oldWidth = paint.strokeWidth
            // With maskAlpha at 0 the mask fill is skipped entirely.
            if (maskAlpha != 0) {
                val oldColor: Int = paint.color
                val oldAlpha: Int = paint.alpha
                val style: Paint.Style = paint.style
                paint.style = Paint.Style.FILL
                paint.color = maskColor
                paint.alpha = maskAlpha
                canvas.drawPath(maskPath, paint)
                paint.style = style
                paint.color = oldColor
                paint.alpha = oldAlpha
            }
            paint.strokeWidth = drawWidth
            canvas.drawPath(roundPath, paint)
            paint.strokeWidth = oldWidth
        }

        // The mask fills the area inside the padding; the border stroke is centered just outside it.
        override fun onResize(width: Float, height: Float) {
            super.onResize(width, height)
            with(RectF(rect())) {
                roundPath.reset()
                maskPath.reset()
                // Example: drawWidth 2 and drawPadding 4 give a padding of 5. The ring path then
                // sits 4 from each edge, and its 2-pixel stroke covers 3 to 5, reaching the mask's
                // edge.
                val padding = max(drawWidth + 1f, drawPadding + 1f)
                inset(padding, padding)
                maskPath.addRoundRect(this, outerRadii, outerRadii, Path.Direction.CW)
                // At zero width only the mask is drawn.
                if (drawWidth > 0) {
                    inset(-(drawWidth / 2), -(drawWidth / 2))
                    roundPath.addRoundRect(this, outerRadii, outerRadii, Path.Direction.CCW)
                }
            }
        }
    }

    /**
     * Animates the radius from the dimension value down to 0, rebuilding the drawable on each
     * frame.
     */
    fun getAngleToRectAnimator(): Animator =
        ValueAnimator.ofFloat(borderRoundDst, 0f).apply {
            duration = MAIN_DURATION
            interpolator = BOARDER_INTERPOLATOR
            addUpdateListener {
                updateShapeRound(it.animatedValue as Float)
                updateBackground()
            }
        }

    /**
     * A step of 0 lets alpha reach 0. Dividing by scaleX keeps the on-screen stroke constant: a
     * width of 2 at scaleX 0.5 becomes 4.
     */
    fun createAlphaDismissAnimator(): Animator =
        ValueAnimator.ofInt(255, 0).apply {
            duration = FloatDurationParam.CAPTURE_LINE_DURATION.duration()
            interpolator = BOARDER_DISMISS_INTERPOLATOR
            addUpdateListener {
                updateShapeAlpha(it.animatedValue as Int, 0)
                updateWidth(borderWidthDst / scaleX)
                updateBackground()
            }
        }

    companion object {
        private const val TAG = "FloatBorderView"
        private const val WIDTH_MIN = 0.1f
        private val BOARDER_INTERPOLATOR = PathInterpolator(0.20f, 0.0f, 0.10f, 1.0f)
        private val BOARDER_DISMISS_INTERPOLATOR = PathInterpolator(0.20f, 0.0f, 0.34f, 1.0f)

        private val MAIN_DURATION = FloatDurationParam.CAPTURE_FLOAT_ENTER_EDIT.duration()
        private val ROUND_DST_ID = R.dimen.float_round_corner
        private val BORDER_WIDTH = R.dimen.float_image_border_width
        private val BORDER_RANGE_PADDING = R.dimen.float_v2_border_padding
    }
}
