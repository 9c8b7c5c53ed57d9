/*
 * Runs a manual long-screenshot stitch on top of a splash bitmap. prepareManualStitch records the
 * splash size and starts LongshotUiHook, which returns a ShotPainter accessor that is attached on
 * the view's queue. Upward drags passed to onTouchMove build up pendingDistance; once the drag
 * passes both a midpoint test and the threshold, one stitch request goes out, and its posted
 * result updates the height, the tips and the view. Height is capped by a maximum that is read
 * from the view once and cached, and reaching it ends stitching. Preview drawing and final capture
 * use the accessor only while stitching is active and waiting for scroll; otherwise they use the
 * splash bitmap.
 */
package screenshot.stitch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.device.utils.BitmapUtils
import app.device.utils.PaintUtils
import app.log.Logger2
import app.longshot.uihook.LongshotUiCallback
import app.longshot.uihook.LongshotUiHook
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.mark.ui.ManualStitchView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlin.math.roundToInt
import log.LogHub
import vellatra.VellaTraController
import screenshot.extend.copyMutable
import screenshot.extend.createAshmemBitmap
import screenshot.extend.isAlive
import screenshot.render.ShotPainter

class ManualStitchDelegate(private val stitchView: ManualStitchView) : LongshotUiCallback {
    private val paint: Paint = PaintUtils.newPaint()

    @Volatile
    private var splashBitmap: Bitmap? = null
    private var stitchWidth: Int = 0
    private var stitchHeight: Int = 0
    private val splashRect: Rect = Rect()

    @Volatile
    private var stitchActive = false
    @Volatile
    private var waitingForScroll = false

    /**
     * Set only by finishStitch and cleared by reset. While true, every stitch request is refused
     * and isAtMaxHeight reports true.
     */
    private var stitchedToEnd = false
    private var stitching = false
    /**
     * True when the finish came through finishStitch(true), which the height-limit paths use.
     */
    private var userStopped = false
    /**
     * Height before the latest stitch result. Together with stitchHeight it sets the midpoint that
     * a drag must pass in handleTouchMove.
     */
    private var lastHeight = 0
    /**
     * A value of 0 means not yet resolved; resolveMaxStitchHeight fills it lazily.
     */
    private var cachedMaxHeight = 0

    @Volatile
    private var scrollAccessor: ShotPainter? = null
    /**
     * Upward drag built up since the last resetPendingDistance. Any value of -1 or below, such as
     * the -2 written after a trigger, makes handleTouchMove ignore moves.
     */
    private var pendingDistance = 0f
    private val triggerThreshold: Float =
        stitchView.resources.getDimension(CouiDimenResourceIds.mark_stitch_trigger_threshold)

    private fun getStitchInfo(): VellaTraController? {
        return stitchView.markInfo
    }

    val stitchedHeight: Int
        get() = stitchHeight

    val splashHeight: Int
        get() = splashRect.height()

    val isScrollReady: Boolean
        get() = stitchActive && waitingForScroll

    /**
     * offsetY is negated, so dragging up grows the pending distance. Example: with stitchHeight
     * 2000 and lastHeight 1000, a trigger needs baseOffsetY + splashHeight >= 1500 and pending >=
     * triggerThreshold.
     */
    private fun handleTouchMove(offsetY: Float) {
        val info = getStitchInfo() ?: return
        val baseOffsetY = info.scrollOffsetY + offsetY
        // Relayout happens before the sentinel check, so the view still follows the finger while
        // triggers are blocked.
        stitchView.updateLayout()
        val pending = pendingDistance
        if (pending <= -1.0f) {
            return
        }
        val newPending = pending + (-offsetY)
        pendingDistance = newPending
        val currentHeight = stitchHeight
        if (isNearMaxHeight(currentHeight)) {
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "onTouchMovingForManualStitch") {
                "Near max length, currentHeight=$currentHeight, maxHeight=${resolveMaxStitchHeight()}"
            }
            finishStitch(true)
        } else if (baseOffsetY + splashHeight < (stitchHeight + lastHeight) / 2.0f) {
            // Not scrolled far enough past the previously stitched part yet
        } else if (newPending >= triggerThreshold) {
            // A height already at the cap, or stitchedToEnd, ends stitching instead of sending
            // another request.
            if (isAtMaxHeight(currentHeight)) {
                finishStitch(true)
            } else if (!stitchedToEnd && !stitching) {
                waitingForScroll = true
                stitchView.switchTips(ScreenshotStringIds.mark_wait)
                executeStitchOnce()
                // Blocks further triggers until the pending distance is reset
                pendingDistance = -2.0f
            } else {
                updateTips()
            }
        }
    }

    /**
     * While a request is in flight, tips are left unchanged until onStitchResult calls this again.
     */
    private fun updateTips() {
        if (stitching) {
            return
        }
        stitchView.switchTips(null)
        // The unsupported-scroll toast covers three cases: no accessor, no 3000 result yet, or no
        // trigger yet.
        if (isScrollUnsupported()) {
            stitchView.showToast(ScreenshotStringIds.mark_unsupported_scroll)
            return
        }
        if (stitchedToEnd || userStopped) {
            getStitchInfo()?.markDirty()
        }
    }

    private fun finishStitch(userInitiated: Boolean) {
        stitchedToEnd = true
        if (userInitiated) {
            userStopped = true
        }
        updateTips()
    }

    /**
     * Returns 0 until prepareManualStitch has set a width. If the view reports 0 or less, nothing
     * is cached and the view is asked again on the next call.
     */
    private fun resolveMaxStitchHeight(): Int {
        val cached = cachedMaxHeight
        if (cached > 0) {
            return cached
        }
        if (stitchWidth <= 0) {
            return 0
        }
        cachedMaxHeight = stitchView.getMaxStitchHeight()
        Logger2.info(LogHub.getLongshotLogger(), TAG, "getMaxStitchHeight: $cachedMaxHeight")
        return cachedMaxHeight
    }

    private fun isNearMaxHeight(currentHeight: Int): Boolean {
        val maxHeight = resolveMaxStitchHeight()
        if (maxHeight <= 0) {
            return false
        }
        // Example: a max of 10000 gives a threshold of 9500, so a height of 9500 finishes
        // stitching during a drag.
        val threshold = (maxHeight * 0.95f).toInt()
        return currentHeight >= threshold
    }

    /**
     * Because stitchedToEnd counts as being at the maximum, every later height check after a
     * finish also finishes.
     */
    private fun isAtMaxHeight(currentHeight: Int): Boolean {
        if (stitchedToEnd) {
            return true
        }
        val maxHeight = resolveMaxStitchHeight()
        if (maxHeight <= 0) {
            return false
        }
        return currentHeight >= maxHeight
    }

    private fun isScrollUnsupported(): Boolean {
        return scrollAccessor == null || !stitchActive || !waitingForScroll
    }

    /**
     * When activated is false, the accessor is dropped and nothing else changes. Otherwise the
     * snapshot is seeded with the splash height, and a splash that already meets the maximum
     * finishes at once.
     */
    fun attachAccessor(accessor: ShotPainter, activated: Boolean) {
        if (!activated) {
            scrollAccessor = null
            return
        }
        scrollAccessor = accessor
        accessor.updateScrollSnapshot(splashHeight, 0)
        val maxHeight = resolveMaxStitchHeight()
        if (maxHeight > 0 && isAtMaxHeight(stitchHeight)) {
            Logger2.infoLazy(LogHub.getLongshotLogger(), TAG, "prepareManualStitch") {
                "Initial height already reach max limit, height=${stitchedHeight}, max=$maxHeight"
            }
            finishStitch(true)
        }
    }

    fun resetPendingDistance() {
        pendingDistance = 0f
        stitchView.updateLayout()
    }

    fun onTouchMove(offsetY: Float) {
        handleTouchMove(offsetY)
    }

    /**
     * The repeat guard only triggers once attachAccessor has stored an accessor.
     */
    fun prepareManualStitch(splashBitmap: Bitmap) {
        if (scrollAccessor != null) {
            Logger2.error(LogHub.getLongshotLogger(), TAG, "prepareManualStitch", "ERROR! Repeat prepare, ignore it.")
            return
        }
        this.splashBitmap = splashBitmap
        stitchWidth = splashBitmap.width
        stitchHeight = splashBitmap.height
        splashRect.set(0, 0, stitchWidth, stitchHeight)
        lastHeight = 0
        stitchActive = false
        // The splash size becomes the working image size before any stitch result arrives.
        getStitchInfo()?.setWorkingImageSize(stitchWidth, stitchHeight)
        Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "prepareManualStitch") {
            "start, splash.rect=$splashRect"
        }
        // The attach step is posted, so it runs on stitchView's queue rather than in the hook's
        // callback.
        LongshotUiHook.startManualStitch(splashBitmap, this) { accessor, activated ->
            stitchView.post { attachAccessor(accessor, activated) }
        }
    }

    fun reset() {
        // The service is stopped through the accessor before the reference is cleared.
        scrollAccessor?.stopLongshotService(false)
        scrollAccessor = null
        stitchActive = false
        waitingForScroll = false
        stitchedToEnd = false
        stitching = false
        userStopped = false
        pendingDistance = 0f
        stitchWidth = 0
        stitchHeight = 0
        splashRect.set(0, 0, 0, 0)
        splashBitmap = null
    }

    /**
     * Clears stitching first, so a new request can follow any outcome. Result code 3003 then
     * returns with width and height unchanged. Codes 3001 and 3002 finish without updating
     * lastHeight.
     */
    fun onStitchResult(resultCode: Int, width: Int, height: Int) {
        Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "executeStitchOnce") {
            "resultCode=$resultCode, width=$width, height=$height"
        }
        stitching = false
        if (resultCode == 3003) {
            return
        }
        when (resultCode) {
            3000 -> {
                stitchActive = true
                lastHeight = stitchHeight
            }
            3001,
            3002 -> finishStitch(false)
            else -> lastHeight = stitchHeight
        }
        stitchWidth = width
        val maxHeight = resolveMaxStitchHeight()
        // Example: with a max of 10000, a result height of 10400 stores 10000 and finishes
        // stitching.
        if (maxHeight > 0 && isAtMaxHeight(height)) {
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "executeStitchOnce") {
                "New height reach max limit, height=$height, maxHeight=$maxHeight"
            }
            stitchHeight = min(height, maxHeight)
            finishStitch(true)
        } else {
            stitchHeight = height
        }
        getStitchInfo()?.setWorkingImageSize(stitchWidth, stitchHeight)
        stitchView.updateFullRectSize()
        updateTips()
    }

    /**
     * Draws the accessor's scroll snapshot into the display rectangles when active and waiting.
     * Otherwise it draws the splash through displayTransform, or nothing if isAlive rejects the
     * splash.
     */
    fun drawPreview(canvas: Canvas) {
        val info = getStitchInfo() ?: return
        val accessor = scrollAccessor
        if (accessor != null && stitchActive && waitingForScroll) {
            accessor.drawScrollSnapshotInRect(canvas, info.displayViewRect, info.imageRect, info.displayTransform, paint)
            return
        }
        val bitmap = splashBitmap.takeIf { it.isAlive() } ?: return
        canvas.drawBitmap(bitmap, info.displayTransform, paint)
    }

    /**
     * stitching is set before the request, so further touch moves cannot send a second request
     * until the posted onStitchResult clears it.
     */
    fun executeStitchOnce() {
        if (stitchedToEnd || stitching) {
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "executeStitchOnce") {
                "isStitchedToEnd($stitchedToEnd) or isStitching($stitching)"
            }
            updateTips()
            return
        }
        if (isAtMaxHeight(stitchHeight)) {
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "executeStitchOnce") {
                "Reach max length limit, currentHeight=${stitchedHeight}, maxHeight=${resolveMaxStitchHeight()}"
            }
            finishStitch(true)
            return
        }
        val accessor = scrollAccessor ?: return
        Logger2.debug(LogHub.getLongshotLogger(), TAG, "executeStitchOnce", "start")
        stitching = true
        accessor.requestStitchOnce2 { code, w, h ->
            stitchView.post { onStitchResult(code, w, h) }
        }
    }

    /**
     * resultCode is not used. Any end finishes stitching as not user-initiated, then relayouts.
     */
    override fun onLanreVanEnd(resultCode: Int) {
        stitchView.post {
            finishStitch(false)
            stitchView.updateLayout()
        }
    }

    /**
     * The snapshot is refreshed with null arguments directly on the calling thread; only the
     * relayout is posted.
     */
    override fun onLanreVanUpdate() {
        scrollAccessor?.updateScrollSnapshot(null, null)
        stitchView.post { stitchView.updateLayout() }
    }

    override fun onScrollServiceReady() {
        stitchView.post { stitchView.updateLayout() }
    }

    /**
     * Returns the stitched bitmap from the accessor when stitching is active, or a mutable copy of
     * the splash otherwise. Returns null when there is no stitch info or no copy can be made.
     */
    suspend fun generateCaptureBitmap(): Bitmap? {
        val info = getStitchInfo()
        if (info == null) {
            LogHub.warnWithThrowable(TAG, "generateCaptureBitmap: no info")
            return null
        }
        val accessor = scrollAccessor
        if (accessor != null && stitchActive && waitingForScroll) {
            // The coroutine stays suspended until the accessor invokes the callback, and it
            // resumes with whatever bitmap, possibly null, is passed in. The request runs from 0
            // to imageRect.bottom rounded to an int.
            val stitchedBitmap = suspendCoroutine { continuation ->
                accessor.requestGenerateStitchedBitmap2(0, info.imageRect.bottom.roundToInt(), 1f) {
                    continuation.resume(it)
                }
            }
            Logger2.debugLazy(LogHub.getLongshotLogger(), TAG, "generateCaptureBitmap") {
                val sizeStr = stitchedBitmap?.let { "{size=(${it.width}, ${it.height}), recycled=${it.isRecycled}}" } ?: "null"
                "end, generated=$sizeStr"
            }
            return stitchedBitmap
        }
        LogHub.infoWithThrowable(TAG, "generateCaptureBitmap: no stitch ")
        // recycle = false is passed to createAshmemBitmap on the splash.
        val fallbackBitmap = splashBitmap.createAshmemBitmap(recycle = false) ?: return null
        return if (fallbackBitmap.isMutable) {
            fallbackBitmap
        } else {
            LogHub.infoWithThrowable(TAG, "generateCaptureBitmap: create mutable")
            val mutableCopy = fallbackBitmap.copyMutable()
            // The intermediate bitmap is recycled only when copyMutable returned a different
            // object, so a returned bitmap is never the one that was recycled.
            if (fallbackBitmap != mutableCopy) {
                BitmapUtils.recycleBitmap(fallbackBitmap)
            }
            mutableCopy
        }
    }

    private companion object {
        private const val TAG = "ManualStitchUIDelegate"
    }
}
