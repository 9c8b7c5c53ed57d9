/*
 * Builds and sends the broadcast event. Chained setters fill Action, Value and Extra in one map,
 * and send() reports that map under the BROADCAST type.
 */
package analytics2

import android.content.Context
import event.EventTracker

object BroadcastEvent {
    val eventType = ToolEvent.BROADCAST
    fun builder(context: Context) = Builder(context)

    class Builder(private val context: Context) {
        private val params = EventTracker.pairsToMap()

        fun setAction(item: String?): Builder = apply { params["Action"] = item }
        fun setValue(value: String): Builder = apply { params["Value"] = value }
        fun setExtra(extra: String): Builder = apply { params["Extra"] = extra }
        fun send() = EventTracker.reportEventId(context, eventType, params)
    }
}
