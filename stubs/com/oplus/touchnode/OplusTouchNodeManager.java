// Stand-in for the maker's touch-panel node reader: the panel reports no stylus support ("0").
package com.oplus.touchnode;

public final class OplusTouchNodeManager {
    private static final OplusTouchNodeManager INSTANCE = new OplusTouchNodeManager();

    public static OplusTouchNodeManager getInstance() {
        return INSTANCE;
    }

    public String readNodeFileByDevice(int device, int node) {
        return "0";
    }

    /** Writes [value] to touch-panel node [node]; this host has no touch panel nodes. */
    public boolean writeNodeFile(int node, String value) {
        return false;
    }
}
