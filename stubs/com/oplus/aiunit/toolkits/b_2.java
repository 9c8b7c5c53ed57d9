// Stand-in for the AI unit SDK's ability query (obfuscated name kept as callers use it): no AI unit is installed; OCR comes from the OCR service app when it is installed.
package com.oplus.aiunit.toolkits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oplus.aiunit.core.data.d_2;

import com.oplus.aiunit.core.data.a_2;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private b_2() {
    }

    /** Whether abilities come from the device's own services (the global build) rather than the AI unit: yes. */
    public static boolean i(Context context) {
        return true;
    }

    /** Preloads the named ability and gives its state: OCR is available when the OCR service app is installed. */
    public static d_2 f(Context context, String abilityName, Bundle params) {
        boolean available = "ocr".equals(abilityName) && context.getPackageManager().resolveService(
                new Intent("com.coloros.ocrservice.action.OCR_SERVICE").setPackage("com.coloros.ocrservice"), 0) != null;
        return new d_2(available ? d_2.STATE_AVAILABLE : d_2.STATE_UNAVAILABLE, available, available);
    }

    /** States of the named abilities. */
    public static List<a_2> d(Context context, List<String> abilityNames, Bundle params) {
        List<a_2> abilities = new ArrayList<>();
        for (String name : abilityNames) {
            abilities.add(new a_2(name, false));
        }
        return abilities;
    }

    /** The scene (model) state of the named ability: no AI unit is installed, so there is no scene data. */
    public static d_2 g(Context context, String sceneName) {
        return null;
    }

    /** Whether this device can never get the named model: it lacks the AI unit. */
    public static boolean j(Context context) {
        return true;
    }
}
