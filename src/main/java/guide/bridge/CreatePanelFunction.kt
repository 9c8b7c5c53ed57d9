/*
 * Exposes an EditView through a FunctionDispatcher under the CREATE_PANEL id. PanelGetter calls
 * the dispatcher with no data; PanelFunctionBase asks the registered lambda for a panel and
 * returns it under "panel".
 */
package guide.bridge

import app.function.dispatch.FunctionDispatcher
import app.privacy.ui.EditView

interface CreatePanelFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class PanelGetter(private val dispatcher: FunctionDispatcher) {
        fun getPanel(): EditView? {
            // Null when no map comes back or the "panel" value is not an EditView.
            return dispatcher.invoke(CreatePanelFunction.getFunctionId())
                ?.get("panel") as? EditView
        }
    }

    abstract class PanelFunctionBase : CreatePanelFunction {

        abstract fun getPanel(): EditView?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // Needs no input, so id and data are ignored.
            return mapOf(
                "panel" to getPanel()
            )
        }
    }

    class PanelFunctionImpl(
        private val impl: () -> EditView?
    ) : PanelFunctionBase() {
        /**
         * The lambda runs on every dispatch, so each call may build a new panel.
         */
        override fun getPanel(): EditView? {
            return impl()
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.CREATE_PANEL.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: PanelFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        fun register(dispatcher: FunctionDispatcher, impl: () -> EditView?) {
            dispatch(dispatcher, PanelFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }
}
