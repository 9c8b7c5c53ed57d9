// Stand-in for the AI unit SDK's frame input slot: holds the bitmap, JSON and parameters handed to a detector.
package com.oplus.aiunit.core.base;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class FrameInputSlot {
    private Bitmap bitmap;
    private String json;
    private final Map<String, Object> params = new HashMap<>();

    public void setBitmap(Bitmap bitmap, boolean shared) {
        this.bitmap = bitmap;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }
}
