// Stand-in for the maker's wrapper of android.app.WindowConfiguration: the windowing mode constants.
package com.oplus.wrapper.app;

public final class WindowConfiguration {
    public static final int WINDOWING_MODE_UNDEFINED = 0;
    public static final int WINDOWING_MODE_FULLSCREEN = 1;
    public static final int WINDOWING_MODE_PINNED = 2;
    public static final int WINDOWING_MODE_FREEFORM = 5;
    public static final int WINDOWING_MODE_MULTI_WINDOW = 6;

    private WindowConfiguration() {
    }
}
