// Stand-in for the AI unit SDK's ability query (obfuscated name kept as callers use it): no AI unit is installed, so no ability is available.
package com.oplus.aiunit.toolkits;

import android.content.Context;
import android.os.Bundle;

import com.oplus.aiunit.core.data.a_2;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private b_2() {
    }

    /** Preloads an ability; with no AI unit installed there is nothing to load. */
    public static void f(Context context, String abilityName, Bundle params) {
    }

    /** States of the named abilities. */
    public static List<a_2> d(Context context, List<String> abilityNames, Bundle params) {
        List<a_2> abilities = new ArrayList<>();
        for (String name : abilityNames) {
            abilities.add(new a_2(name, false));
        }
        return abilities;
    }
}
