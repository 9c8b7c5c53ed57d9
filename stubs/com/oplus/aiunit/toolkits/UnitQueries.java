// Stand-in for the AI unit toolkit's unit queries: no AI unit model is installed here.
package com.oplus.aiunit.toolkits;

import android.content.Context;

public final class UnitQueries {
    private UnitQueries() {
    }

    public static boolean isGlobalDepSupported(Context context) {
        return false;
    }

    public static Object getUnitData(Context context, String unitName) {
        return null;
    }
}
