// Stand-in for the maker's Intent extension: the vendor flags an intent carries, kept as an extra.
package com.oplus.content;

import android.content.Intent;

public final class OplusIntent {
    public static final String EXTRA_OPLUS_FLAGS = "oplus_flags";

    private OplusIntent() {
    }

    public static void setOplusFlags(Intent intent, int flags) {
        intent.putExtra(EXTRA_OPLUS_FLAGS, flags);
    }
}
