package com.oplus.screenshot;

/** Layout resource ids used by the screenshot windows. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int capture_screen_layout = R.layout.capture_screen_layout;

    public static final int capture_screen_layout_with_logtrial = R.layout.capture_screen_layout_with_logtrial;

    public static final int flash_screen_layout = R.layout.flash_screen_layout;
}
