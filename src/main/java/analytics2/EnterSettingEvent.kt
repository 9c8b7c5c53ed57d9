/*
 * Reports entering settings. The start source is sent under the "UIState" key, not under a key of
 * its own.
 */
package analytics2

import android.content.Context
import event.EventTracker

object EnterSettingEvent {
    private val eventType = ToolEvent.ENTERSETTING
    fun report(context: Context, startSource: String) {
        val params = EventTracker.pairsToMap("UIState" to startSource)
        EventTracker.reportEventId(context, eventType, params)
    }
}
