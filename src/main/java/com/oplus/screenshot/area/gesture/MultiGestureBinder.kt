/*
 * Connects to a multi-pointer gesture service through an IGestureScreenshotService binder and
 * forwards its long-press pointer callbacks into GestureBinderWrapper.dispatchPointers. The class
 * has the same shape as ExServiceUIGestureBinder, with a different binder interface and component
 * name. All service calls go through a nullable reference, so nothing reaches the service before
 * attachBinder.
 */
package com.oplus.screenshot.area.gesture

import android.content.ComponentName
import android.graphics.Point
import android.os.IBinder
import android.view.MotionEvent
import com.oplus.gesture.multipointersgesture.IGestureScreenshotService
import com.oplus.gesture.multipointersgesture.ILongPressScreenshotCallback

/**
 * Gesture related information is maintained by the binder.
 *
 */
class MultiGestureBinder(gestureCallback: GestureDelegate.EventsCallback) :
    GestureBinderWrapper(gestureCallback) {
    companion object {
        private val COMPONENT_NAME = ComponentName(
            "com.oplus.gesture",
            "com.oplus.gesture.multipointersgesture.OplusMultiGestureService"
        )
    }

    /**
     * Null until attachBinder and again after clearBinder. Every call on it uses a safe call.
     */
    private var gestureService: IGestureScreenshotService? = null
    /**
     * Kept as one instance so unregistering passes the same callback object that was registered.
     */
    private var callback = GestureCallback()

    override fun clearBinder() {
        gestureService = null
    }

    override fun getComponentName(): ComponentName {
        return COMPONENT_NAME
    }

    override fun getLastPointers(): MutableList<Point>? {
        // Returns null when no binder is attached.
        return gestureService?.lastEvent
    }

    override fun attachBinder(binder: IBinder) {
        // Once this typed reference is set, isBinderNull becomes false and dispatched events are
        // forwarded.
        gestureService = IGestureScreenshotService.Stub.asInterface(binder)
    }

    override fun isBinderNull(): Boolean {
        return gestureService == null
    }

    override fun isEnterRegionFirstRelease(): Boolean {
        // Falls back to false without a binder.
        return gestureService?.isEnterRegionFirstRelease ?: false
    }

    override fun registerCallback() {
        gestureService?.registerRegionScreenshot(callback)
    }

    override fun setRegionScreenshot(enable: Boolean) {
        gestureService?.setRegionScreenshot(enable)
    }

    override fun unregisterCallback() {
        gestureService?.unRegisterRegionScreenshot(callback)
    }

    /**
     * An inner class so callbacks on the binder thread can call the outer dispatchPointers, which
     * applies the null-binder check.
     */
    inner class GestureCallback : ILongPressScreenshotCallback.Stub() {

        override fun deliverPointers(motionEvent: MotionEvent?) {
            dispatchPointers(motionEvent)
        }
    }
}
