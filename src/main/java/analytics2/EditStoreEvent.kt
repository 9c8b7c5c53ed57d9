/*
 * Reports the store step after saving as a relation event tied to a relation id. A builder holds
 * page state, lock state, save duration, a success flag and an action flag. Its setters return the
 * builder for chaining, and track converts every field to a string. It then reports all five keys
 * at once, with unset fields at their defaults.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportRelationEvent
import eventinfo.RelationInfo
import app.tracking.BooleanStrings

object EditStoreEvent {

    val eventType = ToolEvent.EDIT_STORE

    fun builder(relationId: String) = EditStoreBuilder(relationId)

    class EditStoreBuilder(private val relationId: String) {
        private var editorPageState: String = "Unknown"
        private var isScreenLocked: Boolean = false
        // Stays -1 until setSaveSpendTime is called, so an unset duration is reported as "-1".
        private var saveSpendTime: Long = -1L
        private var isActionEnabled: Boolean = false
        private var isSaveSuccess: Boolean = false

        fun setActionEnabled(enabled: Boolean): EditStoreBuilder {
            isActionEnabled = enabled
            return this
        }

        fun setEditorPageState(state: String): EditStoreBuilder {
            editorPageState = state
            return this
        }

        fun setSaveSpendTime(spendTime: Long): EditStoreBuilder {
            saveSpendTime = spendTime
            return this
        }

        fun setSaveSuccess(success: Boolean): EditStoreBuilder {
            isSaveSuccess = success
            return this
        }

        fun setScreenLocked(locked: Boolean): EditStoreBuilder {
            isScreenLocked = locked
            return this
        }

        // Each call reports the field values as they are at that moment, and nothing is cleared
        // afterwards. For example, a builder with only setSaveSuccess(true) sends isSaveSuccess
        // "true", editorPageState "Unknown" and saveSpendTime "-1".
        fun track(context: Context) {
            val params = pairsToMap(
                "ActionType" to BooleanStrings.actionTypeOf(isActionEnabled),
                "isSaveSuccess" to isSaveSuccess.toString(),
                "editorPageState" to editorPageState,
                "isScreenLocked" to isScreenLocked.toString(),
                "saveSpendTime" to saveSpendTime.toString(),
            )
            reportRelationEvent(
                context,
                RelationInfo(eventType, relationId),
                params
            )
        }
    }
}
