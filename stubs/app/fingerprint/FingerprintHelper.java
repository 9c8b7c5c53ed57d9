// Stand-in for the OS compat SDK's fingerprint helper (releases before Android 14): hides the icon through the fingerprint manager.
package app.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.OplusFingerprintManager;

public final class FingerprintHelper {
    private FingerprintHelper() {
    }

    public static void hideIcon(Context context) {
        new OplusFingerprintManager(context).hideFingerprintIcon();
    }
}
