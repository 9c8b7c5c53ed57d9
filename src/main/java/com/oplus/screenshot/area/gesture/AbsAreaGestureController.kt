/*
 * Base for gesture controllers: it owns one AreaGestureDispatcher and forwards enabling and view
 * attachment to it. Subclasses get the dispatcher as an EventsCallback to hand to the code that
 * receives pointer events.
 */
package com.oplus.screenshot.area.gesture

import android.content.Context
import android.view.View
import androidx.annotation.UiThread
import log.LogHub

abstract class AbsAreaGestureController(
    private val logTag: String,
    protected val context: Context,
    protected val connectedCallback: GestureDelegate.ConnectedCallback,
) : GestureDelegate {
    /**
     * Created on first use with this controller as its delegate, so the dispatcher can call back
     * into it, for example to unregister.
     */
    private val dispatcher: AreaGestureDispatcher by lazy {
        AreaGestureDispatcher(this)
    }

    protected val eventsCallback: GestureDelegate.EventsCallback
        get() = dispatcher

    @UiThread
    override fun setEnableDeliverEvents(enable: Boolean) {
        LogHub.debugLazyWithSubTag(logTag, "setEnableDeliverEvents") { enable.toString() }
        dispatcher.setEnabled(enable)
    }

    @UiThread
    override fun attachView(view: View?) {
        LogHub.debugLazyWithSubTag(logTag, "bindAreaView") { view.toString() }
        dispatcher.updateView(view)
    }
}
