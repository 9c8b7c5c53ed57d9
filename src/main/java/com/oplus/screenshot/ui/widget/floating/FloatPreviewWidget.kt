/*
 * Draws a screenshot bitmap scaled into this view, with a rounded frame around a chosen region, a
 * floating sub-image shown through a mask, and border, radius and scale animations. Callers set
 * state through setPhoto, setDefaultBorder, updateFloat, updateWidth and the drag hooks. They then
 * call updateBorder, which runs onResize to rebuild the clip and frame paths and rects from the
 * current size, radius and stroke width, and then requests a redraw. onDraw reads only those
 * derived paths and rects and picks one of three drawing modes from drawOriginInCenter and
 * enableBorder. onResize, drawShadow and getFloatDrawRect all reset and reuse one Matrix, so it
 * keeps no state between calls.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import app.buildinfo.CaptureFloatAlpha
import app.buildinfo.CaptureTiming
import app.geometry.ClipDisplayRectUtil
import app.geometry.FloatCompareUtil
import app.geometry.PathUtil
import app.screenshot.layout.RoundCornerProvider

import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds as DimenResources
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.anim.FloatEnterAnim
import com.oplus.screenshot.ui.anim.TouchScaleHelper
import com.oplus.screenshot.ui.anim.ViewRectAnimator
import com.oplus.screenshot.ui.longshot.auto.ScrollViewMeasurer

import log.LogHub

import screenshot.extend.applyAlpha
import screenshot.extend.isAlive
import screenshot.extend.isNonEmptyRect
import screenshot.extend.isNonEmptyRectF
import screenshot.extend.isNullOrEmpty

import shadow.ShadowDrawer

import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip

import java.util.ArrayList

import kotlin.math.max

/**
 * Also implements ShadowDrawer: drawShadow renders the framed region into a canvas of the caller's
 * size, using the same bitmap and region state.
 */
class FloatPreviewWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context, attrs,
    defStyle, defStyleRes
), ShadowDrawer {
    companion object {
        private const val TAG = "FloatPreviewWidget"
        /**
         * updateWidth never lets the stroke width go below this, so once any width is set, the
         * curBorderWidth > 0 test in the draw methods passes.
         */
        private const val WIDTH_MIN = 0.1f
        private val SCALE_INTERPOLATOR = PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f)
        private val BOARDER_INTERPOLATOR = PathInterpolator(0.2f, 0f, 0.1f, 1.0f)
        private val BOARDER_DISMISS_INTERPOLATOR = PathInterpolator(0.2f, 0.0f, 0.34f, 1.0f)
        private val MAIN_DURATION = CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value
    }

    /**
     * When true, onResize fits curBorderInOrigin on its own to the view, and onDraw uses
     * drawCenterOrigin whatever enableBorder says; drawShadow then uses a square-cornered rect.
     */
    var drawOriginInCenter: Boolean = false

    /**
     * 是否开启了收藏功能
     */
    var collectionEnabled: Boolean = false

    private var originBitmap: Bitmap? = null
    private val scaleDuration = CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value
    private val scaleInterpolator: Interpolator = SCALE_INTERPOLATOR
    var pressAnim = TouchScaleHelper(this)
    /**
     * Strength of the flash tint laid over the whole bitmap in drawBorder. The tint is skipped
     * unless this is positive, and updateMaskAlpha changes it without requesting a redraw.
     */
    private var maskFlashAlpha: Float = CaptureFloatAlpha.CAPTURE_FLOAT_FLASH_ALPHA.value
    private val bgColor: Int = ContextCompat.getColor(context, ColorResources.float_drag_border_bg)
    private val bgBorderColor: Int = ContextCompat.getColor(context, ColorResources.float_drag_border_stroke)
    private val bgBorderStrokeWidth: Float =
        context.resources.getDimension(DimenResources.drag_float_border_width)

    /**
     * 是否绘制边框，拖动开始时关闭，拖动结束或移除时开启
     */
    private var enableBorder: Boolean = true
    /**
     * Highlighted region in view-local coordinates, rebuilt by onResize; getStartRect offsets it
     * by the view's on-screen location to get the region's screen position.
     */
    val borderRect: RectF = RectF()
    /**
     * Highlighted region in bitmap pixels; setDefaultBorder falls back to the whole bitmap bounds
     * when given an empty rect.
     */
    val curBorderInOrigin: Rect = Rect()
    /**
     * Bitmap bounds set by setPhoto, or empty when no usable bitmap was given; the float copy is
     * the source rect for every center-fit mapping.
     */
    private val originSizeRect: Rect = Rect()
    private val originSizeRectF: RectF = RectF()

    /**
     * 源图片在容器坐标系中展示的位置
     */
    private val originDrawInViewRect: RectF = RectF()

    /**
     * [drawOriginInCenter] 共同使用
     * - true: 裁切原图
     * - false: 裁切背景
     */
    private val originClipPath = Path()

    /**
     * 控件的圆角path，跟随大小改变, 背景的裁切path
     */
    private val viewClipPath: Path = Path()

    /**
     * 浮动图片在原图中的位置
     */
    val floatInOrigin = Rect()

    /**
     * 浮动图片在原图中的绘制位置
     */
    val floatDrawInOriginRect: RectF = RectF()

    /**
     * 浮动图片在视图中的绘制位置
     */
    private val floatDrawInViewRect: RectF = RectF()

    /**
     * 控件大小的矩形
     */
    private val viewSizeRect: Rect = Rect()
    /**
     * Area the bitmap is fitted into: the full view rect inset on each side by half of the larger
     * of stroke width and borderRangePadding, each plus one.
     */
    private val imgLimitRect = RectF()

    /**
     * 浮动图片和剩余部分的裁切分界线用的路径
     */
    private val roundPath = Path()
    private val shadowPath = Path()
    private val shadowSizeRect = RectF()

    /**
     * 阴影绘制用
     */
    private val shadowDrawRect = RectF()
    private val borderPaint: Paint = Paint()
    private val bgPaint: Paint

    /**
     * angle变化曲线
     */
    private val boarderInterpolator = BOARDER_INTERPOLATOR
    private val mainDuration: Long = CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value
    private val matrix = Matrix()

    /**
     * 遮罩的灰度：1 不灰，0 纯灰色
     */
    var floatMaskAlpha: Float = 1f
    /**
     * The start value is read from curBorderRound on first access only, and every
     * getScaleJumpAnimator call reuses this one instance; it changes the radius without calling
     * updateBorder.
     */
    private val animatorAngleToRect by lazy {
        ValueAnimator.ofFloat(curBorderRound, 0f).apply {
            duration = mainDuration
            interpolator = boarderInterpolator
            addUpdateListener {
                val value = it.animatedValue as Float
                curBorderRound = value
            }
        }
    }

    private val screenWidth: Int
    private val screenHeight: Int
    private var previewBorderPadding: Int =
        resources.getDimensionPixelSize(DimenResources.float_v2_border_padding)
    private val longshotRectMeasurer = ScrollViewMeasurer(context, TAG)

    /**
     * 浮窗默认展示的圆角信息
     */
    private val borderRadiusInfo = RoundCornerProvider.getRadiusInfo(context)
    /**
     * Target stroke width in screen pixels; the dismiss animator divides it by scaleX so the drawn
     * width stays the same while the view is scaled.
     */
    var borderWidthDst: Float

    /**
     * 边框展示实际区域的边距
     */
    private val borderRangePadding: Float
    private var borderColor: Int
    private val maskFlashColor: Int
    private val bgMaskColor: Int
    /**
     * Alpha of the initial border color as a 0 to 1 factor, used by updateShapeAlpha;
     * setBorderColor does not update it.
     */
    private val borderColorAlpha: Float
    private var curBorderWidth: Float = 0f
    /**
     * Corner radius shared by every rounded path built in onResize and drawShadow.
     */
    var curBorderRound: Float = 0f

    /**
     * 浮动区域以外遮罩的绘制颜色
     */
    private var maskDrawColor: Int

    /**
     * The measurer's scroll rect is computed once here and later used as the scale-jump target.
     * updateBorder runs before the view has a size, so the first paths come from empty rects until
     * a later updateBorder.
     */
    init {
        val dm = DisplayUtils.getRealBounds(context)
        screenWidth = dm.width()
        screenHeight = dm.height()
        longshotRectMeasurer.measure()

        borderWidthDst = context.resources.getDimension(DimenResources.float_image_border_width)
        borderRangePadding = context.resources.getDimension(DimenResources.float_v2_border_padding)
        borderColor = context.getColor(ColorResources.float_bg_color_os13)
        maskFlashColor = context.getColor(ColorResources.float_bg_color)
        bgMaskColor = context.getColor(ColorResources.split_screen_switch_bg)
        borderColorAlpha = Color.alpha(borderColor) / 255f
        curBorderWidth = 0f
        curBorderRound = 0f

        borderPaint.apply {
            color = borderColor
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        maskDrawColor = bgMaskColor
        updateBorder()

        bgPaint = Paint().apply {
            strokeWidth = bgBorderStrokeWidth
            color = bgBorderColor
            style = Paint.Style.STROKE
        }
        setWillNotDraw(false)
    }

    /**
     * Animates from getStartRect, the region's place on screen, to the measured scroll rect; the
     * background is removed when the animation starts.
     */
    private fun createScaleJumpAnimator(): Animator {
        var targetRectF = longshotRectMeasurer.getScrollRect()
        return ViewRectAnimator.createViewScaleAndScrollAnim(
            this,
            getStartRect(),
            targetRectF
        ).apply {
            interpolator = scaleInterpolator
            duration = scaleDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    background = null
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    /**
     * 绘制原图、浮动区域、遮罩和边框
     */
    private fun drawBorder(canvas: Canvas) {
        // Everything up to the mask stays inside the rounded outline of the drawn bitmap. Order
        // matters: the flash tint covers the whole bitmap, then the floating region is redrawn
        // from floatInOrigin into floatDrawInViewRect inside roundPath so it shows untinted, and
        // then the mask fills only outside roundPath, leaving the frame interior clear.
        canvas.withClip(originClipPath) {
            drawColor(bgColor)
            val aliveBitmap: Bitmap? =
                originBitmap?.takeIf { it.isAlive() }
            aliveBitmap?.let {
                drawBitmap(it, null, originDrawInViewRect, null)
            }
            aliveBitmap?.let {
                if (FloatCompareUtil.isPositive(maskFlashAlpha)) {
                    drawColor(maskFlashColor.applyAlpha(maskFlashAlpha))
                }
                if (floatDrawInOriginRect.isNonEmptyRectF()) {
                    canvas.withClip(roundPath) {
                        drawBitmap(it, floatInOrigin, floatDrawInViewRect, null)
                    }
                }
            }

            // 浮动区域以外绘制遮罩
            val saveCount = save()
            // save and restoreToCount keep the clip-out limited to this fill, even if drawing
            // throws.
            try {
                clipOutPath(roundPath)
                drawColor(maskDrawColor)
            } finally {
                restoreToCount(saveCount)
            }
        }
        // The stroke is drawn outside every clip, so the bitmap outline does not cut it; it stays
        // hidden until updateWidth or the dismiss animator sets a width.
        if (curBorderWidth > 0f) {
            borderPaint.strokeWidth = curBorderWidth
            canvas.drawPath(roundPath, borderPaint)
        }

    }

    /**
     * 绘制中心对齐的原图
     */
    private fun drawCenterOrigin(canvas: Canvas) {
        // The whole bitmap is drawn at its fitted place but shows only through originClipPath,
        // which in this mode is the region fitted to the view.
        canvas.withClip(originClipPath) {
            drawColor(bgColor)
            originBitmap?.takeIf { it.isAlive() }?.let {
                drawBitmap(it, null, originDrawInViewRect, null)
            }
        }
        if (curBorderWidth > 0f) {
            borderPaint.strokeWidth = curBorderWidth
            canvas.drawPath(roundPath, borderPaint)
        }
    }

    /**
     * 拖动时，只需要绘制背景rect即可
     */
    private fun drawOnlyBg(canvas: Canvas) {
        // While dragging, only the view-sized rounded background and its outline are drawn; the
        // bitmap is not drawn.
        canvas.withClip(viewClipPath) {
            drawColor(bgColor)
        }
        canvas.drawPath(viewClipPath, bgPaint)
    }

    private fun onResize() {
        roundPath.reset()
        originClipPath.reset()
        viewClipPath.reset()

        // Worked example: with stroke 3 and borderRangePadding 8, the inset is max(4, 9) / 2 = 4.5
        // per side. viewClipPath is built from the view rect before the inset. This reads
        // viewSizeRect, so a size change takes effect only at the next updateBorder.
        val halfBorderPadding = max(curBorderWidth + 1f, borderRangePadding + 1f) / 2
        imgLimitRect.set(viewSizeRect)
        PathUtil.addRoundRectToPath(imgLimitRect, curBorderRound, borderRadiusInfo.weight, viewClipPath)
        imgLimitRect.inset(halfBorderPadding, halfBorderPadding)

        // A 1080x2400 bitmap in a 300x600 view (291x591 after the inset) scales by min(291/1080,
        // 591/2400) = 0.24625 to 265.95x591, with its left edge at 4.5 + (291 - 265.95) / 2 ≈
        // 17.03.
        originDrawInViewRect.set(originSizeRectF)
        matrix.reset()
        matrix.setRectToRect(
            originSizeRectF,
            imgLimitRect,
            Matrix.ScaleToFit.CENTER
        )
        matrix.mapRect(originDrawInViewRect)

        // Center mode: curBorderInOrigin is fitted on its own to the inset rect so the region
        // fills the view, and both the clip and the frame use that rect.
        if (drawOriginInCenter) {
            borderRect.set(curBorderInOrigin)
            matrix.reset()
            matrix.setRectToRect(
                borderRect, imgLimitRect,
                Matrix.ScaleToFit.CENTER
            )
            matrix.mapRect(borderRect)
            PathUtil.addRoundRectToPath(
                borderRect, curBorderRound,
                borderRadiusInfo.weight, originClipPath
            )
            PathUtil.addRoundRectToPath(
                borderRect, curBorderRound,
                borderRadiusInfo.weight, roundPath
            )
        } else {
            // Normal mode: the clip follows the whole fitted bitmap, and the region and floating
            // rect go through the same bitmap-to-view matrix so they line up with the drawn
            // pixels.
            PathUtil.addRoundRectToPath(
                originDrawInViewRect, curBorderRound,
                borderRadiusInfo.weight, originClipPath
            )

            borderRect.set(curBorderInOrigin)
            matrix.mapRect(borderRect)
            PathUtil.addRoundRectToPath(
                borderRect, curBorderRound,
                borderRadiusInfo.weight, roundPath
            )
            if (floatDrawInOriginRect.isNonEmptyRectF()) {
                floatDrawInViewRect.set(floatDrawInOriginRect)
                matrix.mapRect(floatDrawInViewRect)
                LogHub.debug(TAG, "onResize: $floatDrawInOriginRect ,$floatDrawInViewRect")
            }
        }
    }

    /**
     * 偏移边界展示动效参数
     */
    fun updateShapeAlpha(alpha: Int, baseAlpha: Int = 1) {
        // For example, alpha 128 with borderColorAlpha 0.5 gives 64. With borderColorAlpha 1 and
        // the default baseAlpha of 1, an alpha of 0 still gives 1, so only callers passing
        // baseAlpha 0 reach full transparency.
        borderPaint.alpha = (max(alpha, baseAlpha) * borderColorAlpha).toInt()
    }

    /**
     * Each frame fades the stroke from 255 to 0, resets the width to borderWidthDst / scaleX (6 at
     * scaleX 2 gives 3 local px, which is 6 on screen) and rebuilds the paths.
     */
    fun createAlphaDismissAnimator(): Animator = ValueAnimator.ofInt(255, 0).apply {
        duration = CaptureTiming.CAPTURE_LINE_DURATION.value
        interpolator = BOARDER_DISMISS_INTERPOLATOR
        addUpdateListener {
            updateShapeAlpha(it.animatedValue as Int, 0)
            updateWidth(borderWidthDst / scaleX)
            updateBorder()
        }
    }

    /**
     * 放大展示预览浮窗的动画
     */
    fun createScaleShowAnimator(
        animators: MutableList<Animator>,
        rect: Rect,
        needVibrate: Boolean
    ) {
        // Only adds the enter animator to the caller's list; the caller starts it.
        animators.add(
            FloatEnterAnim(
                context, previewBorderPadding, this, rect
            ).createEnterAnimator(needVibrate)
        )
    }

    /**
     * Fits the bitmap bounds into size, for example 1080x2400 into 540x1200 at scale 0.5, and then
     * draws at curBorderInOrigin's mapped place. When a floating rect is set, the pixels come from
     * floatInOrigin instead and are stretched into that same place.
     */
    override fun drawShadow(canvas: Canvas?, size: Point) {
        if (canvas == null) {
            return
        }

        matrix.reset()
        shadowSizeRect.set(0f, 0f, size.x.toFloat(), size.y.toFloat())
        matrix.setRectToRect(
            originSizeRectF, shadowSizeRect,
            Matrix.ScaleToFit.CENTER
        )
        shadowDrawRect.set(curBorderInOrigin)
        matrix.mapRect(shadowDrawRect)

        shadowPath.reset()
        if (drawOriginInCenter) {
            shadowPath.addRect(shadowDrawRect, Path.Direction.CCW)
        } else {
            PathUtil.addRoundRectToPath(shadowDrawRect, curBorderRound, borderRadiusInfo.weight, shadowPath)
        }

        // 内部图片需要裁切浮动区域内容截屏
        val drawFloatAlpha = floatDrawInOriginRect.isNonEmptyRectF()
        val drawBitmapRoi = if (drawFloatAlpha) {
            floatInOrigin
        } else {
            curBorderInOrigin
        }
        canvas.withClip(shadowPath) {
            originBitmap?.takeIf { it.isAlive() }?.let {
                drawBitmap(it, drawBitmapRoi, shadowDrawRect, null)
            }
        }
    }

    /**
     * 快速展示浮窗的动画
     */
    fun fastShow(animators: MutableList<Animator>) {
        // The enter animation is given an empty Rect here.
        val rect = Rect()
        animators.add(
            FloatEnterAnim(
                context, previewBorderPadding, this, rect
            ).createShowAnimator()
        )
    }

    /**
     * Unlike animatorAngleToRect, this builds a new animator on each call, starts from the default
     * radius and rebuilds the paths on each frame.
     */
    fun getAngleToRectAnimator(): Animator {
        return ValueAnimator.ofFloat(borderRadiusInfo.radius, 0f).apply {
            duration = MAIN_DURATION
            interpolator = BOARDER_INTERPOLATOR
            addUpdateListener {
                val value = it.animatedValue as Float
                curBorderRound = value
                updateBorder()
            }
        }

    }

    fun getDefaultRound(): Float {
        return borderRadiusInfo.radius
    }

    /**
     * Example: floatRect (0, 0, 100, 200) fitted into a 1080x2400 bitmap scales by min(10.8, 12) =
     * 10.8 to 1080x2160, centered as (0, 120, 1080, 2280). Returns a new RectF and leaves
     * floatRect unchanged.
     */
    fun getFloatDrawRect(floatRect: RectF): RectF {
        matrix.reset()
        matrix.setRectToRect(
            floatRect,
            originSizeRectF,
            Matrix.ScaleToFit.CENTER
        )
        return RectF(floatRect).apply {
            matrix.mapRect(this)
        }
    }

    /**
     * Plays four animators together, two of which write curBorderRound on each frame; outline
     * shadow colors are cleared when the set starts.
     */
    fun getScaleJumpAnimator(): Animator {
        return AnimatorSet().apply {
            val list: MutableList<Animator> = ArrayList()
            list.add(animatorAngleToRect)
            list.add(getAngleToRectAnimator())
            list.add(createAlphaDismissAnimator())
            list.add(createScaleJumpAnimator())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    outlineAmbientShadowColor = 0
                    outlineSpotShadowColor = 0
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            playTogether(list)
        }
    }

    /**
     * Example: a view at screen (100, 200) with borderRect (17, 4.5, 283, 595.5) gives (117,
     * 204.5, 383, 795.5). If borderRect has no size, the rect from
     * ClipDisplayRectUtil.obtainFloatRect is returned instead, with its argument chosen by
     * collectionEnabled.
     */
    fun getStartRect(): RectF {
        var location = IntArray(2)
        getLocationOnScreen(location)
        val startRect = RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + borderRect.width()),
            (location[1] + borderRect.height())
        )

        if (startRect.isEmpty || startRect.width() == 0f || startRect.height() == 0f) {
            LogHub.debugLazy(TAG) { "getStartRect:startRect$startRect ,default rect is error ,use other func " }
            startRect.set(
                ClipDisplayRectUtil.obtainFloatRect(
                    context,
                    if (collectionEnabled) 3 else 2
                )
            )
            return startRect
        }

        val tempFloatRect = RectF(borderRect)
        tempFloatRect.offset(startRect.left, startRect.top)
        return tempFloatRect
    }

    /**
     * Drops the bitmap reference and turns the border mode back on, so a reattached view draws
     * frames again, but at alpha 0.
     */
    override fun onDetachedFromWindow() {
        alpha = 0f
        originBitmap = null
        enableBorder = true
        super.onDetachedFromWindow()
    }

    fun onDragEnd() {
        enableBorder = true
        updateBorder()
    }

    fun onDragStart() {
        enableBorder = false
        updateBorder()
    }

    /**
     * drawOriginInCenter takes priority over enableBorder.
     */
    override fun onDraw(canvas: Canvas) {
        if (drawOriginInCenter) {
            drawCenterOrigin(canvas)
        } else if (enableBorder) {
            drawBorder(canvas)
        } else {
            drawOnlyBg(canvas)
        }
    }

    /**
     * Only records the size; the paths follow at the next updateBorder.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSizeRect.set(0, 0, w, h)
    }

    /**
     * Replaces the paint color, alpha included.
     */
    fun setBorderColor(color: Int) {
        borderColor = color
        borderPaint.color = color
    }

    /**
     * 设置默认的原图边界展示
     */
    fun setDefaultBorder(r: Rect) {
        // Call this after setPhoto, because the empty-rect fallback reads originSizeRect; the
        // paths are not rebuilt here.
        if (r.isNonEmptyRect()) {
            curBorderInOrigin.set(r)
        } else {
            curBorderInOrigin.set(originSizeRect)
        }
    }

    /**
     * An unusable bitmap clears the bitmap and its bounds. The view width becomes showWidth and
     * the height keeps rect's aspect ratio: 1080x2400 at showWidth 300 gives 2400 * 300 / 1080 =
     * 666 after truncation. An empty rect falls back to the display bounds. The local borderRect
     * hides the field, which stays unchanged. layoutParams must already be set.
     */
    fun setPhoto(photoBitmap: Bitmap?, rect: Rect, showWidth: Int) {
        photoBitmap?.takeIf { it.isAlive() }?.let {
            originBitmap = it
            originSizeRect.set(0, 0, it.width, it.height)
            originSizeRectF.set(originSizeRect)
        } ?: kotlin.run {
            originBitmap = null
            originSizeRect.setEmpty()
            originSizeRectF.setEmpty()
        }
        val borderRect = Rect()
        if (rect.isNullOrEmpty()) {
            borderRect.set(DisplayUtils.getRealBounds(context))
        } else {
            borderRect.set(rect)
        }
        LogHub.debugLazy(TAG) { "setPhoto with $showWidth and $borderRect" }
        layoutParams.apply {
            height = (borderRect.height() * (showWidth / borderRect.width().toFloat())).toInt()
            width = showWidth
        }
        this.layoutParams = layoutParams
    }

    /**
     * Logs this view's visibility, then that of each View ancestor, walking up the parents to the
     * root.
     */
    fun traversalViewTree() {
        val builder = StringBuilder("visibility by order = $visibility")
        var parent: ViewParent? = parent
        while (parent != null) {
            if (parent is View) {
                builder.append(" , ${parent.visibility}")
            }
            parent = parent.parent
        }
        LogHub.info(TAG, "traversalViewTree: $builder")

    }

    fun updateBorder() {
        onResize()
        postInvalidate()
    }

    /**
     * The mask color changes right away, but floatDrawInViewRect follows the new rect only after
     * updateBorder.
     */
    fun updateFloat(rect: RectF, floatMaskAlpha: Float) {
        this.floatMaskAlpha = floatMaskAlpha
        maskDrawColor = bgMaskColor.applyAlpha(floatMaskAlpha)
        floatDrawInOriginRect.set(rect)
    }

    fun updateMaskAlpha(alpha: Float) {
        maskFlashAlpha = alpha
    }

    fun updateWidth(width: Float) {
        curBorderWidth = max(width, WIDTH_MIN)
    }
}
