package event

import analytics2.ToolEvent
import android.content.Context
import app.context.AppContext
import log.LogHub
import report.ReportDispatch
import report.ReportUtils
import tracking.CustomAppInfo
import tracking.RelationEvent

object EventTracker {
    private val trackerLazy = lazy { Tracker(AppContext.application) }
    private val tracker: Tracker
        get() = trackerLazy.value

    class Tracker(context: Context) {
        init {
            LogHub.debugWithThrowable(TAG, "load event tracker")
            ReportDispatch.initCore(context)
            ReportDispatch.initEvents(context)
            ReportDispatch.initRelations(context)
        }

        fun reportEvent(
            context: Context,
            customAppId: String,
            customLogTag: String,
            eventId: ToolEvent,
            map: Map<String, String>?
        ) {
            LogHub.infoLazyWithSubTag(TAG, "reportEvent") {
                "report to app $customAppId with tag $customLogTag, $eventId=[$map]"
            }
            ReportDispatch.reportCustom(
                context, customAppId, customLogTag, eventId.displayName, map
            )
        }

        fun reportEventId(
            context: Context,
            eventId: ToolEvent,
            map: Map<String, String>?
        ) {
            LogHub.verboseLazyWithSubTag(TAG, "reportEvent") {
                "report $eventId=[$map]"
            }
            ReportDispatch.reportEventId(context, eventId.displayName, map)
        }
    }

    private const val TAG = "EventTracker"

    @JvmStatic
    fun reportCustomEvent(
        context: Context = AppContext.application,
        customAppId: String,
        customLogTag: String,
        eventId: ToolEvent,
        map: Map<String, String>? = null
    ) {
        reportAppRelation(
            context, CustomAppInfo(customAppId, customLogTag), RelationEvent(eventId), map
        )
    }

    @JvmStatic
    fun reportAppRelation(
        context: Context,
        customAppInfo: CustomAppInfo,
        relationEvent: RelationEvent,
        map: Map<String, String>?
    ) {
        tracker.reportEvent(
            context,
            customAppInfo.appId,
            customAppInfo.logTag,
            relationEvent.eventId,
            ReportUtils.mergeParams(map, relationEvent.eventId, relationEvent.relatedEvent)
        )
    }

    @JvmStatic
    fun reportEventId(
        context: Context = AppContext.application,
        eventId: ToolEvent,
        map: Map<String, String>? = null
    ) {
        reportRelationEvent(context, RelationEvent(eventId), map)
    }

    @JvmStatic
    fun reportRelationEvent(
        context: Context, relationEvent: RelationEvent, map: Map<String, String>?
    ) {
        tracker.reportEventId(
            context,
            relationEvent.eventId,
            ReportUtils.mergeParams(map, relationEvent.eventId, relationEvent.relatedEvent)
        )
    }

    @JvmStatic
    fun setLogTag(tag: String?) {
        ReportUtils.setLogTag(tag)
    }

    @JvmStatic
    fun pairsToMap(vararg pairs: Pair<String, String>): Map<String, String> {
        return mapOf(*pairs)
    }

    @JvmStatic
    fun getVersion(): String {
        return ReportUtils.getVersion()
    }
}
