// Stand-in for the UI kit's "out ease" curve: a cubic Bezier ease.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIOutEaseInterpolator extends PathInterpolator {
    public COUIOutEaseInterpolator() {
        super(0.33f, 0.0f, 0.67f, 1.0f);
    }
}
