// Stand-in for the maker's smooth-corner path: adds a plain rounded rectangle to the wrapped path.
package com.oplus.graphics;

import android.graphics.Path;
import android.graphics.RectF;

public class OplusPath {
    protected final Path path;

    public OplusPath(Path path) {
        this.path = path;
    }

    public void addSmoothRoundRect(RectF rect, float rx, float ry, float smoothRatio, Path.Direction dir) {
        path.addRoundRect(rect, rx, ry, dir);
    }
}
