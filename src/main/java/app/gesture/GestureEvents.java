/*
 * dispatch clears its scroll and multi-touch state on each down. It feeds every event first to the
 * scale detector, when scaling is enabled, and then to the scroll detector, and closes the gesture
 * on up or cancel. The detectors call back into this class, which forwards to the listener. onDown
 * records whether the listener took the gesture, so the final up or cancel is still reported as
 * handled. A scroll is announced once with onScrollBegin and closed with onScrollEnd before
 * onUpOrCancel.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Touch gestures of the editor canvases: a one-finger scroll (through {@link EditorScrollDetector}) and a
 * two-finger scale (through {@link ScaleGestureDetector2}), handed to one {@link MultiTouchListener}.
 */
public class GestureEvents implements EditorScrollDetector.ScrollListener, ScaleGestureDetector2.ScaleGestureListener {

    public interface MultiTouchListener {
        boolean onDown(MotionEvent event);

        void onMultiTouchBegin(MotionEvent event);

        boolean onScale(ScaleData data);

        boolean onScaleBegin(ScaleData data);

        void onScaleEnd(ScaleData data);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onScrollBegin(MotionEvent event);

        void onScrollEnd(MotionEvent event);

        void onUpOrCancel(MotionEvent event);
    }

    private final EditorScrollDetector scrollDetector = new EditorScrollDetector(this);
    private final ScaleGestureDetector2 scaleDetector;
    /**
     * Must be set before events arrive: dispatch ignores every event while it is null, and the
     * detector callbacks below use it directly.
     */
    private MultiTouchListener listener;
    private boolean gestureEnabled = true;
    /**
     * Set by the first scroll callback of a gesture, so onScrollBegin fires once per gesture.
     */
    private boolean scrolling;
    /**
     * Set by the first extra pointer of a gesture. From then until the next down, every event
     * counts as handled.
     */
    private boolean multiTouch;
    /**
     * Whether the listener accepted the last down; read on up or cancel.
     */
    private boolean taken;

    public GestureEvents(Context context) {
        scaleDetector = new ScaleGestureDetector2(context, this);
    }

    public void setListener(MultiTouchListener listener) {
        this.listener = listener;
    }

    /** Whether two fingers scale the canvas. */
    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
        // The flag stops events from reaching the scale detector, and the detector is also told
        // directly.
        scaleDetector.setEnabled(enabled);
    }

    /** Hands a touch event to the detectors; true when the listener takes the gesture. */
    public boolean dispatch(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scrolling = false;
            multiTouch = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && !multiTouch) {
            multiTouch = true;
            listener.onMultiTouchBegin(event);
        }
        if (gestureEnabled) {
            // The scale detector sees each event before the scroll detector, so isInProgress is
            // current when onScroll runs.
            scaleDetector.onTouchEvent(event);
        }
        boolean handled = scrollDetector.onTouchEvent(event) || multiTouch;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The detector forgets the gesture on its end: the end goes to whoever took the down
            handled = handled || taken;
            // onScrollEnd is reported before onUpOrCancel, and only if a scroll began.
            if (scrolling) {
                scrolling = false;
                listener.onScrollEnd(event);
            }
            listener.onUpOrCancel(event);
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        taken = listener.onDown(event);
        return taken;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While two fingers are scaling, moves are not forwarded and scrolling is left unchanged,
        // so a pinch does not also pan.
        if (scaleDetector.isInProgress()) {
            return false;
        }
        if (!scrolling) {
            scrolling = true;
            // onScrollBegin receives the gesture's down event (e1), not the current move.
            listener.onScrollBegin(e1);
        }
        return listener.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onScale(ScaleData data) {
        return listener.onScale(data);
    }

    @Override
    public boolean onScaleBegin(ScaleData data) {
        return listener.onScaleBegin(data);
    }

    @Override
    public void onScaleEnd(ScaleData data) {
        listener.onScaleEnd(data);
    }
}
