/*
 * Moves the dragged crop-frame edges to follow the finger and keeps scrolling the frame while it
 * sits past the touch area. Each scroll shifts lastPoint and calls scrollInner, which builds the
 * expected rect, snaps edges through CropAdsorption, limits the rect with limitScroll and applies
 * it. While the frame is still outside the touch area, frameRunnable re-runs scrollInner every 10
 * ms until the frame comes back inside or reset cancels it. stateListener receives the hit edges
 * on down and 0 on reset.
 */
package crop.gesture

import android.graphics.RectF
import android.os.Handler
import android.view.MotionEvent
import app.dimens2.DimenIds
import app.editor.BaseEditorInfo
import app.editor.ScreenshotEditor
import app.mosaic.GestureCanvas
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub
import app.log.logLazy
import screenshot.extend.lacksFlag

/**
 * 裁剪模式下的手势
 */
open class FrameCropGesture(
    parent: GestureCanvas<ScreenshotEditor>,
    private val scrollHandler: Handler
) : CropEdgeGesture<ScreenshotEditor>(parent) {
    companion object
    var stateListener: ((Int) -> Unit)? = null

    private val scrollLimitPerFrame = parent.context.resources.getDimension(DimenIds.editor_config_scroll_limit_per_frame)

    //region clip adsorption
    val adsorption = CropAdsorption()
    //endregion
    var scrollListener: ((Int) -> Unit)? = null

    override val name = "FrameCropGesture"

    init {
        // Adsorption feedback reaches outside code only through scrollListener, which is read at
        // call time, so it may be set after construction.
        this.adsorption.listener = { scrollListener?.invoke(it) }
    }

    /**
     * 限制最终可移动区域，不要超出距离一个imageStore
     *
     * @param info 编辑信息
     * @param dstRect 期望的裁剪框坐标，会被修改为最终坐标
     * @param scale 每帧滚动的限制距离
     * @param isAdsorb 已吸附的边
     * @return 是否超出了触摸区域
     */
    fun limitScroll(info: ScreenshotEditor?, dstRect: RectF, scale: Float, isAdsorb: Int): Boolean {
        info ?: return false
        // The frame is clipped to the canvas rect before the check. A frame fully inside the touch
        // area then returns false, which ends the repeat loop in scrollInner.
        dstRect.intersect(info.inputState.canvasRect)
        val touchArea = info.touchArea
        if (touchArea.contains(dstRect)) return false
        val limitDistance = CanvasInfoCalculator.scrollLimitDistance(info, scale)
        val sourceRect = info.inputState.cropRect
        //1, 2, 4, 8 分别对应：左、上、右、下边的碰撞
        //不同方向的越界控制,需要考虑四边是否有碰撞情况
        if (dstRect.left < touchArea.left && isAdsorb lacksFlag 1) {
            // Each out-of-area side is placed exactly limitDistance beyond the touch area, which
            // can pull it in or push it out. For example, touchArea.left 50 and limitDistance 10
            // turn a left of 20 or 45 into 40. Left is checked before right and top before bottom,
            // so at most one side per axis changes.
            dstRect.left = touchArea.left - limitDistance
        } else if (dstRect.right > touchArea.right && isAdsorb lacksFlag 4) {
            dstRect.right = touchArea.right + limitDistance
        }

        if (dstRect.top < touchArea.top && isAdsorb lacksFlag 2) {
            dstRect.top = touchArea.top - limitDistance
        } else if (dstRect.bottom > touchArea.bottom && isAdsorb lacksFlag 8) {
            dstRect.bottom = touchArea.bottom + limitDistance
        }
        // Clipped again so the moved sides never leave the canvas rect.
        dstRect.intersect(info.inputState.canvasRect)
        LogHub.logger(true).logLazy("FrameCropGesture", null) {
            "calculatorLimitScroll:$sourceRect to $dstRect by $limitDistance"
        }
        return true
    }

    /**
     * Compute the rect that expected to use.
     *
     * @param info editor
     * @param scale the scale used to adjust the expectedRect
     *
     * @return rect that expected to use
     */
    open fun computeExpectedRect(info: BaseEditorInfo, scale: Float): RectF {
        val expectedRect = RectF(info.inputState.cropRect)
        CanvasInfoCalculator.clampExpectedRect(expectedRect, scale, this.lastPoint, this.hitEdges)
        return expectedRect
    }

    /**
     * use to move image, when clipFrame hit the edge of ImageStore.
     */
    fun scrollInner(): Boolean {
        val info = this.canvasInfo ?: return false
        // Subclasses can replace how the expected rect is built; DragCropGesture spans it from its
        // two touch points.
        val expectedRect = computeExpectedRect(info, info.targetScale)
        if (expectedRect.isEmpty) {
            LogHub.logger(true).logMessage("FrameCropGesture", "scrollInner:parseExpectedRect is null")
            return false
        }
        // The adsorbed flags are passed to limitScroll, so an edge that snapped to an adsorption
        // line is not moved to the touch-area limit.
        val allowAdjustType = this.adsorption.adsorb(info, this.hitEdges, expectedRect, this.lastPoint)
        val dstRect = RectF(expectedRect)
        val isOutOfArea = limitScroll(info, dstRect, this.scrollLimitPerFrame, allowAdjustType)
        info.applyRect(dstRect)
        CanvasInfoCalculator.refreshCanvas(info)
        CanvasInfoCalculator.setClipEmpty(info, false)
        // Removing before posting keeps at most one pending frameRunnable, so scroll events and
        // the timed repeat don't stack. When isOutOfArea is false, the loop simply ends.
        this.scrollHandler.removeCallbacks(this.frameRunnable)
        if (isOutOfArea) this.scrollHandler.postDelayed(this.frameRunnable, 10L)
        requestInvalidate("FrameCropGesture", 2)
        return true
    }

    private val frameRunnable = Runnable {
        this@FrameCropGesture.scrollInner()
    }

    //region overrides
    override fun onDown(e: MotionEvent): Boolean {
        val result = super.onDown(e)
        this.stateListener?.invoke(this.hitEdges)
        return result
    }

    /**
     * calculate dragged area for cropping frame.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        this.lastPoint.x += distanceX
        this.lastPoint.y += distanceY
        scrollInner()
        return true
    }

    /**
     * Reset the gesture instance.
     */
    override fun reset() {
        super.reset()
        // Cancelling the pending frameRunnable stops the repeat loop, so no timed frame update
        // runs after the gesture is reset.
        this.scrollHandler.removeCallbacks(this.frameRunnable)
        this.stateListener?.invoke(0)
        this.adsorption.reset()
    }
    //endregion
}
