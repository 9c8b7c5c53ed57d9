// Stand-in for the maker's framework UI-first scheduler: thread priority hints have no effect here.
package com.oplus.uifirst;

public final class OplusUIFirstManager {
    private static final OplusUIFirstManager INSTANCE = new OplusUIFirstManager();

    public static OplusUIFirstManager getInstance() {
        return INSTANCE;
    }

    public void enableUXTrace(boolean enable) {
    }

    public void setUxThreadValue(int pid, int tid, String value) {
    }
}
