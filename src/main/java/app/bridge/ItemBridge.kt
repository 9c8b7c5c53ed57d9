/*
 * Routes the GET_ITEM function through a FunctionDispatcher. The registrar binds a lambda as the
 * handler. ItemCaller packs an ActionInfo under "info" and reads the reply's "action" entry.
 * ItemHandlerBase unpacks the map, runs handleItem and wraps the result, so caller and handler
 * must agree on both keys.
 */
package app.bridge

import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo

interface ItemBridge : (Int, Map<String, Any?>?) -> Map<String, Any?> {

    companion object ItemRegistrar {

        val functionId = BridgeFunction.GET_ITEM.code

        private fun register(dispatcher: FunctionDispatcher, handler: ItemHandlerBase) {
            dispatcher.register(functionId, handler)
        }

        /** 注册请求处理函数 */
        fun bindHandler(dispatcher: FunctionDispatcher, impl: (ActionInfo?) -> Any?) {
            register(dispatcher, ItemHandlerAdapter(impl))
        }

        fun unbindHandler(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }

    class ItemCaller(private val dispatcher: FunctionDispatcher) {

        /**
         * Returns null both when the dispatcher hands back no map and when the handler's value is
         * itself null.
         */
        fun queryItem(action: ActionInfo?): Any? = dispatcher.invoke(
                ItemBridge.functionId, mapOf("info" to action)
        )?.get("action")
    }

    abstract class ItemHandlerBase : ItemBridge {

        override operator fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?> {
            // A null map, a missing key or a value that is not an ActionInfo all become a null
            // action, not an error.
            val action = map?.get("info") as? ActionInfo
            val value = handleItem(action)
            // The reply is always a map, even when the handled value is null.
            return mapOf("action" to value)
        }

        abstract fun handleItem(action: ActionInfo?): Any?
    }

    class ItemHandlerAdapter(private val handler: (ActionInfo?) -> Any?) : ItemHandlerBase() {

        override fun handleItem(action: ActionInfo?) = handler(action)
    }
}
