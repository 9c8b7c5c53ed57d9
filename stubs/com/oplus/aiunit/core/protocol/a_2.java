// Stand-in for the AI unit SDK's parameter-bundle builder.
package com.oplus.aiunit.core.protocol;

import android.content.Context;
import android.os.Bundle;

public final class a_2 {
    private a_2() {
    }

    public static Bundle c(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("package", context.getPackageName());
        return bundle;
    }
}
