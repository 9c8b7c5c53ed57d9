/*
 * Draws a barcode scan-line drawable that sweeps down a scan rectangle in a 2-second linear loop.
 * Callers set scanRect with one of the setScanArea overloads and then call keepDrawing(true),
 * which sizes the line to the rect width and starts a value animator that moves its bounds. The
 * view only draws while it is visible and that flag is on. Hiding or detaching the view cancels
 * the animator and clears the flag, so keepDrawing(true) must be called again to resume.
 */
package com.oplus.screenshot.editor.widget

import androidx.core.content.ContextCompat

public class ScannerLineView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.view.View(context, attrs, defStyleAttr) {
    private var scanDrawable: android.graphics.drawable.Drawable? = null

    /**
     * 扫描框的起点、大小。 可通过外部传入，自行控制大小
     */
    var scanRect: android.graphics.Rect = android.graphics.Rect()

    /**
     * 扫描线动画的drawable矩形
     */
    val drawingRect = android.graphics.Rect()

    /**
     * 动画的drawable的矩形
     */
    val drawableRect = android.graphics.Rect()

    /**
     * 扫描动画
     */
    private var scanAnim: android.animation.ValueAnimator? = null

    /**
     * 是否允许绘制的标记，位置未设置、或者未显示时，不绘制
     */
    private var canDraw = false

    /**
     * 是否允许绘制扫描动画，防止重复绘制
     */
    private var keepDrawing = false

    init {
        scanDrawable = ContextCompat.getDrawable(
            context,
            app.drawable.DrawableIds.ic_barcode_scan_line
        )
        initData()
    }

    private fun cancelScan() {
        scanAnim?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    fun getDrawRect(): android.graphics.Rect {
        // Returns the live rect the animator mutates, so callers see its position change.
        return drawingRect
    }

    private fun initData() {
        // canDraw stays false until onVisibilityChanged reports VISIBLE.
        canDraw = false
        scanRect.setEmpty()
        scanDrawable?.let {
            drawableRect.set(
                0, 0, it.intrinsicWidth, it.intrinsicHeight
            )
        }
    }

    public fun isKeepDrawing(): Boolean {
        return keepDrawing
    }

    public fun keepDrawing(keepDraw: Boolean) {
        // Repeated calls with the same value return early, so a running animator is never doubled.
        if (keepDrawing == keepDraw) {
            return
        }
        keepDrawing = keepDraw
        if (keepDraw) {
            // Width is scaled to fill scanRect and height keeps the drawable's aspect; e.g. a
            // 300x20 drawable over a 600-wide rect gives scale 2.0 and a 600x40 line. Size and
            // animated range are taken now, so scanRect should be set before this call.
            val scale = 1.0f * scanRect.width() / drawableRect.width()
            drawingRect.set(0,
                0,
                (drawableRect.width() * scale).toInt(),
                (drawableRect.height() * scale).toInt())
            scanAnim = android.animation.ValueAnimator.ofInt(
                scanRect.top, scanRect.bottom
            ).apply {
                duration = SCAN_TIME
                // 设置插值器
                interpolator = android.view.animation.LinearInterpolator()
                // 设置循环播放
                repeatCount = android.animation.ValueAnimator.INFINITE
                // 设置Restart
                repeatMode = android.animation.ValueAnimator.RESTART
                // Each tick places the line's bottom edge at the animated y, so at value 500 a
                // 40-high line spans 460 to 500; only the scanRect area is invalidated.
                addUpdateListener { animation ->
                    drawingRect.offsetTo(scanRect.left, animation.animatedValue as Int)
                    drawingRect.offset(0, -drawingRect.height())
                    scanDrawable?.bounds = drawingRect
                    postInvalidate(scanRect.left, scanRect.top, scanRect.right, scanRect.bottom)
                }
                start()
            }
        } else {
            cancelScan()
        }
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        if (canDraw && keepDrawing) {
            scanDrawable?.draw(canvas)
        }
    }

    /**
     * Takes the spec sizes whatever their mode, so under wrap_content the view takes the full size
     * offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = android.view.View.MeasureSpec.getSize(widthMeasureSpec)
        val height = android.view.View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onVisibilityChanged(changedView: android.view.View, visibility: Int) {
        // canDraw follows visibility. Leaving VISIBLE also resets keepDrawing, so the early return
        // in keepDrawing does not block a later restart.
        canDraw = visibility == VISIBLE
        if (visibility != VISIBLE) {
            cancelScan()
            keepDrawing = false
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onDetachedFromWindow() {
        cancelScan()
        keepDrawing = false
        super.onDetachedFromWindow()
    }

    /**
     * 设置动画扫描区域
     *
     * @param width   扫描区域的宽
     * @param height  扫描区域的高
     * @param left    扫描区域距离类型中间区域左侧的间距
     * @param right   扫描区域距离类型中间区域右侧的间距
     * @param top     扫描区域距离类型中间区域顶部的间距
     * @param bottom  扫描区域距离类型中间区域底部的间距
     */
    public fun setScanArea(
        width: Int, height: Int, left: Int, right: Int, top: Int, bottom: Int,
    ) {
        // right and bottom are insets from the given size: width 1080 with right 40 gives
        // scanRect.right 1040.
        scanRect.apply {
            this.left = left
            this.top = top
            this.right = width - right
            this.bottom = height - bottom
        }
    }

    public fun setScanArea(rect: android.graphics.Rect?, canDraw: Boolean = true) {
        // A null rect keeps the current scanRect. The canDraw argument only decides whether a GONE
        // view is made visible; it does not set the canDraw field, and an INVISIBLE view stays
        // invisible.
        rect?.let { scanRect.set(it) }
        if (canDraw) {
            if (visibility == GONE) {
                visibility = VISIBLE
            }
        }
    }

    public companion object {
        /**
         * 扫描持续时长
         */
        private const val SCAN_TIME: Long = 2000
    }
}
