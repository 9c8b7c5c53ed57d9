// Stand-in for the maker's smooth-corner path adapter (full smoothing mode): a plain rounded rectangle.
package com.oplus.graphics;

import android.graphics.Path;

public class OplusPathAdapter extends OplusPath {
    public OplusPathAdapter(Path path, int mode) {
        super(path);
    }
}
