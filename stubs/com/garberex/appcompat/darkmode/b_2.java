// Stand-in for the UI kit's dark mode utility (renamed b_2): a(context) tells whether night mode is on.
package com.garberex.appcompat.darkmode;

import android.content.Context;
import android.content.res.Configuration;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
