/*
 * Interprets the multi-touch stream of an area screenshot. The first three fingers set the initial
 * border, a finger on or near a frame line drags it, and three fingers lifted at the screen bottom
 * start a long screenshot. onTouchEvent routes each pointer to the down/move or up path, which
 * keeps at most three tracked pointers and the id of the finger moving the frame line. InitHandler
 * turns the first three recorded fingers into the initial height, LongshotStarter times the
 * three-finger release, and all effects and hit tests go through FrameLineCallback.
 */
package com.oplus.screenshot.ui.area;

import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;

import log.LogHub;

/**
 * AreaScreenshot gesture handler used to handle complex touch events
 */
public class AreaGestureHandler {
    private static final String TAG = "AreaScreenshotGesture";
    /**
     * Maximum time from the start of timing at the screen bottom to the third release for a long
     * screenshot to start.
     */
    private static final long TIME_DELAY_TRIGGER_MS = 500;

    /**
     * Tracked fingers keyed by pointer id. onFingerDown never adds a fourth, and ACTION_UP or
     * ACTION_CANCEL clears the map.
     */
    private final SparseArray<Pointer> pointers = new SparseArray<>();
    /**
     * Id of the finger currently moving the frame line, or -1 when no finger does.
     */
    private int frameLinePointerId = -1;
    private final InitHandler initHandler;
    private final LongshotStarter longshotStarter;
    /**
     * Set once a three-finger touch has been seen in this gesture; cleared on ACTION_DOWN,
     * ACTION_UP and ACTION_CANCEL.
     */
    private boolean longshotTriggered = false;

    /**
     * Last y used by the near-line pickup in onFingerMove. It is null until that path first fires
     * and is passed to isNearFrameLine for comparison.
     */
    private Float lastTouchY;
    /**
     * True at construction and again whenever a new finger grabs the frame line after
     * initialization. On ACTION_UP it selects onAllFingerLeave instead of the normal release path,
     * and it is then cleared.
     */
    private boolean initPending = true;
    /**
     * Set by disable. It only blocks the near-line pickup in onFingerMove.
     */
    private boolean frozen = false;

    private final FrameLineCallback callback;
    /**
     * When false, onTouchEvent returns false at once without changing any state.
     */
    private boolean enabled = true;

    public AreaGestureHandler(FrameLineCallback callback) {
        this.callback = callback;
        this.initHandler = new InitHandler(callback);
        this.longshotStarter = new LongshotStarter(callback);
    }

    /**
     * Mutable record of one finger: its last known position, whether it is still down, and the
     * frame-line value it holds, where 0 means none.
     */
    private static class Pointer {
        int id = -1;
        float x = 0f;
        float y = 0f;
        boolean available = false;
        int onFrameLine = 0;

        @Override
        public String toString() {
            return "Pointer{" +
                    "mID=" + id +
                    ", mX=" + x +
                    ", mY=" + y +
                    ", mAvailable=" + available +
                    ", mOnFrameLine=" + onFrameLine +
                    '}';
        }

    }

    /**
     * Collects the first fingers recorded over the handler's lifetime and reports the initial
     * border height once. After that it ignores new fingers.
     */
    private static class InitHandler {
        private final ArrayList<Pointer> pointers = new ArrayList<>();
        private boolean initialized = false;
        private final FrameLineCallback callback;
        /**
         * Id of the finger chosen as the lower border, kept until consumeInitPointerId takes it;
         * -1 when none is pending.
         */
        private int initPointerId = -1;

        InitHandler(FrameLineCallback callback) {
            this.callback = callback;
        }

        /**
         * Hands out the pending id once and resets it, so a second call returns -1.
         */
        public int consumeInitPointerId() {
            int pointerId = initPointerId;
            initPointerId = -1;
            LogHub.info(TAG, "getInitPointerId：" + pointerId);

            return pointerId;
        }

        boolean recordPointer(Pointer pointer) {
            if (isInitialized()) {
                return false;
            }

            if (pointers.size() < 3) {
                pointers.add(pointer);
                LogHub.debug(TAG, "InitHandler : record initial finger: " + pointers.size());
            }

            // Example: fingers recorded at y 300, 850 and 620 complete the set. The height is 850,
            // and the finger at 850 becomes the initial frame-line finger.
            if (pointers.size() == 3) {
                float height = calculateInitialHeight();
                LogHub.debug(TAG, "InitHandler : initHeight=" + height);
                callback.onHandleInitBorder(height);
                initialized = true;
                return true;
            } else {
                return false;
            }
        }

        boolean isInitialized() {
            return initialized;
        }

        private float calculateInitialHeight() {
            float maxY = -1;
            Pointer maxYPointer = null;
            for (Pointer pointer : pointers) {
                // Because maxY starts at -1, the maxY < 0 test lets the first pointer always win.
                if (maxY < 0 || maxY < pointer.y) {
                    maxY = pointer.y;
                    maxYPointer = pointer;
                }
            }
            if (maxYPointer != null) {
                LogHub.info(TAG, "getInitialAreaHeight:" + maxYPointer);
                maxYPointer.onFrameLine = 8;
                initPointerId = maxYPointer.id;
            }
            // Clamped so a negative maximum y never yields a negative height.
            return Math.max(maxY, 0f);
        }

        /**
         * Initializes from fewer than three fingers, and the last lift in onTouchEvent calls it.
         * With one or two fingers already recorded, the new one joins them and the highest y wins:
         * recorded 400 plus new 700 gives 700. With none recorded, the new finger's y is used
         * directly and no finger is marked for the frame line.
         */
        void forceInit(Pointer pointer) {
            if (initialized) {
                return;
            }
            float height = pointer.y;

            if (!pointers.isEmpty() && pointers.size() < 3) {
                pointers.add(pointer);
                height = calculateInitialHeight();
            }

            LogHub.debug(TAG, "InitHandler : forceInit : Height=" + height);
            callback.onHandleInitBorder(height);
            initialized = true;
        }
    }

    /**
     * Recognizes three fingers lifting at the screen bottom within TIME_DELAY_TRIGGER_MS. It only
     * counts fingers after activate has been called. invalidate disables it for good, because
     * reset leaves the invalid flag set and nothing in this class clears it.
     */
    private static class LongshotStarter {
        private final SparseArray<Pointer> releasedPointers = new SparseArray<>();
        private boolean longshotStarted = false;
        private boolean activated = false;
        private boolean invalid = false;
        /**
         * Stays -1 until startTiming sees an activated finger at the bottom; only the first such
         * time is kept.
         */
        private long triggerStartTime = -1;
        private final FrameLineCallback callback;

        LongshotStarter(FrameLineCallback callback) {
            this.callback = callback;
        }

        boolean isLongshotStarted() {
            return longshotStarted;
        }

        void activate() {
            LogHub.debug(TAG, "LongshotStarter : activate");
            activated = true;
        }

        void startTiming(Pointer pointer) {
            if (invalid) {
                return;
            }
            if (activated && callback.isOnScreenBottom(pointer.x, pointer.y)) {
                if (triggerStartTime < 0) {
                    triggerStartTime = callback.getCurrentTimeMillis();
                    LogHub.debug(TAG, "LongshotStarter : start timing: " + triggerStartTime);
                }
            }
        }

        void invalidate() {
            LogHub.debug(TAG, "LongshotStarter : change to invalid");
            invalid = true;
        }

        boolean isInvalid() {
            return invalid;
        }

        /**
         * Clears the progress of one attempt but leaves the invalid flag untouched.
         */
        void reset() {
            LogHub.debug(TAG, "LongshotStarter : reset");
            releasedPointers.clear();
            longshotStarted = false;
            activated = false;
            triggerStartTime = -1;
        }

        void onFingerLeaveScreen(Pointer pointer) {
            if (invalid) {
                return;
            }
            if (activated && callback.isOnScreenBottom(pointer.x, pointer.y)) {
                LogHub.debug(TAG, "LongshotStarter : finger leave screen: (" + pointer.x + "," + pointer.y + ")");

                // Keyed by id, so the same finger is counted only once.
                releasedPointers.put(pointer.id, pointer);

                checkTrigger();
            }
        }

        private void checkTrigger() {
            if (releasedPointers.size() == 3) {
                long triggerTime = callback.getCurrentTimeMillis();
                // If timing never started, triggerStartTime is -1 and delta is the current time
                // plus one, far above the limit for any real clock.
                long delta = triggerTime - triggerStartTime;
                // Example: timing started at 1000 ms. A third release at 1400 gives delta 400 and
                // starts the long screenshot; one at 1600 gives 600 and does not.
                if (delta <= TIME_DELAY_TRIGGER_MS) {
                    LogHub.debug(TAG, "LongshotStarter : trigger: triggerTime="
                            + triggerTime + ", delta=" + delta);
                    longshotStarted = callback.onStartLongshot();
                }

                // A skipped or failed start resets the attempt and reports that all fingers left.
                if (!longshotStarted) {
                    reset();
                    callback.onAllFingerLeave();
                }
            }
        }
    }

    /**
     * Runs once three fingers are tracked or a three-finger touch was already seen. A finger on
     * frame-line value 8 or 2 takes the frame line, any other finger frees it, and the long-shot
     * starter is activated.
     */
    private void handleMultiFingerTouch(Pointer pointer, int onFrameLine, float x, float y) {
        if (longshotStarter.isInvalid()) {
            return;
        }
        if (pointers.size() == 3 || longshotTriggered) {
            if (8 == onFrameLine || 2 == onFrameLine) {
                LogHub.warn(TAG, "onTouchEvent : three fingers touch on bottom frame line. pointer=(" + x + "," + y + ")");
                frameLinePointerId = pointer.id;
                pointer.onFrameLine = onFrameLine;
            } else {
                frameLinePointerId = -1;
            }
            longshotTriggered = true;

            longshotStarter.activate();
        }
    }

    /**
     * @noinspection ExtractMethodRecommender
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }

        // Once a long screenshot has started, every later event is consumed without processing.
        if (longshotStarter.isLongshotStarted()) {
            return true;
        }
        boolean doShot = true;

        // Every pointer in the event goes through the branch for the event's action, not only the
        // pointer at the action index.
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointerId = event.getPointerId(i);
            Pointer pointer = pointers.get(pointerId);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture clears the long-shot progress, but the starter's invalid flag
                    // is not reset here.
                    longshotTriggered = false;
                    longshotStarter.reset();
                    doShot = onFingerDown(pointer, event, pointerId, i, doShot);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    doShot = onFingerDown(pointer, event, pointerId, i, doShot);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    doShot = onFingerUp(pointer, event, pointerId, i, doShot);
                    break;
                case MotionEvent.ACTION_UP:
                    // If the gesture ends before three fingers were recorded, the border is still
                    // initialized from what was seen.
                    if (!initHandler.isInitialized()) {
                        initHandler.forceInit(createPointer(pointerId, i, event));
                    }

                    // While initPending is set and no long screenshot runs, the last finger is not
                    // released through onFingerUp; only onAllFingerLeave is reported.
                    if (!longshotStarter.isLongshotStarted() && initPending) {
                        callback.onAllFingerLeave();
                    } else {
                        doShot = onFingerUp(pointer, event, pointerId, i, doShot);
                    }

                    initPending = false;
                    longshotTriggered = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    initPending = false;
                    longshotTriggered = false;
                    callback.onAreaCancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves share the down path, so a finger first seen in a move is still tracked
                    // while fewer than three are.
                    doShot = onFingerDown(pointer, event, pointerId, i, doShot);
                    break;
            }

            if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // After the first ACTION_UP or ACTION_CANCEL the starter stays invalid. Later
                // gestures cannot start a long screenshot, and handleMultiFingerTouch does
                // nothing.
                longshotStarter.invalidate();
                pointers.clear();
            }
        }
        // A redraw is requested after every event that reaches the loop.
        callback.requestInvalidate();

        return doShot;
    }

    private static Pointer createPointer(int pointerId, int index, MotionEvent event) {
        Pointer pointer = new Pointer();
        pointer.id = pointerId;
        pointer.x = event.getX(index);
        pointer.y = event.getY(index);
        pointer.available = true;
        LogHub.debug(TAG, "createNewPointer : " + pointer);
        return pointer;
    }

    private boolean onFingerDown(Pointer pointer, MotionEvent event, int pointerId, int index, boolean doShot) {
        // Untracked fingers are added only while fewer than three are tracked; a fourth is
        // ignored.
        if (pointer == null) {
            if (pointers.size() >= 3) {
                return doShot;
            }

            pointer = createPointer(pointerId, index, event);
            pointers.put(pointer.id, pointer);

            // When this finger completes the initial three, the chosen lower finger takes over the
            // frame line.
            if (initHandler.recordPointer(pointer)) {
                frameLinePointerId = initHandler.consumeInitPointerId();
            }
        }
        if (pointer.available) {
            doShot = onFingerMove(event, pointer, index);

            // Timing starts only while exactly three fingers are tracked.
            if (pointers.size() == 3) {
                longshotStarter.startTiming(pointer);
            }
        }
        return doShot;
    }

    private boolean onFingerUp(Pointer pointer, MotionEvent event, int pointerId, int index, boolean doShot) {
        if (pointer != null) {
            if (pointer.available) {
                doShot = onFingerLeave(event, pointer, index);
            }
            // The finger is marked unavailable and dropped from tracking before the starter sees
            // it, so a later event with the same id creates a fresh pointer.
            pointer.available = false;

            pointers.remove(pointer.id);
            longshotStarter.onFingerLeaveScreen(pointer);
        } else if (!initHandler.isInitialized()) {
            // A finger that was never tracked still counts towards the border initialization
            Pointer newPointer = createPointer(pointerId, index, event);

            if (initHandler.recordPointer(newPointer)) {
                frameLinePointerId = initHandler.consumeInitPointerId();
            }
        }

        return doShot;
    }

    private boolean onFingerMove(MotionEvent event, Pointer pointer, int index) {
        LogHub.warnWithSubTag(TAG, "onTouchEvent", "handle finger touch or move, pointer id=" + pointer.id + ", index=" + index);
        float current_x = event.getX(index);
        float current_y = event.getY(index);

        // Three cases are tried in order. If no finger holds the line after initialization, this
        // finger may grab it. If this finger holds the line, it drags it. Otherwise a finger close
        // enough per isNearFrameLine takes the line over.
        if (frameLinePointerId < 0 && initHandler.isInitialized()) {
            onNewFingerOnFrameLine(current_x, current_y, pointer);
        } else if (frameLinePointerId == pointer.id) {
            if (!longshotTriggered) {
                handleMultiFingerTouch(pointer, pointer.onFrameLine, current_x, current_y);
            }
            callback.onHandleMoveFrameLine(current_y);
        } else if (!frozen && callback.isNearFrameLine(pointer.y, lastTouchY)) {
            lastTouchY = pointer.y;
            frameLinePointerId = pointer.id;
            callback.onHandleMoveFrameLine(lastTouchY);
        }

        // The position is stored last, so the branches above work with the previous sample.
        pointer.x = current_x;
        pointer.y = current_y;
        return true;
    }

    private void onNewFingerOnFrameLine(float current_x, float current_y, Pointer pointer) {
        // Zero means the touch is not on a frame line.
        int onFrameLine = callback.isOnFrameLine(current_x, current_y);

        if (onFrameLine != 0) {
            // && binds tighter than ||. A single finger grabs the line when fewer than three are
            // tracked and no three-finger touch was seen, or whenever the starter is invalid;
            // otherwise the touch is handled as a three-finger touch.
            if (pointers.size() < 3 && !longshotTriggered || longshotStarter.isInvalid()) {
                LogHub.warn(TAG, "onTouchEvent : new finger touch on frame line. pointer=("
                        + current_x + "," + current_y + "), frame=" + onFrameLine);
                frameLinePointerId = pointer.id;
                pointer.onFrameLine = onFrameLine;

                if (initHandler.isInitialized()) {
                    initPending = true;
                }
            } else {
                handleMultiFingerTouch(pointer, onFrameLine, current_x, current_y);
            }
        }
    }

    private boolean onFingerLeave(MotionEvent event, Pointer pointer, int index) {
        boolean doShot = true;
        float current_x = event.getX(index);
        float current_y = event.getY(index);
        LogHub.warnWithSubTag(TAG, "onTouchEvent", "handle finger leave, pointer id=" + pointer.id + ", index=" + index);
        // Lifting the frame-line finger frees the line for the next finger.
        if (frameLinePointerId == pointer.id) {
            LogHub.warn(TAG, "onTouchEvent : finger leave from frame line. " + pointer);
            frameLinePointerId = -1;
            pointer.onFrameLine = 0;
        }

        pointer.x = current_x;
        pointer.y = current_y;
        return doShot;
    }

    /**
     * Sets the initial border from three given points instead of touches. The array holds x, y
     * pairs in order, and the points get ids 0 to 2 without entering the tracked map. Example:
     * {100, 300, 200, 900, 300, 500} gives height 900 and makes id 1 the frame-line finger. If the
     * border is already initialized, it is left unchanged, but onAllFingerLeave is still reported.
     */
    public void initBorderWithoutMotion(float[] initPointers) {
        if (initPointers == null || initPointers.length != 6) {
            LogHub.fatal(TAG, "initBorderWithOutMotion : ERROR initPointers");
            return;
        }

        for (int i = 0; i < 3; i++) {
            Pointer pointer = new Pointer();
            pointer.x = initPointers[2 * i];
            pointer.y = initPointers[2 * i + 1];
            pointer.id = i;
            pointer.available = true;

            LogHub.fatal(TAG, "initBorderWithOutMotion : add pointer=(" + pointer.x + ", " + pointer.y + ")");

            if (initHandler.recordPointer(pointer)) {
                frameLinePointerId = initHandler.consumeInitPointerId();
            }
        }

        LogHub.debug(TAG, "initBorderWithOutMotion : onAllFingerLeave");
        callback.onAllFingerLeave();
    }

    /**
     * Blocks any long screenshot from then on, since the invalid flag is never cleared.
     */
    public void invalidateLongshot() {
        longshotStarter.invalidate();
    }

    /**
     * Only stops fingers near the line from taking it over; grabbing through isOnFrameLine and
     * dragging still work.
     */
    public void disable() {
        this.frozen = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 提供手势处理的状态查询和回调。
     */
    public interface FrameLineCallback {
        /**
         * Responds to the state when an area capture canceled.
         */
        void onAreaCancel();

        /**
         * Responds to area init height update.
         *
         * @param height The area height to init.
         */
        void onHandleInitBorder(float height);

        /**
         * Determines if the given touch position is on the screen bottom.
         *
         * @param x Current touch x.
         * @param y Current touch y.
         * @return True if on bottom, otherwise false.
         */
        boolean isOnScreenBottom(float x, float y);

        /**
         * Starts long screenshot.
         *
         * @return True if starting long screenshot successfully, otherwise false.
         */
        boolean onStartLongshot();

        /**
         * Responds to finger leaves.
         */
        void onAllFingerLeave();

        /**
         * Redraws the area screenshot.
         */
        void requestInvalidate();

        /**
         * Returns the current timestamp.
         * @noinspection SameReturnValue
         *
         * @return Current time in milliseconds.
         */
        default long getCurrentTimeMillis() {
            // Both the start and the end of long-shot timing read this clock, so any override
            // applies to both sides of the delta.
            return System.currentTimeMillis();
        }

        /**
         * Determines the touch position is on top, bottom border or inside of area screenshot.
         *
         * @param x Current touch x.
         * @param y Current touch y.
         * @return The frame line or inside area.
         */
        int isOnFrameLine(float x, float y);

        /**
         * Determines if the current touch position is near a frame line.
         *
         * @param pointerY Current touch y.
         * @param lastPointY Last y that moved the frame line, may be null.
         *
         * @return True if near frame line or handle move, otherwise not handle move.
         */
        boolean isNearFrameLine(Float pointerY, Float lastPointY);

        /**
         * Responds to frame line moves.
         *
         * @param frameLineY The new frame line Y.
         */
        void onHandleMoveFrameLine(float frameLineY);
    }

}
