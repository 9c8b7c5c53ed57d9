/*
 * Routes pointer events from a gesture callback to the attached area view on the UI thread. If no
 * view is attached yet, the latest event is kept as a copy and replayed once updateView supplies a
 * view. An up or cancel event makes the delegate unregister its callback. Access to the kept event
 * is synchronized on this dispatcher, because deliverPointers and updateView may be called from
 * different threads.
 */
package com.oplus.screenshot.area.gesture

import android.view.MotionEvent
import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.Keep
import log.LogHub
import app.feedback.threading.ThreadUtils

class AreaGestureDispatcher(private val delegate: GestureDelegate) :
    GestureDelegate.EventsCallback {

    /**
     * Read once per delivery into a local, so a concurrent updateView does not change the view an
     * event is sent to.
     */
    private var areaView: View? = null
    /**
     * Holds at most one copy. Each new event recycles the old one, so only the most recent event
     * survives, e.g. DOWN then MOVE leaves only MOVE.
     */
    private var lastEvent: MotionEvent? = null
    /**
     * When false, events are dropped entirely and are not kept for replay.
     */
    private var enabled: Boolean = true

    /**
     * Whether the next delivered event is the first one.
     *
     */
    private var firstEventPending: Boolean = true
    /**
     * Changes only the log level: this flag is set to false once and never reset here, so only the
     * first event ever delivered is logged at debug level.
     */
    @Keep
    override fun deliverPointers(motionEvent: MotionEvent?) {
        if (!enabled) {
            return
        }
        if (motionEvent == null) {
            LogHub.debugWithSubTagAndThrowable(
                TAG,
                "deliverPointers",
                "ERROR! Null event!"
            )
            return
        }
        val useAreaView = areaView
        if (useAreaView == null) {
            // Keep a copy of the event until an area view is attached.
            synchronized(this@AreaGestureDispatcher) {
                lastEvent?.recycle()
                // A copy is kept because the caller may reuse the passed event after this call
                // returns.
                lastEvent = MotionEvent.obtain(motionEvent)
            }
            LogHub.debugWithSubTagAndThrowable(
                TAG,
                "deliverPointers",
                "ERROR! No areaView!"
            )
            return
        }

        if (firstEventPending) {
            LogHub.debugLazyWithSubTag(TAG,"deliverPointers"){"first event=$motionEvent"}
            firstEventPending = false
        }else{
            LogHub.verboseLazyWithSubTag(TAG,"deliverPointers"){"event=$motionEvent"}
        }
        // If it is the up or cancel event, unregister the callback.
        val maskedAction = motionEvent.actionMasked
        if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_CANCEL) {
            LogHub.debugLazyWithSubTag(TAG,"deliverPointers"){"end event=$motionEvent"}
            // Unregistering happens before the event is posted, so the end event itself is still
            // delivered to the view.
            delegate.unregisterCallback()
        }

        ThreadUtils.runOnUi {
            // Any kept event is discarded, not replayed, because this newer live event supersedes
            // it.
            synchronized(this@AreaGestureDispatcher) {
                lastEvent?.recycle()
                lastEvent = null
            }
            useAreaView.onTouchEvent(motionEvent)
        }
    }

    @AnyThread
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @AnyThread
    fun updateView(view: View?) {
        // Setting null detaches the view, and later events are then kept for replay instead of
        // delivered.
        areaView = view
        val useAreaView = view ?: return
        val caughtEvent = lastEvent
        if (caughtEvent != null) {
            LogHub.debugWithThrowable(TAG, "updateView: used last event")
            ThreadUtils.runOnUi {
                // The kept event is taken and cleared under the lock on the UI thread. If a live
                // delivery has already cleared it, nothing is replayed. A replayed copy is
                // recycled here because the dispatcher owns it.
                val pending = synchronized(this@AreaGestureDispatcher) {
                    lastEvent.also { lastEvent = null }
                }
                pending?.let {
                    useAreaView.onTouchEvent(it)
                    it.recycle()
                }
            }
        }
    }

    private companion object {
        private const val TAG = "AreaGestureDispatcher"
    }
}
