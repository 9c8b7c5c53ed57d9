/*
 * Reports a caught exception as a relation event. Class, method and message are set through
 * chainable setters, and any number of extra values are collected in a map. track builds the
 * parameters at call time and links them to the relation id it is given.
 */
package analytics2

import android.content.Context
import com.google.gson.Gson
import event.EventTracker.pairsToMap
import event.EventTracker.reportRelationEvent
import eventinfo.RelationInfo

object TrackExceptionEvent {

    val eventType = ToolEvent.TRACK_EXCEPTION

    fun builder(context: Context) = TrackExceptionBuilder(context)

    class TrackExceptionBuilder(private val context: Context) {
        private var className: String? = null

        private var methodName: String? = null

        private var exceptionMsg: String? = null

        private val extras = mutableMapOf<String, Any?>()

        fun putExtra(key: String, value: Any?): TrackExceptionBuilder {
            extras[key] = value
            return this
        }

        // A null map is ignored, and an entry whose key already exists replaces the earlier value.
        fun putAllExtras(map: Map<String, Any?>?): TrackExceptionBuilder {
            map?.let { extras.putAll(it) }
            return this
        }

        fun setClassName(className: String): TrackExceptionBuilder {
            this.className = className
            return this
        }

        fun setExceptionMsg(msg: String): TrackExceptionBuilder {
            this.exceptionMsg = msg
            return this
        }

        fun setMethodName(methodName: String): TrackExceptionBuilder {
            this.methodName = methodName
            return this
        }

        fun track(relationId: String?) {
            val params = pairsToMap(
                "class" to className,
                "method" to methodName,
                "exceptionMsg" to exceptionMsg,
            )
            // Extras are serialized with Gson into one JSON string under extraStatus only when at
            // least one was added. A builder with no extras sends just the three base keys, and
            // any of those that were never set go in as null.
            val extraMap = if (extras.isEmpty()) null else extras
            if (extraMap != null) {
                params["extraStatus"] = Gson().toJson(extraMap)
            }
            reportRelationEvent(context, RelationInfo(eventType, relationId), params)
        }
    }
}
