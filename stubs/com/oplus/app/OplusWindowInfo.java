// Stand-in for the maker's framework window description (com.oplus.app.OplusWindowInfo), filled from the windows Robolectric shows.
package com.oplus.app;

import android.content.ComponentName;
import android.graphics.Rect;
import android.view.SurfaceControl;
import android.view.WindowManager;

public class OplusWindowInfo {
    public int type;
    public String windowName;
    public int displayId;
    public int windowingMode;
    public int taskId = -1;
    public int userId;
    public String packageName;
    public ComponentName componentName;
    public boolean isFreeform;
    public boolean isSplitMode;
    public boolean isEmbedded;
    public WindowManager.LayoutParams windowAttributes;
    public SurfaceControl mSurfaceControl;
    public final Rect mFrame = new Rect();
    public final Rect mBounds = new Rect();

    @Override
    public String toString() {
        return "OplusWindowInfo{" + windowName + ", type=" + type + ", display=" + displayId + ", frame=" + mFrame + "}";
    }
}
