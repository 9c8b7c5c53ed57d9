/*
 * Reports the generic edit event with a single ActionType parameter. trackToggle converts a
 * boolean through BooleanStrings.actionTypeOfToggle and then calls track.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object EditEvent {
    private val eventType = ToolEvent.EDIT

    fun track(context: Context, actionType: String) {
        val params = pairsToMap(
            "ActionType" to actionType
        )
        reportEventId(context, eventType, params)
    }

    fun trackToggle(context: Context, enabled: Boolean) {
        track(context, BooleanStrings.actionTypeOfToggle(enabled))
    }
}
