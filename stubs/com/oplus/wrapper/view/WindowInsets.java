// Stand-in for the maker's wrapper building android.view.WindowInsets from a rect of system bar insets.
package com.oplus.wrapper.view;

import android.graphics.Insets;
import android.graphics.Rect;

public class WindowInsets {
    private final android.view.WindowInsets windowInsets;

    public WindowInsets(Rect insets) {
        windowInsets = new android.view.WindowInsets.Builder()
                .setInsets(android.view.WindowInsets.Type.systemBars(), Insets.of(insets))
                .build();
    }

    public android.view.WindowInsets getWindowInsets() {
        return windowInsets;
    }
}
