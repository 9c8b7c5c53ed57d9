// Stand-in for the maker's wrapper of the hidden android.app.StatusBarManager calls.
package com.oplus.wrapper.app;

public class StatusBarManager {
    private final android.app.StatusBarManager manager;

    public StatusBarManager(android.app.StatusBarManager manager) {
        this.manager = manager;
    }

    public void collapsePanels() {
        manager.collapsePanels();
    }
}
