/*
 * Accumulates the statistics of one scroll-capture session in a Builder and reports them as the
 * SCROLL_CAPTURE_REPORT event. As capture proceeds, callers set size, crop, activity and end
 * reason, append view names and ranges, and tally processes and calls. report() then flattens
 * everything into string parameters, logs them and sends them. Nothing is cleared after report, so
 * calling it again resends the same accumulated totals.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import event.EventTracker
import log.LogHub
import org.json.JSONObject

object LanreVanReportEvent {
    val eventType = ToolEvent.SCROLL_CAPTURE_REPORT

    class Builder {
        private var topActivity: String? = null
        /**
         * Size and crop fields start at -1, and that value is sent as-is when the matching setter
         * was never called.
         */
        private var shotWidth: Int = -1
        private var shotHeight: Int = -1
        private var cropLeft: Int = -1
        private var cropTop: Int = -1
        private var cropRight: Int = -1
        private var cropBottom: Int = -1
        private var count: Int = 0
        private var errCount: Int = 0
        private var endReason: String? = null
        private val views = ArrayList<String>()
        private val viewRanges = ArrayList<String>()
        /**
         * The LinkedHashSet keeps first-insertion order and drops repeated view names. The two
         * lists above keep duplicates.
         */
        private val appImplViews = LinkedHashSet<String>()
        private val errors = JSONObject()
        private val processCounts = JSONObject()

        /**
         * APP自定义瀑布流视图名
         */
        fun addAppImplView(viewName: String): Builder {
            appImplViews += viewName
            return this
        }

        fun addView(viewName: String): Builder {
            views += viewName
            return this
        }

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

        fun addViewRange(top: Int, bottom: Int): Builder {
            viewRanges += "$top-$bottom"
            return this
        }

        fun setEndReason(endReason: String): Builder {
            this.endReason = endReason
            return this
        }

        fun countProcess(process: String): Builder {
            // optInt returns 0 for an absent key, so the first call stores 1 and each repeat adds
            // one. Three calls with "scroll" give {"scroll":3}.
            processCounts.put(process, processCounts.optInt(process) + 1)
            return this
        }

        fun setActivity(activity: ComponentName): Builder {
            topActivity = activity.flattenToShortString()
            return this
        }

        /**
         * Every call raises count. A failure also raises errCount and that method's tally in
         * errors, so count minus errCount is the number of successes.
         */
        fun countCall(success: Boolean, method: String) {
            if (success) {
                count++
            } else {
                count++
                errCount++
                errors.put(method, errors.optInt(method) + 1)
            }
        }

        fun report(context: Context) {
            val params = EventTracker.pairsToMap(
                "TopActivity" to topActivity,
                "ShotWidth" to shotWidth.toString(),
                "ShotHeight" to shotHeight.toString(),
                "Crop" to "$cropLeft,$cropTop,$cropRight,$cropBottom",
                "EndAs" to endReason,
                "Process" to processCounts.toString(),
                "Count" to count.toString(),
                "ErrCount" to errCount.toString()
            )
            // These optional values are added only when non-empty. Lists are sent in toString
            // form, such as "[a, b]".
            if (views.isNotEmpty()) {
                params["Views"] = views.toString()
            }
            if (viewRanges.isNotEmpty()) {
                params["ViewRanges"] = viewRanges.toString()
            }
            if (appImplViews.isNotEmpty()) {
                params["AppImplViews"] = appImplViews.toString()
            }
            if (errors.length() != 0) {
                params["Err"] = errors.toString()
            }
            LogHub.logWithThrowable("EventLanreVanReport", "EventLanreVanReport=$params")
            EventTracker.reportEventId(context, eventType, params)
        }
    }
}
