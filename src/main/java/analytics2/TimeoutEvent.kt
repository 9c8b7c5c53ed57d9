/*
 * Reports a timeout event that carries only its type, with no parameters.
 */
package analytics2

import android.content.Context
import event.EventTracker

object TimeoutEvent {
    private val eventType = ToolEvent.TIMEOUT
    fun report(context: Context) {
        EventTracker.reportEventId(context, eventType)
    }
}
