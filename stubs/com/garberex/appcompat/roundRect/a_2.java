// Stand-in for the UI kit's round-rect path helper (obfuscated name kept as callers use it): the path of a rectangle with round corners.
package com.garberex.appcompat.roundRect;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public Path b(Rect rect, float radius) {
        return c(new RectF(rect), radius);
    }

    public Path c(RectF rect, float radius) {
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }
}
