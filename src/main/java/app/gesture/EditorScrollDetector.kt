/*
 * Turns a raw touch stream into scroll callbacks for a listener. A down stores a copy of the event
 * and the first pointer's id and position, and asks the listener whether to consume. Moves pass
 * through handleMove to dispatchScroll, which reports deltas from the last reported position. Up,
 * cancel and outside clear the state. Every onTouchEvent call returns the listener's answer to the
 * latest down, and setActivePointerMode picks whether moves follow the tracked pointer id or
 * always index 0.
 */
package app.gesture

import android.view.MotionEvent
import app.result.doNothing
import log.LogHub

class EditorScrollDetector(private val listener: ScrollListener) {
    private var scrolling = false
    private var isTracking = false
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var lastEvent: MotionEvent? = null
    private var lastX = -1f
    private var lastY = -1f
    private var consumed = false
    private var activePointerMode = true

    private fun reset() {
        consumed = false
        scrolling = false
        activePointerId = MotionEvent.INVALID_POINTER_ID
        lastEvent?.recycle()
        lastEvent = null
        lastX = -1f
        lastY = -1f
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastEvent?.recycle()
                // The copy outlives this call and is the first event of every onScroll until it is
                // recycled by the next down or by reset.
                lastEvent = MotionEvent.obtain(ev)
                activePointerId = ev.getPointerId(0)
                lastX = ev.x
                lastY = ev.y
                isTracking = true
                scrolling = false
                consumed = listener.onDown(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                reset()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                resetScrolling()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                handlePointerUp(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                handleMove(ev)
            }
            else -> doNothing()
        }
        return consumed
    }

    private fun resetScrolling() {
        // In active-pointer mode a second finger leaves scrolling alone, because moves keep
        // following the same pointer id.
        if (!activePointerMode) {
            scrolling = false
        }
    }

    private fun handlePointerUp(ev: MotionEvent) {
        scrolling = false
        if (isTracking) {
            // Tracking stops only if no pointer other than the lifting one carries
            // activePointerId, which means the tracked finger itself was lifted.
            var hasClosedPointerId = true
            for (i in 0 until ev.pointerCount) {
                if (i != ev.actionIndex && ev.getPointerId(i) == activePointerId) {
                    hasClosedPointerId = false
                }
            }
            if (hasClosedPointerId) {
                isTracking = false
            }
        }
    }

    /**
     * 处理手指移动事件
     * @param ev 手指移动ev
     */
    private fun handleMove(ev: MotionEvent) {
        if (!isTracking) {
            return
        }

        if (activePointerMode) {
            handleActivePointerMove(ev)
        } else {
            handleSinglePointerMove(ev)
        }
    }

    private fun handleSinglePointerMove(ev: MotionEvent) {
        dispatchScroll(ev, 0)
    }

    /**
     * 按照 activePointerId 对应的 index 派发。
     * @param ev 手指移动ev
     */
    private fun handleActivePointerMove(ev: MotionEvent) {
        for (i in 0 until ev.pointerCount) {
            if (ev.getPointerId(i) == activePointerId) {
                dispatchScroll(ev, i)
                break
            }
        }
    }

    private fun dispatchScroll(ev: MotionEvent, index: Int) {
        val downEvent = lastEvent ?: return
        val distanceX = ev.getX(index) - lastX
        val distanceY = ev.getY(index) - lastY
        // The first move after a down or pointer change reports 0,0 so the jump from the earlier
        // point is not applied. Later moves report the offset since the previous move, e.g. y 100
        // then 112 gives distanceY 12.
        if (scrolling) {
            listener.onScroll(downEvent, ev, distanceX, distanceY)
        } else {
            LogHub.info("EditorScrollGestureDetector", "pointMove:first move")
            scrolling = true
            listener.onScroll(downEvent, ev, 0f, 0f)
        }
        lastX = ev.getX(index)
        lastY = ev.getY(index)
    }

    /**
     * 切换触屏模式
     * 开启时按 activePointerId 对应的触点派发移动，关闭时始终使用第一个触点，且多指按下时重置滑动状态。
     */
    fun setActivePointerMode(default: Boolean) {
        activePointerMode = default
    }

    interface ScrollListener {
        fun onDown(ev: MotionEvent): Boolean
        fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean
    }
}
