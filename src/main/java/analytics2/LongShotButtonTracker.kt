/*
 * Reports a long-screenshot button action as a LONG_SHOT_BUTTON event, sending the given action
 * string under the ButtonAction key.
 */
package analytics2

import android.content.Context
import event.EventTracker

object LongShotButtonTracker {
    private val action = ToolEvent.LONG_SHOT_BUTTON
    private const val buttonActionKey = "ButtonAction"
    @JvmStatic
    fun reportButtonAction(context: Context, buttonAction: String) {
        EventTracker.reportEventId(context, action, EventTracker.pairsToMap(buttonActionKey to buttonAction))
    }
}
