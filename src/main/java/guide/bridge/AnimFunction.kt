/*
 * Exposes one InteractionBuilder through a FunctionDispatcher under the GET_ANIM id. A provider
 * registers a lambda, which AnimFunctionImpl wraps; AnimGetter calls the dispatcher and reads the
 * "anim" entry.
 */
package guide.bridge

import app.function.dispatch.FunctionDispatcher
import app.privacy.ui.InteractionBuilder

interface AnimFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class AnimGetter(private val dispatcher: FunctionDispatcher) {
        fun getAnim(): InteractionBuilder? {
            // Returns null if the dispatcher gives no map or the "anim" value is not an
            // InteractionBuilder.
            return dispatcher.invoke(getFunctionId())?.get("anim") as? InteractionBuilder
        }
    }

    abstract class AnimFunctionBase : AnimFunction {
        abstract fun getAnim(): InteractionBuilder?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // The id and data arguments are ignored; every call yields a fresh map.
            return mapOf(
                "anim" to getAnim()
            )
        }
    }

    class AnimFunctionImpl(
        private val impl: () -> InteractionBuilder?
    ) : AnimFunctionBase() {
        override fun getAnim(): InteractionBuilder? {
            return impl()
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.GET_ANIM.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: AnimFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        /**
         * Registers under the fixed id; unregister removes that same id.
         */
        fun register(dispatcher: FunctionDispatcher, impl: () -> InteractionBuilder?) {
            dispatch(dispatcher, AnimFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }
}
