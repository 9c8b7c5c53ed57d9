/*
 * Reports a changed setting as its preference key plus the new value as text. reportBoolean
 * converts a nullable checked state through BooleanStrings and forwards it to reportString, so
 * both paths send the same two keys.
 */
package analytics2

import android.content.Context
import event.EventTracker
import app.tracking.BooleanStrings

object ChangeSettingsOptionEvent {
    private val eventType = ToolEvent.CHANGE_SETTINGS_OPTION

    fun reportBoolean(context: Context, changedPrefKey: String, isChecked: Boolean?) {
        val checkedChangeValue = BooleanStrings.changedValueText(isChecked)
        reportString(context, changedPrefKey, checkedChangeValue)
    }

    fun reportString(context: Context, changedPrefKey: String, newValue: String?) {
        val params = EventTracker.pairsToMap("prefKey" to changedPrefKey, "newValue" to newValue)
        EventTracker.reportEventId(context, eventType, params)
    }
}
