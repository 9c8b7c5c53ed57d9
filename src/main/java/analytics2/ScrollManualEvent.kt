/*
 * Reports a manual-scroll event with no parameters, defaulting the context to the application.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker

object ScrollManualEvent {
    private val eventType = ToolEvent.SCROLL_MANUAL
    fun report(context: Context = AppContext.getApplication()) {
        EventTracker.reportEventId(context, eventType)
    }
}
