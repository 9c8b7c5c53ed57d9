/*
 * Forwards every configuration change to the responsive UI config the implementer supplies, and
 * ignores low-memory callbacks by default.
 */
package com.oplus.screenshot.common.receiver;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.garberex.responsiveui.config.ResponsiveUIConfig;

public interface ResponsiveComponentCallbacks extends ComponentCallbacks {
    /**
     * Must not return null, because onConfigurationChanged calls it without a check.
     */
    ResponsiveUIConfig getResponsiveUIConfig();

    default void onConfigurationChanged(Configuration config) {
        getResponsiveUIConfig().onActivityConfigChanged(config);
    }

    default void onLowMemory() {

    }
}
