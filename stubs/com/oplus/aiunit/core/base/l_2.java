// Stand-in for the AI unit SDK's frame input slot as its detectors use it (r: bitmap, m: parameter, o: tag, h: unit).
package com.oplus.aiunit.core.base;

import android.graphics.Bitmap;

import com.oplus.aiunit.core.FrameUnit;

import java.util.ArrayList;
import java.util.List;

public class l_2 extends FrameInputSlot {
    private final List<FrameUnit> units = new ArrayList<>();
    private String tag;

    public l_2(FrameDetector<?, ?> detector) {
    }

    public void r(Bitmap bitmap) {
        setBitmap(bitmap, false);
        units.clear();
        if (bitmap != null) {
            units.add(new FrameUnit(bitmap));
        }
    }

    public void m(String key, String value) {
        putParam(key, value);
    }

    public void o(String tag) {
        this.tag = tag;
    }

    public FrameUnit h(int index) {
        return index < units.size() ? units.get(index) : null;
    }
}
