/*
 * Maps an ActionInfo to an action object through a FunctionDispatcher under the GET_ITEM id.
 * ItemGetter sends the info under "info"; ItemFunctionBase checks its type, calls the registered
 * lambda and returns the result under "action".
 */
package guide.bridge

import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo

interface ItemFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class ItemGetter(private val dispatcher: FunctionDispatcher) {
        fun getItemAction(info: ActionInfo): Any? {
            val data = mapOf(
                "info" to info
            )
            // The action is untyped, so callers cast it; null can mean no map, a null action or a
            // rejected input.
            return dispatcher.invoke(ItemFunction.getFunctionId(), data)
                ?.get("action")
        }
    }

    class ItemFunctionImpl(
        private val impl: (ActionInfo) -> Any?
    ) : ItemFunctionBase() {
        override fun getItemAction(info: ActionInfo): Any? {
            return impl(info)
        }
    }

    abstract class ItemFunctionBase : ItemFunction {

        abstract fun getItemAction(info: ActionInfo): Any?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // A missing or non-ActionInfo "info" makes the response null without calling the
            // lambda.
            val info = data?.get("info") as? ActionInfo ?: return null
            return mapOf(
                "action" to getItemAction(info)
            )
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.GET_ITEM.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: ItemFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        /**
         * Registering again with the same dispatcher uses the same id.
         */
        fun register(dispatcher: FunctionDispatcher, impl: (ActionInfo) -> Any?) {
            dispatch(dispatcher, ItemFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }
}
