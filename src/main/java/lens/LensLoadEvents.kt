/*
 * Defines a lens load handler type and a sender for it. The sender dispatches the load code with
 * the completion callback under the key onComplete.
 */
package lens

import app.function.dispatch.FunctionDispatcher

interface LensLoadEvents : Function2<Int, Map<String, Any?>, Map<String, Any>?> {

    companion object {
        val code = LensOperation.LOAD_LENS.code
    }

    class LoadCompleteSender(private val dispatcher: FunctionDispatcher) {

        fun requestLoad(onComplete: (Boolean) -> Unit) {
            dispatcher.invokeVarargs(
                code,
                "onComplete" to onComplete
            )
        }
    }
}
