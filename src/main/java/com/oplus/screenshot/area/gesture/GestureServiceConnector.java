/*
 * Bridges a gesture service connection to an area screenshot view. The constructor obtains a
 * GestureDelegate with itself as the connected callback. Once the delegate reports a connection,
 * it reads the gesture state and the last touch points to set up the view's border. The connection
 * can arrive before the view is attached, so results are parked in pendingInvalidate, borderPoints
 * and borderInitFailed and replayed later by updateInitView. Callers set the view with
 * setAreaView, start with connect, and release with disconnect, which also detaches the view from
 * the delegate.
 */
package com.oplus.screenshot.area.gesture;

import android.content.Context;
import android.graphics.Point;

import screenshot.extend.SafeRunner;

import app.feedback.threading.ThreadUtils;

import com.oplus.screenshot.area.widget.AbsAreaGestureScreenshotView;

import java.util.List;

import log.LogHub;

/**
 * 用于关联一次手势连接的控制器。
 */
public class GestureServiceConnector implements GestureDelegate.ConnectedCallback {

    private final GestureDelegate controller;
    private AbsAreaGestureScreenshotView areaView;
    /**
     * Volatile because onInitBorderFailed can set it from the connection callback while
     * updateInitView reads it. Once it is true, updateInitView shows area editing instead of
     * replaying the border.
     */
    public volatile boolean borderInitFailed = false;
    public boolean pendingInvalidate = false;
    public boolean viewAttached = false;
    /**
     * Six floats, x then y for three points, held until a view is attached; null means no border
     * is waiting.
     */
    public float[] borderPoints;

    public GestureServiceConnector(Context context) {
        // 初始化此桥接对象。
        this.controller = GestureDelegate.obtain(context, this);
        LogHub.debug("GestureServiceConnector", "new GestureServiceConnector.");
    }

    @Override
    public void onConnected() {
        // Any exception thrown while setting up the border goes to onInitBorderFailed, so a
        // failure turns off event delivery instead of escaping the callback.
        SafeRunner.runCatching(this::initAreaBorder, this::onInitBorderFailed);
    }

    private void initAreaBorder() {
        boolean isEnterRegionFirstRelease = controller.isEnterRegionFirstRelease();
        // If the gesture did not enter region mode on its first release, only the callback is
        // registered and no border is built.
        if (!isEnterRegionFirstRelease) {
            LogHub.debug("GestureServiceConnector", "onInitAreaScreenshotBorder : isEnterRegionFirstRelease=false");
            controller.registerCallback();
            return;
        }
        LogHub.debug("GestureServiceConnector", "onInitAreaScreenshotBorder : isEnterRegionFirstRelease=true");
        // The view is used directly only when it is set and updateInitView has already marked it
        // attached; otherwise the work waits for updateInitView.
        boolean viewAvailable = areaView != null && viewAttached;

        if (viewAvailable) {
            LogHub.debug("GestureServiceConnector", "invalidLongshotStarter");
            areaView.invalidLongshotStarter();
        } else {
            pendingInvalidate = true;
            LogHub.debug("GestureServiceConnector", "no view, wait to invalidLongshotStarter");
        }

        // 这里做边框设置。
        final List<Point> lastPoints = controller.getLastEvent();
        LogHub.debug("GestureServiceConnector", "onInitAreaScreenshotBorder : lastPoints=" + lastPoints);
        // Without points the border cannot be placed, so this is handled like a thrown failure but
        // with a null throwable.
        if (lastPoints == null || lastPoints.isEmpty()) {
            LogHub.fatal("GestureServiceConnector", "onInitAreaScreenshotBorder ERROR: getLastEvent is none");
            onInitBorderFailed(null);
        } else {
            Point lastPoint = null;
            float[] initPoints = new float[6];
            // Fills three x,y pairs. With two points, for example (10,20) and (30,40), the third
            // pair repeats (30,40). A null first point leaves its pair at 0,0 and is logged.
            for (int i = 0; i < 3; i++) {
                // 点数不足时沿用前一个点。
                if (i < lastPoints.size()) {
                    lastPoint = lastPoints.get(i);
                }
                if (lastPoint != null) {
                    initPoints[i * 2] = lastPoint.x;
                    initPoints[i * 2 + 1] = lastPoint.y;
                } else {
                    LogHub.fatal("GestureServiceConnector", "onInitAreaScreenshotBorder ERROR: lastPoint(" + i + ") is null");
                }
            }
            if (viewAvailable) {
                LogHub.debug("GestureServiceConnector", "initBorderWithOutMotion");
                areaView.initBorderWithOutMotion(initPoints);
            } else {
                borderPoints = initPoints;
                LogHub.debug("GestureServiceConnector", "no view, wait to initBorderWithOutMotion");
            }
        }
    }

    private void onInitBorderFailed(Throwable throwable) {
        borderInitFailed = true;
        // Stops the delegate from delivering events, so no further gestures act on a border that
        // was never set up.
        controller.setEnableDeliverEvents(false);
        if (areaView != null && viewAttached) {
            // Area editing is shown on the UI thread when the view is already attached; otherwise
            // updateInitView shows it later because borderInitFailed is now set.
            ThreadUtils.runOnUi(this::notifyAreaEdit);
        }
        if (throwable != null) {
            LogHub.fatal("GestureServiceConnector", "initAreaScreenshotBorderFail:" + throwable.getMessage());
        }else {
            LogHub.fatal("GestureServiceConnector", "ERROR: Init area screenshot border fail. getLastEvent is null");
        }
    }

    private void notifyAreaEdit() {
        // Copied to a local because disconnect can clear areaView before this posted task runs.
        AbsAreaGestureScreenshotView view = areaView;
        if (view != null) {
            view.onAreaEdit();
        }
    }

    public void connect() {
        controller.connect();
    }

    public void disconnect() {
        controller.disconnect();
        // The delegate's view reference is cleared along with this one, so neither keeps the view
        // after disconnect.
        controller.attachView(null);
        this.areaView = null;
    }

    public void setAreaView(AbsAreaGestureScreenshotView view) {
        this.areaView = view;
        this.controller.attachView(view);
    }

    /**
     * Call once the view is attached; it replays whatever initAreaBorder or onInitBorderFailed
     * deferred. A recorded failure takes priority over any pending border, and the pending flags
     * are not cleared here.
     */
    public void updateInitView() {
        viewAttached = true;
        if (areaView == null) {
            return;
        }
        if (borderInitFailed) {
            LogHub.debug("GestureServiceConnector", "updateInitView:onAreaEdit");
            areaView.onAreaEdit();
            return;
        }
        if (pendingInvalidate) {
            LogHub.debug("GestureServiceConnector", "updateInitView:invalidLongshotStarter");
            areaView.invalidLongshotStarter();
        }
        if (borderPoints != null) {
            LogHub.debug("GestureServiceConnector", "updateInitView:initBorderWithOutMotion");
            areaView.initBorderWithOutMotion(borderPoints);
        }
    }
}
