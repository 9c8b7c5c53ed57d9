// Stand-in for the OS statistics SDK: keeps the reported events in memory and logs them (no upload server here).
package tracker

import android.content.Context
import android.util.Log

/**
 * Events from every reporting call are kept, newest last, up to 500, with the oldest dropped
 * first, and logged only after setDebugEnabled(true); setErrorHandler does nothing.
 */
object StatisticsSdk {

    data class Event(val appId: String, val logTag: String?, val eventId: String, val values: Map<String, String>)

    private const val TAG = "StatisticsSdk"
    private const val MAX_EVENTS = 500

    private val recorded = ArrayDeque<Event>()

    @Volatile
    var isInitialized: Boolean = false
        private set
    @Volatile
    var isDebugEnabled: Boolean = false
        private set

    @JvmStatic
    val events: List<Event>
        get() = synchronized(recorded) { recorded.toList() }

    @JvmStatic
    fun init(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    fun setDebugEnabled(context: Context, enabled: Boolean) {
        isDebugEnabled = enabled
    }

    @JvmStatic
    fun setErrorHandler(context: Context) {
    }

    @JvmStatic
    fun reportWithAppId(context: Context, appId: String, logTag: String, eventId: String, values: Map<String, String>?) {
        record(Event(appId, logTag, eventId, values.orEmpty()))
    }

    @JvmStatic
    fun register(context: Context, config: TrackConfig) {
        isInitialized = true
    }

    @JvmStatic
    fun report(context: Context, appId: String, logTag: String, eventId: String, values: Map<String, String?>?) {
        record(Event(appId, logTag, eventId, values.orEmpty().mapValues { it.value.orEmpty() }))
    }

    @JvmStatic
    fun report(context: Context, appId: String, eventId: String, values: Map<String, String>?) {
        record(Event(appId, null, eventId, values.orEmpty()))
    }

    private fun record(event: Event) {
        if (isDebugEnabled) {
            Log.d(TAG, event.toString())
        }
        synchronized(recorded) {
            if (recorded.size >= MAX_EVENTS) recorded.removeFirst()
            recorded.addLast(event)
        }
    }
}
