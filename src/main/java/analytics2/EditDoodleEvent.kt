/*
 * Reports the doodle edit event with colour, type and action type. trackWithFlag maps a boolean to
 * a toggle action string and then calls track.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object EditDoodleEvent {

    private val eventType = ToolEvent.EDIT_DOODLE

    /**
     * A null type is sent as the literal "NONE", so the type key always carries a string.
     */
    fun track(context: Context, color: String, type: String?, actionType: String) {
        val params = pairsToMap(
            "color" to color,
            "type" to (type ?: "NONE"),
            "ActionType" to actionType
        )
        reportEventId(context, eventType, params)
    }

    fun trackWithFlag(context: Context, color: String, type: String?, flag: Boolean) {
        track(context, color, type, BooleanStrings.actionTypeOfToggle(flag))
    }
}
