// Stand-in for the AI unit SDK's frame unit: one image of an input slot and its format.
package com.oplus.aiunit.core;

import android.graphics.Bitmap;

import app.aiunit.FrameImageFormat;

public class FrameUnit {
    private final Bitmap bitmap;

    public FrameUnit(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImageFormat() {
        return bitmap.hasAlpha() ? FrameImageFormat.RGBA.value : FrameImageFormat.RGB.value;
    }
}
