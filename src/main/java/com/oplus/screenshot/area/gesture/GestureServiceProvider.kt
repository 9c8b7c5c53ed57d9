/*
 * Process-wide holder for at most one GestureServiceConnector. createService disconnects any
 * previous connector before replacing it, while getOrCreateService reuses the current one or
 * lazily builds one without connecting. start connects the held connector and does nothing when
 * none exists, and finish disconnects it and clears the slot.
 */
package com.oplus.screenshot.area.gesture

import android.annotation.SuppressLint
import android.content.Context
import log.LogHub

/**
 * Description: help create and start
 */
object GestureServiceProvider {
    /**
     * The connector is built from a Context and kept in a static field, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    var service: GestureServiceConnector? = null

    @JvmStatic
    fun createService(context: Context) {
        if (service != null) {
            LogHub.debugWithThrowable("GestureServiceProvider", "createService: and finish last")
            finish()
        }
        service = GestureServiceConnector(context)
    }

    @JvmStatic
    fun finish() {
        LogHub.debugWithThrowable("GestureServiceProvider", "finish")
        service?.disconnect()
        service = null
    }

    @JvmStatic
    fun getOrCreateService(context: Context): GestureServiceConnector {
        // A newly created connector is not connected here; start must still be called.
        return service ?: let {
            LogHub.debugWithThrowable("GestureServiceProvider", "no service should create")
            GestureServiceConnector(context).also {
                service = it
            }
        }
    }

    @JvmStatic
    fun start() {
        LogHub.debugWithThrowable("GestureServiceProvider", "start")
        service?.connect()
    }
}
