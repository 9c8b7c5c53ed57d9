// Stand-in for the maker's framework screenshot options (hidden framework API).
package com.oplus.app;

import android.graphics.Rect;
import android.view.SurfaceControl;

public class OplusScreenShotOptions {
    public boolean mFullDisplay;
    public Rect mSourceCrop;
    public SurfaceControl mLayer;
    public SurfaceControl[] mExcludeLayers;
}
