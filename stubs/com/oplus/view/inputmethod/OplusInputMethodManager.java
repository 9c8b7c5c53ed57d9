// Stand-in for the maker's input method manager: hides the soft keyboard of the focused window, if any.
package com.oplus.view.inputmethod;

public final class OplusInputMethodManager {
    private static final OplusInputMethodManager INSTANCE = new OplusInputMethodManager();

    private OplusInputMethodManager() {
    }

    public static OplusInputMethodManager getInstance() {
        return INSTANCE;
    }

    /** The host shows no soft keyboard, so there is nothing to hide. */
    public void hideCurrentInputMethod() {
    }
}
