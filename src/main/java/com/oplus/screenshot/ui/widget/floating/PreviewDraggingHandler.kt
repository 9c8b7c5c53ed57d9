/*
 * Handles touches on the floating preview and tells taps, long-press drags and outward horizontal
 * swipes apart. A down records the raw position, scales the press animation and schedules a
 * long-press callback. A move beyond the touch slop marks a drag, and the first such move decides
 * once whether it is an outward horizontal swipe. Such a swipe cancels the pending long-press and
 * moves the widget with the finger. On up or cancel, a horizontal swipe ends in widget.startExit
 * or rollbackWindowHorizontal, and the state is reset.
 */
package com.oplus.screenshot.ui.widget.floating

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.core.os.HandlerCompat
import app.result.doNothing
import app.screenshot.util.CollectionStartUtils
import log.LogHub
import kotlin.math.abs
import kotlin.math.roundToInt

// 拖拽事件在预览区域的处理
class PreviewDraggingHandler(
    val context: Context,
    val widget: FloatWindowWidget,
) : View.OnTouchListener {

    /**
     * Receives the press point in preview coordinates once the finger has stayed down for the
     * long-press timeout without the callback being removed by a horizontal swipe, a second
     * finger, up or cancel.
     */
    var dragBlock: ((Point) -> Unit)? = null

    var handler: Handler = Handler(Looper.getMainLooper())
    // 临界敏感性：像素之间
    private val clickEventThreshold: Float
    /**
     * True between a down and the next up or cancel; onTouchMove ignores moves while it is false.
     */
    var hasDown = false
        private set
    /**
     * Raw screen coordinates of the latest move; originalTouchPosition holds those of the down.
     */
    val currentViewPosition: PointF = PointF()
    val originalTouchPosition: PointF = PointF()
    // 是否已经判定移动方向
    private var detectedMovingOrientation = false
    // 是否是拖拽预览
    var isDraggingPreview: Boolean = false
        private set
    // 是否是水平方向的移动
    private var isHorizontalMoving = false
    // 是否interrupt移动
    var interruptTouch: Boolean = false

    /**
     * Decides at release whether a horizontal swipe leaves the screen; velocity is in pixels per
     * second. Example: widget on the left, offsetX -40 and xVelocity -800 gives 800 > 500 with
     * offset ≤ 0, so startExit runs; the same offset at 300 px/s rolls back unless
     * isWidgetReachedSide is true.
     */
    private fun detectHorizontalAction(currentViewPosition: PointF, originalTouchPosition: PointF) {
        velocityTracker.computeCurrentVelocity(DEFAULT_VELOCITY)
        val horizontalVelocityFast = abs(velocityTracker.xVelocity) > 500
        val offsetX = (currentViewPosition.x - originalTouchPosition.x).roundToInt()
        val isMovingOutOfLeft = widget.isWidgetInScreenLeft() && offsetX <= 0 && horizontalVelocityFast
        val isMovingOutOfRight = !widget.isWidgetInScreenLeft() && offsetX >= 0 && horizontalVelocityFast
        if (widget.isWidgetReachedSide() || isMovingOutOfLeft || isMovingOutOfRight) {
            widget.startExit()
        } else {
            widget.rollbackWindowHorizontal()
        }
    }

    /**
     * Only outward offsets move the widget: zero or less on the left side, zero or more on the
     * right. Inward moves leave translationX unchanged.
     */
    private fun detectHorizontalMoving(currentViewPosition: PointF, originalTouchPosition: PointF) {
        // 拖拽向外移动时
        val offsetX = (currentViewPosition.x - originalTouchPosition.x).roundToInt()
        if ((widget.isWidgetInScreenLeft() && offsetX <= 0) || (!widget.isWidgetInScreenLeft() && offsetX >= 0)) {
            handleHorizontalMoving(offsetX)
        }
    }

    /**
     * The flag is set before any check, so only the first move after the slop decides. It counts
     * as horizontal only if that move is outward and |dx| > |dy|; e.g. on the right side, dx +20
     * and dy 5 qualifies.
     */
    private fun detectMovePurpose(currentViewPosition: PointF, originalTouchPosition: PointF) {
        if (detectedMovingOrientation) return
        detectedMovingOrientation = true
        val isOutwardDirection =
            if (widget.isWidgetInScreenLeft()) currentViewPosition.x < originalTouchPosition.x else currentViewPosition.x > originalTouchPosition.x
        val isHorizontal =
            abs(currentViewPosition.x - originalTouchPosition.x) > abs(currentViewPosition.y - originalTouchPosition.y)
        if (isOutwardDirection && isHorizontal) {
            isHorizontalMoving = true
        }
    }

    /** 水平移动时悬浮窗跟随手指平移 */
    private fun handleHorizontalMoving(sideSign: Int) {
        // Sets the full offset from the down point rather than adding to it, so each move places
        // the widget relative to its resting position.
        widget.translationX = sideSign.toFloat()
    }

    private val velocityTracker: VelocityTracker by lazy { VelocityTracker.obtain() }

    /**
     * Removes only the pending long-press callback posted under DRAG_TOKEN; other handler messages
     * stay.
     */
    fun cancelDragAction() {
        LogHub.i(TAG, "Multi fingers press cancel pending drag")
        handler.removeCallbacksAndMessages(DRAG_TOKEN)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Returns false so the event is not consumed while the device is not provisioned.
        if (!widget.deviceProvisioned) return false
        // While interruptTouch is set, events are consumed without tracking; resetTouchState
        // clears it.
        if (interruptTouch) {
            return true
        }
        // Captured before handling, so down, pointer-down, up and cancel return the drag state
        // from before this event; an up ending a drag is still consumed even though
        // onTouchUpOrCancel resets the flag.
        val isDragging = isDraggingPreview

        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            ACTION_DOWN -> {
                onTouchDown(event)
            }

            ACTION_MOVE -> {
                return onTouchMove(event)
            }

            ACTION_POINTER_DOWN -> {
                // 多指按下，取消长按拖拽
                cancelDragAction()
            }

            ACTION_UP,
            ACTION_CANCEL,
                -> {
                onTouchUpOrCancel()
            }

            else -> {
                doNothing()
            }
        }
        return isDragging
    }

    fun onTouchDown(event: MotionEvent) {
        CollectionStartUtils.dismissSearchCommodity(context)
        widget.preview.pressAnim.animateScale(true)
        resetTouchState()
        hasDown = true
        originalTouchPosition.set(event.rawX, event.rawY)
        val downX = event.rawX
        val downY = event.rawY
        // Posted under DRAG_TOKEN so cancelDragAction and onTouchMove can remove it alone.
        // Example: down at raw (500, 800) with fillPhotoRect left 100 and top 600 yields point
        // (400, 200).
        HandlerCompat.postDelayed(handler, {
            resetTouchState()
            val point = Point(downX.toInt(), downY.toInt())
                // 预览图内的坐标
                .apply { offset(-widget.fillPhotoRect.left, -widget.fillPhotoRect.top) }
            dragBlock?.invoke(point)
        }, DRAG_TOKEN, ViewConfiguration.getLongPressTimeout().toLong())
    }

    fun onTouchMove(event: MotionEvent): Boolean {
        // Moves with no tracked down change nothing and just report the current drag state.
        if (!hasDown) return isDraggingPreview
        currentViewPosition.set(event.rawX, event.rawY)
        // 滑动超过阈值时，判定为拖拽预览
        val isAfterClickActionInY =
            abs(currentViewPosition.y - originalTouchPosition.y) > clickEventThreshold
        val isAfterClickActionInX =
            abs(currentViewPosition.x - originalTouchPosition.x) > clickEventThreshold
        // Once set, isDraggingPreview stays true until resetTouchState; the threshold is the
        // scaled touch slop in pixels.
        if (isAfterClickActionInY || isAfterClickActionInX) isDraggingPreview = true

        if (isDraggingPreview) {
            detectMovePurpose(currentViewPosition, originalTouchPosition)
            if (detectedMovingOrientation && isHorizontalMoving) {
                detectHorizontalMoving(currentViewPosition, originalTouchPosition)
            }
        }
        // Only an outward horizontal swipe cancels the long-press; a vertical drag leaves it
        // pending.
        if (isDraggingPreview && isHorizontalMoving) {
            handler.removeCallbacksAndMessages(DRAG_TOKEN)
        }
        return isDraggingPreview
    }

    fun onTouchUpOrCancel() {
        // Passing null removes every pending callback and message, including the long-press.
        handler.removeCallbacksAndMessages(null)
        widget.preview.pressAnim.animateScale(false)
        // The press animation is reversed even when no down was tracked; the exit decision below
        // needs a tracked down.
        if (!hasDown) return
        hasDown = false
        if (detectedMovingOrientation && isHorizontalMoving) {
            detectHorizontalAction(currentViewPosition, originalTouchPosition)
        }
        resetTouchState()
    }

    /**
     * Clears the tracker's samples and the drag flag; the other touch flags are left as they are.
     */
    fun release() {
        isDraggingPreview = false
        velocityTracker.clear()
    }

    fun resetTouchState() {
        isDraggingPreview = false
        isHorizontalMoving = false
        detectedMovingOrientation = false
        interruptTouch = false
    }

    companion object {
        private const val TAG = "PreviewDraggingHandler"

        private const val DRAG_TOKEN: String = "drag"

        /**
         * Units passed to computeCurrentVelocity: 1000 gives pixels per second.
         */
        private const val DEFAULT_VELOCITY = 1000
    }

    init {
        val viewConfig: ViewConfiguration = ViewConfiguration.get(context)
        clickEventThreshold = viewConfig.scaledTouchSlop.toFloat()
    }
}
