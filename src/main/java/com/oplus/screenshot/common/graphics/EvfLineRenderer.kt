/*
 * Draws a viewfinder-style outline around a rectangle: four corner brackets, four short ticks at
 * the middle of each edge, four full-edge frame lines and four full-edge highlight lines. Each of
 * these is an EvfLine whose path a lambda rebuilds from the rectangle. Four shared Paint objects
 * set the look, so changing one paint's color (alpha, highlight) restyles every line that uses it
 * without rebuilding any path. Callers set the rectangle with updateBounds, pick lines with the
 * bit-flag setters, and then call draw and drawHighLightLines from a view's onDraw; both do
 * nothing until something sets dirty. Animation and view fading are handed to the EvfAnim built
 * with this renderer, and its running state blocks alpha changes.
 */
package com.oplus.screenshot.common.graphics

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.device.utils.AndroidFactory
import app.res.ids2.ColorResIds
import app.res.ids2.DimenResIds
import log.LogHub
import screenshot.extend.withAlpha
import screenshot.extend.hasFlag

/**
 * Evf 屏幕取景线条渲染器
 */
class EvfLineRenderer(context: Context, val highLightColor: Int) {

    companion object {
        private const val TAG = "EVFLineRender"
    }

    // Evf 动画控制器
    val evfAnim get() = evfAnimInstance

    /**
     * Created during construction with a reference to this renderer. applyAlpha,
     * applyHighLightAlpha and updateBounds read its running and showing state, and applyAlpha also
     * writes startAlpha to it.
     */
    private val evfAnimInstance = EvfAnim(this)
    // 边线中断处长度的一半
    private val midLineLengthHalf: Float =
        context.resources.getDimension(DimenResIds.evf_mid_line_length_half)
    // 转角线长度
    private val cornerLineLength: Float =
        context.resources.getDimension(DimenResIds.evf_corner_line_length)
    /**
     * Stroke width for linePaint and highLightPaint. Half of it is the outward offset given to
     * corner, tick and highlight paths, so their stroke lies outside the area instead of being
     * centered on its edge.
     */
    private val lineWidth: Int = context.resources.getDimensionPixelSize(DimenResIds.evf_line_width)
    /**
     * These base colors are never changed. applyAlpha always derives the paint colors from them
     * rather than from the current paint color, so successive alpha calls don't build on each
     * other.
     */
    private val lineColor: Int = context.getColor(ColorResIds.evf_line_color)
    private val strokeColor: Int = context.getColor(ColorResIds.evf_line_stroke_color)
    val frameLineColor: Int = context.getColor(ColorResIds.evf_frame_line_color)
    private val frameWidth: Int = context.resources.getDimensionPixelSize(DimenResIds.evf_frame_width)

    // 普通结构线样式
    private val linePaint = Paint()

    // 结构线描边形成
    private val strokePaint = Paint()
    /**
     * Gate for both draw methods, set by applyAlpha, applyHighLightAlpha, updateBounds,
     * setFrameLineHighLights and markDirty. Volatile so a write on one thread is seen by a draw on
     * another.
     */
    @Volatile
    private var dirty: Boolean = false

    // 高亮结构线样式
    val highLightPaint = Paint()

    // 结构线框线
    val frameLinePaint = Paint()
    // 框线的替代颜色
    private var pendingHighLight: Int = -1


    // 所有结构线实例
    /**
     * 普通结构线集合
     * key：结构线位标记
     * value：结构线实例
     */
    private val lines = mutableMapOf<Int, EvfLine>()

    /**
     * 高亮结构线集合
     * key：结构线位标记
     * value：结构线高亮实例
     */
    private val highLightLines = mutableMapOf<Int, EvfLine>()

    /**
     * 框线集合
     * key：结构线位标记
     * value：框线实例
     */
    private val frameLines = mutableMapOf<Int, EvfLine>()

    // 产品区域矩形
    val areaRect = RectF()

    /**
     * Must stay below the paint and map declarations. Kotlin runs property initializers and init
     * blocks in source order, and initPaints fills the maps through rebuildPaths.
     */
    init {
        initPaints()
    }

    /**
     * 创建普通结构线
     *
     * @param halfStroke 线宽一般，用作向偏移
     */
    private fun buildCornerLines(halfStroke: Float) {
        // 左上方转角线
        lines[LineFlags.TOP_LEFT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = minOf(cornerLineLength, r.width())
            // The vertical arm is halfHeight long and the horizontal arm is len long, each capped
            // by the rect size. For example, cornerLineLength 40 on a 100x30 rect gives a 40
            // horizontal arm and a 30 vertical arm.
            val halfHeight = minOf(cornerLineLength, r.height())
            // 向上
            p.moveTo(r.left, r.top + halfHeight)
            // The relative moves go up by halfHeight and then right by len, which leaves the
            // bracket's corner exactly at (left, top).
            p.rLineTo(0f, -halfHeight)
            // 向右
            p.rLineTo(len, 0f)
            // Shifts the finished bracket up and left by half the line width so its stroke sits
            // just outside the area; lineWidth 6 moves it 3px. Each other corner shifts toward its
            // own outer corner.
            p.offset(-halfStroke, -halfStroke)
        }
        // 左下方转角线
        lines[LineFlags.BOTTOM_LEFT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = minOf(cornerLineLength, r.width())
            val halfHeight = minOf(cornerLineLength, r.height())
            // 向下
            p.moveTo(r.left, r.bottom - halfHeight)
            p.lineTo(r.left, r.bottom)
            // 向右
            p.lineTo(r.left + len, r.bottom)
            p.offset(-halfStroke, halfStroke)
        }
        // 右上方转角线
        lines[LineFlags.TOP_RIGHT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = minOf(cornerLineLength, r.width())
            val halfHeight = minOf(cornerLineLength, r.height())
            // 向上
            p.moveTo(r.right, r.top + halfHeight)
            p.lineTo(r.right, r.top)
            // 向左
            p.lineTo(r.right - len, r.top)
            p.offset(halfStroke, -halfStroke)
        }
        // 右下方转角线
        lines[LineFlags.BOTTOM_RIGHT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = minOf(cornerLineLength, r.width())
            val halfHeight = minOf(cornerLineLength, r.height())
            // 向下
            p.moveTo(r.right, r.bottom - halfHeight)
            p.lineTo(r.right, r.bottom)
            // 向左
            p.lineTo(r.right - len, r.bottom)
            p.offset(halfStroke, halfStroke)
        }
    }

    /**
     * 创建框线
     */
    private fun buildFrameLines() {
        // 左边框线
        frameLines[LineFlags.LEFT] = HiddenEvfLine(frameLinePaint, strokePaint) { p, r ->
            // 向下
            p.moveTo(r.left, r.top)
            // Frame lines get no halfStroke offset, so frameLinePaint's stroke is centered on the
            // area edge.
            p.rLineTo(0F, r.height())
        }
        // 上边框线
        frameLines[LineFlags.TOP] = HiddenEvfLine(frameLinePaint, strokePaint) { p, r ->
            // 向右
            p.moveTo(r.left, r.top)
            p.rLineTo(r.width(), 0F)
        }
        // 右边框线
        frameLines[LineFlags.RIGHT] = HiddenEvfLine(frameLinePaint, strokePaint) { p, r ->
            // 向下
            p.moveTo(r.right, r.top)
            p.rLineTo(0F, r.height())
        }
        // 下边框线
        frameLines[LineFlags.BOTTOM] = HiddenEvfLine(frameLinePaint, strokePaint) { p, r ->
            // 向右
            p.moveTo(r.left, r.bottom)
            p.rLineTo(r.width(), 0f)
        }
        // Gives each newly built frame line pendingHighLight as its alternate color;
        // setFrameLineHighLights then picks which ones draw with it. It is applied here because
        // rebuildPaths replaces the line objects.
        frameLines.forEach { (_, value) ->
            value.setAltColor(pendingHighLight)
        }
    }

    /**
     * 四个边线的中断处高亮
     * 高亮线默认隐藏，由触控高亮区域执行显示
     *
     * @param halfStroke 线宽一般，用作向偏移
     */
    private fun buildHighLightLines(halfStroke: Float) {
        // 左边线
        highLightLines[LineFlags.LEFT] = HiddenEvfLine(highLightPaint, strokePaint) { p, r ->
            // 向下
            p.moveTo(r.left - halfStroke, r.top)
            // Highlight lines span the full edge and use the same outward halfStroke offset as
            // that edge's tick, so at equal width they lie over the tick's band.
            p.rLineTo(0F, r.height())
        }
        // 上边线
        highLightLines[LineFlags.TOP] = HiddenEvfLine(highLightPaint, strokePaint) { p, r ->
            // 向右
            p.moveTo(r.left, r.top - halfStroke)
            p.rLineTo(r.width(), 0F)
        }
        // 右边线
        highLightLines[LineFlags.RIGHT] = HiddenEvfLine(highLightPaint, strokePaint) { p, r ->
            // 向下
            p.moveTo(r.right + halfStroke, r.top)
            p.rLineTo(0F, r.height())
        }
        // 下边线
        highLightLines[LineFlags.BOTTOM] = HiddenEvfLine(highLightPaint, strokePaint) { p, r ->
            // 向右
            p.moveTo(r.left, r.bottom + halfStroke)
            p.rLineTo(r.width(), 0F)
        }
    }

    /**
     * 四个边线的中断处短线
     *
     * @param halfStroke 线宽一般，用作向偏移
     */
    private fun buildTickLines(halfStroke: Float) {
        // 左中间线
        lines[LineFlags.CENTER_LEFT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = (minOf(midLineLengthHalf * 2, r.height())) / 2f
            // 向下
            p.moveTo(r.left - halfStroke, r.centerY() - len)
            // len is half the tick length, capped so the tick never exceeds the edge.
            // midLineLengthHalf 20 on a rect 30 tall gives min(40, 30) / 2 = 15, so the line runs
            // from centerY - 15 to centerY + 15.
            p.rLineTo(0F, len * 2)
        }
        // 上中间线
        lines[LineFlags.CENTER_TOP] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = (minOf(midLineLengthHalf * 2, r.width()) / 2f)
            // 向右
            p.moveTo(r.centerX() - len, r.top - halfStroke)
            p.rLineTo(len * 2, 0F)
        }
        // 右中间线
        lines[LineFlags.CENTER_RIGHT] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = (minOf(midLineLengthHalf * 2, r.height())) / 2f
            // 向下
            p.moveTo(r.right + halfStroke, r.centerY() - len)
            p.rLineTo(0F, len * 2)
        }
        // 下中间线
        lines[LineFlags.CENTER_BOTTOM] = EvfLine(linePaint, strokePaint) { p, r ->
            val len = (minOf(midLineLengthHalf * 2, r.width()) / 2f)
            // 向右
            p.moveTo(r.centerX() - len, r.bottom + halfStroke)
            p.rLineTo(len * 2, 0F)
        }
    }

    /**
     * 初始化所有画笔
     */
    private fun initPaints() {
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth.toFloat()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE // 仅绘制路径 不填充

        strokePaint.color = strokeColor
        // The outline paint has a fixed 2px width independent of lineWidth. drawFill uses it to
        // trace around the stroked shape of each line.
        strokePaint.strokeWidth = 2f
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE

        // Same width as linePaint; together with the shared halfStroke offset, this makes a
        // highlight line line up with the tick band of its edge.
        highLightPaint.strokeWidth = lineWidth.toFloat()
        highLightPaint.color = highLightColor
        highLightPaint.isAntiAlias = true
        highLightPaint.style = Paint.Style.STROKE

        frameLinePaint.color = frameLineColor
        frameLinePaint.strokeWidth = frameWidth.toFloat()
        frameLinePaint.isAntiAlias = true
        frameLinePaint.style = Paint.Style.STROKE

        // Paths are built here but stay empty until updateBounds supplies a rectangle, and EvfLine
        // skips empty paths when drawing.
        rebuildPaths()
    }

    /**
     * Replaces every line object in all three maps. This resets paths to empty, resets visibility
     * to the class default (shown for lines, hidden for highlight and frame lines) and clears the
     * alternate-color choice, so call updateBounds afterwards and reapply any flags. halfStroke is
     * read from linePaint at call time.
     */
    fun rebuildPaths() {
        // 普通结构线-转角
        val halfStroke = linePaint.strokeWidth / 2
        buildCornerLines(halfStroke)
        buildTickLines(halfStroke)
        buildHighLightLines(halfStroke)
        buildFrameLines()
    }

    /**
     * 控制结构线高亮显隐逻辑
     *
     * @param flags 结构线标记，类似 TOP or BOTTOM
     * @param visible 是否显隐，true显示
     */
    fun setHighLightLinesVisible(flags: Int, visible: Boolean) {
        LogHub.i(TAG) {
            "setHighLightLinesVisible(${visible}): 0b${Integer.toBinaryString(flags)}"
        }

        // Every mask in GraphicsConstants.BITS is decided on each call. A line whose mask bits are
        // all present in flags gets visible, and every other line gets !visible, so visible=false
        // hides the flagged edges and shows the rest.
        for (m in GraphicsConstants.BITS) {
            // 0110 and 0100 = 0100  0110 and 0010 = 0

            when (flags and m) {
                m -> {
                    // 0010 and 0010 = 0010
                    highLightLines[m]?.setVisible(visible)
                }

                else -> {
                    // flag在mask中不为1位
                    highLightLines[m]?.setVisible(!visible)
                }
            }
        }
    }

    /**
     * 结构线显隐控制
     *
     * @param flags 结构线标记，类似 TOP or BOTTOM
     * @param visible 是否显隐，true显示
     */
    fun setLinesVisible(flags: Int, visible: Boolean) {
        LogHub.i(TAG, "setLinesVisible") {
            "visible=(${visible}), 0b[${Integer.toBinaryString(flags)}]"
        }
        // Walks all eight LineFlags.lineFlags masks, so each call sets the state of every line.
        // With flags = TOP_LEFT or CENTER_TOP = 33 and visible=true, those two are shown and the
        // other six are hidden. Because corner flags equal LEFT..BOTTOM, passing LEFT also selects
        // TOP_LEFT.
        for (m in LineFlags.lineFlags) {
            // 0110 and 0100 = 0100  0110 and 0010 = 0

            when (flags and m) {
                m -> {
                    // 0010 and 0010 = 0010
                    lines[m]?.setVisible(visible)
                }

                else -> {
                    // flag在mask中不为1位
                    lines[m]?.setVisible(!visible)
                }
            }
        }
    }

    /**
     * 设置结构线颜色透明度
     *
     * @param alpha 透明度，0-1
     */
    fun applyAlpha(alpha: Float, withStroke: Boolean = true) {
        // While the frame-line animation runs, the request is dropped entirely: nothing is stored,
        // not even startAlpha.
        if (evfAnim.isFrameLineRunning) {
            return
        }
        evfAnim.startAlpha = alpha
        dirty = true
        // 内部线设置
        linePaint.color = lineColor.withAlpha(alpha)
        frameLinePaint.color = frameLineColor.withAlpha(alpha)
        // 描边
        if (withStroke) {
            // Without withStroke, the outline keeps its current alpha while the lines change.
            strokePaint.color = strokeColor.withAlpha(alpha)
        }
    }

    // 透明度变化
    fun applyHighLightAlpha(alpha: Float) {
        // Same animation guard as applyAlpha. Only highLightPaint changes here, so highlight alpha
        // is controlled apart from the main lines.
        if (evfAnim.isFrameLineRunning) {
            return
        }
        highLightPaint.color = highLightColor.withAlpha(alpha)
        dirty = true
    }

    /**
     * 更新产品边线区域
     * 更新所有结构线的路径
     *
     * @param areaRect 产品边线大小区域
     */
    fun updateBounds(areaRect: RectF) {
        // While EvfAnim reports showing, only the stored rect's bottom follows the new bounds and
        // left, top and right stay put; otherwise the whole rect is copied. The paths below are
        // built from the argument, not from this stored copy.
        if (evfAnim.isShowing) {
            this.areaRect.bottom = areaRect.bottom
        } else {
            this.areaRect.set(areaRect)
        }
        // Frame paths are skipped while frameLinePaint's color int is exactly 0, so they keep
        // their previous geometry until a later call made with a nonzero color.
        if (frameLinePaint.color != 0) {
            // 框线初始化
            frameLines.forEach { (_, value) ->
                value.updatePath(areaRect)
            }
        }

        lines.forEach { (k, v) ->
            v.updatePath(areaRect)
        }
        dirty = true

        // Same rule for highlights: a highLightPaint color of 0 leaves their paths as they were.
        if (highLightPaint.color != 0) {
            // 高亮线段
            highLightLines.forEach { (_, v) ->
                v.updatePath(areaRect)
            }
        }
    }

    /**
     * 关联拍照动画
     *
     * @return 创建一个框线动画
     */
    fun createAnimator(fade: Boolean): ValueAnimator? {
        // Returns whatever EvfAnim builds, and the result may be null, so callers must check it.
        return evfAnim.createFrameLineAlphaAnim(fade)
    }

    /**
     Evf框线初始化
     */
    fun bindView(view: View) {
        evfAnim.fadeInView(view)
    }

    /**
     * Evf框线初始化
     */
    fun startViewAnimation(
        areaRect: RectF,
        view: View,
        alphaUpdateListener: ValueAnimator.AnimatorUpdateListener?,
        animatorListenerAdapter: AnimatorListenerAdapter?
    ) {
        evfAnim.startInitAnim(areaRect, view, alphaUpdateListener, animatorListenerAdapter)
    }


    /**
     * 框线视图显隐控制
     */
    fun setViewVisibility(view: View, visibility: Boolean) {
        evfAnim.hideFrameLine(view, visibility)
    }

    /**
     * 绘制高亮结构线段
     *
     * @param canvas 画布
     */
    fun drawHighLightLines(canvas: Canvas, highLightFlags: Int? = null) {
        // 未标记更新时不绘制
        if (highLightPaint.color == 0 || !dirty) return
        // 补充高亮线段
        highLightFlags?.let { setHighLightLinesVisible(it, true) }
        // Each visible highlight is drawn once and then hidden, so it appears only in this frame
        // unless highLightFlags or setHighLightLinesVisible shows it again before the next draw.
        // highLightFlags is applied with visible=true, which also hides the unflagged edges.
        highLightLines.forEach { (_, line) ->
            if (line.isVisible()) {
                line.draw(canvas)
                // 绘画完毕变化确认
                line.setVisible(false)
            }
        }
    }

    /**
     * 绘制主结构线组
     *
     * @param canvas 画布
     */
    fun draw(canvas: Canvas) {
        // 未标记更新时不绘制
        if (!dirty) return
        // Draw order sets the layering: frame lines go at the bottom, then every line's outline,
        // then the lines themselves, so no outline is painted over any line in lines.
        frameLines.forEach { (_, line) ->
            line.draw(canvas)
        }

        lines.forEach { (_, line) ->
            line.drawFill(canvas)
        }
        lines.forEach { (_, line) ->
            line.draw(canvas)
        }
    }

    // 取消动画
    fun cancelAnimation() {
        evfAnim.cancelAnimations()
    }

    // 标记需要重绘
    fun markDirty() {
        dirty = true
    }

    // 延迟动画
    fun postAnimation(runnable: Runnable) {
        evfAnim.runAfterAnim(runnable)
    }

    /**
     * 控制框线高亮显隐逻辑
     *
     * @param flags 框线标记，类似 TOP or BOTTOM
     * @param visible 是否显隐，true显示
     */
    fun setFrameLinesVisible(flags: Int, visible: Boolean) {
        LogHub.i(TAG) {
                    "setFrameLightLinesVisible(${visible}): 0b${Integer.toBinaryString(flags)}"
                }

        // Same all-masks rule as setHighLightLinesVisible, applied to frameLines: frame lines that
        // are not flagged get !visible.
        for (m in GraphicsConstants.BITS) {
            // 0110 and 0100 = 0100  0110 and 0010 = 0
            when (flags and m) {
                m -> {
                    // 0010 and 0010 = 0010
                    frameLines[m]?.setVisible(visible)
                }

                else -> {
                    // flag在mask中不为1位
                    frameLines[m]?.setVisible(!visible)
                }
            }
        }
    }

    /**
     * 设置框线状态，是否高亮
     *
     * @param flags 框线标识
     */
    fun setFrameLineHighLights(flags: Int) {
        // For each frame line, uses altColor when hasFlag(flags, mask) holds for its key and the
        // shared paint color otherwise. Every frame line is reassigned on each call.
        dirty = true
        frameLines.forEach { (mask, line) ->
            line.setUseAltColor(hasFlag(flags, mask))
        }
    }

    /**
     * 直线元素
     *
     * @param linePaint 线条画笔
     * @param strokePaint 描边画笔
     * @param linesUpdater 线条路径形成lambda回调
     */
    open class EvfLine(
        private val linePaint: Paint,
        private val strokePaint: Paint,
        private val linesUpdater: (Path, RectF) -> Unit
    ) {
        // 是否使用替代颜色
        private var useAltColor = false

        // 替代颜色
        private var altColor: Int = 0

        /**
         * Rebuilt by updatePath. Until the first updatePath it is empty, and both draw methods
         * skip it while it is empty.
         */
        private val linePath: Path = Path()

        // 填充路径（描边内部）
        private val fillPath: Path = Path()

        // 是否可见
        private var visible = true

        /**
         * 绘制线条
         *
         * @param canvas 画布
         */
        open fun draw(canvas: Canvas) {
            // 线条路径绘制
            if (visible && !linePath.isEmpty()) {
                // linePaint is shared by every line of a group, so the alt color is set only for
                // this one drawPath and the original is restored at once. Otherwise every line
                // drawn after this one would take the alt color.
                if (useAltColor) {
                    val originalColor = linePaint.color
                    // 使用替代上绘制
                    linePaint.color = altColor
                    canvas.drawPath(linePath, linePaint)
                    linePaint.color = originalColor
                } else {
                    canvas.drawPath(linePath, linePaint)
                }
            }
        }

        fun drawFill(canvas: Canvas) {
            if (visible && !linePath.isEmpty()) {
                // getFillPath turns the stroked line into the outline of the band that linePaint
                // paints. strokePaint then traces that outline, giving a thin border around the
                // line rather than along its center.
                linePaint.getFillPath(linePath, fillPath)
                // 描边
                canvas.drawPath(fillPath, strokePaint)
            }
        }

        /**
         * 是否可见
         *
         * @return 是否可见
         */
        fun isVisible(): Boolean {
            return visible
        }

        /**
         * 是否使用替代颜色
         *
         * @param useAltColor true使用替代颜色
         */
        fun setUseAltColor(useAltColor: Boolean) {
            this.useAltColor = useAltColor
        }

        /**
         * 设置替代颜色
         *
         * @param altColor 替代颜色
         */
        fun setAltColor(altColor: Int) {
            this.altColor = altColor
        }

        /**
         * 线条显隐控制
         *
         * @param visible true可见
         */
        fun setVisible(visible: Boolean) {
            this.visible = visible
        }

        /**
         * 准备路径，回调lambda
         * @param areaRect 区域矩形
         */
        fun updatePath(areaRect: RectF) {
            // reset clears the old geometry first. The lambdas only append, so without it each
            // bounds update would add another copy of the line.
            linePath.reset()
            linesUpdater.invoke(linePath, areaRect)
        }
    }

    // 不可见line，用于动态显示
    private class HiddenEvfLine(linePaint: Paint, strokePaint: Paint, linesUpdater: (Path, RectF) -> Unit) : EvfLine(
        linePaint,
        strokePaint,
        linesUpdater
    ) {
        init {
            // Starts hidden. Only setHighLightLinesVisible, setFrameLinesVisible or setVisible can
            // show it.
            setVisible(false)
        }
    }

    // 结构线标记
    object LineFlags {
        /**
         * Edge flags take bits 0-3 and center ticks take bits 4-7, so any combination fits in one
         * Int and is tested with flags and mask.
         */
        const val LEFT = 1
        const val TOP = (LEFT shl 1)
        const val RIGHT = (LEFT shl 2)
        const val BOTTOM = (LEFT shl 3)

        const val CENTER_LEFT = (LEFT shl 4)
        const val CENTER_TOP = (LEFT shl 5)
        const val CENTER_RIGHT = (LEFT shl 6)
        const val CENTER_BOTTOM = (LEFT shl 7)

        // 转角线与边线共用低四位
        const val TOP_LEFT = 1
        /**
         * Corner flags reuse bits 0-3 of the edge flags (TOP_LEFT equals LEFT, BOTTOM_LEFT equals
         * TOP, and so on), so what a mask means depends on which map it indexes.
         */
        const val BOTTOM_LEFT = (TOP_LEFT shl 1)
        const val TOP_RIGHT = (TOP_LEFT shl 2)
        const val BOTTOM_RIGHT = (TOP_LEFT shl 3)

        /**
         * These are the keys of the lines map, in the order setLinesVisible walks them; a line
         * whose flag is missing here would never be toggled.
         */
        val lineFlags = intArrayOf(
            TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT,
            CENTER_LEFT, CENTER_TOP, CENTER_RIGHT, CENTER_BOTTOM
        )
    }
}
