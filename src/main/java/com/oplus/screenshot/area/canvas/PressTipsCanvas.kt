/*
 * Renders the press-to-edit overlay for area screenshots and moves its border from touch input.
 * Geometry lives in the shared canvasInfo: displayState.frameRect and lastRect hold the selection,
 * and pressInfo.operationBorder bounds it. Colours, flags and frameDrawer are held locally.
 * initBorder animates the first frame through frameDrawer, dragBorder then moves the top or bottom
 * edge with the finger, and setBorderRect clips the result and syncs frameDrawer. drawFrame paints
 * the outside mask and colour, the inside fill, optional tips and the frame lines, but draws
 * nothing once setCustomRect has been called.
 */
package com.oplus.screenshot.area.canvas

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import app.areainfo.AreaBlurMaskInfo
import app.areainfo.AreaEditInfo
import app.feedback.threading.ThreadUtils
import app.device.utils.LocaleUtils
import app.device.utils.ThemeUtils
import logging.log
import app.mosaic.BaseCanvasProxy
import app.screenshot.util.ViewUtils
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.area.widget.AbsAreaGestureScreenshotView
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.common.graphics.EvfLineRenderer
import com.oplus.screenshot.ui.area.AreaAnimHandler
import log.LogHub
import screenshot.extend.withAlpha
import screenshot.extend.isAlive

/**
 * 区域截图按压提示画布：
 *   - 选区外遮罩色 + 选区内填充色 + 边框线（frameDrawer）。
 *   - "长按进入编辑"提示文字（按状态决定放在选区上方/下方，最多两行）。
 *   - 选区矩形与 info.displayState 保持同步。
 */
class PressTipsCanvas(context: Context) : BaseCanvasProxy<AreaEditInfo>(context) {

    /** 边框线可触摸宽度 */
    private val touchWidth: Float =
        context.resources.getDimension(CouiDimenResourceIds.area_frame_line_touch_width)

    /** 当前选区取整后的矩形，用于裁剪绘制 */
    private val exclusionRect = Rect()
    /**
     * Pixels added on every side of the selection when building the gesture exclusion rect.
     */
    private val extendExclusion =
        context.resources.getDimensionPixelSize(CouiDimenResourceIds.area_extend_exclusion_rect)

    /**
     * Supplies the RGB and peak alpha for frameColor, which initBorder fades from transparent up
     * to this colour's alpha.
     */
    private val blurForegroundColor: Int =
        ViewUtils.getColorFromResource(context, ColorResources.blur_foreground_color)

    /** 提示文字基础颜色 */
    private val tipTextBaseColor: Int =
        ViewUtils.getColorFromResource(context, ColorResources.c12)

    /**
     * Vertical gap between the tips text and the frame edge, used by computeTipTop.
     */
    private val textPadding: Int =
        context.resources.getDimensionPixelSize(CouiDimenResourceIds.status_text_padding)
    /**
     * Horizontal inset of the tips text: the layout is the screen width minus twice this, and
     * drawTips translates by it.
     */
    private val commonMargin: Int =
        context.resources.getDimensionPixelSize(CouiDimenResourceIds.common_margin)

    private val textPaint: TextPaint = TextPaint().apply {
        // Locales other than Chinese or English get the subtitle size; Chinese and English get the
        // guide text size.
        textSize = if (!LocaleUtils.isChineseOrEnglishLocale(context)) {
            context.resources.getDimension(CouiDimenResourceIds.setting_sub_title_size)
        } else {
            context.resources.getDimension(CouiDimenResourceIds.guide_text_size)
        }
    }
    /**
     * Starts transparent, so drawBackground skips the mask bitmap until setFillAlpha raises the
     * alpha.
     */
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        alpha = 0
    }

    /** 选区内填充色 */
    private var foregroundColor: Int =
        ViewUtils.getColorFromResource(context, ColorResources.area_foreground_color)

    /** 选区外遮罩颜色，alpha 随初始化动画渐增 */
    private var frameColor: Int = 0

    /** 提示文字颜色，alpha 由 startFadeAnimation 渐隐 */
    private var textColor: Int = 0

    /**
     * Set when a drag moves an edge past the border band. It is cleared when the finger comes back
     * into the band, which also refreshes frameDrawer visibility.
     */
    private var borderDirty = false
    /**
     * Once setCustomRect sets this, drawFrame draws nothing; no code here sets it back.
     */
    private var rectOverridden = false
    /**
     * Gates the tips text in drawFrame.
     */
    private var tipsVisible = false
    var longshotEnabled = false
    /**
     * Cancelled and cleared by release.
     */
    private var pendingCallback: AreaAnimHandler? = null
    /**
     * 0 means no edge is being moved, 8 means the bottom edge and 2 the top edge, matching
     * getFrameLineType. dragBorder uses the previous value to pick which edge the collapsed band
     * keeps.
     */
    private var borderState = 0
    /**
     * Lets the binding, start callback and tip fade in dragBorder run only once per instance.
     */
    private var firstHandle = true
    /**
     * Only the first touch event is logged with its animation state.
     */
    private var firstEvent = true
    /**
     * Stays -1 until computeTipTop picks a side. It then holds 1 for above the frame or 2 for
     * below, and later draws reuse it.
     */
    private var borderSide = -1

    init {
        LogHub.info(TAG, "new AreaScreenshotView")
    }

    /**
     * Starts with alpha 0, so its lines stay invisible until an alpha is applied, for example
     * through setBorderAlpha.
     */
    private val frameDrawer = EvfLineRenderer(context, ThemeUtils.getPrimaryColor(context)).apply {
        setLinesVisible(255, false)
        setFrameLinesVisible(15, true)
        applyAlpha(0f)
    }

    /** 提示文字：按 builder 配置创建一个限宽的 StaticLayout。 */
    private fun createTipLayout(label: String): StaticLayout {
        textPaint.isAntiAlias = true
        // The colour is read on every call, so the current textColor alpha from initBorder or the
        // fade is applied.
        textPaint.color = textColor
        // Text is limited to two lines and ellipsized at the end. Width example: a 1080 px screen
        // with a 48 px margin gives 984 px.
        return StaticLayout.Builder
            .obtain(label, 0, label.length, textPaint, DisplayUtils.getRealBounds(context).width() - 2 * commonMargin)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setMaxLines(2)
            .build()
    }

    /** 启动提示文字渐隐（不释放，只改 textColor alpha）。 */
    private fun startFadeAnimation() {
        // Animates from 1 to 0 over 300 ms. Each frame rebuilds textColor from tipTextBaseColor
        // through setTipTextAlpha, which also invalidates.
        val alpha = ValueAnimator.ofFloat(1f, 0f)
        val interpolator = COUIEaseInterpolator()
        alpha.duration = 300
        alpha.interpolator = interpolator
        alpha.addUpdateListener { anim ->
            setTipTextAlpha(anim.animatedValue as Float)
        }
        alpha.start()
    }

    /**
     * 计算提示文字顶部位置：首次确定放在选区上方（[borderSide] = 1）或下方（[borderSide] = 2），之后沿用。
     */
    private fun computeTipTop(layout: StaticLayout): Float {
        val info: AreaEditInfo = canvasInfo ?: return 0f
        var top = 0f
        var bottom: Float = info.displayState.frameRect.top
        // A frame whose top and bottom are both 0 puts the text textPadding below y=0 and leaves
        // borderSide unset, so the side is decided on a later call.
        if (bottom == 0f) {
            bottom = info.displayState.frameRect.bottom
            if (bottom == 0f) {
                top = bottom + textPadding
                return top
            }
        }
        val borderTop: Float = info.displayState.frameRect.top
        bottom = info.displayState.frameRect.bottom
        // First decision: the text defaults to below the frame. It moves above only when the space
        // over the top edge fits two touch widths, the padding and the text, and lastRect.top is
        // nonzero. Example: touchWidth 30, padding 20 and text height 100 need a frame top above
        // 180.
        if (borderSide == -1) {
            top = bottom + textPadding
            borderSide = 2
            if (borderTop > touchWidth * 2 + textPadding + layout.height && info.displayState.lastRect.top != 0f) {
                top = borderTop - textPadding - layout.height
                borderSide = 1
            }
        } else if (borderSide == 1) {
            // Above: the text's bottom sits textPadding above the frame top.
            top = borderTop - textPadding - layout.height
        } else if (borderSide == 2) {
            top = bottom + textPadding
        }
        return top
    }

    /** 在 [rect] 上绘制遮罩位图，填充画笔透明或位图不可用时跳过。 */
    private fun drawBackground(canvas: Canvas, rect: RectF, maskInfo: AreaBlurMaskInfo?) {
        if (maskInfo == null) return
        var mask: Bitmap? = maskInfo.mask
        // Skips when the fill paint is fully transparent or the mask bitmap is not alive; the
        // mask's bounds are stretched into the target rect.
        if (fillPaint.alpha == 0 || !mask.isAlive()) mask = null
        mask?.let { bm ->
            val src = maskInfo.bounds
            canvas.drawBitmap(bm, src, rect, fillPaint)
        }
    }

    /** 画提示文字。 */
    fun drawTips(canvas: Canvas) {
        // The layout is rebuilt on every draw, so the text colour and string are always current.
        // Callers must save and restore the canvas because this method translates it.
        val tipString = context.getString(ScreenshotStringIds.tips_three_fingers_press_edit_v3)
        val layout = createTipLayout(tipString)
        val top = computeTipTop(layout)
        canvas.translate(commonMargin.toFloat(), top)
        layout.draw(canvas)
    }

    /** 提示文字当前颜色。 */
    fun getTipTextColor(): Int = textColor

    /**
     * 系统手势排除区域：选区向外扩展 [extendExclusion]，并限制在操作区域内。
     */
    fun getSystemGestureExclusion(): List<Rect>? {
        val info: AreaEditInfo = canvasInfo ?: return null
        // Uses lastRect rounded outward, grown by extendExclusion on each side.
        val border = info.displayState.lastRect
        val rect = Rect()
        border.roundOut(rect)
        val operationBorder = info.pressInfo.operationBorder
        val result = ArrayList<Rect>()
        // A local Rect shadows the field, so drawFrame's clip rect is not disturbed.
        val exclusionRect = Rect()
        val l = rect.left - extendExclusion
        val t = rect.top - extendExclusion
        val r = rect.right + extendExclusion
        val b = rect.bottom + extendExclusion
        // An edge within touchWidth of the operation area's edge snaps to 0 or to the area's width
        // or height. Example: width 1080 and touchWidth 30 turn a right edge of 1060 (over 1050)
        // into 1080. The result is always a single-element list.
        exclusionRect.set(
            if (l < touchWidth) 0 else l,
            if (t < touchWidth) 0 else t,
            if (r > operationBorder.width() - touchWidth) operationBorder.width() else r,
            if (b > operationBorder.height() - touchWidth) operationBorder.height() else b
        )
        LogHub.info(TAG, "handleSystemGestureExclusion : exclusionRect=$exclusionRect")
        result.add(exclusionRect)
        return result
    }

    /**
     * 判断 [borderBottom] 是否位于选区底部下方，且比 [topBorderTop] 更靠近选区底部。
     */
    fun isInsideFrameBottom(borderBottom: Float?, topBorderTop: Float?): Boolean {
        val info: AreaEditInfo = canvasInfo ?: return false
        // A null borderBottom gives false and a null topBorderTop gives true.
        if (borderBottom == null) return false
        if (topBorderTop == null) return true
        // Both offsets are measured from the frame bottom. Example: with frame bottom 500,
        // borderBottom 520 and topBorderTop 560 give 20 < 60, so true; topBorderTop 480 gives -20,
        // so false.
        val downBottom: Float = borderBottom - info.displayState.frameRect.bottom
        if (downBottom < 0) return false
        val upTop: Float = topBorderTop - info.displayState.frameRect.bottom
        if (upTop > 0 && downBottom < upTop) return true
        return false
    }

    /**
     * 判定 point 落在哪条边框线上。返回 0/8/2 对应"非边框 / 底 /顶"三类，
     * 允许 touchWidth 可触范围。
     */
    fun getFrameLineType(pointX: Float, pointY: Float): Int {
        val info: AreaEditInfo = canvasInfo ?: return 0
        val border = info.displayState.frameRect
        var matchType = 0
        val top: Float = border.top
        val bottom: Float = border.bottom
        // The bottom band is tested first. Example: top 200, bottom 600, touchWidth 30 and
        // borderWidth 10 give y=620 → 8, y=190 → 2 and y=400 → 0. pointX is only logged.
        if (pointY > top + info.borderWidth && (pointY >= bottom - touchWidth && pointY <= bottom + touchWidth)) {
            matchType = 8
            LogHub.info(TAG, "isOnFrameLine : matched, matched_type=" + matchType + ", cached_type=" + 0 + ", point=(" + pointX + "," + pointY + ")")
        } else if (pointY < bottom - info.borderWidth && (pointY >= top - touchWidth && pointY <= top + touchWidth)) {
            matchType = 2
            LogHub.info(TAG, "isOnFrameLine : matched, matched_type=" + matchType + ", cached_type=" + 0 + ", point=(" + pointX + "," + pointY + ")")
        }
        LogHub.selectLogger(matchType == 0).log(TAG,
            "isOnFrameLine", "return type=$matchType, point=($pointX,$pointY)")
        return matchType
    }

    /** 是否接近操作区域底部（距底 [touchWidth] * 2 内）。 */
    fun isNearBottomEdge(nodeHeight: Float): Boolean {
        val info: AreaEditInfo = canvasInfo ?: return false
        // operationBorder.bottom is taken as the full height. With bottom 2400 and touchWidth 30,
        // any nodeHeight above 2340 counts as near.
        val height = info.pressInfo.operationBorder.bottom
        return nodeHeight > height - 2 * touchWidth
    }

    /**
     * 初始化顶部边框：以 [initialTopHeight] 为底边启动边框动画，动画过程中渐显遮罩和提示文字，
     * 动画结束时调用 [areaAnimationEndListener]。
     */
    fun initBorder(
        initialTopHeight: Float,
        areaView: View,
        areaAnimationEndListener: () -> Unit
    ) {
        val info: AreaEditInfo = canvasInfo ?: return
        val borderRect = info.pressInfo.operationBorder
        // Marks initial mode, which dragBorder needs before it tracks maxMoveDistance, fires
        // borderStartListener or refreshes frameDrawer visibility.
        info.pressInfo.isInitial = true
        var height = 2 * touchWidth
        var bottom = initialTopHeight
        // The start rect is 2×touchWidth tall and ends at initialTopHeight. If its top would fall
        // within touchWidth of 0, it becomes 3×touchWidth tall from 0. Example: touchWidth 30 and
        // initialTopHeight 70 give 10 < 30, so the rect spans 0 to 90.
        if (bottom - height < touchWidth) {
            bottom = 3 * touchWidth
            height = bottom
        }
        // Spans the full operation border horizontally.
        val borderRectF = RectF(borderRect.left.toFloat(), bottom - height, borderRect.right.toFloat(), bottom)
        LogHub.infoWithDetail(TAG, "onHandleInitBorder",
            "initialTopHeight=" + bottom + ",RectF:" + borderRectF)
        // The RGB parts are fixed up front; only the alpha scales with the animated value.
        val r = Color.red(blurForegroundColor)
        val g = Color.green(blurForegroundColor)
        val b = Color.blue(blurForegroundColor)
        val tipColorBaseR = Color.red(tipTextBaseColor)
        val tipColorBaseG = Color.green(tipTextBaseColor)
        val tipColorBaseB = Color.blue(tipTextBaseColor)
        frameDrawer.startViewAnimation(
            borderRectF,
            areaView,
            ValueAnimator.AnimatorUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // Each frame copies the renderer's animated rect into frameRect and lastRect, so
                // drawing and gesture exclusion follow the animation. The mask and tip alphas
                // scale with the value: 0.5 with a base alpha of 200 gives 100.
                info.displayState.frameRect.set(frameDrawer.areaRect)
                info.displayState.lastRect.set(info.displayState.frameRect)
                val alpha = Color.alpha(blurForegroundColor)
                val tipAlpha = Color.alpha(tipTextBaseColor)
                frameColor = Color.argb((alpha * value).toInt(), r, g, b)
                textColor = Color.argb((tipAlpha * value).toInt(), tipColorBaseR, tipColorBaseG, tipColorBaseB)
                invalidate()
            },
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    invalidate()
                    areaAnimationEndListener()
                }
            }
        )
    }

    /**
     * 拖动边框到 [nodeHeight]：根据当前 borderState 决定移动顶部 / 底部，
     * 同时按比例变前景色 alpha。第一次移动距离超过 borderWidth 且处于 initial 模式时
     * 触发 [borderStartListener] 并开始提示文字渐隐。
     */
    fun dragBorder(nodeHeight: Float, areaView: AbsAreaGestureScreenshotView, borderStartListener: () -> Unit) {
        val info: AreaEditInfo = canvasInfo ?: return
        val border = info.displayState.frameRect
        var top = border.top
        var bottom = border.bottom
        val canTouchMove: Boolean
        // Frame already collapsed to at most borderWidth with the finger inside it: nothing moves,
        // and the fill alpha peaks at the centre and falls to 0 at the edges. Example: top 100,
        // bottom 110 and finger 102.5 give 1 − 2·2.5/10 = 0.5.
        if (bottom - top <= info.borderWidth && nodeHeight >= top && nodeHeight <= bottom) {
            val alpha = 1.0f - 2 * Math.abs(nodeHeight - ((top + bottom) / 2)) / (bottom - top)
            canTouchMove = true
            setForegroundAlpha(alpha)
            info.pressInfo.moveDistance = 0f
            borderState = 0
        } else if (info.borderWidth + top < nodeHeight) {
            canTouchMove = false
            val moveDistance = nodeHeight - top - info.borderWidth
            setForegroundAlpha(0f)
            info.pressInfo.moveDistance = moveDistance
            borderDirty = true
            borderState = 8
            bottom = nodeHeight
        } else if (bottom - info.borderWidth > nodeHeight) {
            canTouchMove = false
            val moveDistance = bottom - info.borderWidth - nodeHeight
            setForegroundAlpha(0f)
            info.pressInfo.moveDistance = moveDistance
            borderDirty = true
            borderState = 2
            top = nodeHeight
        } else {
            // Remaining case: the frame collapses to a borderWidth band anchored at the edge that
            // stayed fixed during the last move, and the alpha is measured against that band.
            var top1 = top
            var bottom1 = bottom
            canTouchMove = true
            if (borderState == 2) {
                top1 = bottom - info.borderWidth
            } else if (borderState == 8) {
                bottom1 = top + info.borderWidth
            }
            val alpha = 1.0f - 2 * Math.abs(nodeHeight - ((top1 + bottom1) / 2)) / (bottom1 - top1)
            setForegroundAlpha(alpha)
            info.pressInfo.moveDistance = 0f
            borderState = 0
            top = top1
            bottom = bottom1
        }
        // Only in initial mode does maxMoveDistance keep the largest moveDistance seen.
        if (info.pressInfo.isInitial && info.pressInfo.moveDistance > info.pressInfo.maxMoveDistance) {
            info.pressInfo.maxMoveDistance = info.pressInfo.moveDistance
        }
        // True once the finger is more than borderWidth past the band, for example beyond top +
        // 2·borderWidth when the bottom edge is moving.
        val moveBorderListener = info.borderWidth < info.pressInfo.moveDistance
        // Clips to the operation area and syncs lastRect and frameDrawer before the one-time
        // callbacks run.
        setBorderRect(border.left, top, border.right, bottom)
        if (firstHandle && moveBorderListener && info.pressInfo.isInitial) {
            firstHandle = false
            frameDrawer.bindView(areaView)
            borderStartListener()
            startFadeAnimation()
        }
        // Runs when the finger returns to the band after a move. firstHandle, already false if the
        // start callback fired, is passed as the visibility flag.
        if (canTouchMove && borderDirty && info.pressInfo.isInitial) {
            borderDirty = false
            frameDrawer.setViewVisibility(areaView, firstHandle)
        }
    }

    /**
     * 处理触摸事件，第一次事件会打印日志。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun handleTouchEvent(event: MotionEvent): Boolean {
        val info: AreaEditInfo = canvasInfo ?: return false
        var consumed: Boolean
        val actionMasked = event.actionMasked
        // Action 0 is ACTION_DOWN, which clears the edge being dragged so each gesture starts
        // fresh.
        if (actionMasked == 0) {
            borderState = 0
        }
        if (firstEvent) {
            LogHub.info(TAG, "GestureCallback : deliverPointers, first event=" + actionMasked + "," + "state=" + info.pressInfo.animState)
            firstEvent = false
        }
        // ACTION_MOVE (2) events go to the logger that selectLogger picks for true.
        val logger = LogHub.selectLogger(actionMasked == 2)
        logger.log(TAG, "onTouchEvent", ": event=$event")
        // The event counts as consumed only while pressInfo.animState is positive; the view is
        // invalidated either way.
        consumed = info.pressInfo.animState > 0
        invalidate()
        return consumed
    }

    /**
     * 取消边框动画和挂起的回调。
     */
    fun release() {
        // Stops the renderer animation, then cancels and drops any pending handler before
        // cancelling ThreadUtils' default work.
        frameDrawer.cancelAnimation()
        val pending = pendingCallback
        pending?.cancel()
        pendingCallback = null
        ThreadUtils.cancelDefault()
    }

    /**
     * 通过 frameDrawer 投递 [block]。
     */
    fun postToFrame(block: () -> Unit) {
        frameDrawer.postAnimation { block() }
    }

    /**
     * 设置选区矩形并裁剪到操作区域内，同步到 lastRect 和 frameDrawer。
     */
    fun setBorderRect(left: Float, top: Float, right: Float, bottom: Float) {
        val info: AreaEditInfo = canvasInfo ?: return
        val cropRect = info.pressInfo.operationBorder
        info.displayState.frameRect.set(left, top, right, bottom)
        // RectF.intersect clips to the operation area. For example, a bottom of 2500 in a 0–2400
        // area becomes 2400. If there is no overlap, intersect leaves the rect unchanged.
        info.displayState.frameRect.intersect(RectF(cropRect))
        // lastRect mirrors the clipped rect; gesture exclusion and computeTipTop read it.
        info.displayState.lastRect.set(info.displayState.frameRect)
        frameDrawer.updateBounds(info.displayState.frameRect)
        invalidate()
    }

    fun setForegroundColor(color: Int) {
        foregroundColor = color
    }

    fun getForegroundColor(): Int = foregroundColor

    fun getBlurForegroundColor(): Int = blurForegroundColor

    fun setFrameColor(color: Int) {
        frameColor = color
    }

    /**
     * Callers pass the same 0/2/8 values that dragBorder uses.
     */
    fun setBorderState(state: Int) {
        borderState = state
    }

    fun setTipsVisible(visible: Boolean) {
        tipsVisible = visible
    }

    fun setTipTextAlpha(alpha: Float) {
        // Rebuilds the colour from the base colour with the given alpha, so any earlier textColor
        // alpha is discarded.
        val textColorBefore: Int = tipTextBaseColor.withAlpha(alpha)
        LogHub.debugWithDetail(TAG, "setTipTextColorAlpha", "color alpha:" + Color.alpha(textColorBefore), null)
        textColor = textColorBefore
        invalidate()
    }

    private fun setForegroundAlpha(alpha: Float) {
        // The resource colour is re-read each time and the alpha clamped to 0..1. A negative
        // result from dragBorder's formula therefore gives a fully transparent fill.
        val baseColor = ViewUtils.getColorFromResource(context, ColorResources.area_foreground_color)
        val foregroundColorAfter: Int = baseColor.withAlpha(alpha.coerceIn(0f, 1f))
        foregroundColor = foregroundColorAfter
        invalidate()
    }

    fun setBorderAlpha(alpha: Float) {
        frameDrawer.setLinesVisible(255, true)
        frameDrawer.applyAlpha(alpha, false)
        invalidate()
    }

    fun setHighLightAlpha(alpha: Float) {
        frameDrawer.applyHighLightAlpha(alpha)
        invalidate()
    }

    fun setFillAlpha(alpha: Int) {
        // No invalidate here; the new alpha shows on the next draw, and a nonzero value lets
        // drawBackground draw the mask.
        fillPaint.alpha = alpha
    }

    fun setAreaRect(rect: Rect) {
        val info: AreaEditInfo = canvasInfo ?: return
        // Bounds the clipping in setBorderRect, the snapping in gesture exclusion and the width of
        // the initial border.
        info.pressInfo.operationBorder.set(rect)
    }

    fun setCustomRect(customRect: Rect) {
        // Stops drawFrame for good and overwrites the crop source rect, which AreaImageCanvas uses
        // as its bitmap source region.
        rectOverridden = true
        val info: AreaEditInfo? = canvasInfo
        if (info != null) {
            val cropInfo = info.cropInfo
            if (cropInfo != null) {
                val bounds: Rect? = cropInfo.sourceRect
                if (bounds != null) bounds.set(customRect)
            }
        }
        invalidate()
    }

    /**
     * 未设置自定义矩形时绘制：选区外遮罩 → 选区内填充 → 提示文字（可见时）→ 边框线。
     */
    fun drawFrame(canvas: Canvas) {
        val info: AreaEditInfo = canvasInfo ?: return
        if (!rectOverridden) {
            // Rounded outward, so the inside fill covers partial pixels and the outside pass
            // excludes them.
            info.displayState.frameRect.roundOut(exclusionRect)
            val count: Int = canvas.save()
            try {
                // Outside pass: the mask bitmap, then frameColor, over everything except the
                // selection.
                canvas.clipOutRect(exclusionRect)
                drawBackground(canvas, info.displayState.drawRect, info.maskInfo)
                canvas.drawColor(frameColor)
            } finally {
                canvas.restoreToCount(count)
            }
            val count2 = canvas.save()
            // Inside pass: foregroundColor only within the selection. Each pass restores to its
            // own save count even if drawing throws.
            canvas.clipRect(exclusionRect)
            try {
                canvas.drawColor(foregroundColor)
            } finally {
                canvas.restoreToCount(count2)
            }
            if (tipsVisible) {
                // Tips get their own save because drawTips translates the canvas.
                val count1 = canvas.save()
                try {
                    drawTips(canvas)
                } finally {
                    canvas.restoreToCount(count1)
                }
            }
            // Bounds are refreshed before the lines are drawn, so they match frameRect even when
            // it was changed without setBorderRect.
            frameDrawer.updateBounds(info.displayState.frameRect)
            frameDrawer.draw(canvas)
        }
    }

    companion object {
        private const val TAG = "PressTipsCanvas"
    }
}
