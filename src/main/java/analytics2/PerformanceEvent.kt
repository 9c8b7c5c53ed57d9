/*
 * Times screenshot steps and reports each one as a performance event. measure wraps a block, reads
 * the uptime clock before and after it, and passes both readings to report. report adds any
 * optional fields and then sends the event from a coroutine on the Default dispatcher.
 */
package analytics2

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import event.EventTracker

object PerformanceEvent {
    val eventType = ToolEvent.SCREENSHOT_PERFORMANCE

    inline fun <T> measure(context: Context, relationId: String?, desc: String, block: () -> T): T {
        // The uptime clock excludes deep sleep, so startTime and endTime are comparable only
        // within one boot.
        val startTime = SystemClock.uptimeMillis()
        val result = block()
        report(context, relationId, desc, startTime, SystemClock.uptimeMillis())
        return result
    }

    fun report(
        context: Context, relationId: String?, desc: String, startTime: Long, endTime: Long, procTime: Long? = null,
        info: String? = null, startSource: String? = null
    ) {
        val params = EventTracker.pairsToMap(
            "screenshotDesc" to desc,
            "startTime" to startTime.toString(),
            "endTime" to endTime.toString(),
        )
        // Each optional value is added only when it is non-null, so an absent key means the caller
        // passed nothing.
        if (relationId != null) {
            params["RelationId"] = relationId
        }
        if (procTime != null) {
            params["procTime"] = procTime.toString()
        }
        if (info != null) {
            params["info"] = info
        }
        if (startSource != null) {
            params["startSource"] = startSource
        }
        //不在主线程上报事件
        CoroutineScope(Dispatchers.Default).launch {
            eventType.toString()
            EventTracker.reportEventId(context, eventType, params)
        }

    }

}
