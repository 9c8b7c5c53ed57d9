// Stand-in for the maker's framework split-screen manager: reports the single window a stock device shows.
package com.oplus.splitscreen;

public final class OplusSplitScreenManager {
    private static final OplusSplitScreenManager INSTANCE = new OplusSplitScreenManager();

    public static OplusSplitScreenManager getInstance() {
        return INSTANCE;
    }

    private final java.util.List<com.oplus.app.IOplusSplitScreenObserver> observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Always false in this stub; the framework manager reports the live split-screen state.
     */
    public boolean isInSplitScreenMode() {
        return false;
    }

    public android.os.Bundle getSplitScreenStatus(String key) {
        return new android.os.Bundle();
    }

    public boolean registerSplitScreenObserver(com.oplus.app.IOplusSplitScreenObserver observer) {
        return observers.add(observer);
    }

    public boolean unregisterSplitScreenObserver(com.oplus.app.IOplusSplitScreenObserver observer) {
        return observers.remove(observer);
    }
}
