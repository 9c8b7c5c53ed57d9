/*
 * Contract for a dispatcher backed by a ContentProvider, where modules are unregistered by tag,
 * including through a FunctionRouter's moduleTag.
 */
package screenshot.dispatch

import android.content.ContentProvider
import com.oplus.screenshot.provider.dispatcher.FunctionRouter

interface DispatcherProvider {

    val contentProvider: ContentProvider

    fun unregisterModule(tag: String)

    fun unregisterModule(dispatcher: FunctionRouter) = unregisterModule(dispatcher.moduleTag)

    companion object
}
