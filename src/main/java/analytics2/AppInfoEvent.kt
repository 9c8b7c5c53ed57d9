/*
 * Builds the app-info event. builder(context) returns a Builder whose chained setters fill one
 * string map, and send() reports that map under the APPINFO event type.
 */
package analytics2

import android.content.Context
import event.EventTracker

object AppInfoEvent {
    val eventType = ToolEvent.APPINFO

    fun builder(context: Context): Builder = Builder(context)

    class Builder(private val context: Context) {
        // Setting the same key twice overwrites the earlier value. The nullable setters may store
        // null values in the map.
        private val params = EventTracker.pairsToMap()

        fun send() = EventTracker.reportEventId(context, eventType, params)

        fun setAppName(item: String?): Builder = apply { params["AppName"] = item }
        fun setClassName(item: String?): Builder = apply { params["ClassName"] = item }
        fun setEnterType(enterTypes: String): Builder = apply { params["EnterType"] = enterTypes }
        fun setPackageName(item: String?): Builder = apply { params["PackageName"] = item }
        fun setSecureName(item: String?): Builder = apply { params["SecureName"] = item }
        fun setSecureType(secureTypes: String): Builder = apply { params["SecureType"] = secureTypes }
    }
}
