/*
 * Forwards orientation values to a lazily created OrientationHandler.OrientationRequest. The two
 * subclasses differ only in the coincidentMode flag they pass, false or true.
 */
package app.res4

import android.content.ContentResolver
import uiprovider.OrientationHandler

sealed class OrientationInvokerHost(
    private val resolver: ContentResolver,
    private val coincidentMode: Boolean
) {

    /**
     * The request is built on the first dispatch, not at construction. Kotlin's default lazy
     * initializes it once and is thread-safe.
     */
    private val invoker by lazy {
        OrientationHandler.OrientationRequest(
            resolver, coincidentMode, "CoincidentOrientationInvoker"
        )
    }

    fun dispatchOrientation(orientation: Int) {
        invoker.sendOrientation(orientation)
    }

    class StandardOrientationHost(
        resolver: ContentResolver
    ) : OrientationInvokerHost(resolver, false)

    class CoincidentOrientationHost(
        resolver: ContentResolver
    ) : OrientationInvokerHost(resolver, true)
}
