/*
 * Picks the ObserverCallback implementation to use. When DebugSwitch.isSupportedOnQ() is true it
 * returns a callback whose methods do nothing. Otherwise it returns a LegacyLogObserver that
 * watches SYSTEM_LOG_DEBUG_LEVEL.
 */
package app.logobserver

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import app.result.doNothing
import log.DebugSwitch

object ObserverProvider {

    @JvmStatic
    fun createObserver(context: Context): ObserverCallback {
        return if (DebugSwitch.isSupportedOnQ()) {
            createNoOpObserver()
        } else {
            AbstractLogObserver.LegacyLogObserver(context)
        }
    }

    @JvmStatic
    private fun createNoOpObserver(): ObserverCallback {
        return NoOpObserver()
    }

    /**
     * Every method calls doNothing, so start and stop never register anything with a resolver.
     */
    class NoOpObserver : ObserverCallback {
        override fun onStateChanged(observer: ContentObserver, uri: Uri, state: Int) = doNothing()
        override fun stopObserving(observer: ContentObserver) = doNothing()
        override fun startObserving(observer: ContentObserver) = doNothing()
    }
}
