/*
 * Shows a drawable that the user can pinch-zoom, drag, fling and double-tap, all done by editing
 * one Matrix under the MATRIX scale type. One-pointer events go to a GestureDetector for scroll,
 * fling and taps; two-pointer events go to a ScaleGestureDetector that drives ScaleController.
 * Every change to mMatrix passes through setScaleMatrix, which maps the drawable rect, recomputes
 * both zoom factors and mMapImageViewRect, and then installs the matrix. After a gesture,
 * resizeImageView animates mMapImageViewRect back inside the edges or zoom limits, and
 * computeScroll turns OverScroller positions into translations during a fling. All of this is
 * relative to the base fit that measureResetMatrix computes for each new drawable or measure pass.
 */
package com.oplus.supertext.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.OverScroller

import androidx.appcompat.widget.AppCompatImageView

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 缩放、拖动、惯性图片 View
 */
class SuperTextScaleImageView : AppCompatImageView, ImageStatusHost {

    companion object {
        /**
         * 缩放动画执行时间
         */
        private const val ANIM_TIME = 300L

        /**
         * 默认最大缩放比例
         */
        private const val DEFAULT_MAX_SCALE = 4f

        /**
         * 默认最小缩放比例
         */
        private const val DEFAULT_MIN_SCALE = 0.7f

        /**
         * 双指放大时的缩放速度倍率
         */
        private const val DEFAULT_SCALE_SPEED: Float = 2f
    }

    /**
     * The single working matrix; gestures and animations change it in place and then hand it to
     * setScaleMatrix, which assigns it as imageMatrix.
     */
    private val mMatrix = Matrix()
    /**
     * Used only for flings; computeScroll reads its positions and onFling starts it.
     */
    private val mScroller = OverScroller(context)
    private val mGestureDetector = GestureDetector(context, InnerOnGestureListener())
    private val mScaleGestureDetector = ScaleGestureDetector(context, InnerOnScaleGestureListener())
    private val mScaleController = ScaleController()
    /**
     * Set false when a second pointer lands and true again on the next single-pointer down, so the
     * one-finger events left after a pinch neither pan, fling nor report a single tap.
     */
    private var mIsScrollEnable: Boolean = true
    private val mFirstPointerDownPoint = PointF()
    private val mSecondPointerDownPoint = PointF()
    /**
     * Pinch or double-tap pivot in unscaled drawable coordinates, filled by mapCenterPoint, used
     * as the pivot for preScale and for the minimum-zoom clamp.
     */
    private val mMapScaleCenterPoint: PointF = PointF()
    /**
     * Last OverScroller position; computeScroll translates by the difference from it, so only
     * deltas matter.
     */
    private val mStartFlingPoint = Point()
    /**
     * Reused as the return value of AutoScaleEvaluator, so each animation frame receives the same
     * object.
     */
    private val mMeasureRect: RectF = RectF()
    /**
     * View bounds at origin; empty until measureResetMatrix runs.
     */
    private val mImageViewRect: RectF = RectF()
    /**
     * The view rect grown by mScaleSize about its center and moved so its center follows the
     * mapped drawable center; resizeImageView animates this rect and setImageMatrixWithRect turns
     * it back into matrix steps.
     */
    private val mMapImageViewRect: RectF = RectF()
    /**
     * Intrinsic drawable size; being non-empty tells measureResetMatrix the fit is already
     * computed.
     */
    private val mDrawableRect: RectF = RectF()
    /**
     * Drawable bounds after mMatrix, in view coordinates, rounded to one decimal.
     */
    private val mMapDrawableRect: RectF = RectF()
    private var mAnim: Animator? = null
    /**
     * Fit-inside scale. For a 1080x1920 view and 2160x1440 drawable, width gives 0.5 and height
     * 1.333, so this is 0.5 and mBaseWidth is true, meaning zoom is measured along widths.
     */
    private var mBaseScale: Float = 1f
    private var mBaseWidth = true
    /**
     * Zoom relative to the fitted size, so 1 means fitted; mSumScaleSize is relative to intrinsic
     * pixels. In the example above, a mapped width of 1080 gives 1 here and 0.5 there.
     */
    private var mScaleSize: Float = 1f
    private var mSumScaleSize: Float = 1f
    private var mMaxScaleSize: Float = DEFAULT_MAX_SCALE
    private var mMinScaleSize: Float = DEFAULT_MIN_SCALE
    private var mImageStatusListener: ImageStatusListener? = null
    private var mNotResponseTouch: Boolean = false
    private var mScrollEnableWhenNotScale = true

    /**
     * Rounds half-up to a whole number; only used to compare rects in resizeImageView, e.g. 7.5
     * becomes 8.
     */
    private val mDecimalFormatOne = DecimalFormat("#").apply {
        roundingMode = RoundingMode.HALF_UP
    }
    /**
     * Rounds half-up to one decimal; the default for formatValue and formatRectF, e.g. 12.36
     * becomes 12.4.
     */
    private val mDecimalFormatTwo = DecimalFormat("#.#").apply {
        roundingMode = RoundingMode.HALF_UP
    }

    /**
     * Both constructors switch to MATRIX because imageMatrix only affects drawing in that scale
     * type.
     */
    constructor(context: Context) : super(context) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }
    
    /**
     * 1 means the image is at its fitted size.
     */
    val currentScale: Float
        get() = mScaleSize

    /**
     * While a fling runs, moves the image by the change in scroller position since the last frame,
     * then posts another frame so this keeps being called until the scroller finishes.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (mScroller.computeScrollOffset()) {
            val finalX = mScroller.currX
            val finalY = mScroller.currY
            val diffX = finalX - mStartFlingPoint.x
            val diffY = finalY - mStartFlingPoint.y
            mStartFlingPoint.set(finalX, finalY)
            val matrix = mMatrix
            matrix.postTranslate(diffX.toFloat(), diffY.toFloat())
            setScaleMatrix(matrix)
            postInvalidate()
        }
    }

    /**
     * Clearing the rects before measureResetMatrix makes each measure pass recompute the fit,
     * which also discards any user zoom or pan.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        resetMeasureMatrix()
        drawable?.let {
            measureResetMatrix(it)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without an event there is nothing to route, so default ImageView handling applies.
        event ?: return super.onTouchEvent(event)

        //如果mNotResponseTouch为true，则不响应任何MotionEvent事件
        if (mNotResponseTouch) {
            return false
        }

        val count = event.pointerCount
        when (event.action and MotionEvent.ACTION_MASK) {
            // Posted so it runs after the gesture detector below has handled the up; if onFling
            // started the scroller, the edge snap is skipped and the fling proceeds.
            MotionEvent.ACTION_UP -> {
                post {
                    if (mScroller.isFinished) {
                        resizeImageView()
                    }
                }
            }
            // Only when exactly two pointers are down: pans stop, and the midpoint of the stored
            // first down point and the new pointer becomes the zoom pivot.
            MotionEvent.ACTION_POINTER_DOWN -> if (count == 2) {
                mIsScrollEnable = false
                mSecondPointerDownPoint.set(event.getX(1), event.getY(1))
                val centerX = (mFirstPointerDownPoint.x + mSecondPointerDownPoint.x) / 2
                val centerY = (mFirstPointerDownPoint.y + mSecondPointerDownPoint.y) / 2
                mapCenterPoint(centerX, centerY)
            }
            // Returning false on a down while an animation runs means the rest of that gesture is
            // not delivered to this view.
            MotionEvent.ACTION_DOWN -> if (mAnim?.isRunning == true) {
                return false
            } else if (count == 1) {
                mIsScrollEnable = true
                //初始化down点
                mFirstPointerDownPoint.set(event.getX(0), event.getY(0))
                // Stops a running fling so the finger catches the image.
                if (!mScroller.isFinished) {
                    mScroller.forceFinished(true)
                }
            }
            else -> {
            }
        }
        // Three or more pointers fall back to default ImageView handling.
        return when {
            count == 1 -> {
                mGestureDetector.onTouchEvent(event)
            }
            count == 2 -> {
                mScaleGestureDetector.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * 设置最大缩放倍率，默认最大为4倍
     * @param maxScale Float
     */
    fun setMaxScaleSize(maxScale: Float) {
        // Values of 1 or less are ignored, so the maximum always stays above the fitted size.
        if (maxScale <= 1) {
            return
        }
        mMaxScaleSize = maxScale
    }

    /**
     * Any requested type is replaced by MATRIX, since all display depends on imageMatrix.
     */
    override fun setScaleType(scaleType: ScaleType?) = super.setScaleType(ScaleType.MATRIX)

    /**
     * A new drawable discards the old fit and zoom; with no drawable the rects stay empty.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        resetMeasureMatrix()
        drawable?.let {
            measureResetMatrix(it)
        }
    }

    /**
     * The listener sees each non-null matrix before it is applied; setScaleMatrix reaches here
     * through the imageMatrix property.
     */
    override fun setImageMatrix(matrix: Matrix?) {
        matrix?.let {
            mImageStatusListener?.onMatrixChanged(it)
        }
        super.setImageMatrix(matrix)
    }

    /**
     * 设置最小缩放倍率，默认最小为初始大小的0.7(~1)倍
     * @param minScale Float
     */
    fun setMinScaleSize(minScale: Float) {
        // Only values strictly between 0 and 1 are accepted.
        if (minScale >= 1 || minScale <= 0) {
            return
        }
        mMinScaleSize = minScale
    }

    override fun setImageStatusListener(imageStatusListener: ImageStatusListener) {
        mImageStatusListener = imageStatusListener
    }

    /**
     * 按比例设置宽度
     * @param width Float
     */
    private fun autoScaleToSize(width: Float) {
        val scale = width / mScaleSize
        if (scale == 1f) {
            return
        }
        // Offset of the zoomed rect from the view center, captured once and reapplied every frame
        // so the image keeps its pan position while zooming.
        val transX: Float = formatValue(mMapImageViewRect.centerX() - mImageViewRect.centerX())
        val transY: Float = formatValue(mMapImageViewRect.centerY() - mImageViewRect.centerY())
        val initScaleSize = mScaleSize
        //属性动画，对MATRIX进行矩阵缩放
        val va = ValueAnimator.ofFloat(1f, scale)
        va.duration = ANIM_TIME
        va.addUpdateListener {
            val value = it.animatedValue as Float
            setBaseScaleMatrix()
            val matrix = mMatrix
            matrix.preScale(initScaleSize, initScaleSize, mDrawableRect.centerX(), mDrawableRect.centerY())
            matrix.postTranslate(transX, transY)
            matrix.preScale(value, value, mMapScaleCenterPoint.x, mMapScaleCenterPoint.y)
            setScaleMatrix(matrix)
        }
        va.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //变化完成重设图片最佳位置
                resizeImageView()
            }

            override fun onAnimationCancel(animation: Animator) {
                //变化完成重设图片最佳位置
                resizeImageView()
            }
        })
        va.start()
        // While this animator runs, onTouchEvent rejects new downs and resizeImageView returns
        // early.
        mAnim = va
    }

    /**
     * 将值处理为一位小数的浮点数
     * @param value Float
     * @return Float
     */
    private fun formatValue(
        value: Float,
        decimalFormat: DecimalFormat = mDecimalFormatTwo
    ): Float {
        // Formats with the pattern and parses the text back; if parsing fails, the unrounded value
        // is returned.
        return try {
            decimalFormat.format(value).toFloat()
        } catch (e: NumberFormatException) {
            value
        }
    }

    /**
     * 将rect值处理为一位小数的浮点数
     * @param value RectF
     */
    private fun formatRectF(value: RectF, decimalFormat: DecimalFormat = mDecimalFormatTwo) {
        // Rounds each side in place.
        value.left = formatValue(value.left, decimalFormat)
        value.top = formatValue(value.top, decimalFormat)
        value.right = formatValue(value.right, decimalFormat)
        value.bottom = formatValue(value.bottom, decimalFormat)
    }

    /**
     * Converts a view point to unscaled drawable coordinates: subtract the mapped drawable's
     * top-left, divide by mSumScaleSize. With left 100, mSumScaleSize 0.5 and x 600, the result is
     * (600 - 100) / 0.5 = 1000.
     */
    private fun mapCenterPoint(x: Float, y: Float) {
        mMapScaleCenterPoint.set(
            formatValue((x - mMapDrawableRect.left) / mSumScaleSize),
            formatValue((y - mMapDrawableRect.top) / mSumScaleSize))
    }

    private fun measureResetMatrix(drawable: Drawable) {
        // Skipped only when both measured sizes are zero, and when a fit is already stored;
        // callers clear it first with resetMeasureMatrix.
        if (measuredWidth == 0 && measuredHeight == 0) {
            return
        }
        if (!mDrawableRect.isEmpty) {
            return
        }
        mImageViewRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        mDrawableRect.set(
            0f,
            0f,
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat())
        val baseByWidth = mImageViewRect.width() / mDrawableRect.width()
        val baseByHeight = mImageViewRect.height() / mDrawableRect.height()
        // The smaller ratio fits the whole drawable inside the view; mBaseWidth records which axis
        // limits it.
        mBaseScale = min(baseByWidth, baseByHeight)
        mBaseWidth = mBaseScale == baseByWidth
        setBaseScaleMatrix()
        setScaleMatrix(mMatrix)
    }

    private fun resetMeasureMatrix() {
        // Empty rects make the next measureResetMatrix call recompute the fit.
        mImageViewRect.setEmpty()
        mDrawableRect.setEmpty()
    }

    /**
     * Picks a target for mMapImageViewRect and animates to it. With ignoreEdge the target is the
     * view rect, meaning fitted and centered. Above the maximum zoom it hands off to
     * autoScaleToSize and returns. When the zoomed rect exceeds the view, the target is shifted so
     * no gap shows at the view edges and the drawable is centered or edge-aligned on each axis.
     * Otherwise the target is the view rect.
     */
    private fun resizeImageView(resizeCallback: ResizeCallback? = null, ignoreEdge: Boolean = false) {
        //正在播放动画，暂时不做处理
        if (mAnim?.isRunning == true) {
            return
        }
        //记录初始状态矩形
        val initRectF = RectF(mMapImageViewRect)
        //动画目标矩形，默认与初始状态相同，后续进行调整
        val targetRectF = RectF(mMapImageViewRect)
        when {
            //进行回弹动画时直接跳过后续的临界判断
            ignoreEdge -> {
                targetRectF.set(mImageViewRect)
            }
            //图片放大大于最大倍率，调用回弹动画
            mScaleSize > mMaxScaleSize -> {
                autoScaleToSize(mMaxScaleSize)
                return
            }
            //图片大于视图时，调整到边缘
            (mMapImageViewRect.width() > mImageViewRect.width() || mMapImageViewRect.height() > mImageViewRect.height()) -> {
                //图片试图位移大于0
                if (targetRectF.left > 0) {
                    targetRectF.offsetTo(0f, targetRectF.top)
                }
                if (targetRectF.top > 0) {
                    targetRectF.offsetTo(targetRectF.left, 0f)
                }
                if (targetRectF.right < mImageViewRect.right) {
                    targetRectF.offsetTo(
                        mImageViewRect.width() - targetRectF.width(),
                        targetRectF.top)
                }
                if (targetRectF.bottom < mImageViewRect.bottom) {
                    targetRectF.offsetTo(
                        targetRectF.left,
                        mImageViewRect.height() - targetRectF.height())
                }
                //按矩阵缩放后调整
                if (mMapDrawableRect.height() < mImageViewRect.height()) {
                    val top = (mImageViewRect.height() - mMapDrawableRect.height()) / 2
                    val bottom =
                        -((mMapImageViewRect.height() - mMapDrawableRect.height()) / 2)
                    targetRectF.offsetTo(targetRectF.left, top + bottom)
                } else {
                    // Half the extra height of the zoomed rect over the drawable; offsetting by it
                    // aligns the drawable top with 0, or its bottom with the view bottom.
                    val move =
                        (mMapImageViewRect.height() - mMapDrawableRect.height()) / 2
                    //按矩阵缩放后调整
                    if (mMapDrawableRect.top > mImageViewRect.top) {
                        targetRectF.offsetTo(targetRectF.left, -move)
                    } else if (mMapDrawableRect.bottom < mImageViewRect.bottom) {
                        targetRectF.offsetTo(
                            targetRectF.left,
                            mImageViewRect.height() - mMapImageViewRect.height() + move)
                    }
                }

                // Same centering and edge alignment as above, horizontally.
                if (mMapDrawableRect.width() < mImageViewRect.width()) {
                    val left = (mImageViewRect.width() - mMapDrawableRect.width()) / 2
                    val right =
                        -((mMapImageViewRect.width() - mMapDrawableRect.width()) / 2)
                    targetRectF.offsetTo(left + right, targetRectF.top)
                } else {
                    val move =
                        (mMapImageViewRect.width() - mMapDrawableRect.width()) / 2
                    //按矩阵缩放后调整
                    if (mMapDrawableRect.left > mImageViewRect.left) {
                        targetRectF.offsetTo(-move, targetRectF.top)
                    } else if (mMapDrawableRect.right < mImageViewRect.right) {
                        targetRectF.offsetTo(
                            mImageViewRect.width() - mMapImageViewRect.width() + move,
                            targetRectF.top)
                    }
                }
            }
            //图片未超出视图，恢复到视图矩形
            else -> {
                targetRectF.set(mImageViewRect)
            }
        }
        if (!ignoreEdge) {
            // Compared after rounding to whole numbers, so sub-pixel differences do not start an
            // animation; ignoreEdge always animates.
            formatRectF(initRectF, mDecimalFormatOne)
            formatRectF(targetRectF, mDecimalFormatOne)
            //图片调整后矩形等于初始状态，不执行后续动画
            if (initRectF == targetRectF) {
                return
            }
        }

        //矩形边缘回弹动画
        val va =
            ValueAnimator.ofObject(AutoScaleEvaluator(), initRectF, targetRectF)
        va.duration = ANIM_TIME
        va.addUpdateListener {
            val value = it.animatedValue as RectF
            setImageMatrixWithRect(value)
        }
        if (resizeCallback != null) {
            va.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    throw NullPointerException()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    throw NullPointerException()
                }
            })
        }
        va.start()
        mAnim = va
    }

    private inner class AutoScaleEvaluator : TypeEvaluator<RectF> {
        /**
         * Linear interpolation of each side into the shared mMeasureRect, rounded to one decimal;
         * a missing endpoint yields an all-zero rect.
         */
        override fun evaluate(fraction: Float, startValue: RectF?, endValue: RectF?): RectF {
            if (startValue == null || endValue == null) {
                mMeasureRect.set(0f, 0f, 0f, 0f)
                return mMeasureRect
            }

            mMeasureRect.set(
                startValue.left + (endValue.left - startValue.left) * fraction,
                startValue.top + (endValue.top - startValue.top) * fraction,
                startValue.right + (endValue.right - startValue.right) * fraction,
                startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
            )
            formatRectF(mMeasureRect)
            return mMeasureRect
        }
    }

    /**
     * Restores the fitted state: scale by mBaseScale about the drawable center, then move that
     * center to the view center. For a 2160x1440 drawable in a 1080x1920 view, the translation is
     * (-540, 240).
     */
    private fun setBaseScaleMatrix() {
        mMatrix.reset()
        mMatrix.setScale(mBaseScale, mBaseScale, mDrawableRect.centerX(), mDrawableRect.centerY())
        mMatrix.postTranslate(
            mImageViewRect.centerX() - mDrawableRect.centerX(),
            mImageViewRect.centerY() - mDrawableRect.centerY())
    }

    /**
     * Converts a desired zoomed rect into steps relative to the current mMapImageViewRect:
     * translate by the center difference, then scale by the width ratio. Because setScaleMatrix
     * refreshes mMapImageViewRect after each call, successive animation frames compose.
     */
    private fun setImageMatrixWithRect(rectF: RectF) {
        val toRectTranslateX: Float = rectF.centerX() - mMapImageViewRect.centerX()
        val toRectTranslateY: Float = rectF.centerY() - mMapImageViewRect.centerY()
        val matrix = mMatrix
        matrix.postTranslate(toRectTranslateX, toRectTranslateY)
        // RectF equality compares all four sides; the scale is only applied when some side
        // differs.
        if (rectF != mMapImageViewRect) {
            val scale = rectF.width() / mMapImageViewRect.width()
            matrix.postScale(
                scale,
                scale,
                mMapImageViewRect.centerX(),
                mMapImageViewRect.centerY())
        }
        setScaleMatrix(matrix)
    }

    /**
     * Updates every derived value from matrix. mSumScaleSize is the mapped drawable size over the
     * intrinsic size, and mScaleSize is the mapped size over the view size, both along the base
     * axis. Below the minimum, the matrix is scaled up to exactly the minimum and this runs once
     * more with disallowShrink false, so it cannot loop. Finally mMapImageViewRect is rebuilt and
     * the matrix is installed.
     */
    private fun setScaleMatrix(matrix: Matrix, disallowShrink: Boolean = true) {
        //保存并判断缩放比例
        matrix.mapRect(mMapDrawableRect, mDrawableRect)
        //格式化Drawable矩形转化后的结果
        formatRectF(mMapDrawableRect)
        //计算图片实时缩放倍率与原图的倍率
        val sumScaleW =
            if (mBaseWidth) mMapDrawableRect.width() else mMapDrawableRect.height()
        val sumScaleH = if (mBaseWidth) mDrawableRect.width() else mDrawableRect.height()
        mSumScaleSize = sumScaleW / sumScaleH
        val scaleW =
            if (mBaseWidth) mMapDrawableRect.width() else mMapDrawableRect.height()
        val scaleH = if (mBaseWidth) mImageViewRect.width() else mImageViewRect.height()
        mScaleSize = scaleW / scaleH
        //防止精度丢失导致不精准
        if (abs(mScaleSize - 1) < 0.001) {
            mScaleSize = 1f
        }
        //缩放倍率小于最小倍率时，缩放回最小倍率
        if (disallowShrink && mScaleSize < mMinScaleSize) {
            val minScale: Float
            if (mBaseWidth) {
                // Factor that makes the mapped size equal the minimum: with view width 1080, min
                // 0.7 and mapped width 540, 1080 * 0.7 / 540 = 1.4, giving 756 and mScaleSize 0.7.
                minScale = mImageViewRect.width() * mMinScaleSize / mMapDrawableRect.width()
            } else {
                minScale = mImageViewRect.height() * mMinScaleSize / mMapDrawableRect.height()
            }
            matrix.postScale(minScale, minScale, mMapScaleCenterPoint.x, mMapScaleCenterPoint.y)
            //重新设置MATRIX
            setScaleMatrix(matrix, false)
            return
        }
        //记录Drawable矩形中心与图片中心距离
        val transX: Float = mMapDrawableRect.centerX() - mImageViewRect.centerX()
        val transY: Float = mMapDrawableRect.centerY() - mImageViewRect.centerY()
        mMapImageViewRect.set(mImageViewRect)
        mMapImageViewRect.offset(transX, transY)
        //更新位移的图片试图矩形（缩放中心为图片试图矩形中心）
        mMapImageViewRect.inset(
            -(mScaleSize - 1) * mImageViewRect.width() / 2,
            -(mScaleSize - 1) * mImageViewRect.height() / 2)
        //设置MATRIX
        formatRectF(mMapImageViewRect)
        imageMatrix = matrix
    }

    private inner class InnerOnGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Pans only if no pinch interrupted this gesture and, when mScrollEnableWhenNotScale
            // is off, only while zoomed; distances are previous minus current, so they are
            // negated.
            return if (mIsScrollEnable
                && (mScrollEnableWhenNotScale || mScaleSize != 1.0f)
            ) {
                val matrix = mMatrix
                matrix.postTranslate(-distanceX, -distanceY)
                setScaleMatrix(matrix)
                super.onScroll(e1, e2, distanceX, distanceY)
            } else {
                super.onScroll(e1, e2, distanceX, distanceY)
            }
        }

        /**
         * From the fitted size, zooms in by 1.5 (to 2.5 with the default maximum) around the
         * tapped point; at any other zoom, animates back to fitted and centered.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (mScaleSize == 1f) {
                if (mScaleSize >= mMaxScaleSize) {
                    return false
                }
                mapCenterPoint(e.x, e.y)
                val newWidth = min(mScaleSize + 1.5f, mMaxScaleSize)
                autoScaleToSize(newWidth)
            } else {
                resizeImageView(ignoreEdge = true)
            }
            return super.onDoubleTap(e)
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Flings only when the zoomed rect is wider than the view and extends past every view
            // edge; otherwise the detector's default result is returned.
            if (!mIsScrollEnable
                || (!mScrollEnableWhenNotScale && mScaleSize == 1f)
                || mMapImageViewRect.width() < mImageViewRect.width()
                || mMapImageViewRect.left >= mImageViewRect.left
                || mMapImageViewRect.top >= mImageViewRect.top
                || mMapImageViewRect.right <= mImageViewRect.right
                || mMapImageViewRect.bottom <= mImageViewRect.bottom
            ) {
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            // Allowed overscroll is a fifth of the view, e.g. 216 for a 1080-wide view; the same
            // margin decides when to snap back instead of flinging.
            val edgeX: Int = formatValue((mImageViewRect.width() / 5)).toInt()
            val edgeY: Int =
                formatValue((mImageViewRect.height() / 5)).toInt()
            // If the drawable has already been dragged more than that margin inward, the edges are
            // restored instead.
            if (mMapDrawableRect.top > edgeY
                || mMapDrawableRect.bottom < mImageViewRect.bottom - edgeY
            ) {
                resizeImageView()
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            if (mMapDrawableRect.left > edgeX || mMapDrawableRect.right < mImageViewRect.right - edgeX) {
                resizeImageView()
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            // The fling runs in mMapImageViewRect's top-left coordinates; computeScroll applies
            // only the deltas.
            mStartFlingPoint.set(mMapImageViewRect.left.toInt(), mMapImageViewRect.top.toInt())
            // Half the gap between drawable and zoomed rect; the limits below stop the fling where
            // the drawable's edges meet the view edges.
            val leftY: Float = if (mMapDrawableRect.height() < mImageViewRect.height()) {
                (mImageViewRect.height() - mMapDrawableRect.height()) / 2
            } else {
                (mMapImageViewRect.height() - mMapDrawableRect.height()) / 2
            }
            val topX: Float = if (mMapDrawableRect.width() < mImageViewRect.width()) {
                (mImageViewRect.width() - mMapDrawableRect.width()) / 2
            } else {
                (mMapImageViewRect.width() - mMapDrawableRect.width()) / 2
            }
            mScroller.fling(
                mStartFlingPoint.x,
                mStartFlingPoint.y,
                velocityX.toInt(),
                velocityY.toInt(),
                (mImageViewRect.width() - mMapImageViewRect.width() + topX).toInt(),
                (-((mMapImageViewRect.width() - mMapDrawableRect.width()) / 2)).toInt(),
                (mImageViewRect.height() - mMapImageViewRect.height() + leftY).toInt(),
                (-((mMapImageViewRect.height() - mMapDrawableRect.height()) / 2)).toInt(),
                edgeX,
                edgeY)

            // Triggers computeScroll, which keeps stepping the scroller.
            postInvalidate()
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        /**
         * Claiming the down keeps the rest of the gesture flowing to the detectors.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Reported only when no second pointer has landed since the last single-pointer down.
            if (mIsScrollEnable) {
                mImageStatusListener?.onSingleTapImage(e)
            }
            return super.onSingleTapUp(e)
        }
    }

    private inner class InnerOnScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Both callbacks forward the finger span to ScaleController.
            mScaleController.scale(detector.currentSpan)
            return super.onScale(detector)
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mScaleController.beginScale(detector.currentSpan)
            return super.onScaleBegin(detector)
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            mScaleController.endScale(detector.currentSpan)
        }
    }

    /**
     * Each pinch frame rebuilds the matrix from the one captured at begin, so factors do not
     * compound from frame to frame.
     */
    private inner class ScaleController {
        private var startSpan: Float = 0f
        private var scaleFactor: Float = 0f

        private val startMatrix = Matrix()
        private val tempMatrix = Matrix()


        fun beginScale(span: Float) {
            startSpan = span
            startMatrix.set(mMatrix)
        }

        fun scale(currentSpan: Float) {

            // The span change over the larger view dimension, doubled when spreading, plus 1. With
            // a 1080x1920 view, +480 gives 0.25 * 2 + 1 = 1.5, and -960 gives 0.5.
            scaleFactor = ((currentSpan - startSpan) / max(mImageViewRect.width(),
                mImageViewRect.height())).let {
                // 根据倍速计算后再 +1，作为缩放比例
                if (it > 0) {
                    (it * DEFAULT_SCALE_SPEED)
                } else it
            } + 1f
            // A factor below 0, from pinching in by more than the larger view dimension, is
            // ignored.
            if (scaleFactor < 0) {
                return
            }

            // At or below the minimum zoom, only growing factors are applied.
            if (mScaleSize <= mMinScaleSize && scaleFactor <= 1f) {
                // 已经不能再缩小了，所以 return
                return
            }

            tempMatrix.set(startMatrix)
            // preScale takes its pivot in drawable coordinates, which is the space
            // mMapScaleCenterPoint is stored in.
            tempMatrix.preScale(scaleFactor, scaleFactor, mMapScaleCenterPoint.x,
                mMapScaleCenterPoint.y)

            mMatrix.set(tempMatrix)
            setScaleMatrix(mMatrix)
        }

        fun endScale(span: Float) {
        }

    }

    /**
     * While true, onTouchEvent returns false for every event.
     */
    fun setNotResponseTouch(notResponseTouch: Boolean) {
        mNotResponseTouch = notResponseTouch
    }

    fun resizeImageViewToDefault(resizeCallback: ResizeCallback) {
        // Removing listeners before cancelling stops the cancel callback from running its own
        // resizeImageView, and clearing mAnim lets the call below start at once.
        mAnim?.let {
            it.removeAllListeners()
            if (it.isRunning) {
                it.cancel()
            }
            this.mAnim = null
        }
        // ignoreEdge animates straight to the fitted, centered state.
        resizeImageView(resizeCallback, ignoreEdge = true)
    }

    interface ResizeCallback

    /**
     * 设置当未放大时，是否允许滚动，默认为true.
     */
    fun setScrollEnableWhenNotScale(scrollEnableWhenNotScale: Boolean) {
        // When false, onScroll and onFling do nothing while mScaleSize is exactly 1.
        mScrollEnableWhenNotScale = scrollEnableWhenNotScale
    }
}
