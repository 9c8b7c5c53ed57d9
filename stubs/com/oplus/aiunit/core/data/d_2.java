// Stand-in for the AI unit SDK's ability state (c: state, d: available, e: supported).
package com.oplus.aiunit.core.data;

public class d_2 {
    public static final int STATE_UNAVAILABLE = 0;
    public static final int STATE_AVAILABLE = 1;

    private final int state;
    private final boolean available;
    private final boolean supported;

    public d_2(int state, boolean available, boolean supported) {
        this.state = state;
        this.available = available;
        this.supported = supported;
    }

    public int c() {
        return state;
    }

    public boolean d() {
        return available;
    }

    public boolean e() {
        return supported;
    }

    /** The download state of the ability's model: nothing to download for abilities present here. */
    public int b() {
        return b_2.DOWNLOAD_NONE;
    }
}
