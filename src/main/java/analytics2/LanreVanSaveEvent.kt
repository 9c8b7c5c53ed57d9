/*
 * Collects the dimensions of a saved scroll capture in a Builder and reports them as the
 * SCROLL_CAPTURE_SAVE event. Setters may be chained in any order, and report() converts every
 * field to a string and sends all eight keys together.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import event.EventTracker

object LanreVanSaveEvent {
    val eventType = ToolEvent.SCROLL_CAPTURE_SAVE

    class Builder {
        private var activity: String? = null
        /**
         * Numeric fields default to -1, so an unset size, trim height or crop edge is reported as
         * "-1".
         */
        private var shotWidth: Int = -1
        private var shotHeight: Int = -1
        private var trimHeight: Int = -1
        private var cropLeft: Int = -1
        private var cropTop: Int = -1
        private var cropRight: Int = -1
        private var cropBottom: Int = -1

        fun setCrop(left: Int, top: Int, right: Int, bottom: Int): Builder {
            cropLeft = left
            cropTop = top
            cropRight = right
            cropBottom = bottom
            return this
        }

        fun setShotSize(width: Int, height: Int): Builder {
            shotWidth = width
            shotHeight = height
            return this
        }

        fun setActivity(activity: ComponentName): Builder {
            // This uses the full flattenToString form, while the scroll-capture report uses
            // flattenToShortString. The two events can therefore carry different text for the same
            // component.
            this.activity = activity.flattenToString()
            return this
        }

        fun setTrimHeight(height: Int): Builder {
            this.trimHeight = height
            return this
        }

        fun report(context: Context) {
            val params = EventTracker.pairsToMap(
                "TopActivity" to activity,
                "ShotWidth" to shotWidth.toString(),
                "ShotHeight" to shotHeight.toString(),
                "TrimHeight" to trimHeight.toString(),
                "CropLeft" to cropLeft.toString(),
                "CropTop" to cropTop.toString(),
                "CropRight" to cropRight.toString(),
                "CropBottom" to cropBottom.toString(),
            )
            EventTracker.reportEventId(context, eventType, params)
        }
    }
}
