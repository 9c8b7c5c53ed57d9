/*
 * Reports back-key presses with a UI state string. reportWithFlag derives that string from the
 * long-screenshot flag through BooleanStrings and then delegates to report.
 */
package analytics2

import android.content.Context
import event.EventTracker
import app.tracking.BooleanStrings

object BackKeyEvent {
    private val eventType = ToolEvent.BACKKEY
    fun report(context: Context, uiState: String) {
        val params = EventTracker.pairsToMap("UIState" to uiState)
        EventTracker.reportEventId(context, eventType, params)
    }

    fun reportWithFlag(context: Context, isLongshot: Boolean) {
        val uiState = BooleanStrings.uiStateText(isLongshot)
        report(context, uiState)
    }
}
