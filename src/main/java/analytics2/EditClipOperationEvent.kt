/*
 * Reports the edit-clip-operation event with only the template. A null template sends nothing, and
 * the context defaults to the application context.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId

object EditClipOperationEvent {

    private val eventType = ToolEvent.EDIT_CLIP_OPERATION

    fun track(context: Context = AppContext.getApplication(), template: String?) {
        if (template == null) return
        val params = pairsToMap(
            "Template" to template
        )
        reportEventId(context, eventType, params)
    }
}
