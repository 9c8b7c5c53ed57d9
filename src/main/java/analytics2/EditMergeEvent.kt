/*
 * Reports the merge step of editing as a relation event tied to a relation id. Callers get a
 * builder, set fields in any order and then call track. track builds the parameter map from the
 * current fields and reports once per call.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportRelationEvent
import eventinfo.RelationInfo
import app.tracking.BooleanStrings

object EditMergeEvent {

    val eventType = ToolEvent.EDIT_MERGE

    fun builder(relationId: String) = EditMergeBuilder(relationId)

    class EditMergeBuilder(private val relationId: String) {
        private var triggerAction: String? = null
        private var actionEnabled: Boolean = false

        fun setActionEnabled(enabled: Boolean): EditMergeBuilder {
            actionEnabled = enabled
            return this
        }

        fun setTriggerAction(action: String): EditMergeBuilder {
            triggerAction = action
            return this
        }

        // triggerAction stays null unless setTriggerAction was called, and it goes into the map as
        // it is. actionEnabled defaults to false, so a builder with nothing set reports the false
        // action type.
        fun track(context: Context) {
            val params = pairsToMap(
                "ActionType" to BooleanStrings.actionTypeOf(actionEnabled),
                "triggerAction" to triggerAction
            )
            reportRelationEvent(
                context,
                RelationInfo(eventType, relationId),
                params
            )
        }
    }
}
