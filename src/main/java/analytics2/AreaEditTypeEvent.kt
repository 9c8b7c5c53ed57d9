/*
 * Reports the area-edit-type event, sending the chosen edit type under the "Template" key.
 */
package analytics2

import android.content.Context
import event.EventTracker

object AreaEditTypeEvent {
    private val eventType = ToolEvent.AREA_EDIT_TYPE

    fun report(context: Context, editType: String) {
        val params = EventTracker.pairsToMap("Template" to editType)
        EventTracker.reportEventId(context, eventType, params)
    }
}
