// Stand-in for the maker's fingerprint manager: this host has no under-display fingerprint icon to hide.
package android.hardware.fingerprint;

import android.content.Context;

public class OplusFingerprintManager {
    public OplusFingerprintManager(Context context) {
    }

    public void hideFingerprintIcon() {
    }
}
