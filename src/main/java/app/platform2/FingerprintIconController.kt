/*
 * Hides the fingerprint icon through OplusFingerprintManager and logs any failure instead of
 * throwing it.
 */
package app.platform2

import android.content.Context
import android.hardware.fingerprint.OplusFingerprintManager
import compat.api.FingerprintApi
import log.LogHub

class FingerprintIconController(private val fingerprintManager: OplusFingerprintManager) :
    FingerprintApi {
    /**
     * The array constructor builds the manager from the Context in the first element.
     */
    constructor(args: Array<out Any?>) : this(OplusFingerprintManager(args[0] as Context))

    override fun hideFingerprintIcon() {
        // Any exception is caught and only its message is logged at debug level, so callers cannot
        // tell whether the icon was hidden.
        runCatching {
            fingerprintManager.hideFingerprintIcon()
        }.onFailure {
            LogHub.debug(TAG, "hideFingerprintIcon: ${it.message}")
        }
    }

    companion object {
        private const val TAG = "FingerprintManager"
    }
}
