// Stand-in for the UI kit's "in ease" curve: a cubic Bezier ease.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIInEaseInterpolator extends PathInterpolator {
    public COUIInEaseInterpolator() {
        super(0.0f, 0.0f, 0.1f, 1.0f);
    }
}
