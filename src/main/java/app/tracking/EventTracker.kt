/*
 * Stamps tracking event maps with a relation id under the key START_ID so that related events
 * share one id. An explicit non-empty relation id wins. Otherwise the process-wide
 * globalRelationId is used, created on first use if startEventRelation has not run. The shared id
 * then stays until startEventRelation is called again.
 */
package app.tracking

import analytics2.ToolEvent
import app.log.warnLazyWithSubTag
import java.util.LinkedHashMap
import java.util.UUID
import log.debugLazyWithSubTag
import log.infoLazyWithSubTag
import log.selectLogger

object EventTracker {

    /**
     * Written only by startEventRelation; reading it earlier throws, which is why
     * resolveRelationId checks isInitialized first.
     */
    lateinit var globalRelationId: String

    @JvmStatic
    fun buildRelationMap(logMap: MutableMap<String, String>?, eventId: ToolEvent, relationId: String?): MutableMap<String, String>? {
        // Non-reportable events get back the map they passed in untouched, even when it is null.
        if (!eventId.isReportable()) {
            return logMap
        }

        // A null map is replaced by a new insertion-ordered map, so a reportable event always gets
        // a non-null result.
        val log = logMap ?: LinkedHashMap<String, String>().apply {
            debugLazyWithSubTag("EventTracker", "forRelationEvent") { "ERROR on event $eventId: logMap is null, create new one" }
        }

        return log.apply {
            put("START_ID", resolveRelationId(eventId, relationId))
        }
    }

    @JvmStatic
    fun startEventRelation(relationId: String? = null) {
        val id = relationId ?: generateRelationId()
        infoLazyWithSubTag("EventTracker", "startEventRelation") { "globalRelationId=$id" }
        globalRelationId = id
    }

    @JvmStatic
    fun generateRelationId() = UUID.randomUUID().toString().replace("-", "")

    /**
     * Both null and an empty relation id fall through to the global id.
     */
    @JvmStatic
    fun resolveRelationId(eventId: ToolEvent?, relationId: String?): String = relationId.takeUnless { it.isNullOrEmpty() } ?: run {

        if (!::globalRelationId.isInitialized) {
            selectLogger(eventId == null).warnLazyWithSubTag("EventTracker", "forRelationEvent") {
                "ERROR on event $eventId: has no relation id at current, force generate it"
            }
            startEventRelation()
        }

        globalRelationId
    }

}
