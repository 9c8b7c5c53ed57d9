/*
 * Turns touch gestures on the editor's image canvas into matrix updates on the shared canvasInfo
 * through CanvasInfoCalculator. A scroll pans the image by the reported distances. A pinch first
 * pans by how far the focus point moved since the previous callback, tracked in lastPoint, then
 * scales about the focus unless a size limit is hit. lastPoint is cleared at scroll begin, scale
 * begin and scale end, so drift is only measured within one pinch. On up or cancel,
 * restoreAllowedScale decides whether to animate the display and clip rects back to allowed values
 * or just redraw.
 */
package app.mosaic

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import app.editor.ScreenshotEditor
import app.gesture.ScaleData
import app.geometry.greaterThan
import app.geometry.lessThan
import app.log.debugLazy
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

class ImageCanvasGestureHandler(
    parent: GestureCanvas<ScreenshotEditor>
) : BaseEditCanvas<ScreenshotEditor>(parent) {

    companion object {
        private const val TAG = "ImageCanvas"
    }

    /**
     * Focus point from the previous onScale call; while null, the next onScale applies no pan and
     * only (possibly) scales.
     */
    private var lastPoint: PointF? = null

    /**
     * Set on multi-touch begin and scale begin and cleared on up or cancel; nothing in this class
     * reads it.
     */
    var scaling = false

    override fun onUpOrCancel(event: MotionEvent) {
        // Runs before scaling is cleared, so the restore logic sees the gesture as still in
        // progress.
        handleUpOrCancel(event)
        scaling = false
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        super.onMultiTouchBegin(event)
        scaling = true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Does nothing when no canvas info is attached; the distances are forwarded unchanged.
        canvasInfo?.let { BaseEditorInfo ->
            CanvasInfoCalculator.applyScrollMatrix(BaseEditorInfo, distanceX, distanceY)
        }
        return true
    }

    override fun onScrollBegin(event: MotionEvent) {
        LogHub.info(TAG, "onScrollBegin")
        lastPoint = null
    }

    override fun onScale(detector: ScaleData): Boolean {
        // Pans by the focus drift since the last callback, e.g. focus moving from (100,200) to
        // (110,195) shifts by (10,-5).
        canvasInfo?.let { BaseEditorInfo ->
            lastPoint?.let { lastPoint ->
                CanvasInfoCalculator.applyScrollMatrix(
                    BaseEditorInfo,
                    detector.focusX - lastPoint.x,
                    detector.focusY - lastPoint.y
                )
            }
            // Proposed total scale after this step, e.g. current 2.0 times factor 0.9 gives 1.8.
            val scale = BaseEditorInfo.inputState.scale * detector.scaleFactor
            // Relates that scale to the on-screen size, e.g. image width 2000, clip width 1000 and
            // scale 1.5 give 3.0.
            val scaleInDisplay = BaseEditorInfo.imageStore.imageRect.width() / BaseEditorInfo.clipRect.width() * scale
            LogHub.getLogger(true).debugLazy(TAG, "onScale",
                { return@debugLazy "scale($scale),scaleInDisplay($scaleInDisplay),displayRect(${BaseEditorInfo.inputState}" }
            )
            // Shrinking stops once scaleInDisplay is below BaseEditorInfo.scaleFactor; the pan
            // above still applies.
            if (detector.scaleFactor.lessThan(1f) && scaleInDisplay.lessThan(BaseEditorInfo.scaleFactor)) {
                LogHub.getLogger(true).debugLazy(TAG, "onScale",
                    { return@debugLazy "scale is less than mInvisibleScale($scaleInDisplay), only scroll" }
                )
            } else if (detector.scaleFactor.greaterThan(1f) && scaleInDisplay.greaterThan(BaseEditorInfo.strokeWidth)) {
                LogHub.getLogger(true).debugLazy(TAG, "onScale",
                    { return@debugLazy "scale is more than maxScale($scaleInDisplay), only scroll" }
                )
            } else {
                // Scaling about the focus keeps the content under the fingers in place.
                CanvasInfoCalculator.applyScaleMatrix(
                    BaseEditorInfo,
                    detector.scaleFactor,
                    detector.scaleFactor,
                    detector.focusX,
                    detector.focusY
                )
            }
            // Stored even when scaling was skipped, so the next drift is measured from this focus.
            lastPoint = PointF(detector.focusX, detector.focusY)
        }

        return true
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        LogHub.info(TAG, "onScaleBegin")
        // Clearing here stops the first onScale of a pinch from panning by the distance to a stale
        // focus.
        lastPoint = null
        scaling = true
        return true
    }

    override fun onScaleEnd(detector: ScaleData?) {
        LogHub.info(TAG, "onScaleEnd ")
        lastPoint = null
    }

    fun handleUpOrCancel(event: MotionEvent) {
        canvasInfo?.let { BaseEditorInfo ->
            var displayRect = RectF(BaseEditorInfo.inputState.displayRect)
            val allowed = CanvasInfoCalculator.restoreAllowedScale(BaseEditorInfo, event.x, event.y)
            val newDisplayRect = RectF(BaseEditorInfo.inputState.displayRect)
            if (allowed) {
                BaseEditorInfo.getImageScaleAnim().createAnimator("ImageCanvas")
                    .buildBitmapAnimator(displayRect, newDisplayRect)
                // Clip rect is captured before syncClipDisplayRect updates it, giving the clip
                // animator its start value.
                displayRect = RectF(BaseEditorInfo.inputState.clipRectInDisplay)
                CanvasInfoCalculator.syncClipDisplayRect(BaseEditorInfo)
                val newClipRect = RectF(BaseEditorInfo.inputState.clipRectInDisplay)
                BaseEditorInfo.getImageScaleAnim().buildClipAnimator(displayRect, newClipRect)
                // Every animation frame requests a redraw.
                BaseEditorInfo.getImageScaleAnim()
                    .addUpdateBlock { requestInvalidate("onUpOrCancel$canvasName", 2) }
                    .start()
            } else {
                // With no restore needed, only the animation state is updated and one redraw is
                // requested.
                canvasInfo?.updateAnimState(1, "onUpOrCancel-NONE-ANIM")
                requestInvalidate("onUpOrCancel-NONE-ANIM-$canvasName", 2)
            }
        }
    }
}
