/*
 * Defines a ready-state handler type and a sender for it. The sender dispatches the state-check
 * code and passes a callback under onGetState, which receives whether initialization happened.
 */
package lens

import app.function.dispatch.FunctionDispatcher

interface LensStateEvents : Function2<Int, Map<String, Any?>, Map<String, Any>?> {

    companion object {
        val code = LensOperation.CHECK_READY_STATE.code
    }

    class StateSender(private val dispatcher: FunctionDispatcher) {

        fun requestState(onGetState: (didInitialize: Boolean) -> Unit) {
            dispatcher.invokeVarargs(
                code,
                "onGetState" to onGetState
            )
        }
    }
}
