// Stand-in for the UI kit's dark-mode util (obfuscated name kept as callers use it): reads the night mode of the configuration.
package com.garberex.appcompat.darkmode;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class b_2 {
    private b_2() {
    }

    /** Whether the context shows the dark theme. */
    public static boolean a(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether the system may darken the view on its own in the dark theme. */
    public static void b(View view, boolean allowed) {
        view.setForceDarkAllowed(allowed);
    }
}
