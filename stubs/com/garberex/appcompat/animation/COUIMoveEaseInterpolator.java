// Stand-in for the UI kit's COUIMoveEaseInterpolator: the kit's move easing curve on a PathInterpolator.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIMoveEaseInterpolator extends PathInterpolator {
    public COUIMoveEaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
