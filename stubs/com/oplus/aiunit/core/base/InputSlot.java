// Stand-in for the AI unit SDK's generic input slot: named parameters handed to a detector.
package com.oplus.aiunit.core.base;

import android.os.Bundle;

public class InputSlot {
    private final Bundle params = new Bundle();

    public void putInt(String key, int value) {
        params.putInt(key, value);
    }

    public void putString(String key, String value) {
        params.putString(key, value);
    }
}
