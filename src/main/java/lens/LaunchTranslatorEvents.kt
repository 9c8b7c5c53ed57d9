/*
 * Defines a translator launch handler type and a sender for it. The sender dispatches the launch
 * operation code through a FunctionDispatcher, with a named argument map holding uri, bitmap and
 * callback.
 */
package lens

import android.graphics.Bitmap
import android.net.Uri
import app.function.dispatch.FunctionDispatcher

interface LaunchTranslatorEvents : Function2<Int, Map<String, Any?>, Map<String, Any>?> {

    companion object {
        val code = LensOperation.LAUNCH_TRANSLATOR.code
    }

    interface LaunchCallback

    class LaunchSender(private val dispatcher: FunctionDispatcher) {

        fun launch(
            uri: Uri?,
            bitmap: Bitmap?,
            launchCallback: LaunchCallback
        ) {
            // Either uri or bitmap may be null, and both keys are still sent.
            dispatcher.invokeVarargs(
                code,
                "uri" to uri,
                "bitmap" to bitmap,
                "launchCallback" to launchCallback
            )
        }
    }
}
