/*
 * Reports a rejected long screenshot with its reason and its view name, sending "unknown" when no
 * view name is given. The context defaults to the application from AppContext.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker

object LongShotRejectEvent {
    private val eventType = ToolEvent.LONG_SHOT_REJECT
    private const val KEY_REJECT_REASON = "RejectReason"
    private const val KEY_VIEW_NAME = "ViewName"
    private const val UNKNOWN_VIEW = "unknown"

    fun report(context: Context = AppContext.getApplication(), reason: String, viewName: String?) {
        val params = EventTracker.pairsToMap(
            KEY_REJECT_REASON to reason,
            KEY_VIEW_NAME to (viewName ?: UNKNOWN_VIEW)
        )
        EventTracker.reportEventId(context, eventType, params)
    }
}
