/*
 * Exposes a ViewController through a FunctionDispatcher under the GET_CLIENT id. ClientGetter
 * sends a Context under "context"; ClientFunctionBase checks it, calls the registered lambda and
 * returns the controller under "client". The base extends CancelNotifyBridge rather than
 * ClientFunction.
 */
package guide.bridge

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.guide4.CancelNotifyBridge
import app.privacy.ui.ViewController

interface ClientFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    class ClientGetter(private val dispatcher: FunctionDispatcher) {
        fun getClient(context: Context): ViewController? {
            // Null when no map comes back or "client" is not a ViewController.
            return dispatcher.invoke(getFunctionId(), mapOf("context" to context))?.get("client") as? ViewController
        }
    }

    abstract class ClientFunctionBase : CancelNotifyBridge {
        abstract fun getClient(context: Context): ViewController?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // A missing data map or a non-Context "context" value makes the whole response null,
            // so the lambda is never called.
            val context = data?.get("context") as? Context ?: return null
            return mapOf(
                "client" to getClient(context)
            )
        }
    }

    class ClientFunctionImpl(
        private val impl: (Context) -> ViewController?
    ) : ClientFunctionBase() {
        override fun getClient(context: Context): ViewController? {
            return impl(context)
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.GET_CLIENT.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: ClientFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        /**
         * Wraps the lambda so the dispatcher can call it through invoke.
         */
        fun register(dispatcher: FunctionDispatcher, impl: (Context) -> ViewController?) {
            dispatch(dispatcher, ClientFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }
}
