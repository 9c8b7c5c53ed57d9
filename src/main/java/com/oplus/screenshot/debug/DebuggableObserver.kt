/*
 * Wraps a ContentObserver around a callback from ObserverProvider. startObserve and stopObserver
 * pass this observer to that callback to register or unregister it. Each change that carries a Uri
 * is forwarded to the callback with its flags.
 */
package com.oplus.screenshot.debug

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.logobserver.ObserverProvider
import log.LogHub

class DebuggableObserver(
        private val context: Context,
        handler: Handler
) : ContentObserver(handler) {
    /**
     * Convenience constructor that delivers change events on the main thread.
     */
    constructor(context: Context) : this(context, Handler(Looper.getMainLooper()))

    /**
     * Created lazily, on the first start, stop or change.
     */
    private val debuggableCallback by lazy {
        ObserverProvider.createObserver(context)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
        super.onChange(selfChange, uri, flags)
        uri?.let { debuggableCallback.onStateChanged(this, it, flags) }
    }

    fun startObserve() {
        LogHub.debugWithSubTag(TAG, "startObserve")
        debuggableCallback.startObserving(this)
    }

    fun stopObserver() {
        LogHub.debugWithSubTag(TAG, "stopObserver")
        debuggableCallback.stopObserving(this)
    }

    private companion object {
        private const val TAG = "DebuggableObserver"
    }
}
