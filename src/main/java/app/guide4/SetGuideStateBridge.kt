/*
 * Pushes a guide state and a guide mode state through a FunctionDispatcher under SET_GUIDE_STATE.
 * register wraps a lambda in SetGuideStateImpl and stores it as the handler. SetGuideStateCaller
 * sends both values under "guide_state" and "guide_mode_state", and the handler passes them on.
 * Neither side returns anything.
 */
package app.guide4

import app.function.dispatch.FunctionDispatcher
import androidx.annotation.Nullable

interface SetGuideStateBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class SetGuideStateCaller(private val dispatcher: FunctionDispatcher) {
        /**
         * Either value may be null, and the dispatcher's result is discarded.
         */
        fun setState(@Nullable guideState: Int?, guideModeState: Int?) {
            dispatcher.invokeVarargs(
                SetGuideStateBridge.funcId,
                "guide_state" to guideState,
                "guide_mode_state" to guideModeState
            )
        }
    }

    class SetGuideStateImpl(private val impl: (guideState: Int?, guideModeState: Int?) -> Unit) : SetGuideStateHandler() {
        override fun setState(guideState: Int?, guideModeState: Int?) {
            impl(guideState, guideModeState)
        }
    }

    abstract class SetGuideStateHandler : SetGuideStateBridge {
        override fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            // Missing keys or non-Int values arrive as null, not as a default, so the
            // implementation must handle null for each argument.
            val guideState = map?.get("guide_state") as? Int
            val guideModeState = map?.get("guide_mode_state") as? Int
            setState(guideState, guideModeState)
            return null
        }

        abstract fun setState(guideState: Int?, guideModeState: Int?)
    }

    companion object {
        val funcId: Int = GuideBridgeFunc.SET_GUIDE_STATE.funcId

        private fun registerHandler(dispatcher: FunctionDispatcher, handler: SetGuideStateHandler) {
            dispatcher.register(funcId, handler)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (guideState: Int?, guideModeState: Int?) -> Unit) {
            registerHandler(dispatcher, SetGuideStateImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(funcId)
        }
    }
}
