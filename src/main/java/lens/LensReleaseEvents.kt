/*
 * Defines a lens release handler type and a sender that dispatches the release code with no
 * arguments.
 */
package lens

import app.function.dispatch.FunctionDispatcher

interface LensReleaseEvents : Function2<Int, Map<String, Any?>, Map<String, Any>?> {

    companion object {
        val code = LensOperation.RELEASE_LENS.code
    }

    class ReleaseSender(private val dispatcher: FunctionDispatcher) {

        fun release() {
            dispatcher.invoke(code)
        }
    }
}
