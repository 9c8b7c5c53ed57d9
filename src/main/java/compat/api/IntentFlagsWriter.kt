/*
 * Writes an Int of flags onto an Intent through its single method, setOplusFlags.
 */
package compat.api

import android.content.Intent

interface IntentFlagsWriter {
    fun setOplusFlags(intent: Intent, flags: Int)
}
