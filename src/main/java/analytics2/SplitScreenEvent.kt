/*
 * Reports the split-screen event with result, mode and a nullable Scope value taken from s. The
 * context defaults to the application context when the caller leaves it out.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId

/**
 * 分屏事件
 */
object SplitScreenEvent {
    private val eventType = ToolEvent.SPLIT_SCREEN

    fun track(context: Context = AppContext.getApplication(), result: String, s: String?, mode: String) {
        val params = pairsToMap(
            "result" to result,
            "mode"   to mode,
            "Scope"  to s
        )
        reportEventId(context, eventType, params)
    }
}
