/*
 * Base client for a remote gesture service. Subclasses supply the component name, typed binder and
 * remote calls, while this class adds a null-binder guard on incoming pointers and once-only
 * registration. Callers attach the binder first, then call tryRegisterCallback.
 * tryUnregisterCallback only acts after a successful register.
 */
package com.oplus.screenshot.area.gesture

import android.content.ComponentName
import android.graphics.Point
import android.os.IBinder
import android.os.RemoteException
import android.view.MotionEvent
import log.LogHub

/**
 *  CS Architecture
 *   -> Client of IGestureScreenshotService
 *
 */
abstract class GestureBinderWrapper(private val eventsCallback: GestureDelegate.EventsCallback) {
    /**
     * Set only after a register call that did not throw. A failed attempt leaves it false, so a
     * later tryRegisterCallback retries.
     */
    private var registered = false
    /**
     * Once set, neither try method does anything anymore, so one instance registers and
     * unregisters at most once.
     */
    private var unregistered = false
    abstract fun getComponentName(): ComponentName
    abstract fun attachBinder(binder: IBinder)
    abstract fun isBinderNull(): Boolean
    abstract fun clearBinder()

    @Throws(RemoteException::class)
    abstract fun registerCallback()

    @Throws(RemoteException::class)
    abstract fun unregisterCallback()

    @Throws(RemoteException::class)
    abstract fun setRegionScreenshot(enable: Boolean)

    abstract fun getLastPointers(): List<Point>?

    abstract fun isEnterRegionFirstRelease(): Boolean

    /**
     * Events that arrive when no binder is attached are logged and dropped, never forwarded.
     */
    fun dispatchPointers(motionEvent: MotionEvent?) {
        if (isBinderNull()) {
            LogHub.debugWithSubTagAndThrowable(
                TAG,
                "dispatchPointers",
                "ERROR! Null binder"
            )
            return
        }
        eventsCallback.deliverPointers(motionEvent)
    }

    /**
     * Registers the gesture callback once, if the binder is attached.
     *
     */
    fun tryRegisterCallback() {
        // A repeated call after a successful register returns here without a second remote call.
        if (registered) {
            return
        }
        if (!isBinderNull()) {
            try {
                registerCallback()
                LogHub.debugWithThrowable(TAG, "register gesture callback.")
                registered = true
            } catch (e: RemoteException) {
                LogHub.errorWithThrowable(
                    TAG,
                    "ERROR: Register gesture callback fail. Details: ",
                    e
                )
            }
        } else {
            // With no binder, registration is skipped and registered stays false.
            LogHub.fatalWithThrowable(
                TAG,
                "tryRegisterCallback : mBinder is null"
            )
        }
    }

    /**
     * Unregisters the gesture callback once, only if it was registered.
     *
     */
    fun tryUnregisterCallback() {
        // Skips when nothing was registered yet, or when unregistering already succeeded.
        if (unregistered || !registered) {
            return
        }
        if (!isBinderNull()) {
            try {
                unregisterCallback()
                LogHub.debugWithThrowable(TAG, "unregister gesture callback.")
                // Set only on success. A RemoteException leaves it false, so a later call tries
                // again.
                unregistered = true
            } catch (e: RemoteException) {
                LogHub.errorWithThrowable(
                    TAG,
                    "ERROR: Unregister gesture callback fail. Details: ",
                    e
                )
            }
        } else {
            LogHub.fatalWithThrowable(
                TAG,
                "tryRegisterCallback : mBinder is null"
            )
        }
    }

    private companion object {
        private const val TAG = "GestureBinderWrapper"
    }
}
