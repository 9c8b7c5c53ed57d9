/*
 * Reports drag-to-share results with the UI state, the outcome and the drop scope. reportFlags
 * turns its booleans into text before calling report.
 */
package analytics2

import android.content.Context
import event.EventTracker

object DragShareEvent {
    private val eventType = ToolEvent.DRAG_SHARE
    private fun booleanText(boolean: Boolean) = if (boolean) "true" else "false"
    /**
     * A true isOut maps to "outside" and false to "inside". For example, reportFlags(ctx, "x",
     * true, false) sends result "true" and Scope "inside".
     */
    private fun positionText(boolean: Boolean) = if (boolean) "outside" else "inside"

    fun report(context: Context, uiType: String, result: String, scope: String) {
        val params = EventTracker.pairsToMap("UIState" to uiType, "Scope" to scope, "result" to result)
        EventTracker.reportEventId(context, eventType, params)
    }

    fun reportFlags(context: Context, uiType: String, result: Boolean, isOut: Boolean) {
        report(context, uiType, booleanText(result), positionText(isOut))
    }
}
