/*
 * Sends an argument-free cancel signal through a FunctionDispatcher under the CANCEL_NOTIFY id.
 * register wraps a lambda in CancelNotifyImpl and stores it as the handler, CancelNotifier
 * triggers it, and unregister removes it.
 */
package app.guide4

import app.function.dispatch.FunctionDispatcher

interface CancelNotifyBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class CancelNotifier(private val dispatcher: FunctionDispatcher) {
        fun notifyCancel() {
            dispatcher.invoke(CancelNotifyBridge.funcId)
        }
    }

    class CancelNotifyImpl(private val impl: () -> Unit) : CancelNotifyHandler() {
        override fun onCancel() {
            impl()
        }
    }

    abstract class CancelNotifyHandler : CancelNotifyBridge {
        /**
         * Ignores both the id and the map and always returns null, so the caller gets nothing
         * back.
         */
        override fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            onCancel()
            return null
        }

        abstract fun onCancel()
    }

    companion object {
        val funcId: Int = GuideBridgeFunc.CANCEL_NOTIFY.funcId

        private fun registerHandler(dispatcher: FunctionDispatcher, handler: CancelNotifyHandler) {
            dispatcher.register(funcId, handler)
        }

        fun register(dispatcher: FunctionDispatcher, impl: () -> Unit) {
            registerHandler(dispatcher, CancelNotifyImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(funcId)
        }
    }
}
