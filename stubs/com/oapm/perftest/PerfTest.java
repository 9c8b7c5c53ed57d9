// Stand-in for the maker's performance-test SDK (OAPM): no test process, startup marks are not recorded.
package com.oapm.perftest;

import android.content.Context;

public final class PerfTest {
    private PerfTest() {
    }

    public static void beginDefinedStartup(String name) {
    }

    public static void endDefinedStartup(String name) {
    }

    public static void startFrameScene(String scene) {
    }

    public static void stopFrameScene() {
    }

    public static boolean isOapmProcess(Context context) {
        return false;
    }
}
