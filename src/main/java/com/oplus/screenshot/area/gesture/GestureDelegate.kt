/*
 * Defines the contract for delivering touch pointers of a region-screenshot gesture, along with a
 * factory that picks the backing implementation. Callers connect and register a callback, receive
 * MotionEvents through EventsCallback, and then unregister and disconnect.
 */
package com.oplus.screenshot.area.gesture

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import log.LogHub

/**
 * Description: delegate for get touch event
 */
interface GestureDelegate {


    fun registerCallback()

    fun disconnect()

    fun connect()

    fun unregisterCallback()

    fun setEnableDeliverEvents(enable: Boolean)

    fun attachView(view: View?)

    val lastEvent: List<Point>

    fun isEnterRegionFirstRelease(): Boolean

    fun interface EventsCallback {
        fun deliverPointers(event: MotionEvent?)
    }

    fun interface ConnectedCallback {
        fun onConnected()
    }

    companion object {
        @JvmStatic
        fun obtain(context: Context, connectedCallback: ConnectedCallback): GestureDelegate {
            // The check runs on every call, so each obtain returns a new instance, and
            // GestureManagerDelegate is used only when its class can be loaded.
            return when {
                GestureManagerDelegate.isSupported() -> {
                    LogHub.infoWithSubTagAndThrowable("IGestureServiceDelegate", "obtain", "use GestureManagerDelegate")
                    GestureManagerDelegate(context, connectedCallback)
                }
                else -> {
                    LogHub.infoWithSubTagAndThrowable("IGestureServiceDelegate", "obtain", "use LegacyGestureDelegate")
                    LegacyGestureDelegate(context, connectedCallback)
                }
            }
        }
    }
}
