/*
 * Applies Oplus-specific flags to an Intent.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Intent
import android.util.Log
import compat.api.IntentFlagsWriter
import intent.OplusFlagsWriter

class OplusIntentImpl : IntentFlagsWriter {
    override fun setOplusFlags(intent: Intent, flags: Int) {
        // Any Throwable from the writer is caught and logged as a warning, so callers never see
        // the failure.
        runCatching {
            OplusFlagsWriter.setOplusFlags(intent, flags)
        }.onFailure {
            Log.w("Intent", "setOplusFlags with error", it)
        }
    }

    companion object
}
