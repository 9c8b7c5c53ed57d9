/*
 * Keeps the requested orientation of registered activities in step and persists it through one of
 * two host writers, chosen by the process that runs it. syncOrientation reads the given activity's
 * requested orientation and pushes it to every registered activity that differs. It then writes it
 * with the standard host in the main process or the coincident host in the activity process; any
 * other process gets only the in-memory sync. While intercepting is set, syncOrientation returns
 * at once. register and unregister keep the activity set that the sync walks.
 */
package orientation

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import app.process.ProcessUtils
import app.res4.OrientationInvokerHost
import log.LogHub
import screenshot.extend.isPortrait

object OrientationHelper {

    /**
     * A set, so registering the same activity twice keeps one entry; entries stay until unregister
     * removes them.
     */
    private val activities = mutableSetOf<Activity>()

    private var intercepting = false

    fun isIntercepting() = intercepting

    @JvmStatic
    fun getOrientation(context: Context): Int = orientationOf(context.isPortrait())

    @JvmStatic
    fun orientationOf(isPortrait: Boolean) = if (isPortrait) {
        2
    } else {
        1
    }

    @JvmStatic
    fun register(activity: Activity) {
        LogHub.lazyDebug(TAG, "register") { activity.toString() }
        activities += activity
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        activities -= activity
        LogHub.lazyDebug(TAG, "unregister") { activity.toString() }
    }

    @JvmStatic
    fun writeSystemOrientation(resolver: ContentResolver, orientation: Int) {
        OrientationInvokerHost.StandardOrientationHost(resolver).dispatchOrientation(orientation)
    }

    @JvmStatic
    fun writeUserOrientation(resolver: ContentResolver, orientation: Int) {
        OrientationInvokerHost.CoincidentOrientationHost(resolver).dispatchOrientation(orientation)
    }

    @JvmStatic
    fun syncOrientation(standardActivity: Activity) {
        // Interception blocks both the in-memory sync and the write to the host.
        if (isIntercepting()) {
            LogHub.i(TAG,"syncOrientation: is intercept")
            return
        }
        val requestedOrientation = standardActivity.requestedOrientation
        syncOrientationValue(requestedOrientation)
        when {
            ProcessUtils.isMainProcess(standardActivity) -> {
                writeSystemOrientation(standardActivity.contentResolver, requestedOrientation)
            }
            ProcessUtils.isActivityProcess(standardActivity) -> {
                writeUserOrientation(standardActivity.contentResolver, requestedOrientation)
            }
        }
    }

    fun setIntercepting(intercept: Boolean) {
        LogHub.lazyDebug(TAG) { "intercept: update to $intercept" }
        intercepting = intercept
    }

    @JvmStatic
    fun syncOrientationValue(value: Int) {
        activities.forEach { activity ->
            LogHub.i(TAG,"syncOrientationValue: ${activity.requestedOrientation} and $value")
            // Only activities whose value differs are reassigned, so activities already matching
            // are left untouched.
            if (activity.requestedOrientation != value) {
                LogHub.lazyDebug(TAG, "syncOrientation") { "set orientation to $value for $activity" }
                activity.requestedOrientation = value
            }
        }
    }

    private const val TAG = "CoincidentOrientationHelper"
}
