/*
 * Reports screenshot edits with action and touch type strings. reportFlags maps two booleans
 * through BooleanStrings, with the touch flag defaulting to false and the context defaulting to
 * the application.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker
import app.tracking.BooleanStrings

object ScreenshotEditEvent {
    private val eventType = ToolEvent.SCREENSHOT_EDIT
    fun report(context: Context, actionType: String, touchType: String) {
        val params = EventTracker.pairsToMap("ActionType" to actionType, "TouchType" to touchType)
        EventTracker.reportEventId(context, eventType, params)
    }

    fun reportFlags(context: Context = AppContext.getApplication(), isActionTypeApi11: Boolean, isTouchApi11: Boolean = false) {
        val actionType = BooleanStrings.actionTypeText(isActionTypeApi11)
        val touchType = BooleanStrings.touchTypeText(isTouchApi11)
        report(context, actionType, touchType)
    }
}
