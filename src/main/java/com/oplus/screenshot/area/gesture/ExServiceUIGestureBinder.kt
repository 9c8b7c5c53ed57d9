/*
 * Connects to a region-screenshot service through an IRegionScreenshot binder and relays its
 * pointer callbacks into GestureBinderWrapper.dispatchPointers. Every service call is null-safe.
 * With no binder attached, queries return null or false and the register, unregister and enable
 * calls do nothing.
 */
package com.oplus.screenshot.area.gesture

import android.content.ComponentName
import android.graphics.Point
import android.os.IBinder
import android.view.MotionEvent
import com.valberen.exserviceui.IRegionScreenshot
import com.valberen.exserviceui.IRegionScreenshotCallback

/**
 * Gesture related information is maintained by the binder.
 *
 */
class ExServiceUIGestureBinder(areaDispatcher: GestureDelegate.EventsCallback) :
    GestureBinderWrapper(areaDispatcher) {
    private companion object {
        private val COMPONENT_NAME = ComponentName(
            "com.oplus.exserviceui",
            "com.valberen.exserviceui.OplusThreePointersShotService"
        )
    }

    private var regionScreenshot: IRegionScreenshot? = null
    /**
     * A single callback instance is used for both registering and unregistering, so the unregister
     * call refers to the same object that was registered.
     */
    private var callback = ExUICallback()

    override fun clearBinder() {
        regionScreenshot = null
    }

    override fun getComponentName(): ComponentName {
        return COMPONENT_NAME
    }

    override fun getLastPointers(): MutableList<Point>? {
        // Returns null when no binder is attached.
        return regionScreenshot?.lastEvent
    }

    override fun attachBinder(binder: IBinder) {
        // Converts the raw binder into the typed interface. Until this is called, isBinderNull is
        // true and dispatchPointers drops every event.
        regionScreenshot = IRegionScreenshot.Stub.asInterface(binder)
    }

    override fun isBinderNull(): Boolean {
        return regionScreenshot == null
    }

    override fun isEnterRegionFirstRelease(): Boolean {
        // Defaults to false when no binder is attached.
        return regionScreenshot?.isEnterRegionFirstRelease ?: false
    }

    override fun registerCallback() {
        regionScreenshot?.registerRegionScreenshot(callback)
    }

    override fun setRegionScreenshot(enable: Boolean) {
        regionScreenshot?.setRegionScreenshot(enable)
    }

    override fun unregisterCallback() {
        regionScreenshot?.unRegisterRegionScreenshot(callback)
    }

    /**
     * An inner class so it can reach the outer dispatchPointers. Its calls arrive on a binder
     * thread, not the UI thread.
     */
    inner class ExUICallback : IRegionScreenshotCallback.Stub() {

        override fun deliverPointers(motionEvent: MotionEvent?) {
            dispatchPointers(motionEvent)
        }
    }
}
