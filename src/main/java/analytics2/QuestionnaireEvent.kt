/*
 * Reports a questionnaire action string, using the application from AppContext when no context is
 * passed.
 */
package analytics2

import android.content.Context
import app.context.AppContext
import event.EventTracker

//问卷调查打点
object QuestionnaireEvent {
    private val eventType = ToolEvent.QUESTIONNAIRE
    fun report(context: Context = AppContext.getApplication(), action: String) {
        EventTracker.reportEventId(context, eventType, EventTracker.pairsToMap("action" to action))
    }
}
