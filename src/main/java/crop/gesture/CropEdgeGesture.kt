package crop.gesture

import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import app.device.utils.AndroidFactory
import app.dimens2.DimenIds
import app.editor.BaseEditorInfo
import app.geometry.FloatCompareUtil
import app.mosaic.GestureCanvas
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub
import kotlin.math.abs

/**
 * Manage cropping frame adjusted by scrolling.
 */
abstract class CropEdgeGesture<T : BaseEditorInfo>(parent: GestureCanvas<T>) : IdleCropGesture<T>(parent) {
    //region parameter
    private val internalTouchArea = parent.context.resources.getDimension(DimenIds.editor_clip_touch_area_internal)
    private val externalTouchArea = parent.context.resources.getDimension(DimenIds.editor_clip_touch_area_external)
    var hitEdges = 0
    private val handled: Boolean = false
    open val isHandled: Boolean get() = this.handled
    /**
     * First touch point
     */
    val startPoint = PointF()
    val lastPoint = PointF()
    //endregion

    override fun onDown(e: MotionEvent): Boolean {
        val canvasInfo = this.canvasInfo ?: return false
        startPoint.set(e.x, e.y)
        lastPoint.set(e.x, e.y)
        hitEdges = computeEdgeHit(
            rect = canvasInfo.stepState.cropRect,
            limit = RectF(canvasInfo.imageStore.bounds),
            point = this.lastPoint,
            touchX = e.x,
            touchY = e.y
        )
        return isHandled || hitEdges != 0
    }

    override val isCropping: Boolean get() = this.hitEdges != 0

    /**
     * Reset the gesture instance.
     */
    override fun reset() {
        hitEdges = 0
        startPoint.set(0f, 0f)
        lastPoint.set(0f, 0f)
    }

    /**
     * Calculates the crop frame spanned from the first touch point to the finger and applies it.
     *
     * @param info editor
     * @param x x coordinate of finger
     * @param y y coordinate of finger
     * @param canvasRect the bounds of can to draw the crop frame
     *
     * @return the dragged edge flags, 0 if [x], [y] is out of range or the frame is too small
     */
    fun dragEdge(info: BaseEditorInfo?, x: Float, y: Float, canvasRect: RectF): Int {
        info ?: return 0
        if (!canvasRect.contains(x, y)) {
            LogHub.debug(canvasName, "computerType") { "$canvasRect;$x,$y" }
            return 0
        }
        val offsetX = this.startPoint.x - x
        val offsetY = this.startPoint.y - y
        val targetScale = info.targetScale
        if (abs(offsetX) <= targetScale || abs(offsetY) <= targetScale) return 0
        var type = 0
        val clipRect = AndroidFactory.newRectF()
        if (offsetX > 0) {
            clipRect.left = x
            clipRect.right = this.startPoint.x
            // left edge
            type = 1
        } else {
            clipRect.left = this.startPoint.x
            clipRect.right = x
            // right edge
            type = type or 4
        }
        if (this.startPoint.y > y) {
            clipRect.top = y
            clipRect.bottom = this.startPoint.y
            // top edge
            type = type or 2
        } else {
            clipRect.top = this.startPoint.y
            clipRect.bottom = y
            // bottom edge
            type = type or 8
        }
        if (clipRect.width() <= targetScale || clipRect.height() <= targetScale) {
            return 0
        }
        info.applyRect(clipRect)
        info.stepState.cropRect.set(clipRect)

        CanvasInfoCalculator.refreshCanvas(info)
        CanvasInfoCalculator.setClipEmpty(info, false)
        info.frameState.markDirty(65536)
        return type
    }

    /**
     * Computes which edges of [rect] are hit by the touch at [touchX] and [touchY].
     *
     * @param rect The expected rect to check the hit type
     * @param limit the area the rect lies in
     * @param point point touched at first, and update to the final point
     * @param touchX x coordinate of the touch point
     * @param touchY y coordinate of the touch point
     *
     * @return the hit edge flags
     */
    fun computeEdgeHit(
        rect: RectF, limit: RectF, point: PointF,
        touchX: Float, touchY: Float
    ): Int {
        var type = 0
        if (touchX > rect.centerX()) {
            val range = if (rect.right >= (limit.right - this.externalTouchArea)) {
                this.externalTouchArea + this.internalTouchArea
            } else {
                this.internalTouchArea
            }
            if (FloatCompareUtil.isWithinRangeLeftRight(touchX, rect.right, range, this.externalTouchArea)
                && FloatCompareUtil.isWithinRangeRightLeft(touchY, rect.top, rect.bottom, this.externalTouchArea)
            ) {
                // right edge
                type = type or 4
            }
            point.x = rect.right
        } else {
            val range = if (rect.left <= (limit.left + this.externalTouchArea)) {
                this.externalTouchArea + this.internalTouchArea
            } else {
                this.internalTouchArea
            }
            if (FloatCompareUtil.isWithinRangeLeftRight(touchX, rect.left, this.externalTouchArea, range)
                && FloatCompareUtil.isWithinRangeRightLeft(touchY, rect.top, rect.bottom, this.externalTouchArea)
            ) {
                // left edge
                type = type or 1
            }
            point.x = rect.left
        }

        if (touchY > rect.centerY()) {
            if (FloatCompareUtil.isWithinRangeLeftRight(touchY, rect.bottom, this.internalTouchArea, this.externalTouchArea)
                && FloatCompareUtil.isWithinRangeRightLeft(touchX, rect.left, rect.right, this.externalTouchArea)
            ) {
                // bottom edge
                type = type or 8
            }
            point.y = rect.bottom
        } else {
            if (FloatCompareUtil.isWithinRangeLeftRight(touchY, rect.top, this.externalTouchArea, this.internalTouchArea)
                && FloatCompareUtil.isWithinRangeRightLeft(touchX, rect.left, rect.right, this.externalTouchArea)
            ) {
                // top edge
                type = type or 2
            }
            point.y = rect.top
        }
        return type
    }
}
