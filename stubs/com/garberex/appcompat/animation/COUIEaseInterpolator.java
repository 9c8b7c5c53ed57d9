// Stand-in for the UI kit's ease interpolator: the standard "ease" cubic bezier curve.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIEaseInterpolator extends PathInterpolator {
    public COUIEaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
