// Stand-in for the OS framework's display mode manager (hidden framework API): a Robolectric display has one refresh rate, so a request is taken and changes nothing.
package com.oplus.screenmode;

public class OplusDisplayModeManager {
    private static final OplusDisplayModeManager INSTANCE = new OplusDisplayModeManager();

    public static OplusDisplayModeManager getInstance() {
        return INSTANCE;
    }

    public boolean requestRefreshRate(int sceneId, int flag, float rate, Object extras) {
        return true;
    }
}
