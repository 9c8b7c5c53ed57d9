// Stand-in for the AI unit SDK's frame detector: the named AI unit is not installed here, so detection leaves the output empty.
package com.oplus.aiunit.core.base;

import android.content.Context;

public class FrameDetector<I, O> {
    protected final Context context;
    protected final String name;

    public FrameDetector(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public I createInputSlot() {
        return (I) new FrameInputSlot();
    }

    @SuppressWarnings("unchecked")
    public O createOutputSlot() {
        return (O) new FrameOutputSlot();
    }

    public void detect(I input, O output) {
    }
}
