/*
 * Reports the area-screenshot-type event. The three-finger drag distance and the action type are
 * sent as their toString() text, so 12.5f is sent as "12.5".
 */
package analytics2

import android.content.Context
import event.EventTracker

object AreaScreenshotTypeEvent {
    private val eventType = ToolEvent.AREASCREENSHOTTYPE
    fun report(context: Context, dragDistance: Float, actionType: Int) {
        val params = EventTracker.pairsToMap(
            "ThreeFingersMoveDistance" to dragDistance.toString(),
            "ActionType" to actionType.toString()
        )
        EventTracker.reportEventId(context, eventType, params)
    }
}
