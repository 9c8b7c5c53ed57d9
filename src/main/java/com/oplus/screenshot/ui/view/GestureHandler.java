/*
 * Forwards every touch event to a scale detector, a gesture detector and a release helper, all of
 * which report to one listener.
 */
package com.oplus.screenshot.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureHandler {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final TouchReleaseHelper tapHandler;

    public GestureHandler(Context context, OperationListener listener) {
        this.scaleDetector = new ScaleGestureDetector(context, listener);
        this.gestureDetector = new GestureDetector(context, listener);
        this.tapHandler = new TouchReleaseHelper(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | feeds each event to both detectors even when the first one
        // handles it, so neither detector misses part of a gesture.
        boolean handledGesture = scaleDetector.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
        boolean handledTap = tapHandler.handleTouchEvent(event);
        return handledGesture | handledTap;
    }

    public void setLongPressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }
}
