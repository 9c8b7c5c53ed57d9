// Stand-in for the OS framework's scroll-capture response (hidden framework API): a Robolectric host has no
// window that answers a scroll-capture request, so a response is never connected.
package com.oplus.screenshot;

import android.graphics.Rect;

public class OplusLanreVanResponse {
    private final IOplusLanreVanConnection connection;
    private final Rect boundsInWindow = new Rect();
    private final Rect windowBounds = new Rect();

    public OplusLanreVanResponse(IOplusLanreVanConnection connection) {
        this.connection = connection;
    }

    public IOplusLanreVanConnection getConnection() {
        return connection;
    }

    /** Bounds of the scrolling view in its window. */
    public Rect getBoundsInWindow() {
        return boundsInWindow;
    }

    /** Bounds of the window on the display. */
    public Rect getWindowBounds() {
        return windowBounds;
    }

    public boolean isConnected() {
        return connection != null;
    }

    public void close() {
    }
}
