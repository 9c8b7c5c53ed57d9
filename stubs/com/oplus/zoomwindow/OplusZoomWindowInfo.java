// Stand-in for the OS zoom (freeform) window state: which package shows in a zoom window and where.
package com.oplus.zoomwindow;

import android.graphics.Rect;

public final class OplusZoomWindowInfo {
    public boolean windowShown = false;
    public String zoomPkg = "";
    public Rect zoomRect = new Rect();
}
