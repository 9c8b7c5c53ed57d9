/*
 * Wraps StatisticsSdk setup and event reporting in static calls that never let an SDK exception
 * escape. runCatching catches the failure and logs it as fatal, using the method name as subtag.
 * Reporting hands the SDK the application context rather than the caller's context. reportEvent
 * always uses one fixed app id, while reportEventWithAppId lets the caller pick the app id and log
 * tag.
 */
package app.tracking

import android.content.Context
import log.DebugSwitch
import log.fatalLazyWithSubTag
import log.fatalWithSubTagAndThrowable
import tracker.StatisticsSdk

object TrackUtils {
    @JvmStatic
    fun initTracker(context: Context) {
        // With DebugSwitch enabled, every method in this object returns before touching
        // StatisticsSdk.
        if (DebugSwitch.isEnabled()) {
            return
        }
        // A failed init is logged, not rethrown, so the caller carries on without the SDK set up.
        runCatching {
            StatisticsSdk.init(context)
        }.onFailure {
            fatalWithSubTagAndThrowable("TrackUtils", "initTracker", "ERROR", it)
        }
    }
    @JvmStatic
    fun loadTrackDebugStatus(context: Context) {
        if (DebugSwitch.isEnabled()) {
            return
        }
        runCatching {
            // The debug flag comes from DebugSwitch.isDebugEnabled(context), a separate check from
            // the isEnabled() guard above.
            StatisticsSdk.setDebugEnabled(context, DebugSwitch.isDebugEnabled(context))
        }.onFailure {
            fatalWithSubTagAndThrowable("TrackUtils", "loadTrackDebugStatus", "ERROR", it)
        }
    }
    @JvmStatic
    fun loadTrackErrorHandler(context: Context) {
        if (DebugSwitch.isEnabled()) {
            return
        }
        runCatching {
            StatisticsSdk.setErrorHandler(context)
        }.onFailure {
            fatalWithSubTagAndThrowable("TrackUtils", "loadTrackErrorHandler", "ERROR", it)
        }
    }

    @JvmStatic
    fun reportEventWithAppId(context: Context, customAppId: String, customLogTag: String, eventId: String, values: Map<String, String>?) {
        if (DebugSwitch.isEnabled()) {
            return
        }
        runCatching {
            StatisticsSdk.reportWithAppId(context.applicationContext, customAppId, customLogTag, eventId, values)
        }.onFailure {
            // Logged under the subtag reportEvent, the same as reportEvent, so both report paths
            // share one subtag; the message is built only when logged.
            fatalLazyWithSubTag("TrackUtils", "reportEvent", it) { "ERROR when report $eventId for appId $customAppId with tag $customLogTag" }
        }
    }

    @JvmStatic
    fun reportEvent(context: Context, eventId: String, values: Map<String, String>?) {
        if (DebugSwitch.isEnabled()) {
            return
        }
        runCatching {
            StatisticsSdk.report(context.applicationContext, "YOUR_APP_ID", eventId, values)
        }.onFailure {
            fatalLazyWithSubTag("TrackUtils", "reportEvent", it) { "ERROR when report $eventId" }
        }
    }
}
