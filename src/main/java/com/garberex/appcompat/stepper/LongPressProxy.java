/*
 * Makes a view fire a runnable once on a tap and repeatedly during a long press. The constructor
 * takes over the view's touch listener and feeds each event to a gesture detector. The detector's
 * callbacks post messages to a main-looper handler, which runs the runnable. An optional extra
 * touch listener sees each event first. release() clears queued messages and detaches from the
 * view.
 */
package com.garberex.appcompat.stepper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

class LongPressProxy {
    private View.OnTouchListener touchListener;
    private View view;
    private Handler handler;
    private Runnable longPressCallback;
    private GestureDetector.OnGestureListener gestureListener;
    private GestureDetectorCompat gestureDetector;

    public LongPressProxy(View view, Runnable runnable) {
        this.view = view;
        this.longPressCallback = runnable;
        handler = new MyHandler(Looper.getMainLooper());
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
                // Message 2 starts the repeat loop; the handler keeps re-posting it until the
                // finger lifts or the view is disabled.
                handler.sendEmptyMessage(2);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // A tap goes through the handler as message 1, so the runnable runs once on the
                // main thread.
                handler.sendEmptyMessage(1);
                return true;
            }
        };
        gestureDetector = new GestureDetectorCompat(view.getContext(), gestureListener);
        attachTouchListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListener() {
        // Replaces any touch listener already set on the view; use setTouchListener to observe
        // events instead.
        view.setOnTouchListener((view, motionEvent) -> handleTouch(view, motionEvent));
    }

    /**
     * The extra listener's return value is ignored and true is always returned, so the view itself
     * never handles these touches. Up or cancel removes pending message 2, which stops the repeat
     * loop.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (touchListener != null) {
            touchListener.onTouch(view, motionEvent);
        }
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL || motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            handler.removeMessages(2);
        }
        return true;
    }

    /**
     * Queued messages are removed before the fields are cleared, so no queued message runs against
     * the nulled runnable or view.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (view != null) {
            view.setOnTouchListener(null);
            view.removeCallbacks(longPressCallback);
            view = null;
        }
        longPressCallback = null;
        touchListener = null;
    }

    public void setTouchListener(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 1 runs the runnable once. Message 2 runs it and schedules itself again after
            // 100 ms while the view is enabled. For example, holding for one second after the long
            // press fires gives about ten more runs.
            switch (message.what) {
                case 1:
                    longPressCallback.run();
                    break;
                case 2:
                    if (view.isEnabled()) {
                        longPressCallback.run();
                        sendEmptyMessageDelayed(2, 100);
                    }
            }
        }

    }

}
