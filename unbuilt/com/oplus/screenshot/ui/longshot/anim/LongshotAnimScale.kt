/*
 * Builds the save transition that carries a captured image from its on-screen rect into a small
 * floating rect, plus fades and corner rounding for the thumbnail. Each create* call adds a 0..1
 * (or 0..255) ValueAnimator to mAnimList, and getAnim then wraps the whole list in one AnimatorSet
 * that plays them together; startAnimators runs it. The translation and scale animators write the
 * shared mFloatCenterPoint and mFloatSizePoint each frame, and getAnimFloatRect turns those two
 * points into the current rect for drawing. release cancels everything and empties the list, so
 * the create calls must run again before the next getAnim.
 */
package com.oplus.screenshot.ui.longshot.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.PathInterpolator
import app.geometry.ClipDisplayRectUtil
import app.geometry.RectUtils
import hypnus.HypnusManager
import logger.debugLazyWithSubTag
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.DimenResources
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.anim.BaseAnimManager
import log.LogHub
import kotlin.math.abs

class LongshotAnimScale: BaseAnimManager() {
    private val logTag = "LongshotScaleAnimator"
    override fun getLogTag(): String {
        return logTag
    }
    /**
     * Stays null until getAnim builds it, so startAnimators does nothing before then.
     */
    var animatorSet: AnimatorSet? = null
    var mDstRound = 0f
    var dstColor = 0
    /**
     * Filled by the create* calls and played together by getAnim; only release empties it.
     */
    val mAnimList = mutableListOf<Animator>()

    /**
     * Current center and size of the moving rect, rewritten on each animation frame and read by
     * getAnimFloatRect.
     */
    val mFloatCenterPoint = Point()
    val mFloatSizePoint = Point()

    companion object {
        private const val ANIMATION_TIME_SAVE_ROUND_TRANSFORM = 400L
        private const val ANIMATION_TIME_SAVE_TRANSFORM = 600L
        // Pulls the Bezier control point two thirds of the way from the end point toward the
        // start, along x.
        private const val CONTROL_RATIO = (2.0f / 3.0f)
        private const val ANIMATION_TIME_SAVE_CLIP = 380L
        const val INTERPOLATOR_ARRAY_X1 = 0.3f
        const val INTERPOLATOR_ARRAY_Y1 = 0.0f
        const val INTERPOLATOR_ARRAY_TRANS_X2 = 0.2f
        const val INTERPOLATOR_ARRAY_Y2 = 1.0f

        private val ROUND_DST_ID = DimenResources.float_round_corner

    }

    /**
     * Both size branches raise the start size to at least the end size on the kept axis, so the
     * scale animation never grows that axis.
     */
    fun createSaveAnim(context: Context, srcBitmap: Bitmap,
                       srcRect: RectF, isPortrait:Boolean, orientation: Int = 1, block: () -> Unit) {
        val srcFloatRect = RectUtils.toRect(srcRect)
        val srcFloatRectCenter = Point(srcFloatRect.centerX(), srcFloatRect.centerY())
        val srcFloatRectSize = Point(srcFloatRect.width(), srcFloatRect.height())
        // 计算浮窗小球转场配置
        val dstFloatRect = ClipDisplayRectUtil.obtainFloatRect(context, orientation, isPortrait)
        val displayRect = DisplayUtils.getRealBounds(context)
        val displayWidth = displayRect.width()
        val displayHeight = displayRect.height()
        LogHub.debugLazyWithSubTag(tag = logTag,className = "destDefaultRect"){ dstFloatRect.toShortString()+"  display:"+displayWidth+"  "+displayHeight}
        mFloatCenterPoint.set(dstFloatRect.centerX(), dstFloatRect.centerY())
        val dstRealRectSize = Point()
        if (displayHeight > displayWidth) {
            val width = dstFloatRect.width()
            // On a tall display the end width is fixed and the height follows the bitmap's aspect,
            // clamped; e.g. a 1080x5000 bitmap (4.63) on a 1080x2400 display (limit 2.22) with a
            // 200 px wide rect gives 200x444.
            dstRealRectSize.set(width, (width * getDstRate(srcBitmap.height.toFloat() / srcBitmap.width, displayHeight.toFloat() / displayWidth)).toInt())
            if (dstRealRectSize.x > srcFloatRectSize.x) {
                srcFloatRectSize.x = dstRealRectSize.x
            }
        } else {
            val height = dstFloatRect.height()
            dstRealRectSize.set(dstFloatRect.width(), height)
            if (dstRealRectSize.y > srcFloatRectSize.y) {
                srcFloatRectSize.y = dstRealRectSize.y
            }
        }

        val isLeftSide = dstFloatRect.centerX() < displayWidth / 2
        val dstFloatRectCenter = Point(dstFloatRect.centerX(), dstFloatRect.centerY())
        mFloatSizePoint.set(dstRealRectSize.x, dstRealRectSize.y)
        LogHub.longshotLogger.debugLazyWithSubTag(tag = logTag){"createSaveAnim: src: $srcFloatRectCenter ,dst:$dstFloatRectCenter"}
        // 创建位移动画
        createTranslationAnim(srcFloatRectCenter, dstFloatRectCenter, isLeftSide)
        // 创建缩放动画
        createScaleAnim(srcFloatRectSize, dstRealRectSize,block)
    }

    /**
     * Clamps rate into [1, limit], with the lower bound checked first: 0.5 gives 1, 3.0 with limit
     * 2.22 gives 2.22, and if limit is below 1 any rate under 1 still gives 1.
     */
    fun getDstRate(rate: Float, limit: Float): Float {
        var value = rate
        if (value < 1.0f) {
            value = 1.0f
        } else if (value > limit) {
            value = limit
        }
        return value
    }


    fun requestHypnus() {
        HypnusManager.getInstance().requestBoost(600)
    }

    /**
     * 创建位移动画
     */
    fun createTranslationAnim(srcFloatCenterPoint: Point, dstFloatCenterPoint: Point, isLeftSide: Boolean) {
        val translationAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        translationAnim.duration = ANIMATION_TIME_SAVE_TRANSFORM
        translationAnim.interpolator = PathInterpolator(INTERPOLATOR_ARRAY_X1, INTERPOLATOR_ARRAY_Y1, INTERPOLATOR_ARRAY_TRANS_X2, INTERPOLATOR_ARRAY_Y2)
        val p0 = srcFloatCenterPoint
        val p1 = PointF()
        val p2 = PointF()
        val p3 = dstFloatCenterPoint
        val control1 = PointF()
        var curX = 0f
        var curY = 0f
        control1.y=dstFloatCenterPoint.y.toFloat()
        if (isLeftSide) {
            // With positive coordinates this equals 2*p0.x/3 - p3.x/3; e.g. start 540 and end 100
            // give 326.7, which lies between them.
            control1.x = (abs(p3.x) + abs(p0.x)) * CONTROL_RATIO - abs(p3.x)
        } else {
            // Equals p0.x + (p3.x - p0.x)/3; e.g. start 540 and end 1000 give 693.3.
            control1.x = p3.x - (p3.x - p0.x) * CONTROL_RATIO
        }
        // Evaluates a quadratic Bezier by repeated lerp: p1 and p2 interpolate the two legs, and
        // their lerp is the point, so progress 0 yields the start center and 1 yields the end
        // center.
        translationAnim.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedValue as Float
            val progress2 = 1 - progress
            p1.x = progress2 * p0.x + progress * control1.x
            p1.y = progress2 * p0.y + progress * control1.y
            p2.x = progress2 * control1.x + progress * p3.x
            p2.y = progress2 * control1.y + progress * p3.y
            curX = progress2 * p1.x + progress * p2.x
            curY = progress2 * p1.y + progress * p2.y
            // Coordinates are truncated to whole pixels here.
            mFloatCenterPoint.set(curX.toInt(), curY.toInt())
        })
        translationAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Frame callbacks run only while this translation animator is active and are
                // force-removed when it ends.
                postFrameCallback()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeFrameCallback(force = true)
            }
        })
        mAnimList.add(translationAnim)
    }
    /**
     * 创建缩放动画
     */
    internal fun createScaleAnim(srcFloatSizePoint: Point, dstFloatSizePoint: Point, block: () -> Unit) {
        val dw = srcFloatSizePoint.x - dstFloatSizePoint.x
        val dh = srcFloatSizePoint.y - dstFloatSizePoint.y
        val scaleAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        scaleAnim.duration = ANIMATION_TIME_SAVE_TRANSFORM
        scaleAnim.interpolator = COUIMoveEaseInterpolator()
        scaleAnim.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedValue as Float
            // Size shrinks linearly in progress; e.g. width 1080 to 200 at progress 0.5 gives 1080
            // - 440 = 640.
            val width = srcFloatSizePoint.x - (dw * progress).toInt()
            val height = srcFloatSizePoint.y - (dh * progress).toInt()
            mFloatSizePoint.set(width, height)
            // block is called on every frame after the new size is stored, so a redraw can read it
            // through getAnimFloatRect.
            block()
        })
        mAnimList.add(scaleAnim)
    }

    /**
     * Scales clipImgSrc uniformly to fit inside toClip and centers it; e.g. 100x200 into
     * (0,0,400,400) scales by 2 and gives (100,0,300,400). The passed matrix is reset and left
     * holding that mapping.
     */
    fun getAnimDisplayRectAndPath(clipImgSrc: RectF,toClip: RectF,matrix: Matrix): RectF {
        //对src rect进行setRectToRect()，映射到dst上
        val animTargetDisplay = RectF(clipImgSrc)
        matrix.reset()
        matrix.setRectToRect(animTargetDisplay, toClip, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(animTargetDisplay)
        LogHub.debugLazyWithSubTag(logTag) { "createSaveAnim  getAnimDisplay=$animTargetDisplay" }
        return animTargetDisplay
    }

    fun getAnimFloatRect(): RectF {
        val animTargetFloatRectCenterX = mFloatCenterPoint.x
        val animTargetFloatRectSizeX = mFloatSizePoint.x
        val animTargetFloatRectCenterY = mFloatCenterPoint.y
        val animTargetFloatRectSizeY = mFloatSizePoint.y
        // Halving uses integer division, so an odd size loses one pixel; e.g. center 500 and width
        // 201 give 400..600.
        val animTargetFloat = RectF((animTargetFloatRectCenterX - animTargetFloatRectSizeX / 2).toFloat(), (animTargetFloatRectCenterY - animTargetFloatRectSizeY / 2).toFloat(),
            (animTargetFloatRectCenterX + animTargetFloatRectSizeX / 2).toFloat(), (animTargetFloatRectCenterY + animTargetFloatRectSizeY / 2).toFloat())
        LogHub.debugLazyWithSubTag(logTag){"createSaveAnim  getAnimFloat="+animTargetFloat}
        return animTargetFloat
    }

    fun startAnimators() {
        LogHub.longshotLogger.debugLazyWithSubTag(tag = logTag){"startAnimators animatorSet:$animatorSet"}
        animatorSet?.start()
    }

    /**
     * Cancels the set and every animator and drops all listeners, so no further update callbacks
     * touch the paints or points.
     */
    fun release() {
        animatorSet?.let {
            it.cancel()
            it.removeAllListeners()
            animatorSet = null
        }

        mAnimList.forEach {
            it?.cancel()
            it?.removeAllListeners()
        }
        mAnimList.clear()
    }

    /**
     * Only logs and returns this.
     */
    fun createEmptyAnim(tag: String): LongshotAnimScale {
        LogHub.debugLazyWithSubTag(logTag) { "crateAnimator by $tag" }
        return this
    }

    fun createRoundChangeAnim(context: Context, roundPaint: Paint, backgroundPaint: Paint, mDstRound: Float, block: (Float, Int) -> Unit) {
        // Overwrites the field, and the update listener reads the field, so a later change to
        // mDstRound affects a running animation.
        this.mDstRound = mDstRound
        val blurColor = context.getColor(ColorResources.blur_foreground_color)
        dstColor = context.getColor(ColorResources.float_bg_color_os13)

        val borderWidth = context.resources.getDimensionPixelOffset(DimenResources.float_image_border_width)
        val roundAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        roundAnim.duration = ANIMATION_TIME_SAVE_ROUND_TRANSFORM
        roundAnim.interpolator = COUIEaseInterpolator()

        roundAnim.addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // The ring color moves from fully transparent (0) to dstColor, while the overlay color
            // below moves from blurColor to transparent.
            val color = mArgbEvaluator.evaluate(fraction, 0, dstColor) as Int
            roundPaint.color = color
            roundPaint.strokeWidth = (0 + borderWidth * fraction)
            val newRound = (this.mDstRound * fraction)
            val anvMArgbColor = mArgbEvaluator.evaluate(fraction, blurColor, 0) as Int
            val process = (fraction * 255).toInt()
            // Set after the color, so this alpha replaces the one from the evaluated color; e.g.
            // fraction 0.5 gives alpha 127, half the border width and half the corner radius.
            roundPaint.alpha = process
            backgroundPaint.alpha = process
            block(newRound, anvMArgbColor)
        }
        mAnimList.add(roundAnim)
    }

    private val mArgbEvaluator = ArgbEvaluator()
    fun createBitmapAlpha(paint: Paint) {
        // Runs 0..255 over 380 ms and writes each value straight into the paint alpha.
        val accelerateAnimator = ValueAnimator.ofInt(0, 255)
        accelerateAnimator.duration = ANIMATION_TIME_SAVE_CLIP
        accelerateAnimator.interpolator = COUIEaseInterpolator()
        accelerateAnimator.addPauseListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation.cancel()
            }
        })
        accelerateAnimator.addUpdateListener {
            val value = it.animatedValue
            if (value is Int) {
                paint.alpha = value
            }
        }
        mAnimList.add(accelerateAnimator)
    }

    fun getAnim(listener: Animator.AnimatorListener? = null) {
        // Each call replaces the set with a new one over the current list; all animators start at
        // once and the set ends with the longest, the 600 ms ones.
        animatorSet = AnimatorSet()
        if (listener != null) {
            animatorSet?.addListener(listener)
        }
        animatorSet?.playTogether(mAnimList)
    }
}
