/*
 * Configuration-change hooks with empty default bodies, so implementers override only the ones
 * they need.
 */
package com.oplus.screenshot.ui.dialog;

public interface ConfigurationListener {
    default void onConfigurationChangedCall(boolean isScreenPaperMode) {
    }

    default void onConfigurationChangedPause() {
    }

    default void onConfigurationChangedResume() {
    }
}
