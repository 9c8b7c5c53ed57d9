/*
 * Reports delete actions in two forms: report sends the UI state and the action type, while
 * reportConfirm sends only a Confirm value.
 */
package analytics2

import android.content.Context
import event.EventTracker
import app.tracking.BooleanStrings

object DeleteEvent {
    private val eventType = ToolEvent.DELETE

    fun report(context: Context, uiState: String, actionType: String) {
        val params = EventTracker.pairsToMap("UIState" to uiState, "ActionType" to actionType)
        EventTracker.reportEventId(context, eventType, params)
    }

    fun reportConfirm(context: Context, confirm: Boolean) {
        val params = EventTracker.pairsToMap("Confirm" to BooleanStrings.actionTypeText(confirm))
        EventTracker.reportEventId(context, eventType, params)
    }

    /**
     * Both strings come from the same flag, so for a given isLong the UI state and the action type
     * always change together.
     */
    fun reportFlag(context: Context, isLong: Boolean) {
        val uiState = BooleanStrings.uiStateText(isLong)
        val actionType = BooleanStrings.actionTypeText(isLong)
        report(context, uiState, actionType)
    }
}
