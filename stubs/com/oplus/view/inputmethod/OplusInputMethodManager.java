// Stand-in for the maker's framework input method manager (hidden framework API): a Robolectric host shows no input method to hide.
package com.oplus.view.inputmethod;

public final class OplusInputMethodManager {
    private static final OplusInputMethodManager INSTANCE = new OplusInputMethodManager();

    public static OplusInputMethodManager getInstance() {
        return INSTANCE;
    }

    public void hideCurrentInputMethod() {
    }
}
