/*
 * Drives the vertical scrolling and the drawing transform of an AutoScrollDrawable, keeping all
 * shared values in the drawable's constantState. measure or bindContainer first sets the screen
 * size, match deviation, speed and the scale between view width and drawable width; updateMeasure
 * repeats only the scale step for the bound view. On each frame, updateVsyncTime records the time
 * and scrollToNext turns the elapsed seconds times the speed into a step for scrollBy. scrollBy
 * clamps the offset by the touchMode flags, stores it, invalidates and notifies the listener.
 * saveCanvasLayer applies the draw offset and scale to the canvas before drawing, and the caller
 * restores it with the returned count.
 */
package com.oplus.screenshot.ui.longshot.drawable

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.common.graphics.DisplayUtils
import screenshot.extend.hasFlag
import screenshot.extend.isLandscapeView
import app.geometry.FloatCompareUtil
import log.LogHub
import app.log.Logger2
import app.longshot.uihook.LongshotUiHook
import app.display.VsyncLevelHelper as AlignVsyncTiming
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The class to paint and scroll [AutoScrollDrawable].
 */
class AutoScrollPainter(private val drawable: AutoScrollDrawable) {

    /**
     * Both sizes are read once at construction, so later changes to the drawable's intrinsic size
     * are not seen here.
     */
    private val drawableWidth: Int = drawable.intrinsicWidth
    private val drawableHeight: Int = drawable.intrinsicHeight

    // Bit flags: 1 keeps the offset from going above the top, 2 from going below the bottom.
    private var touchMode = 3

    val constantState
        get() = drawable.constantState

    /**
     * Bottom limit for scrollBy in drawable pixels, for example 5000 - 2400 = 2600; it is negative
     * when the drawable is shorter than the screen.
     */
    private val maxScrollOffset: Float
        get() {
            return (drawableHeight - constantState.screenHeight).toFloat()
        }

    /**
     * Divides the nanosecond difference returned by alignVsyncDiffNano by 1e9, so 16,000,000 ns
     * gives 0.016 s.
     */
    fun getElapsedSecond(curVsyncNano: Long, lastVsyncNano: Long): Double {
        // '1e9' nanoseconds means 1 second.
        return AlignVsyncTiming.alignVsyncDiffNano(curVsyncNano, lastVsyncNano) / 1e9
    }

    private fun getScrollStep(
        autoScrollSpeed: Float,
        lastVsyncNano: Long,
        curVsyncNano: Long
    ): Float {
        val second = getElapsedSecond(curVsyncNano, lastVsyncNano)
        // For example 300 px/s over 0.016 s gives a 4.8 px step.
        return (autoScrollSpeed * second).toFloat()
    }

    /**
     * Uses the absolute base speed and, in landscape, scales it by short side over long side, for
     * example 300 * 1080 / 2400 = 135. The floor of 1 keeps the speed positive, so auto scroll
     * always moves forward.
     */
    fun computeAutoScrollSpeed(
        isLandscape: Boolean,
        autoScrollSpeed: Float,
        minScreenSize: Int,
        maxScreenSize: Int
    ): Float {
        var ratio = 1f
        if (isLandscape) {
            ratio *= (minScreenSize * 1f) / maxScreenSize
        }
        return max(abs(autoScrollSpeed) * ratio, 1f)
    }

    /**
     * Mark current drawable is visible on the screen.
     * @return true if current screen can show the drawable.
     */
    fun isVisible(): Boolean {
        // visibleHeight is computed in updateImageDrawParameter, so this stays false until measure
        // has run with a positive view size.
        return constantState.visibleHeight > 0
    }

    /**
     * Without a bound view the drawable invalidates itself instead.
     */
    private fun invalidateBindView() {
        val bindView = constantState.bindView
        if (bindView == null) {
            drawable.invalidateSelf()
        } else {
            bindView.invalidate()
        }
    }

    /**
     * Set [touchMode].
     * @param touchMode determine whether [scrollBy] can go past the top or bottom
     */
    fun setTouchMode(touchMode: Int) {
        this.touchMode = touchMode
    }

    /**
     * Get [touchMode] value.
     */
    fun getTouchMode() = touchMode

    fun setOnAfterOffsetListener(listener: OnAfterOffsetListener?) {
        constantState.onAfterOffsetListener = listener
    }

    /**
     * Measures with the container's current measured size before storing it as bindView, so
     * updateMeasure does nothing until this has been called.
     */
    fun bindContainer(container: View, drawOffsetY: Int) {
        Logger2.debugLazy(LogHub.longshot(), TAG, "bindContainer") { "container=$container" }
        val constantState = this.constantState
        measure(
            container.context,
            container.measuredWidth,
            container.measuredHeight,
            container.isLandscapeView(),
            drawOffsetY.toFloat()
        )
        constantState.bindView = container
    }

    fun measure(
        context: Context,
        viewWidth: Int,
        viewHeight: Int,
        isLandscape: Boolean,
        drawOffsetY: Float
    ) {
        Logger2.debugLazy(
            LogHub.longshot(), TAG, "measure",
        ) {
            "viewSize=($viewWidth x $viewHeight), " +
                    "drawableBoundSize=($drawableWidth x $drawableHeight), " +
                    "topDrawOffset=$drawOffsetY, " +
                    "isLandscape=$isLandscape"
        }
        // Must run before initScrollSpeed, which reads the screenWidth and screenHeight set here.
        this.initScrollStep(context, isLandscape)
        this.initScrollSpeed(
            isLandscape,
            context.resources.getDimensionPixelSize(
                CouiDimenResourceIds.auto_scroll_speed
            )
        )
        this.updateImageDrawParameter(viewWidth, viewHeight, drawableWidth, drawOffsetY)
    }

    fun updateMeasure() {
        val constantState = this.constantState
        // Returns without change when no view is bound; otherwise reuses the stored drawOffsetY
        // with the view's new size.
        val bindView = constantState.bindView ?: return
        val viewWidth = bindView.measuredWidth
        val viewHeight = bindView.measuredHeight
        Logger2.debugLazy(LogHub.longshot(), TAG, "updateMeasure") {
            "viewWidth=$viewWidth, viewHeight=$viewHeight"
        }
        this.updateImageDrawParameter(
            viewWidth,
            viewHeight,
            drawableWidth,
            constantState.drawOffsetY
        )
    }

    /**
     * Set autoScroll. If turn off autoScroll, will not scroll to next.
     * @param enable if true, enable autoScroll. Otherwise disable it.
     */
    fun setAutoScrollEnabled(enable: Boolean) {
        constantState.enableAutoScroll = enable
        this.invalidateBindView()
    }

    /**
     * Record the current time as the vsync time, keeping the previous one as the last vsync time.
     */
    fun updateVsyncTime() {
        // Called once per frame before scrollToNext, whose step is the gap between these two
        // stored times.
        val curVsyncNano = System.nanoTime()
        // the last vsync time falls back to now when there is no previous one
        constantState.lastVsyncNano = constantState.currentVsyncNano ?: curVsyncNano
        constantState.currentVsyncNano = curVsyncNano
    }

    /**
     * Scroll by offset and request to invalidate.
     * @return true if the offset changed by more than the match deviation.
     * @see View.invalidate
     */
    fun scrollBy(offsetStep: Float): Boolean {
        // Example with touchMode 3: offset 100 and step -150 give -50, which is clamped to 0. The
        // bottom clamp runs after the top one, so with both flags and a negative maxScrollOffset
        // the bottom limit wins.
        var newPreviewOffsetY = constantState.scrollOffsetY
        val oldPreviewOffsetY = constantState.scrollOffsetY
        newPreviewOffsetY += offsetStep

        // keep the offset from going above the top.
        if (hasFlag(touchMode, 1) && newPreviewOffsetY < 0) {
            newPreviewOffsetY = 0f
        }
        // keep the offset from going below the bottom.
        if (hasFlag(touchMode, 2) &&
            newPreviewOffsetY > this.maxScrollOffset
        ) {
            newPreviewOffsetY = this.maxScrollOffset
        }

        // Invalidates only when the clamped value really differs, so pushing against a limit
        // redraws nothing.
        if (constantState.scrollOffsetY != newPreviewOffsetY) {
            constantState.scrollOffsetY = newPreviewOffsetY
            this.invalidateBindView()
        }

        // Compares rounded offsets against matchDeviation, which is 1, so moving from 100 to 100.8
        // rounds to 100 and 101 and reports false even though the new offset was stored. The
        // listener is called on every call, whether or not anything moved.
        val updated = !this.isWithinDeviation(
            oldPreviewOffsetY.roundToInt(), newPreviewOffsetY.roundToInt()
        )
        constantState.onAfterOffsetListener?.onAfterOffset(drawable, updated)

        Logger2.trace(
            LogHub.longshot(), TAG, "offset"
        ) {
            val touchMode = getTouchMode()
            "touchMode=$touchMode,offsetStep=$offsetStep, " +
                    "oldOffsetY=$oldPreviewOffsetY, " +
                    "newOffsetY=$newPreviewOffsetY, updated=$updated"
        }
        return updated
    }

    /**
     * True when the two pixel values differ by at most matchDeviation.
     */
    fun isWithinDeviation(offsetPreviewTop: Int, offsetDrawableTop: Int): Boolean {
        return abs(offsetPreviewTop - offsetDrawableTop) <=
                constantState.matchDeviation
    }

    fun saveCanvasLayer(canvas: Canvas): Int {
        // An empty drawable has no size to scale against, so this fails fast instead of drawing.
        if (drawableWidth < 1 || drawableHeight < 1) {
            throw IllegalStateException(
                "Incorrect drawable size: ($drawableWidth x $drawableHeight)"
            )
        }
        drawable.setBounds(0, 0, drawableWidth, drawableHeight)
        // Layer covers the whole canvas; the caller must restore to the returned count after
        // drawing.
        val saveCount =
            canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
        // Translating before the scale is concatenated keeps drawOffsetY in view pixels instead of
        // scaled drawable pixels.
        canvas.translate(0f, constantState.drawOffsetY)
        // An identity matrix means updateImageDrawParameter has not run yet; it is logged and not
        // applied.
        if (constantState.scaleMatrix.isIdentity) {
            LogHub.error(TAG, "saveCanvasLayer ERROR") {
                "identity scaleMatrix"
            }
        } else {
            canvas.concat(constantState.scaleMatrix)
        }
        Logger2.trace(LogHub.longshot(), TAG, "saveCanvasLayer") { "saveCount=$saveCount" }
        return saveCount
    }

    /**
     * Set scroll speed from the base speed; in landscape it is scaled by the ratio of the
     * screen's short side to its long side.
     */
    fun initScrollSpeed(isLandscape: Boolean, resScrollSpeed: Int) {
        val constantState = this.constantState
        // Orders the stored screen dimensions so the short side always comes first, whatever the
        // orientation.
        constantState.autoScrollSpeed = computeAutoScrollSpeed(
            isLandscape,
            resScrollSpeed.toFloat(),
            min(constantState.screenWidth, constantState.screenHeight),
            max(constantState.screenWidth, constantState.screenHeight),
        )
        Logger2.debugLazy(LogHub.longshot(), TAG, "initScrollSpeed") {
            "autoScrollSpeed=${constantState.autoScrollSpeed}" +
                    ", baseSpeed=$resScrollSpeed, isLandscape=$isLandscape"
        }
    }

    /**
     * Init screenWidth, screenHeight and matchDeviation.
     * @param isLandscape true if is landscape mode.
     */
    fun initScrollStep(context: Context, isLandscape: Boolean) {
        // Takes the full display bounds and orients them: in portrait screenWidth is the short
        // side, in landscape the long side, so screenHeight is always the vertical extent used by
        // maxScrollOffset.
        val displayRect = DisplayUtils.getRealBounds(context)
        with(displayRect) {
            val width = min(this.width(), this.height())
            val height = max(this.width(), this.height())
            this@AutoScrollPainter.constantState.screenWidth = if (isLandscape) height else width
            this@AutoScrollPainter.constantState.screenHeight = if (isLandscape) width else height
        }
        // Rounded offsets within one pixel count as unchanged in scrollBy.
        this.constantState.matchDeviation = 1
        val constantState = this.constantState
        Logger2.debugLazy(LogHub.longshot(), TAG, "initScrollStep") {
            "screenSize=(${constantState.screenWidth} x ${constantState.screenHeight}), " +
                    "matchDeviation=${constantState.matchDeviation}"
        }
    }

    /**
     * Update the top offset of [drawable] and full image max offset.
     */
    fun updateImageDrawParameter(
        viewWidth: Int,
        viewHeight: Int,
        imageWidth: Int,
        drawOffsetY: Float
    ) {
        val constantState = this.constantState
        if (viewWidth <= 0 || viewHeight <= 0) {
            constantState.visibleHeight = 0
        }

        // Image pixels per view pixel; for an image width of 1080 and a view width of 540 this is
        // 2, and the stored drawScale of 0.5 maps image pixels back to view pixels.
        val drawScale = FloatCompareUtil.safeDivide(imageWidth.toFloat(), viewWidth.toFloat())
        constantState.drawScale = 1 / drawScale
        constantState.drawOffsetY = drawOffsetY
        // Heights are converted into drawable pixels: a view height of 1000 gives visibleHeight
        // 2000, and a drawOffsetY of 40 gives drawableOffsetY 80.
        constantState.visibleHeight = (viewHeight.toFloat() * drawScale).roundToInt()
        constantState.drawableOffsetY = (drawOffsetY * drawScale).roundToInt()
        constantState.scaleMatrix.setScale(constantState.drawScale, constantState.drawScale)
        // The UI hook is told about the scroll position only while previewSet is empty.
        if (constantState.previewSet.isEmpty) {
            LongshotUiHook.updateScrollPosition(
                constantState.visibleHeight,
                constantState.drawableOffsetY
            )
        }
        Logger2.debugLazy(
            LogHub.longshot(),
            TAG,
            "updateImageDrawParameter"
        ) {
            "visibleHeight=${constantState.visibleHeight}, " +
                    "drawScale=${constantState.drawScale}, " +
                    "drawOffsetY=${constantState.drawOffsetY}, " +
                    "drawableOffsetY=${constantState.drawableOffsetY}"
        }
    }

    /**
     * Try to scroll to next page auto.
     */
    fun scrollToNext() {
        val constantState = this.constantState
        // With auto scroll off, no step is computed and the listener is not called.
        if (!constantState.enableAutoScroll) {
            return
        }
        // When updateVsyncTime has not run yet, both times fall back to now, giving a near-zero
        // step.
        val lastVsyncNano = constantState.lastVsyncNano ?: System.nanoTime()
        val curVsyncNano = constantState.currentVsyncNano ?: System.nanoTime()
        val scrollStep = getScrollStep(
            constantState.autoScrollSpeed,
            lastVsyncNano, curVsyncNano
        )
        Logger2.trace(
            LogHub.longshot(),
            TAG, "scrollToNext"
        ) {
            "auto scroll to next" +
                    ", scrollStep=$scrollStep" +
                    ", lastVsyncNano=$lastVsyncNano, currentVsyncNano=$curVsyncNano"
        }
        scrollBy(scrollStep)
    }

    /**
     * Receives the drawable after every scrollBy, with scrolled set to whether the rounded offset
     * moved by more than matchDeviation.
     */
    interface OnAfterOffsetListener {
        fun onAfterOffset(drawable: AutoScrollDrawable, scrolled: Boolean)
    }

    companion object{
        private const val TAG = "AutoScrollPainter"
    }
}
