/*
 * Bridges a get-item call through a FunctionDispatcher under the GET_ITEM id. The provider
 * registers a lambda, which is wrapped so the dispatcher sees a props-to-props function.
 * ItemCaller puts an ActionInfo under "info" and reads the result back from "action", so both
 * sides must use the same key strings.
 */
package guide.bridge2

import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo

/**
 * 获取Item
 */
internal interface ItemFunction :
    (Int, Props?) -> Props? {

    companion object ItemFunctionKey {
        val functionId = FunctionId.GET_ITEM.id

        private fun dispatch(dispatcher: FunctionDispatcher, fn: ItemFunctionBase) {
            dispatcher.register(functionId, fn)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (ActionInfo?) -> Any?) {
            dispatch(dispatcher, LambdaItemFunction(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }

    }

    class LambdaItemFunction(private val impl: (ActionInfo?) -> Any?) :
        ItemFunctionBase() {
        override fun getItem(info: ActionInfo?): Any? =
            impl(info)
    }

    abstract class ItemFunctionBase :
        ItemFunction {

        /**
         * Always returns a map, even when "info" is absent or not an ActionInfo, in which case
         * getItem receives null.
         */
        override fun invoke(id: Int, props: Props?): Props {
            return mapOf(
                "action" to getItem(props?.get("info") as? ActionInfo)
            )
        }

        abstract fun getItem(info: ActionInfo?): Any?
    }

    class ItemCaller(private val dispatcher: FunctionDispatcher) {
        fun getItem(info: ActionInfo?): Any? {
            val props = dispatcher.invoke(
                ItemFunctionKey.functionId,
                mapOf(
                    "info" to info
                )
            )
            // Null when the dispatcher returns no props.
            return props?.get("action")
        }
    }
}
