// Stand-in for the OS compat SDK's set-up call (Android 14): the host's stand-ins need no set-up.
package startup;

import android.content.Context;

public final class ComponentInitializer {
    private ComponentInitializer() {
    }

    public static void initialize(Context context) {
    }
}
