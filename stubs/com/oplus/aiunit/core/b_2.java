// Stand-in for the AI unit SDK's detector client (obfuscated name kept as callers use it): supported only when its unit is installed, which it is not here.
package com.oplus.aiunit.core;

import android.content.Context;

import com.oplus.aiunit.core.base.FrameDetector;

public class b_2<I, O> extends BaseClient<I, O> {
    public b_2(Context context, FrameDetector<I, O> detector, String tag) {
        super(context, detector, tag);
    }

    public boolean isSupported() {
        return c_2.g(getContext(), getDetector().getName());
    }
}
