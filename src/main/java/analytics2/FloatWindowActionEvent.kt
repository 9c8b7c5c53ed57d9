/*
 * Reports a floating-window action event whose only parameter, ActionType, is the caller's action
 * string, passed unchanged to reportEventId.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId

object FloatWindowActionEvent {

    private val eventType = ToolEvent.FLOAT_WINDOW_ACTION

    fun track(context: Context, action: String) {
        val params = pairsToMap(
            "ActionType" to action
        )
        reportEventId(context, eventType, params)
    }
}
