/*
 * Reports the tool entry event with a single StartEntry parameter holding the source given by the
 * caller.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId

object EntryEvent {
    private val eventType = ToolEvent.ENTRY

    fun track(context: Context, source: String) {
        val params = pairsToMap(
            "StartEntry" to source
        )
        reportEventId(context, eventType, params)
    }
}
