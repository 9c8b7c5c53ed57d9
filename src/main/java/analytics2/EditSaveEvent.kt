/*
 * Reports the save step of editing as a relation event keyed by a relation id. A builder collects
 * page state, lock state, merge duration and two flags through chainable setters. track turns
 * every field into a string and reports them together. Fields that were never set keep their
 * defaults, so a partly filled builder still sends all five keys.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportRelationEvent
import eventinfo.RelationInfo
import app.tracking.BooleanStrings

object EditSaveEvent {

    val eventType = ToolEvent.EDIT_SAVE

    fun builder(relationId: String) = EditSaveBuilder(relationId)

    class EditSaveBuilder(private val relationId: String) {
        private var editorPageState: String = "Unknown"
        private var isScreenLocked: Boolean = false
        // -1 marks a merge time that was never set, and track sends it as the string "-1".
        private var mergeSpendTime: Long = -1L
        private var isActionEnabled: Boolean = false
        private var isSaveStarted: Boolean = false

        fun setActionEnabled(enabled: Boolean): EditSaveBuilder {
            isActionEnabled = enabled
            return this
        }

        fun setEditorPageState(state: String): EditSaveBuilder {
            editorPageState = state
            return this
        }

        fun setMergeSpendTime(spendTime: Long): EditSaveBuilder {
            mergeSpendTime = spendTime
            return this
        }

        fun setSaveStarted(started: Boolean): EditSaveBuilder {
            isSaveStarted = started
            return this
        }

        fun setScreenLocked(locked: Boolean): EditSaveBuilder {
            isScreenLocked = locked
            return this
        }

        // The booleans become "true" or "false" through toString, except ActionType, which goes
        // through BooleanStrings. The builder is not reset afterwards, so a second call reports
        // the same values again.
        fun track(context: Context) {
            val params = pairsToMap(
                "ActionType" to BooleanStrings.actionTypeOf(isActionEnabled),
                "isSaveStarted" to isSaveStarted.toString(),
                "editorPageState" to editorPageState,
                "isScreenLocked" to isScreenLocked.toString(),
                "mergeSpendTime" to mergeSpendTime.toString(),
            )
            reportRelationEvent(
                context,
                RelationInfo(eventType, relationId),
                params
            )
        }
    }
}
