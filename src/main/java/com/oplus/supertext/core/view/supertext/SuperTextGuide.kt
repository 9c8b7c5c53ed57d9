/*
 * Plays a one-shot guide animation over the longest detected text line and paints it onto the host
 * view's canvas. show() takes that line's four corners from the model and builds a GuideAnimChain
 * of seven ValueAnimators that run strictly one after another. Each animator's update listener
 * writes into the shared GuideState and invalidates the view, and draw() paints whatever
 * GuideState holds at that moment. Parent clipping is turned off while the guide runs and restored
 * when the last animator ends or dismiss() is called; after that, draw() paints nothing.
 */
package com.oplus.supertext.core.view.supertext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import app.screenshot.ocr.TextPointData
import com.oplus.screenshot.CouiDimenResourceIds as DimenRes
import app.ocr4.SystemUtils
import kotlin.math.min

/**
 * Once finished is true, show() and draw() return at once, and nothing sets it back to false.
 */
internal class SuperTextGuide(
    private val model: SuperTextModel,
    private val view: View
) {
    /**
     * Stays null until show() gets past both of its early returns, so dismiss() may run before any
     * chain exists.
     */
    private var animChain: GuideAnimChain? = null
    private val resource = GuideResource(view.context)
    private val state = GuideState(resource)

    /**
     * Paint's default style is FILL, so the "ring" and the circle are both filled discs that
     * differ only in their per-frame radius and alpha.
     */
    private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = resource.baseColor
    }
    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = resource.baseColor
    }
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = resource.baseColor
        style = Paint.Style.FILL
    }

    /**
     * No colour is set here because draw() rebuilds it every frame from baseColor and rectAlpha.
     */
    private val rectPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Shared by the quad and the two end caps, so it is reset before each use.
     */
    private val path: Path = Path()

    private var finished: Boolean = false

    private var callback: SuperTextTouchListener? = null

    /**
     * Sets finished before cancelling, so no later frame draws and no later show() starts a new
     * chain.
     */
    fun dismiss() {
        finished = true
        animChain?.cancel()
        setParentClipping(false)
    }

    /**
     * Also true before show() has ever run.
     */
    fun isActive(): Boolean {
        return !finished
    }

    fun draw(canvas: Canvas) {
        if (finished) {
            return
        }
        // Radii and cap sizes are divided by the canvas X scale so they keep a constant on-screen
        // size; at scale 2, a circleRadius of 30 is drawn as 15 canvas units. A zero or negative
        // scale falls back to 1.
        val matrix = canvas.matrix
        val matrixArray = FloatArray(9)
        matrix.getValues(matrixArray)
        val scale = matrixArray[Matrix.MSCALE_X].takeIf { it > 0 } ?: 1f
        // p1 and p3 are only set by updateRectAnim, so the quad is skipped until the fourth
        // animator runs; a corner lying exactly at (0,0) also counts as unset.
        if (!state.p1.equals(0F, 0F) && !state.p3.equals(0F, 0F)) {
            path.reset()
            path.moveTo(state.p1.x, state.p1.y)
            path.lineTo(state.p2.x, state.p2.y)
            path.lineTo(state.p3.x, state.p3.y)
            path.lineTo(state.p4.x, state.p4.y)
            path.close()
            fillPaint.alpha = state.fillAlpha
            canvas.drawPath(path, fillPaint)
        }
        val cx = state.center.x
        val cy = state.center.y
        val cr = state.circleRadius / scale
        circlePaint.alpha = state.circleAlpha
        canvas.drawCircle(cx, cy, cr, circlePaint)

        val rr = state.ringRadius / scale
        ringPaint.alpha = state.ringAlpha
        canvas.drawCircle(cx, cy, rr, ringPaint)

        // Both bounds start with width rectOffset, so this is normally true from construction, but
        // rectAlpha stays 0 until the sixth animator, which keeps the caps invisible until then.
        if (state.leftBounds.width() > 0 && state.rightBounds.width() > 0) {
            val lBounds = RectF(state.leftBounds)
            // The left cap shrinks toward its right edge so it stays touching the line's start;
            // with rectOffset 40 and scale 2, left becomes right minus 20.
            lBounds.left = lBounds.right - lBounds.width() / scale
            lBounds.bottom = lBounds.top + lBounds.height() / scale
            // ORs rectAlpha into the top (alpha) byte of baseColor.
            rectPaint.color = resource.baseColor or (state.rectAlpha shl 24)
            path.reset()
            // A disc plus the square in its upper quadrant nearest the line gives each cap one
            // square corner; both caps go into one path and are filled in a single draw.
            path.addCircle(
                lBounds.centerX(),
                lBounds.centerY(),
                min(lBounds.width(), lBounds.height()) / 2,
                Path.Direction.CW
            )
            path.addRect(
                lBounds.centerX(),
                lBounds.top,
                lBounds.right,
                lBounds.centerY(),
                Path.Direction.CW
            )
            val rBounds = RectF(state.rightBounds)
            // The right cap shrinks toward its left edge, mirroring the left cap.
            rBounds.right = rBounds.left + rBounds.width() / scale
            rBounds.bottom = rBounds.top + rBounds.height() / scale
            path.addCircle(
                rBounds.centerX(),
                rBounds.centerY(),
                min(rBounds.width(), rBounds.height()) / 2,
                Path.Direction.CW
            )
            path.addRect(
                rBounds.left,
                rBounds.top,
                rBounds.centerX(),
                rBounds.centerY(),
                Path.Direction.CW
            )
            canvas.drawPath(path, rectPaint)
        }
    }

    fun setCallback(callback: SuperTextTouchListener) {
        this.callback = callback
    }

    /**
     * The centre passed to the chain is the midpoint of the p1–p2 edge, while the ring itself is
     * placed at the midpoint of the p1–p4 edge.
     */
    fun show() {
        if (finished) {
            return
        }
        setParentClipping(true)
        val layoutData = model.getLayoutInfo() ?: return
        val point = layoutData.findLongestLinePoint() ?: return
        val cx = (point.p1.x + point.p2.x) / 2
        val cy = (point.p1.y + point.p2.y) / 2
        val centerPoint = PointF(cx, cy)
        // Including start delays, the whole sequence lasts 200+200+600+950+550+300+1300 = 4100 ms.
        animChain = GuideAnimChain(callback, centerPoint).append(
            ValueAnimator.ofInt(0, resource.ringAlphaMax).apply {
                duration = 200L
                interpolator = LinearInterpolator()
                addUpdateListener { anim -> updateCenterAnim(point, anim) }
            }
        ).append(
            ValueAnimator.ofFloat(resource.midRadius, resource.minRadius).apply {
                duration = 200L
                interpolator = LinearInterpolator()
                addUpdateListener { anim -> updateRadiusAnim(anim) }
            }
        ).append( // 填充
            ValueAnimator.ofFloat(0F, 1F).apply {
                duration = 600L
                interpolator = DecelerateInterpolator()
                addUpdateListener { anim -> updateFillAnim(anim) }
            }
        ).append( // 渐变四边形
            ValueAnimator.ofFloat(0F, 1F).apply {
                duration = 950L
                interpolator = PathInterpolator(0.58f, 0.0f, 0.41f, 1.0f)
                addUpdateListener { anim -> updateRectAnim(point, anim) }
            }
        ).append( // 渐变Alpha
            ValueAnimator.ofInt(resource.ringAlphaMax, 0).apply {
                duration = 300L
                interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
                startDelay = 250L
                addUpdateListener { anim -> updateAlphaAnim(anim) }
            }
        ).append( // 环 左右交错展开
            ValueAnimator.ofInt(0, resource.rectAlphaMax).apply {
                duration = 300L
                interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
                addUpdateListener { anim -> updateOffsetAnim(anim) }
            }
        ).append( // 构件淡出
            ValueAnimator.ofFloat(1F, 0F).apply {
                duration = 300L
                interpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
                startDelay = 1000L
                addUpdateListener { anim -> updateFadeOutAnim(anim) }
                // This is the only place the normal run marks the guide finished and restores
                // clipping.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        finished = true
                        setParentClipping(false)
                    }
                })
            }
        )
        animChain?.start()
    }

    /**
     * Passing true disables clipToPadding and clipChildren on the direct parent so circles and
     * caps can extend past the view's bounds; a parent that is not a ViewGroup is left untouched.
     */
    private fun setParentClipping(clip: Boolean) {
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.clipToPadding = !clip
            parent.clipChildren = !clip
        }
    }

    private fun updateFillAnim(anim: ValueAnimator) {
        val value = anim.animatedValue as Float
        // Grows the circle from minRadius to maxRadius: with minRadius 20 and maxRadius 30, a
        // value of 0.5 gives 30 - 10 * 0.5 = 25, and an alpha of 51 * 0.5 = 25.
        state.circleRadius = resource.maxRadius - (resource.maxRadius - resource.minRadius) * (1 - value)
        state.circleAlpha = (resource.circleAlphaMax * value).toInt()
        view.invalidate()
    }

    /**
     * 构件淡出
     */
    private fun updateFadeOutAnim(anim: ValueAnimator) {
        // Only the caps and the quad fade here; ringAlpha is already 0 from the fifth step, and
        // circleAlpha reached 0 at the end of the quad sweep.
        val value = anim.animatedValue as Float
        state.rectAlpha = (resource.rectAlphaMax * value).toInt()
        state.fillAlpha = (resource.fillAlpha * value).toInt()
        view.invalidate()
    }

    /**
     * 环 左右交错展开
     */
    private fun updateOffsetAnim(anim: ValueAnimator) {
        val value = anim.animatedValue as Int
        state.rectAlpha = value
        // offsetTo only moves the caps, keeping their size at rectOffset. The left cap's right
        // edge sits on p4.x and the right cap's left edge on p3.x, both with their tops on the
        // line's lower corners.
        state.leftBounds.offsetTo(state.p4.x - resource.rectOffset, state.p4.y)
        state.rightBounds.offsetTo(state.p3.x, state.p3.y)
        view.invalidate()
    }

    /**
     * 渐变Alpha
     */
    private fun updateAlphaAnim(anim: ValueAnimator) {
        val value = anim.animatedValue as Int
        state.ringAlpha = value
        view.invalidate()
    }

    /**
     * 渐变四边形
     */
    private fun updateRectAnim(point: TextPointData, anim: ValueAnimator) {
        // p1 and p4 stay on the line's start edge while p2 and p3 sweep toward the far corners.
        // With p1 = (10,20) and p2 = (110,20), a value of 0.5 puts state.p2 at (60,20). The circle
        // follows the moving edge's midpoint and fades out as the sweep completes.
        val value = anim.animatedValue as Float
        state.p1.set(point.p1)
        state.p2.set(
            point.p1.x + (point.p2.x - point.p1.x) * value,
            point.p1.y + (point.p2.y - point.p1.y) * value
        )
        state.p3.set(
            point.p4.x + (point.p3.x - point.p4.x) * value,
            point.p4.y + (point.p3.y - point.p4.y) * value
        )
        state.p4.set(point.p4)
        state.center.set((state.p2.x + state.p3.x) / 2, (state.p2.y + state.p3.y) / 2)
        state.circleAlpha = (resource.circleAlphaMax * (1 - value)).toInt()
        view.invalidate()
    }

    /**
     * 扩散环淡入
     */
    private fun updateCenterAnim(point: TextPointData, anim: ValueAnimator) {
        val alpha = anim.animatedValue as Int
        // The ring centre is recomputed every frame from the fixed start corners, so it stays on
        // the midpoint of the p1–p4 edge.
        state.center.set((point.p1.x + point.p4.x) / 2, (point.p1.y + point.p4.y) / 2)
        state.ringAlpha = alpha
        view.invalidate()
    }

    /**
     * 扩散环缩小
     */
    private fun updateRadiusAnim(anim: ValueAnimator) {
        state.ringRadius = anim.animatedValue as Float
        view.invalidate()
    }

    /**
     * Links animators so each one starts from its predecessor's end. cancel() sets cancelled
     * before cancelling because a cancelled ValueAnimator still reports onAnimationEnd, which
     * would otherwise start the next animator.
     */
    private class GuideAnimChain(private val callback: SuperTextTouchListener?, private val centerPoint: PointF) {
        private var firstAnim: ValueAnimator? = null
        private var lastAnim: ValueAnimator? = null
        private val anims = mutableListOf<ValueAnimator>()
        private var cancelled = false

        fun cancel() {
            cancelled = true
            anims.forEach { it.cancel() }
        }

        /**
         * The first animator appended becomes firstAnim; each later one is started by an end
         * listener on the previous lastAnim. Returns this so calls can be chained.
         */
        fun append(anim: ValueAnimator): GuideAnimChain {
            anims.add(anim)
            if (firstAnim == null) {
                firstAnim = anim
                lastAnim = anim
            } else {
                lastAnim?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            anim.start()
                        }
                    }
                })
                lastAnim = anim
            }
            return this
        }

        /**
         * Must be called after every append, since onSelectionCleared is attached to whatever
         * lastAnim is at this moment; with nothing appended, start() does nothing.
         */
        fun start() {
            firstAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    callback?.onSelectionMoved(centerPoint)
                }
            })
            lastAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    callback?.onSelectionCleared()
                }
            })
            firstAnim?.start()
        }
    }

    /**
     * Alphas are on the 0–255 scale; each radius is half of its dimension, and rectOffset is
     * truncated to whole pixels.
     */
    private class GuideResource(context: Context) {
        val fillAlpha = 77
        val rectAlphaMax = 255
        val ringAlphaMax = 255
        val circleAlphaMax = 51
        val baseColor = SystemUtils.makeColorWithAlpha(0)

        val maxRadius: Float = context.resources.getDimension(DimenRes.dp_60) / 2
        val midRadius: Float = context.resources.getDimension(DimenRes.dp_50) / 2
        val minRadius: Float = context.resources.getDimension(DimenRes.dp_40) / 2
        val rectOffset: Int = context.resources.getDimension(DimenRes.dp_16).toInt()
    }

    /**
     * Written by the animators' update listeners and read by draw(). ringRadius starts at
     * midRadius for the first step, and fillAlpha starts at its full value, so the quad shows at
     * that alpha from its first frame until fade-out.
     */
    private class GuideState(resource: GuideResource) {
        var ringAlpha: Int = 0
        var circleRadius: Float = 0F
        var circleAlpha: Int = 0
        var rectAlpha: Int = 0
        var fillAlpha: Int = resource.fillAlpha
        var ringRadius: Float = resource.midRadius
        val center: PointF = PointF()

        val p1: PointF = PointF()
        val p2: PointF = PointF()
        val p3: PointF = PointF()
        val p4: PointF = PointF()

        /**
         * Both bounds start at the origin with side rectOffset; updateOffsetAnim only moves them,
         * and draw() scales copies.
         */
        val leftBounds: RectF = RectF(0F, 0F, resource.rectOffset.toFloat(), resource.rectOffset.toFloat())
        val rightBounds: RectF = RectF(0F, 0F, resource.rectOffset.toFloat(), resource.rectOffset.toFloat())
    }
}
