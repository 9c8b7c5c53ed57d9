/*
 * Turns raw touch events into scale callbacks, either from a multi-finger pinch or from a stylus
 * whose primary button is held down. onTouchEvent drives a small state machine on each event: it
 * ends any running gesture, computes a focal point and a span from the pointers, then begins,
 * reports or ends scaling through the listener. getScaleFactor reads the shared currentSpan and
 * previousSpan fields, so the factor a callback receives depends on where onTouchEvent has updated
 * those fields. The stylus mode pins the focus to the press point and uses vertical distance only.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScaleGestureDetector2 {

    /**
     * onScaleBegin's return value becomes inProgress, so returning false keeps the gesture from
     * starting. onScale's return value decides whether previousSpan moves up to currentSpan.
     */
    public interface ScaleGestureListener {
        public boolean onScale(ScaleData data);

        public boolean onScaleBegin(ScaleData data);

        public void onScaleEnd(ScaleData data);
    }

    private boolean inProgress;
    private float focusX;
    private float focusY;
    /**
     * Only 0x00 (no stylus gesture) and 0x02 (stylus button scaling) are ever assigned.
     */
    private int touchMode = 0x00;
    /**
     * Minimum span for a pinch to begin or to continue; it is replaced by spanSlop while a stylus
     * gesture is active.
     */
    private final int minSpan;
    private float previousSpan;
    private boolean enabled;
    private final ScaleGestureListener listener;
    private float currentSpan;
    /**
     * Whether the first pointer's Y was above the pinned stylus focus on the last event;
     * getScaleFactor uses it to choose the direction of scaling.
     */
    private boolean focusMovingUp;
    private float startFocusY;
    private final int spanSlop;
    private float startFocusX;
    /**
     * Baseline span that must be left by more than spanSlop before a new gesture may begin.
     */
    private float initialSpan;

    /**
     * Creates a detector with the supplied listener.
     *
     * @param context  the application's context
     * @param listener the listener invoked for all the callbacks
     */
    public ScaleGestureDetector2(
        Context context, ScaleGestureListener listener) {
        this.listener = listener;
        // Twice the platform touch slop; it serves as the movement threshold and as the minimum
        // stylus span.
        spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        minSpan = 20;
        setEnabled(true);
    }

    private boolean isGestureActive() {
        return touchMode != 0x00;
    }

    /**
     * In stylus mode the size of the change is halved and the direction comes from focusMovingUp.
     * Example: previous 100, current 120, pointer below focus: spanDiff is 0.1 and the result is
     * 1.1. Otherwise it is a plain ratio, 200 over 100 giving 2. A non-positive previousSpan
     * yields 1.
     */
    public float getScaleFactor() {
        if (isGestureActive()) {
            boolean scaleUp =
                (focusMovingUp && currentSpan < previousSpan) ||
                    (!focusMovingUp && currentSpan > previousSpan);
            float spanDiff = (Math.abs(1 - (currentSpan / previousSpan)) * 0.5f);
            return previousSpan <= 0 ? 1 :
                scaleUp ? (1 + spanDiff) : (1 - spanDiff);
        }
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int count = event.getPointerCount();
        final boolean srcButton = (event.getButtonState() &
            MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        // A stylus gesture ends as soon as the button is no longer reported as pressed, even
        // without an UP event.
        final boolean buttonUp = touchMode == 0x02 && !srcButton;
        final boolean endGesture = action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_CANCEL || buttonUp;

        if (action == MotionEvent.ACTION_DOWN || endGesture) {
            if (inProgress) {
                // The focus passed here comes from the previous event, because this event's focus
                // is computed further down.
                listener.onScaleEnd(new ScaleData(focusX, focusY, getScaleFactor()));
                inProgress = false;
                initialSpan = 0;
                touchMode = 0x00;
            } else if (isGestureActive() && endGesture) {
                inProgress = false;
                initialSpan = 0;
                touchMode = 0x00;
            }

            // Ending events return before any span work, so an UP never begins a new gesture.
            if (endGesture) return true;
        }

        // Stylus button pressed: scale around the press point
        if (!inProgress && enabled &&
            !isGestureActive() && srcButton) {
            startFocusX = event.getX();
            startFocusY = event.getY();
            touchMode = 0x02;
            initialSpan = 0;
        }

        final boolean configChange = action == MotionEvent.ACTION_POINTER_DOWN
            || action == MotionEvent.ACTION_POINTER_UP
            || action == MotionEvent.ACTION_DOWN;
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        // A lifting pointer is left out of the averages, so with three pointers and one going up
        // the divisor is 2.
        final int div = pointerUp ? count - 1 : count;
        final float focusX;
        final float focusY;
        if (isGestureActive()) {
            focusX = startFocusX;
            focusY = startFocusY;
            // Only the first pointer's Y is compared, and the focus stays at the stylus press
            // point.
            focusMovingUp = event.getY() < focusY;
        } else {
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) continue;
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            focusX = sumX / div;
            focusY = sumY / div;
        }

        // Determine average deviation from focal point
        float devSumX = 0, devSumY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;

            devSumX += Math.abs(event.getX(i) - focusX);
            devSumY += Math.abs(event.getY(i) - focusY);
        }
        final float devX = devSumX / div;
        final float devY = devSumY / div;

        // Span is the average distance between touch points through the focal point;
        // i.e. the diameter of the circle with a radius of the average deviation from
        // the focal point.
        float spanX = devX * 2;
        float spanY = devY * 2;
        // Example: pointers at (0,0) and (60,80) give focus (30,40), deviations 30 and 40, and a
        // span of hypot(60,80) = 100. In stylus mode only twice the vertical deviation counts.
        final float span = isGestureActive() ? devY * 2 : (float) Math.hypot(spanX, spanY);
        final boolean wasInProgress = inProgress;
        this.focusX = focusX;
        this.focusY = focusY;

        // Previous span is current span on any configuration change from scaling
        if (!isGestureActive() && inProgress && (span < minSpan ||
            configChange)) {
            listener.onScaleEnd(new ScaleData(focusX, focusY, getScaleFactor()));
            inProgress = false;
            initialSpan = span;
        }

        if (configChange) {
            // Resetting all three spans keeps a pointer change from showing up as a sudden jump in
            // the factor.
            initialSpan = currentSpan = previousSpan = span;
        }

        final int minSpan = isGestureActive() ? spanSlop : this.minSpan;
        if (!inProgress && span >= minSpan && (wasInProgress
            || Math.abs(span - initialSpan) > spanSlop)) {
            currentSpan = previousSpan = span;
            // The factor here is always 1, because both spans were just set equal.
            inProgress = listener.onScaleBegin(new ScaleData(focusX, focusY, getScaleFactor()));
        }

        if (action == MotionEvent.ACTION_MOVE) {
            currentSpan = span;

            boolean updatePrev = true;

            if (inProgress) {
                updatePrev = listener.onScale(new ScaleData(focusX, focusY, getScaleFactor()));
            }

            // When onScale returns false, previousSpan stays put, so later factors build on the
            // last accepted span.
            if (updatePrev) {
                previousSpan = currentSpan;
            }
        }

        return true;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
