// Stand-in for the maker's wrapper of hidden android.content.Context calls: the theme the context applies.
package com.oplus.wrapper.content;

public class Context {
    private final android.content.Context context;

    public Context(android.content.Context context) {
        this.context = context;
    }

    public int getThemeResId() {
        return context.getApplicationInfo().theme;
    }
}
