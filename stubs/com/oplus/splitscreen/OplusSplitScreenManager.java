// Stand-in for the maker's framework split-screen manager: reports the single window a stock device shows.
package com.oplus.splitscreen;

public final class OplusSplitScreenManager {
    private static final OplusSplitScreenManager INSTANCE = new OplusSplitScreenManager();

    public static OplusSplitScreenManager getInstance() {
        return INSTANCE;
    }

    public boolean isInSplitScreenMode() {
        return false;
    }
}
