/*
 * Each event is tracked through its builder or report call and read back as the last entry of
 * StatisticsSdk.events, whose eventId and values map hold what was sent, every value as a string.
 * The three events differ in where START_ID comes from: the builder's argument, the tag set on
 * EventTracker, or nowhere.
 */
package event

import analytics2.EditSaveEvent
import analytics2.QuestionnaireEvent
import analytics2.TrackExceptionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracker.StatisticsSdk

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eventsReachTheStatisticsSdkWithTheirRelationId() {
        EditSaveEvent.builder("relation-1").setActionEnabled(true).setSaveStarted(true).track(app)
        val save = StatisticsSdk.events.last()
        assertEquals("EDIT_SAVE", save.eventId)
        assertEquals("relation-1", save.values["START_ID"])
        // setActionEnabled(true) is recorded as the string 1, while the save-started flag is
        // recorded as true or false text.
        assertEquals("1", save.values["ActionType"])
        assertEquals("true", save.values["isSaveStarted"])

        // a reportable event without its own id joins the request's relation (set per screenshot request)
        EventTracker.setLogTag("request-7")
        TrackExceptionEvent.builder(app).setClassName("Saver").setMethodName("save").track(null)
        val exception = StatisticsSdk.events.last()
        assertEquals("request-7", exception.values["START_ID"])
        assertEquals("Saver", exception.values["class"])
        // With no message set, exceptionMsg is recorded as an empty string, not left out.
        assertEquals("", exception.values["exceptionMsg"])
        // getVersion returns the tag given to setLogTag.
        assertEquals("request-7", EventTracker.getVersion())

        // events that are not reportable pass through without a relation id
        QuestionnaireEvent.report(app, "show")
        val questionnaire = StatisticsSdk.events.last()
        assertEquals("QUESTIONNAIRE", questionnaire.eventId)
        assertEquals("show", questionnaire.values["action"])
        assertFalse(questionnaire.values.containsKey("START_ID"))
    }
}
