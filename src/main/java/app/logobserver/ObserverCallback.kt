/*
 * Contract for registering, unregistering and reacting to changes reported to a ContentObserver.
 */
package app.logobserver

import android.database.ContentObserver
import android.net.Uri

interface ObserverCallback {
    fun onStateChanged(observer: ContentObserver, uri: Uri, state: Int)
    fun stopObserving(observer: ContentObserver)
    fun startObserving(observer: ContentObserver)
}
