/*
 * Reports a super-text use event for one component. It takes the package and class from the
 * ComponentName, looks up the app label, adds a timestamp and the caller's session id, and maps
 * the boolean to a toggle action type. Unlike the session events, it keeps no state between calls.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import app.melvevex.PackageCheckUtils
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings
import app.tracking.TimestampFormatter

object SuperTextUseEvent {

    private val eventType = ToolEvent.SUPER_TEXT_USE

    fun track(
        context: Context,
        name: ComponentName?,
        sessionId: String?,
        actionFlag: Boolean
    ) {
        val actTime = TimestampFormatter.generateTimestamp()
        val packName = name?.packageName
        val activity = name?.className
        // A null component sends a null package and class and an empty app name.
        val appName = packName?.let { PackageCheckUtils.getAppLabel(context, it) } ?: ""
        val actionType = BooleanStrings.actionTypeOfToggle(actionFlag)
        val data = pairsToMap(
            "activity" to activity,
            "pack_name" to packName,
            "app_name" to appName,
            "act_time" to actTime,
            "test_id" to "",
            "session_id" to sessionId,
            "ActionType" to actionType,
        )
        reportEventId(context, eventType, data)
    }
}
