/*
 * Reports send actions with a UI state and an action type. reportFlag derives both from one
 * long-screenshot flag, using sendActionText rather than actionTypeText for the action.
 */
package analytics2

import android.content.Context
import event.EventTracker
import app.tracking.BooleanStrings

object SendEvent {
    private val eventType = ToolEvent.SEND

    fun report(context: Context, uiState: String, actionType: String) {
        val params = EventTracker.pairsToMap("UIState" to uiState, "ActionType" to actionType)
        EventTracker.reportEventId(context, eventType, params)
    }

    fun reportFlag(context: Context, isLongshot: Boolean) {
        val uiState = BooleanStrings.uiStateText(isLongshot)
        val actionType = BooleanStrings.sendActionText(isLongshot)
        report(context, uiState, actionType)
    }
}
