// Stand-in for the UI kit's dark-mode util (obfuscated name kept as callers use it): reads the night mode of the configuration.
package com.garberex.appcompat.darkmode;

import android.content.Context;
import android.content.res.Configuration;

public final class b_2 {
    private b_2() {
    }

    /** Whether the context shows the dark theme. */
    public static boolean a(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
