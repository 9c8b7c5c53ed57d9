/*
 * Reports a long-shot floating-window click as a LONG_SHOT_FLOAT event, sending the button action
 * under the ClickAction key.
 */
package analytics2

import android.content.Context
import event.EventTracker

object ClickActionTracker {
    private val action = ToolEvent.LONG_SHOT_FLOAT
    private const val clickActionKey = "ClickAction"

    @JvmStatic
    fun reportClickAction(context: Context, buttonAction: String) {
        EventTracker.reportEventId(context, action, EventTracker.pairsToMap(clickActionKey to buttonAction))
    }
}
