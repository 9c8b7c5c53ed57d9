/*
 * Reports a translate-button event from a builder that writes each setter's value straight into
 * one mutable map, so only the keys that were set are sent. The flag setters turn booleans into
 * strings through BooleanStrings and then call the string setters.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object TranslateButtonEvent {

    val eventType = ToolEvent.TRANSLATE_BUTTON

    fun builder(context: Context) = TranslateButtonBuilder(context)

    class TranslateButtonBuilder(private val context: Context) {
        private val params = pairsToMap()

        fun setActionType(actionType: String): TranslateButtonBuilder {
            params["ActionType"] = actionType
            return this
        }

        fun setActionTypeFlag(flag: Boolean): TranslateButtonBuilder {
            return setActionType(BooleanStrings.actionTypeOf(flag))
        }

        fun setTranslateSupplier(supplier: String): TranslateButtonBuilder {
            params["TranslateSupplier"] = supplier
            return this
        }

        fun setUiState(uiState: String): TranslateButtonBuilder {
            params["UIState"] = uiState
            return this
        }

        fun setUiStateFlag(flag: Boolean): TranslateButtonBuilder {
            return setUiState(BooleanStrings.uiStateOf(flag))
        }

        // Sends the map as it stands. A key set twice keeps only the last value, for example
        // setActionType followed by setActionTypeFlag.
        fun track() {
            reportEventId(context, eventType, params)
        }
    }
}
