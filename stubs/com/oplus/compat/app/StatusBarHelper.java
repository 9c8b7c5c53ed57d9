// Stand-in for the OS compat SDK's status bar helper (releases before Android 14): the hidden StatusBarManager call.
package com.oplus.compat.app;

import android.app.StatusBarManager;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void collapsePanels(StatusBarManager manager) {
        manager.collapsePanels();
    }
}
