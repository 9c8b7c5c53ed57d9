// Stand-in for the OS compat SDK's set-up call (releases before Android 14): the host's stand-ins need no set-up.
package app.platform;

import android.content.Context;

public final class PlatformInit {
    private PlatformInit() {
    }

    public static void init(Context context) {
    }
}
