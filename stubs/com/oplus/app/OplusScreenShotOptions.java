// Stand-in for the maker's framework screenshot options (com.oplus.app.OplusScreenShotOptions).
package com.oplus.app;

import android.graphics.Rect;
import android.view.SurfaceControl;

public class OplusScreenShotOptions {
    public SurfaceControl mLayer;
    public Rect mSourceCrop;
}
