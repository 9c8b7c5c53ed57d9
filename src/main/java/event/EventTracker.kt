/*
 * Reports analytics events through TrackUtils and adds relation fields from the app tracking
 * EventTracker to each parameter map. The public calls form two paths. Custom events carry an app
 * id and log tag and end in Tracker.reportEvent, while plain events end in Tracker.reportEventId.
 * Both paths share one Tracker, built lazily on the first report, so tracking set-up runs only
 * when an event is actually sent.
 */
package event

import analytics2.ToolEvent
import android.content.Context
import app.context.AppContext
import app.tracking.EventTracker as RelationTracker
import log.LogHub
import app.tracking.TrackUtils
import tracking.CustomAppInfo
import tracking.RelationEvent

object EventTracker {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reports still build one Tracker
     * and run the TrackUtils set-up once.
     */
    private val trackerLazy = lazy { Tracker(AppContext.getApplication()) }
    private val tracker: Tracker
        get() = trackerLazy.value

    class Tracker(context: Context) {
        /**
         * This runs once, with the application context, in the order init, debug status, then
         * error handler.
         */
        init {
            LogHub.debugWithThrowable(TAG, "load event tracker")
            TrackUtils.initTracker(context)
            TrackUtils.loadTrackDebugStatus(context)
            TrackUtils.loadTrackErrorHandler(context)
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
            TrackUtils.reportEventWithAppId(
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
            TrackUtils.reportEvent(context, eventId.displayName, map)
        }
    }

    private const val TAG = "EventTracker"

    @JvmStatic
    fun reportCustomEvent(
        context: Context = AppContext.getApplication(),
        customAppId: String,
        customLogTag: String,
        eventId: ToolEvent,
        map: Map<String, String?>? = null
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
        map: Map<String, String?>?
    ) {
        tracker.reportEvent(
            context,
            customAppInfo.appId,
            customAppInfo.logTag,
            relationEvent.eventId,
            mergeParams(map, relationEvent)
        )
    }

    @JvmStatic
    fun reportEventId(
        context: Context = AppContext.getApplication(),
        eventId: ToolEvent,
        map: Map<String, String?>? = null
    ) {
        reportRelationEvent(context, RelationEvent(eventId), map)
    }

    @JvmStatic
    fun reportRelationEvent(
        context: Context, relationEvent: RelationEvent, map: Map<String, String?>?
    ) {
        tracker.reportEventId(
            context,
            relationEvent.eventId,
            mergeParams(map, relationEvent)
        )
    }

    @JvmStatic
    fun setLogTag(tag: String?) {
        RelationTracker.startEventRelation(tag)
    }

    @JvmStatic
    fun pairsToMap(vararg pairs: Pair<String, String?>): MutableMap<String, String?> {
        return mutableMapOf(*pairs)
    }

    /**
     * Null values become empty strings to fit Tracker's non-null value type, so {a=null, b=x}
     * becomes {a=, b=x}. A null map stays null and goes to buildRelationMap together with the
     * event and its related event.
     */
    private fun mergeParams(map: Map<String, String?>?, relationEvent: RelationEvent): Map<String, String>? =
        RelationTracker.buildRelationMap(
            map?.mapValues { it.value.orEmpty() }?.toMutableMap(), relationEvent.eventId, relationEvent.relatedEvent
        )

    @JvmStatic
    fun createTag(): String = RelationTracker.generateRelationId()

    @JvmStatic
    fun getVersion(): String {
        return RelationTracker.resolveRelationId(null, null)
    }
}
