// Stand-in for the maker's framework parallel-window manager: no parallel windows on a stock phone.
package com.oplus.compactwindow;

import android.content.ComponentName;
import android.graphics.Rect;

public final class OplusCompactWindowManager {
    private static final OplusCompactWindowManager INSTANCE = new OplusCompactWindowManager();

    public static OplusCompactWindowManager getInstance() {
        return INSTANCE;
    }

    public ComponentName getFocusComponent(boolean isLeft) {
        return null;
    }

    public int getFocusMode() {
        return -1;
    }

    public Rect getFocusBounds(boolean isLeft) {
        return null;
    }
}
