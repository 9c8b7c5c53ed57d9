/*
 * Paints the model's layout data onto a view's canvas and fades the link highlight in and out. On
 * each draw it fetches layout info from the model. It layers optional debug dots, then the link
 * outline, then the background fill, and last the selection path. animateHighlight scales the
 * outline and background alphas between zero and their colours' alpha with one ValueAnimator,
 * invalidating the view on each step. When the fade ends it clears the animator, calls the
 * callback and records the reached state.
 */
package com.oplus.supertext.core.view.supertext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.PathInterpolator
import kotlin.math.max
import com.oplus.screenshot.ColorResources as ColorRes
import com.oplus.screenshot.CouiDimenResourceIds as DimenRes
import app.ocr4.SystemUtils

class SuperTextRender(
    private val view: View,
    private val context: Context,
    private val model: SuperTextModel
) {

    private var animator: ValueAnimator? = null
    /**
     * Fade length in milliseconds, read when a fade starts, so a change only affects later fades.
     */
    var animDuration: Long = 300
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val selectionPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Debug switch: draw then strokes the all-text path and marks each text point's p1 in red and
     * p3 in black.
     */
    var drawDots: Boolean = false
    var showOutline: Boolean = false
    var showBackground: Boolean = false
    /**
     * The alpha channels of these two colours are the fade targets; the background and outline
     * paints start at alpha 0 and are scaled up toward them.
     */
    private val backgroundColor = context.getColor(ColorRes.background_color)
    private val highlightColor = SystemUtils.getLinkColor(context)
    /**
     * Lower bound for the outline stroke; draw uses the larger of this and the layout's
     * single-line padding.
     */
    private val minStrokeWidth = context.resources.getDimension(DimenRes.dp_1_6)
    /**
     * Built on first use, so these debug paints are only created once drawDots is on.
     */
    private val startDotPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.RED
            strokeWidth = 2f
            style = Paint.Style.FILL
        }
    }
    private val endDotPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.BLACK
            strokeWidth = 2f
            style = Paint.Style.FILL
        }
    }

    init {
        strokePaint.apply {
            this.color = highlightColor
            style = Paint.Style.STROKE
        }

        outlinePaint.apply {
            this.color = highlightColor
            // Starts invisible; only applyAlpha raises it, so the outline stays hidden until a
            // highlight fade runs.
            this.alpha = 0
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(DimenRes.stroke_width)
        }
        selectionPaint.apply {
            this.color = SystemUtils.getThemePrimaryColor(context, 77)
        }
        backgroundPaint.apply {
            style = Paint.Style.FILL
            this.color = backgroundColor
            this.alpha = 0
        }
    }

    /**
     * Last highlight state reached, written only when a fade finishes or is applied directly.
     */
    private var highlighted: Boolean = false

    fun isRenderEnabled(): Boolean {
        return true
    }

    fun draw(canvas: Canvas) {
        val layoutInfo = model.getLayoutInfo() ?: return
        if (drawDots) {
            canvas.drawPath(layoutInfo.getAllPath(), strokePaint)
            layoutInfo.ocrLineTextDataList.forEach {
                it.textPointDataList.forEach { textPointData ->
                    canvas.drawCircle(
                        textPointData.p1.x,
                        textPointData.p1.y,
                        2f,
                        startDotPaint
                    )
                    canvas.drawCircle(
                        textPointData.p3.x,
                        textPointData.p3.y,
                        2f,
                        endDotPaint
                    )
                }
            }
        }
        // Background mode also strokes the outline, so showBackground alone still shows the link
        // stroke.
        if (showOutline || showBackground) {
            val linkPath = layoutInfo.linkPath
            // Example: padding 3 with a minimum of 4.2 gives a 4.2 stroke, and padding 6 gives 6.
            outlinePaint.strokeWidth = max(layoutInfo.singleLinePadding, minStrokeWidth)
            canvas.drawPath(linkPath, outlinePaint)
        }
        if (showBackground) {
            val clipPath = layoutInfo.boundPath
            canvas.drawPath(clipPath, backgroundPaint)
        }
        // Drawn last and unconditionally, so the selection sits above the outline and background.
        canvas.drawPath(layoutInfo.selectionPath, selectionPaint)
    }

    /**
     * Scales each target alpha by the fade fraction, truncating: target 255 at 0.5 gives 127. The
     * background alpha is left unchanged while showBackground is off. Invalidating the view makes
     * draw pick up the new values.
     */
    private fun applyAlpha(backgroundAlpha: Int, outlineAlpha: Int, percentage: Float) {
        if (showBackground) {
            backgroundPaint.alpha = (backgroundAlpha * percentage).toInt()
        }
        outlinePaint.alpha = (outlineAlpha * percentage).toInt()
        view.invalidate()
    }

    private fun notifyHighlightFinished(
        highlightCallback: HighlightCallback?,
        isShow: Boolean
    ) {
        // Cleared before the callback runs, so the callback sees no active fade.
        animator = null
        highlightCallback?.onHighlightFinished(isShow)
        highlighted = isShow
    }

    fun animateHighlight(
        isShow: Boolean,
        highlightCallback: HighlightCallback?,
        animated: Boolean = true
    ) {
        val outlineAlpha = Color.alpha(highlightColor)
        val backgroundAlpha = Color.alpha(backgroundColor)
        // Immediate path: cancelling a running animator fires its end listener first, so a
        // callback may hear about the old fade before this one.
        if (!animated) {
            animator?.cancel()
            applyAlpha(backgroundAlpha, outlineAlpha, if (isShow) 1f else 0f)
            notifyHighlightFinished(highlightCallback, isShow)
            return
        }
        // cancel triggers the old listener's onAnimationEnd, which reports the old target state
        // and nulls animator before the new one is assigned.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        // Runs 0 to 1 when showing and 1 to 0 when hiding, so the animated value is used directly
        // as the alpha fraction.
        animator = ValueAnimator.ofFloat(if (isShow) 0f else 1f, if (isShow) 1f else 0f)
            .apply {
                duration = animDuration
                interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
                addUpdateListener {
                    applyAlpha(
                        backgroundAlpha,
                        outlineAlpha,
                        animatedValue as Float
                    )
                }
                addListener(object : AnimatorListenerAdapter() {
                    // Android's ValueAnimator also calls this after cancel, so a cancelled fade
                    // still reports its target state.
                    override fun onAnimationEnd(animation: Animator) {
                        notifyHighlightFinished(highlightCallback, isShow)
                    }
                })
                start()
            }
    }


    /**
     * Receives the state a highlight fade ended in: true when shown, false when hidden.
     */
    interface HighlightCallback {
        fun onHighlightFinished(highlightState: Boolean)
    }

    companion object
}
