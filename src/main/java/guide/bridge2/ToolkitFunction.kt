/*
 * Bridges toolkit creation through a FunctionDispatcher under the CREATE_TOOLKIT id. A registered
 * lambda builds a ToolkitPanel, which is returned under "toolkit", and ToolkitCaller reads it
 * back.
 */
package guide.bridge2

import app.function.dispatch.FunctionDispatcher
import canvas.ToolkitPanel

/**
 * 创建工具组
 */
internal interface ToolkitFunction : (Int, Props?) -> Props? {

    companion object ToolkitFunctionKey {
        val functionId = FunctionId.CREATE_TOOLKIT.id

        private fun dispatch(dispatcher: FunctionDispatcher, fn: ToolkitFunctionBase) {
            dispatcher.register(functionId, fn)
        }

        fun register(dispatcher: FunctionDispatcher, impl: () -> ToolkitPanel) {
            dispatch(dispatcher, LambdaToolkitFunction(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }

    }

    abstract class ToolkitFunctionBase :
        ToolkitFunction {

        /**
         * Needs no input, so the id and props are ignored, and the lambda runs on every call with
         * its result wrapped under "toolkit".
         */
        override fun invoke(id: Int, props: Props?): Props = mapOf(
            "toolkit" to createToolkit()
        )

        abstract fun createToolkit(): ToolkitPanel

    }

    class LambdaToolkitFunction(private val impl: () -> ToolkitPanel) :
        ToolkitFunctionBase() {
        override fun createToolkit(): ToolkitPanel =
            impl()
    }

    class ToolkitCaller(private val dispatcher: FunctionDispatcher) {
        fun createToolkit(): ToolkitPanel? {
            // Called with only the function id, since creating a toolkit takes no arguments.
            val props = dispatcher.invoke(
                ToolkitFunctionKey.functionId
            )
            return props?.get("toolkit") as? ToolkitPanel
        }
    }
}
