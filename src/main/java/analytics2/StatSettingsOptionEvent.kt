/*
 * Reports a snapshot of the tool's settings switches as one event. Callers create
 * StatSettingsOptionBuilder directly, set each option through chainable setters and then call
 * track. track converts every stored value to a display string and reports all ten keys together.
 * Options left unset are reported at their default of false, except enhancedServices, whose
 * default is null.
 */
package analytics2

import android.content.Context
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.BooleanStrings

object StatSettingsOptionEvent {

    val eventType = ToolEvent.STAT_SETTINGS_OPTION

    class StatSettingsOptionBuilder {

        /**
         * true means the floating position is reported as "Left"; false, the default, reports
         * "Right".
         */
        private var floatPositionLeft: Boolean = false

        fun setFloatPositionLeft(flag: Boolean): StatSettingsOptionBuilder {
            this.floatPositionLeft = flag
            return this
        }

        private var captureSound: Boolean = false

        fun setCaptureSound(flag: Boolean): StatSettingsOptionBuilder {
            this.captureSound = flag
            return this
        }

        private var deleteAfterCollect: Boolean = false

        fun setDeleteAfterCollect(flag: Boolean): StatSettingsOptionBuilder {
            this.deleteAfterCollect = flag
            return this
        }

        private var deleteOrigin: Boolean = false

        fun setDeleteOrigin(flag: Boolean): StatSettingsOptionBuilder {
            this.deleteOrigin = flag
            return this
        }

        private var threeFingers: Boolean = false

        fun setThreeFingers(flag: Boolean): StatSettingsOptionBuilder {
            this.threeFingers = flag
            return this
        }

        /**
         * Unlike the other options this is nullable, so it can carry an unset state. It is passed
         * to BooleanStrings.switchText unchanged, so that function accepts a nullable Boolean.
         */
        private var enhancedServices: Boolean? = null

        fun setEnhancedServices(flag: Boolean?): StatSettingsOptionBuilder {
            this.enhancedServices = flag
            return this
        }

        private var areaCapture: Boolean = false

        fun setAreaCapture(flag: Boolean): StatSettingsOptionBuilder {
            this.areaCapture = flag
            return this
        }

        private var notifyCapture: Boolean = false

        fun setNotifyCapture(flag: Boolean): StatSettingsOptionBuilder {
            this.notifyCapture = flag
            return this
        }

        private var physicalKeys: Boolean = false

        fun setPhysicalKeys(flag: Boolean): StatSettingsOptionBuilder {
            this.physicalKeys = flag
            return this
        }

        private var showPreviewWindow: Boolean = false

        fun setShowPreviewWindow(flag: Boolean): StatSettingsOptionBuilder {
            this.showPreviewWindow = flag
            return this
        }

        /**
         * Builds the map in one pass: floatPosition is mapped inline to Left or Right, and every
         * other option goes through BooleanStrings.switchText. For example, if only
         * setCaptureSound(true) was called, the event sends floatPosition Right, captureSound from
         * true, enhancedServices from null and the other switches from false.
         */
        fun track(context: Context) {
            val params = pairsToMap(
                "floatPosition" to if (floatPositionLeft) "Left" else "Right",
                "captureSound" to BooleanStrings.switchText(captureSound),
                "deleteOrigin" to BooleanStrings.switchText(deleteOrigin),
                "threeFingers" to BooleanStrings.switchText(threeFingers),
                "physicalKeys" to BooleanStrings.switchText(physicalKeys),
                "areaCapture" to BooleanStrings.switchText(areaCapture),
                "notifyCapture" to BooleanStrings.switchText(notifyCapture),
                "enhancedServices" to BooleanStrings.switchText(enhancedServices),
                "deleteAfterCollect" to BooleanStrings.switchText(deleteAfterCollect),
                "showPreviewWindow" to BooleanStrings.switchText(showPreviewWindow),
            )
            reportEventId(context, eventType, params)
        }
    }

}
