/*
 * Keeps a binding flag that is set on bind and cleared on unbind, and passes each callback on to
 * hooks in the subclass.
 */
package com.oplus.screenshot.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class AbsBindableService : Service() {
    var isServiceBinding : Boolean = false
        internal set

    final override fun onBind(intent: Intent): IBinder {
        isServiceBinding = true
        return onHandleBind(intent)
    }

    final override fun onUnbind(intent: Intent): Boolean {
        isServiceBinding = false
        return onHandleUnbind(intent)
    }

    /**
     * Rebinding takes the full bind path, so the flag is set again after an earlier unbind.
     */
    final override fun onRebind(intent: Intent) {
        onBind(intent)
    }

    abstract fun onHandleBind(intent: Intent): IBinder

    open fun onHandleUnbind(intent: Intent): Boolean {
        return true
    }
}
