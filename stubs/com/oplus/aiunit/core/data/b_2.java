// Stand-in for the AI unit SDK's model download states (obfuscated name kept as callers use it).
package com.oplus.aiunit.core.data;

public final class b_2 {
    public static final int DOWNLOAD_NONE = 0;

    private b_2() {
    }
}
