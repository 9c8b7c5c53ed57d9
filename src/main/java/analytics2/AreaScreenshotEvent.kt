/*
 * Reports the area-screenshot event with no parameters, only its event type.
 */
package analytics2

import android.content.Context
import event.EventTracker

object AreaScreenshotEvent {
    private val eventType = ToolEvent.AREASCREENSHOT
    fun report(context: Context) {
        EventTracker.reportEventId(context, eventType)
    }
}
