/*
 * Turns up, cancel and outside touches into a release callback and reports them consumed; other
 * actions return false.
 */
package com.oplus.screenshot.ui.view

import android.view.MotionEvent

class TouchReleaseHelper(private val onReleaseListener: OnReleaseListener?) {

    fun interface OnReleaseListener {
        fun onRelease(event: MotionEvent): Boolean
    }

    fun handleTouchEvent(event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
            // The listener's result is ignored, and a null listener still leaves the event
            // consumed.
            onReleaseListener?.onRelease(event)
            true
        }

        else -> false
    }
}
