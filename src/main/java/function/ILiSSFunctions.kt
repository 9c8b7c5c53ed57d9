/*
 * Each register call binds a handler to its event code on a FunctionDispatcher, and unregister
 * removes it by the same code. Each handler takes its arguments out of the args map by fixed keys,
 * calls the given implementation and returns null as its result. Callbacks that are missing or not
 * functions become empty lambdas, so implementations can call them without checks.
 */
package function

import android.graphics.Bitmap
import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import lens.LaunchTranslatorEvents
import lens.LensLoadEvents
import lens.LensReleaseEvents
import lens.LensStateEvents

/*
 * The lens (LiSS) module's functions: each registers its implementation on the module dispatcher
 * under the code its events (lens.*Events) are sent with, and unpacks the event's arguments.
 */

object ILiSSLoadLens {
    /**
     * onComplete is never null here: a null map or a missing key gives a no-op.
     */
    fun register(dispatcher: FunctionDispatcher, impl: (onComplete: (Boolean) -> Unit) -> Unit) =
        dispatcher.register(LensLoadEvents.code) { _, args ->
            impl(args.callback("onComplete"))
            null
        }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(LensLoadEvents.code)
}

object ILiSSReleaseLens {
    fun register(dispatcher: FunctionDispatcher, impl: () -> Unit) =
        dispatcher.register(LensReleaseEvents.code) { _, _ ->
            impl()
            null
        }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(LensReleaseEvents.code)
}

object ILiSSCheckReadyState {
    fun register(dispatcher: FunctionDispatcher, impl: (onGetState: (Boolean) -> Unit) -> Unit) =
        dispatcher.register(LensStateEvents.code) { _, args ->
            impl(args.callback("onGetState"))
            null
        }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(LensStateEvents.code)
}

/**
 * uri, bitmap and launchCallback each arrive as null when their key is missing or holds another
 * type, so the implementation must handle every null.
 */
object ILiSSLaunchTranslator {
    fun register(
        dispatcher: FunctionDispatcher,
        impl: (uri: Uri?, bitmap: Bitmap?, callback: LaunchTranslatorEvents.LaunchCallback?) -> Unit,
    ) = dispatcher.register(LaunchTranslatorEvents.code) { _, args ->
        impl(
            args?.get("uri") as? Uri,
            args?.get("bitmap") as? Bitmap,
            args?.get("launchCallback") as? LaunchTranslatorEvents.LaunchCallback,
        )
        null
    }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(LaunchTranslatorEvents.code)
}

/**
 * Looks up key in a possibly null map and casts the value to a Boolean callback; any failure of
 * the lookup or the cast yields an empty lambda.
 */
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>?.callback(key: String): (Boolean) -> Unit =
    this?.get(key) as? (Boolean) -> Unit ?: {}
