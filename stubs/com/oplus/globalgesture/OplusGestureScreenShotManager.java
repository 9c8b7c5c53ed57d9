// Stand-in for the OS framework's region screenshot gesture manager: keeps the observers and hands them the pointers it is given.
package com.oplus.globalgesture;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OplusGestureScreenShotManager {
    private static final OplusGestureScreenShotManager INSTANCE = new OplusGestureScreenShotManager();

    private final List<OnScreenshotEventObserver> observers = new CopyOnWriteArrayList<>();
    private final List<Point> lastEvent = new ArrayList<>();
    private volatile boolean regionScreenshot;

    public interface OnScreenshotEventObserver {
        void deliverPointers(MotionEvent event);
    }

    public static OplusGestureScreenShotManager getInstance() {
        return INSTANCE;
    }

    public void registerRegionScreenshot(Context context, OnScreenshotEventObserver observer) {
        observers.add(observer);
    }

    public void unRegisterRegionScreenshot(Context context, OnScreenshotEventObserver observer) {
        observers.remove(observer);
    }

    public void setRegionScreenshot(boolean enable) {
        regionScreenshot = enable;
    }

    public List<Point> getLastEvent() {
        synchronized (lastEvent) {
            return new ArrayList<>(lastEvent);
        }
    }

    /** Whether the fingers that started the region screenshot have all been lifted. */
    public boolean releaseScreenshotRegion() {
        synchronized (lastEvent) {
            return lastEvent.isEmpty();
        }
    }

    /** What the touch system does: it keeps the fingers of the last event, and while a region screenshot runs the pointers go to the observers. */
    public void injectPointers(MotionEvent event) {
        synchronized (lastEvent) {
            lastEvent.clear();
            int action = event.getActionMasked();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    lastEvent.add(new Point((int) event.getX(i), (int) event.getY(i)));
                }
            }
        }
        if (!regionScreenshot) {
            return;
        }
        for (OnScreenshotEventObserver observer : observers) {
            observer.deliverPointers(event);
        }
    }
}
