/*
 * Reports the edit-clip-mode tool event with template, action type and touch type. trackWithFlags
 * turns its two booleans into strings through BooleanStrings and then calls track, so both entry
 * points send the same three keys.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object EditClipModeEvent {

    private val eventType = ToolEvent.EDIT_CLIP_MODE

    fun track(context: Context, template: String, actionType: String, touchType: String) {
        val params = pairsToMap(
            "Template" to template,
            "ActionType" to actionType,
            "TouchType" to touchType,
        )
        reportEventId(context, eventType, params)
    }

    fun trackWithFlags(context: Context, template: String, actionFlag: Boolean, touchFlag: Boolean) {
        val actionType = BooleanStrings.actionTypeOf(actionFlag)
        val touchType = BooleanStrings.touchTypeOf(touchFlag)
        track(context, template, actionType, touchType)
    }
}
