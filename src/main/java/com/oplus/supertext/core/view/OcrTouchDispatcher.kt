/*
 * Routes one touch gesture between a SuperTextView, which handles text selection, and a scale
 * view, which handles the image. The DOWN is cached and offered to the text view first. Control
 * moves to the scale view by sending the text view a made-up CANCEL and then replaying the cached
 * DOWN. This happens on the first move past touch slop when no swipe or selection change has
 * happened, on a second finger, or on an UP with no selection while double click is off. The
 * fields keep the state of one gesture and are reset on each DOWN.
 */
package com.oplus.supertext.core.view

import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.oplus.supertext.core.view.supertext.SuperTextView
import app.ocr4.PointDistanceUtils

class OcrTouchDispatcher(
    private val context: Context,
    private val superTextView: SuperTextView?,
    private val scaleView: View?,

    ) {
    /**
     * Distance in pixels that a drag must exceed from downPoint before the one-time move decision
     * is made.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Copy of the latest DOWN owned by this class; it is recycled when replaced and replayed to
     * scaleView when control moves there.
     */
    private var lastDownEvent: MotionEvent? = null
    /**
     * View that receives the rest of the gesture; null before the first DOWN, so nothing is
     * forwarded until then.
     */
    private var currentTarget: View? = null

    /**
     * Set once scaleView has been given a DOWN in this gesture.
     */
    private var childDispatched = false
    private val downPoint = PointF()
    private val currentPoint = PointF()
    /**
     * Selection state at DOWN; a move hands off only if this is unchanged, so a drag that creates
     * or clears a selection stays with the text view.
     */
    private var wasSelectedAtDown = false
    /**
     * Limits the slop check to once per gesture.
     */
    private var firstMove = true

    fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Without both views there is nothing to route, so the event is just consumed.
        if (superTextView == null || scaleView == null) return true

        // With super text off, every event goes straight to scaleView and no gesture state is
        // updated.
        if (!superTextView.isSuperTextEnable()) {
            scaleView.onTouchEvent(ev)
            return true
        }

        ev ?: return true
        // Raw screen coordinates, so the slop distance is measured on screen rather than relative
        // to either child.
        currentPoint.set(ev.rawX, ev.rawY)

        // 事件时间
        val now = SystemClock.uptimeMillis()

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 缓存 DOWN 事件
                lastDownEvent?.recycle()
                // A copy is kept because the incoming event belongs to the framework and may be
                // reused after dispatch.
                lastDownEvent = MotionEvent.obtain(ev)
                downPoint.set(currentPoint)
                firstMove = true
                childDispatched = false
                wasSelectedAtDown = superTextView.isSelectedText()

                // 给 SuperTextView 分发 DOWN
                val handled = superTextView.onTouchEvent(lastDownEvent)
                // Both branches return before the common forwarding at the end, so the DOWN
                // reaches the chosen view exactly once.
                if (handled) {
                    currentTarget = superTextView
                } else {
                    // superTextView 没处理，DOWN 分发给 scaleView
                    currentTarget = scaleView
                    childDispatched = true
                    return scaleView.onTouchEvent(lastDownEvent)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // 只在首次移动超过 touchSlop 时判定
                if (firstMove && PointDistanceUtils.distanceBetweenPoints(downPoint, currentPoint) > touchSlop) {
                    // Cleared first so the decision happens once; e.g. with a slop of 24, DOWN at
                    // (100,100) and MOVE at (110,125) are 26.9 px apart, so this move decides and
                    // later moves never re-check.
                    firstMove = false
                    // Hands off only if the text view owns the gesture, is not swiping text and
                    // the selection state matches DOWN; otherwise it keeps every later move.
                    if (currentTarget==superTextView
                        && !superTextView.isSwipeText()
                        && wasSelectedAtDown == superTextView.isSelectedText()
                    ) {
                        // 给 SuperTextView 发送 CANCEL
                        dispatchAndRecycle(superTextView,
                            MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL,
                                currentPoint.x, currentPoint.y, 0
                            )
                        )
                        // The cached DOWN is replayed so scaleView sees a gesture starting at the
                        // original point; the current MOVE then reaches it through the forward at
                        // the end.
                        currentTarget = scaleView
                        // 用缓存的 DOWN 触发 scaleView
                        dispatchAndRecycle(scaleView, MotionEvent.obtain(lastDownEvent))
                        childDispatched = true
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                if (!childDispatched && currentTarget != superTextView) {
                    dispatchAndRecycle(scaleView, MotionEvent.obtain(lastDownEvent))
                }
                // A second finger always ends text handling; the single-pointer CANCEL is placed
                // at the down point before scaleView gets the replayed DOWN and then this
                // POINTER_DOWN.
                if (currentTarget==superTextView) {
                    dispatchAndRecycle(superTextView,
                        MotionEvent.obtain(now, now,
                            MotionEvent.ACTION_CANCEL,
                            downPoint.x, downPoint.y, 0
                        )
                    )
                    currentTarget = scaleView
                    dispatchAndRecycle(scaleView, MotionEvent.obtain(lastDownEvent))
                    childDispatched = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // With double click off, an UP on the text view with no selection is handed to
                // scaleView as a whole tap: replayed DOWN here, then this UP through the final
                // forward.
                if (!superTextView.getDoubleClickEnable() && currentTarget==superTextView) {
                    if (!superTextView.isSelectedText()) {
                        dispatchAndRecycle(superTextView,
                            MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL,
                                downPoint.x, downPoint.y, 0
                            )
                        )
                        currentTarget = scaleView
                        dispatchAndRecycle(scaleView, MotionEvent.obtain(lastDownEvent))
                        childDispatched = true
                    }
                }
            }
        }

        // Every non-DOWN action ends here, and the result is always true, so the caller treats the
        // whole gesture as consumed.
        currentTarget?.onTouchEvent(ev)
        return true
    }

    /**
     * Used only for events made here by obtain; they are not stored, so they are recycled right
     * after delivery.
     */
    private fun dispatchAndRecycle(view: View, event: MotionEvent) {
        view.onTouchEvent(event)
        event.recycle()
    }
}
