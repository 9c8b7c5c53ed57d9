/*
 * Receives region-screenshot pointer events from OplusGestureScreenShotManager and forwards them
 * to the eventsCallback inherited from the base controller. connect enables region screenshots on
 * the manager and then notifies the ConnectedCallback, while disconnect unregisters the observer
 * before disabling. Registration goes through one shared EventsObserver whose registered flag,
 * guarded by a lock on that observer, makes repeated register or unregister calls no-ops.
 */
package com.oplus.screenshot.area.gesture

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import com.oplus.globalgesture.OplusGestureScreenShotManager
import java.lang.ref.WeakReference
import log.LogHub

/**
 * Description: delegate that receives region screenshot gestures from OplusGestureScreenShotManager
 */
class GestureManagerDelegate(context: Context, connectedCallback: GestureDelegate.ConnectedCallback) :
    AbsAreaGestureController("GestureManagerDelegate", context, connectedCallback) {
    /**
     * The observer holds the callback only weakly, so a registered observer does not keep the
     * callback alive; events arriving after it is collected are dropped.
     */
    private val eventsObserver: EventsObserver by lazy {
        EventsObserver(WeakReference(eventsCallback))
    }
    private val screenShotManager: OplusGestureScreenShotManager by lazy {
        OplusGestureScreenShotManager.getInstance()
    }


    override fun registerCallback() {
        // Locking on the observer makes the check and the flag update atomic, so two concurrent
        // calls cannot register it twice with the manager.
        synchronized(eventsObserver) {
            if (!eventsObserver.registered) {
                LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "validEventsCallback", "registerRegionScreenshot")
                screenShotManager.registerRegionScreenshot(context, eventsObserver)
                eventsObserver.registered = true
            } else {
                LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "validEventsCallback", "already registered")
            }
        }
    }

    override fun disconnect() {
        LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "disconnect", "disconnect with gestureManager")
        // Unregistering comes first, so no events are delivered while region screenshots are being
        // turned off.
        unregisterCallback()
        screenShotManager.setRegionScreenshot(false)
    }

    override fun connect() {
        LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "connect", "connect with gestureManager")
        screenShotManager.setRegionScreenshot(true)
        // The callback runs synchronously on the caller's thread, right after enabling.
        connectedCallback.onConnected()
    }

    override fun unregisterCallback() {
        synchronized(eventsObserver) {
            if (eventsObserver.registered) {
                LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "invalidEventsCallback", "unRegisterRegionScreenshot")
                screenShotManager.unRegisterRegionScreenshot(context, eventsObserver)
                eventsObserver.registered = false
            } else {
                LogHub.debugWithSubTagAndThrowable("GestureManagerDelegate", "invalidEventsCallback", "has not registered")
            }
        }
    }

    /**
     * Each read asks the manager again; nothing is cached here.
     */
    override val lastEvent: List<Point>
        get() = screenShotManager.lastEvent

    override fun isEnterRegionFirstRelease(): Boolean {
        return screenShotManager.releaseScreenshotRegion()
    }

    private class EventsObserver(private val eventsCallback: WeakReference<GestureDelegate.EventsCallback>) :
        OplusGestureScreenShotManager.OnScreenshotEventObserver {

        /**
         * Volatile so that reads are visible across threads; writes still happen only under the
         * observer lock.
         */
        @Volatile
        var registered = false

        override fun deliverPointers(event: MotionEvent?) {
            eventsCallback.get()?.deliverPointers(event)
        }
    }

    companion object SupportChecker {

        fun isSupported(): Boolean {
            // Referencing the class throws if it is absent at runtime, and runCatching catches it,
            // so a missing class yields false instead of crashing.
            return runCatching {
                OplusGestureScreenShotManager::class.java.toString()
            }.onSuccess {
                LogHub.debugLazyWithSubTag("GestureManagerDelegate", "isSupported") {
                    "gesture manager is supported. find=($it)"
                }
            }.onFailure {
                LogHub.debugLazyWithSubTag("GestureManagerDelegate", "isSupported") {
                    "gesture manager is unsupported. err=$it"
                }
            }.isSuccess
        }
    }
}
