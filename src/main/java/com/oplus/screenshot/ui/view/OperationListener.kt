package com.oplus.screenshot.ui.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * The gestures [GestureHandler] reports to one listener: taps, scrolls and flings, pinches, and
 * the finger lifting; each does nothing unless overridden.
 */
abstract class OperationListener : GestureDetector.SimpleOnGestureListener(),
    ScaleGestureDetector.OnScaleGestureListener, TouchReleaseHelper.OnReleaseListener {

    override fun onScale(detector: ScaleGestureDetector): Boolean = false

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = false

    override fun onScaleEnd(detector: ScaleGestureDetector) = Unit

    override fun onRelease(event: MotionEvent): Boolean = false
}
