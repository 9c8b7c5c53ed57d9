/*
 * Paints a vertical stack of screenshot slices, read from a ScrollScreenCache, onto a Canvas in
 * two ways. drawPreview places slices one below another starting at drawableOffsetY minus the
 * scroll offset and draws those inside visibleHeight. It then passes the resulting DrawStopImage
 * to drawNavigationBarSlice, which stitches the navigation bar under the stack.
 * drawPreviewInSnapshot instead lays slices out in snapshot coordinates, clips them at
 * maxRect.bottom, maps them through a matrix and draws only those meeting a target rect. Both read
 * slices from the current PreviewSnapshotSet, which refreshSnapshots rebuilds from the cache, and
 * configureVisibleArea should run before drawPreview so bounds checks use a real height.
 */
package app.scroll.preview

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.debug.overlay.isReady
import app.device.utils.AndroidFactory
import app.geometry.RectUtils
import app.log.Logger2
import app.screenshot.slice.BaseSlice
import app.slices.ScrollScreenCache
import app.ui.mathutil.MathUtils
import display.DisplayHelper
import log.LogHub
import ui.longshot.Drawer

class ScrollPreviewPainter(private val scrollScreenCache: ScrollScreenCache) {
    @Volatile
    private var frozen = false
    /**
     * Holds the set that was current before the latest refreshSnapshots call.
     */
    private var previousSnapshots: PreviewSnapshotSet? = null
    /**
     * Built from the cache at construction, so the getters below have data before any refresh.
     */
    private var snapshots: PreviewSnapshotSet = PreviewSnapshotSet(scrollScreenCache)
    companion object PreviewUpdater {
        // Updates the visible area only when both values are present, because configureVisibleArea
        // needs the pair; the snapshot set is rebuilt either way, so a call with nulls acts as a
        // plain refresh.
        fun ScrollPreviewPainter.applyVisibleArea(
            visibleHeight: Int?,
            drawableOffsetY: Int?
        ) {
            if (visibleHeight != null && drawableOffsetY != null) {
                configureVisibleArea(visibleHeight, drawableOffsetY)
            }
            this@applyVisibleArea.refreshSnapshots()
        }
    }

    /**
     * Bottom limit in canvas pixels for isOutOfBounds; until configureVisibleArea runs it is 0, so
     * only spans starting at or above y 0 count as in bounds.
     */
    private var visibleHeight = 0

    /**
     * Y-axis offset for drawing screenshots.
     */
    private var drawableOffsetY: Int = 0

    /**
     * Last offset recorded by resolveScrollOffset before freezing; null if no preview was drawn
     * before the freeze.
     */
    private var frozenScrollOffset: Float? = null

    /**
     * Read from the display on first use only, so later display changes do not reach the nav bar
     * check.
     */
    private val visibleRect: Rect by lazy { DisplayHelper.getDisplayRect() }
    /**
     * These getters read whichever set is current at call time, so reads on either side of
     * refreshSnapshots may see different sets.
     */
    val navigationBarSlice: BaseSlice? get() = snapshots.navigationBarSlice
    val snapshotHeight: Int get() = snapshots.snapshotHeight
    val snapshotWidth: Int get() = snapshots.snapshotWidth
    val snapshotSlices: List<Drawer> get() = snapshots.snapshotSlices

    private fun drawSlices(
        canvas: Canvas,
        paint: Paint?,
        state: DrawState
    ) {
        // One RectF is reused for every slice, and drawSlice overwrites all of it each time.
        val tmpRectF = RectF()

        snapshotSlices.forEachIndexed { index, slice ->
            if (state.isSkipped) return@forEachIndexed
            drawSlice(canvas, slice, index, paint, tmpRectF, state)
        }
    }

    /**
     * Mutable cursor shared by the drawSlice calls of one drawScrollSnapshot pass: sliceStartY and
     * accumulatedY advance by each valid slice's height, drawCount sets the upward shift, and
     * isIdentity is read from the matrix once at construction.
     */
    private data class DrawState(
        val initialSlice: Drawer,
        val drawRectInSnapshot: RectF,
        val maxRect: RectF,
        val matrix: Matrix
    ) {
        var sliceStartY: Int = 0
        var accumulatedY: Int = 0
        var drawCount: Int = 0
        val isIdentity: Boolean = matrix.isIdentity
        var isDrawn: Boolean = false
        var isSkipped: Boolean = false
        var lastSlice: Drawer = initialSlice
    }

    /**
     * A span is out only when it ends above 0 or starts below visibleHeight; partial overlap
     * counts as in bounds, e.g. start -100 and end 50 is drawn.
     */
    private fun isOutOfBounds(endY: Int, startY: Int): Boolean {
        return endY < 0 || startY > visibleHeight
    }

    // Once frozen, keep returning the last recorded offset
    private fun resolveScrollOffset(rawOffset: Float): Float {
        // If the freeze came before any offset was recorded, the caller's raw value is used.
        if (frozen) {
            return frozenScrollOffset ?: rawOffset
        }
        frozenScrollOffset = rawOffset
        return rawOffset
    }


    /**
     * Returns true when the slice was attempted (drawn or found not ready), and false when it was
     * skipped for its size, for lying below maxRect or for missing drawRectInSnapshot.
     */
    private fun drawSlice(
        canvas: Canvas,
        slice: Drawer,
        sliceIndex: Int,
        paint: Paint?,
        tmpRectF: RectF,
        state: DrawState
    ): Boolean {
        val sliceW = slice.width
        val sliceH = slice.height
        val accumulatedYLocal = state.accumulatedY

        // A non-positive size returns before sliceStartY advances, so such a slice takes no
        // vertical space.
        if (sliceH <= 0 || sliceW <= 0) {
            Logger2.warnLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "processSlice",
            ) { "[slice $sliceIndex] invalid size: ($sliceW x $sliceH), skip" }
            return false
        }

        val currentY = state.sliceStartY
        state.sliceStartY += sliceH
        // Rect in unmapped snapshot coordinates: full slice width, from the running top down by
        // the slice height.
        tmpRectF.set(
            0f, currentY.toFloat(), sliceW.toFloat(), currentY.toFloat() + sliceH
        )

        val sliceEndY = accumulatedYLocal + sliceH
        // A slice starting at or below maxRect.bottom is not drawn; if something was already
        // drawn, isSkipped ends the loop, since every later slice starts lower still.
        if (tmpRectF.top >= state.maxRect.bottom) {
            state.isSkipped = state.isDrawn
            state.accumulatedY = sliceEndY
            state.lastSlice = slice
            return false
        }
        // A slice straddling maxRect.bottom is cut there, and diff is the kept height, e.g. top
        // 1000, height 500 and bottom 1200 keep 200 px, which selects drawLayer instead of drawTo.
        val sliceEndYScrollAdjusted = if (tmpRectF.bottom > state.maxRect.bottom) {
            val diff = state.maxRect.bottom.toInt() - currentY
            tmpRectF.bottom = state.maxRect.bottom
            Logger2.infoLazy(LogHub.longshotLogger, "ScrollPreviewPainter", "processSlice") {
                "[slice $sliceIndex] clip to maxRect.bottom=${state.maxRect.bottom}"
            }
            diff
        } else {
            0
        }

        // For an identity matrix the mapping is skipped and the rect is tested as it is.
        if (!state.isIdentity) {
            state.matrix.mapRect(tmpRectF)
        }

        // The test runs after mapping, so drawRectInSnapshot must be in the matrix's output space.
        val isDrawable = RectF.intersects(state.drawRectInSnapshot, tmpRectF)
        if (!isDrawable) {
            state.isSkipped = state.isDrawn
            state.accumulatedY = sliceEndY
            state.lastSlice = slice
            return false
        }

        state.isDrawn = true
        val rect = RectUtils.toRect(tmpRectF)
        // Each drawn slice is raised by the number drawn before it, so each overlaps the previous
        // one by one pixel, as arrangeStep does in drawScrollImages.
        val drawTop = -state.drawCount
        rect.offset(0, drawTop)

        val available = ensureAvailableSlice(slice, "drawSingleSlice")
        if (available != null) {
            available.isPreviewDrawing = true
            // Zero means no clipping, so the whole slice is drawn; otherwise drawLayer gets the
            // kept height.
            if (sliceEndYScrollAdjusted == 0) {
                available.drawTo(canvas, rect, paint)
            } else {
                available.drawLayer(canvas, sliceEndYScrollAdjusted, rect, paint)
            }
        } else {
            slice.isPreviewDrawing = false
            Logger2.warnLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "drawSingleSlice"
            ) { "[slice $sliceIndex] slice is not available to draw" }
        }

        // Counts a slice that was not ready too, so the shift still steps for the next slice.
        state.drawCount++
        state.accumulatedY = sliceEndY
        state.lastSlice = slice
        return true
    }

    /**
     * Returns the slice only if isReady accepts it; a null or not-ready slice is logged as an
     * error and null comes back so callers can stop.
     */
    private fun ensureAvailableSlice(slice: Drawer?, functionName: String): Drawer? {
        val available = slice?.takeIf { isReady(it) }
        if (available == null) {
            Logger2.errorLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                functionName
            ) {
                "unavailable slice: $slice"
            }
        }
        return available
    }

    /**
     * Sets the values used by isOutOfBounds and drawScrollImages; they take effect on the next
     * draw.
     */
    fun configureVisibleArea(visibleHeight: Int, drawableOffsetY: Int) {
        Logger2.debugLazy(
            LogHub.longshotLogger,
            "ScrollPreviewPainter", "configureVisibleArea"
        ) { "visibleHeight=$visibleHeight, drawableOffsetY=$drawableOffsetY" }
        this.visibleHeight = visibleHeight
        this.drawableOffsetY = drawableOffsetY
    }

    /**
     * Extension on the result of drawScrollImages: value.first is the bottom y of the whole stack
     * and value.second the last slice drawn.
     */
    fun DrawStopImage.drawNavigationBarSlice(canvas: Canvas, paint: Paint?) {
        val navigationBar = navigationBarSlice ?: return
        val navBar = ensureAvailableSlice(
            navigationBar,
            "drawNavigationBarSlice"
        ) ?: return

        // skip the nav bar unless the last slice ends at the screen bottom
        if (value.second.scrollOffset < visibleRect.height()) {
            Logger2.infoLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "drawNavigationBarSlice"
            ) { "need not to stitch nav bar since last slice is not end on screen bottom" }
            return
        }
        val h = navBar.height
        val w = navBar.width
        val rectHeight = h
        // The bar's bottom meets the bottom of the stack, e.g. stack bottom 1060 and bar height
        // 120 give a top of 940.
        val startDrawHeight = value.first - rectHeight

        // Same test as the slices: a stack bottom above 0 or a bar top below visibleHeight skips
        // the bar.
        if (isOutOfBounds(value.first, startDrawHeight)) {
            Logger2.infoLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "drawNavigationBarSlice"
            ) { "navigation bar position is not in view rect, ignore to draw" }
            navBar.isPreviewDrawing = false
            return
        }

        val rect = AndroidFactory.newRectWithBounds(0, 0, w, rectHeight)
        rect.offset(0, (startDrawHeight))
        Logger2.infoLazy(
            LogHub.longshotLogger,
            "ScrollPreviewPainter", "drawNavigationBarSlice"
        ) { "draw navigation bar to rect $rect" }
        navBar.isPreviewDrawing = true
        navBar.drawTo(canvas, rect, paint)
    }

    fun drawPreview(
        canvas: Canvas,
        scrollOffsetY: Float,
        paint: Paint?,
    ) {
        Logger2.infoLazy(
            LogHub.longshotLogger,
            "ScrollPreviewPainter", "drawPreview"
        ) { "scrollOffsetY=$scrollOffsetY, canvas=$canvas, paint=$paint" }
        // Checked first because drawScrollImages reads snapshotSlices[0] without a guard.
        if (snapshotSlices.isEmpty()) {
            Logger2.warnLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "drawPreview"
            ) { "snapshotSlices is empty" }
            return
        }
        // The offset goes through resolveScrollOffset, so after freezeScrollOffset the preview
        // stays where it was.
        drawScrollImages(
            canvas = canvas,
            scrollOffsetY = resolveScrollOffset(scrollOffsetY),
            paint = paint
        ).drawNavigationBarSlice(canvas, paint)
    }

    fun drawPreviewInSnapshot(
        canvas: Canvas,
        drawRectInSnapshot: RectF,
        maxRect: RectF,
        matrix: Matrix,
        paint: Paint?,
    ) {
        Logger2.infoLazy(
            LogHub.longshotLogger,
            "ScrollPreviewPainter", "drawPreview"
        ) { "drawRectInSnapshot=$drawRectInSnapshot, maxRect=$maxRect, canvas=$canvas, paint=$paint" }
        drawScrollSnapshot(
            canvas = canvas,
            drawRectInSnapshot = drawRectInSnapshot,
            maxRect = maxRect,
            matrix = matrix,
            paint = paint
        )
    }

    fun drawScrollSnapshot(
        canvas: Canvas,
        drawRectInSnapshot: RectF,
        maxRect: RectF,
        matrix: Matrix,
        paint: Paint?
    ) {
        val slices = snapshotSlices
        // Needed because DrawState is seeded with slices[0].
        if (slices.isEmpty()) {
            Logger2.warnLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter",
                "drawScrollSnapshot"
            ) { "snapshotSlices is empty" }
            return
        }

        val state = DrawState(
            initialSlice = slices[0],
            drawRectInSnapshot = drawRectInSnapshot,
            maxRect = maxRect,
            matrix = matrix
        )
        drawSlices(canvas, paint, state)
    }

    fun drawScrollImages(
        canvas: Canvas,
        scrollOffsetY: Float,
        paint: Paint?,
    ): DrawStopImage {
        // Start y of the first slice: content moves up by the scroll amount, e.g. drawableOffsetY
        // 100 and scroll 40 give 60.
        var drawStep = drawableOffsetY - MathUtils.toInt(scrollOffsetY)
        var arrangeStep = 0
        // Stays the first slice if none is in bounds, so the nav bar check then uses slice 0.
        var lastDrewSlice: Drawer = snapshotSlices[0]
        snapshotSlices.forEach { slice ->
            val h = slice.height
            val w = slice.width
            val startDrawHeight = drawStep
            drawStep += h
            Logger2.infoLazy(
                LogHub.longshotLogger,
                "ScrollPreviewPainter", "drawScrollSnapshot"
            ) { "imageSize=($w x $h), startDrawHeight=$startDrawHeight,currentImageHeight=$drawStep" }
            // With visibleHeight 800 and two slices of height 500 starting at 60, slice 0 spans 60
            // to 560 and slice 1 spans 560 to 1060, and both are in bounds.
            if (isOutOfBounds(drawStep, startDrawHeight)) {
                Logger2.infoLazy(
                    LogHub.longshotLogger,
                    "ScrollPreviewPainter", "drawScrollSnapshot"
                ) { "image position is not in view rect, ignore to draw" }
                slice.isPreviewDrawing = false
            } else {
                val rect = AndroidFactory.newRectWithBounds(0, 0, w, h)
                // Subtracting arrangeStep draws slice 1 at 559, one pixel over slice 0; slices out
                // of bounds do not advance the shift.
                rect.offset(0, (startDrawHeight - arrangeStep))
                arrangeStep++
                Logger2.infoLazy(
                    LogHub.longshotLogger,
                    "ScrollPreviewPainter", "drawScrollSnapshot"
                ) { "draw image to rect $rect, drawStep=$arrangeStep" }
                ensureAvailableSlice(slice, "drawScrollSnapshot")?.apply {
                    isPreviewDrawing = true
                    drawTo(canvas, rect, paint)
                } ?: run { slice.isPreviewDrawing = false }
                lastDrewSlice = slice
            }
        }
        // drawStep is now the bottom of the full stack, including slices below the visible area.
        return DrawStopImage(drawStep, lastDrewSlice)
    }

    fun freezeScrollOffset() {
        Logger2.debug(
            LogHub.longshotLogger,
            "ScrollPreviewPainter", "freezeScrollOffset",
            "freeze preview painter"
        )
        // Only sets the flag; the frozen value is whatever resolveScrollOffset recorded on the
        // last drawPreview.
        frozen = true
    }

    fun refreshSnapshots() {
        // The new set is built from the cache and swapped in by one assignment, so getters see
        // either the old set or the new one as a whole.
        previousSnapshots = snapshots
        val latest = PreviewSnapshotSet(scrollScreenCache)
        Logger2.debugLazy(
            LogHub.longshotLogger,
            "ScrollPreviewPainter",
            "refreshSnapshots",
        ) {
            "snapshotSlices.size=${latest.snapshotSlices.size}, navBarSlice=${latest.navigationBarSlice}"
        }
        snapshots = latest
    }

    /**
     * Snapshot of the cache's slices, nav bar slice and sizes, taken together by the secondary
     * constructor.
     */
    private data class PreviewSnapshotSet(
        val snapshotSlices: List<Drawer>,
        val navigationBarSlice: BaseSlice?,
        val snapshotWidth: Int,
        val snapshotHeight: Int
    ) {
        constructor(scrollScreenCache: ScrollScreenCache) : this(
            scrollScreenCache.collectSnapshots(),
            scrollScreenCache.navBarSlice,
            scrollScreenCache.snapshotTop,
            scrollScreenCache.snapshotHeight
        )
    }

    /**
     * Final draw step paired with the last slice that was drawn.
     */
    @JvmInline
    value class DrawStopImage(val value: Pair<Int, Drawer>) {
        /**
         * Lets drawScrollImages build the pair from its two values.
         */
        constructor(drawStep: Int, lastDrewSlice: Drawer) : this(drawStep to lastDrewSlice)
    }
}
