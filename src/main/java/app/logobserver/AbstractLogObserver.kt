/*
 * Links a ContentObserver to a settings Uri so that LogHub's log enable status can be refreshed.
 * Subclasses supply the Uri and a log tag. Start and stop register and unregister the given
 * observer on the app's ContentResolver, and onStateChanged re-reads the status through LogHub.
 */
package app.logobserver

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import app.settings.SettingsKey
import log.LogHub

sealed class AbstractLogObserver(
    protected val appContext: Context,
) : ObserverCallback {

    protected val resolver: ContentResolver by lazy {
        appContext.contentResolver
    }

    protected abstract val observerUri: Uri

    protected abstract val tag: String

    override fun onStateChanged(observer: ContentObserver, uri: Uri, state: Int) {
        LogHub.log(tag, "onStateChanged", "updateLogEnableStatus start")
        LogHub.updateLogEnableStatus(appContext)
        LogHub.log(tag, "onStateChanged", "updateLogEnableStatus end")
    }

    override fun stopObserving(observer: ContentObserver) {
        // A failure while registering or unregistering is caught and logged under the tag rather
        // than passed to the caller.
        runCatching {
            resolver.unregisterContentObserver(observer)
        }.onFailure {
            LogHub.logError(tag, "onStopObserve", "ERROR", it)
        }
    }

    override fun startObserving(observer: ContentObserver) {
        runCatching {
            // notifyForDescendants is false, so the observer hears only about changes to
            // observerUri itself, not to Uris below it.
            resolver.registerContentObserver(
                observerUri,
                false,
                observer,
            )
        }.onFailure {
            LogHub.logError(tag, "onStartObserve", "ERROR", it)
        }
    }

    class LegacyLogObserver(context: Context) :
        AbstractLogObserver(context) {

        override val tag: String = "LegacyDebuggableCallback"

        override val observerUri: Uri
                by lazy { SettingsKey.SYSTEM_LOG_DEBUG_LEVEL.toUri() }
    }
}
