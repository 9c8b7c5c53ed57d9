// Stand-in for the maker's wrapper of android.view.WindowManager: the hidden window type constants (platform values) and private flags.
package com.oplus.wrapper.view;

public interface WindowManager {
    final class LayoutParams {
        public static final int TYPE_NAVIGATION_BAR = 2019;
        public static final int TYPE_NAVIGATION_BAR_PANEL = 2024;

        private final android.view.WindowManager.LayoutParams params;

        public LayoutParams(android.view.WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void addPrivateFlags(int flags) {
            params.privateFlags |= flags;
        }
    }
}
