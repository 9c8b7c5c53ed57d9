// Stand-in for the UI kit's press-feedback helper (obfuscated name kept as callers use it): shrinks the view a little while it is pressed.
package com.garberex.appcompat.pressfeedback;

import android.view.View;

public class c_2 {
    private static final float PRESSED_SCALE = 0.92f;
    private final View view;

    public c_2(View view, int style) {
        this.view = view;
    }

    /** Pressed or released. */
    public void e(boolean pressed) {
        float scale = pressed ? PRESSED_SCALE : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(200L).start();
    }
}
