/*
 * Reports the mosaic edit event with the mosaic type and an action type. trackWithFlag maps a
 * boolean through BooleanStrings.actionTypeOf, not the toggle variant used by the doodle event,
 * and then calls track.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object EditMosaicEvent {

    private val eventType = ToolEvent.EDIT_MOSAIC

    fun track(context: Context, type: String, actionType: String) {
        val params = pairsToMap(
            "MosaicType" to type,
            "ActionType" to actionType
        )
        reportEventId(context, eventType, params)
    }

    fun trackWithFlag(context: Context, type: String, flag: Boolean) {
        track(context, type, BooleanStrings.actionTypeOf(flag))
    }
}
