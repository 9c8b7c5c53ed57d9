/*
 * Writes Oplus-specific flags onto an intent through OplusIntent.
 */
package app.platform2

import android.content.Intent
import com.oplus.content.OplusIntent
import compat.api.IntentFlagsWriter

class IntentFlagSetter : IntentFlagsWriter {
    override fun setOplusFlags(intent: Intent, flags: Int) {
        OplusIntent.setOplusFlags(intent, flags)
    }
}
