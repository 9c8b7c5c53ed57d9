/*
 * Bridges a menu-style lookup through a FunctionDispatcher under the GET_MENU_STYLE id. A
 * registered lambda turns a View into a CanvasLayer, and MenuStyleCaller sends the view under
 * "view" and reads the layer from "res".
 */
package guide.bridge2

import android.view.View
import app.function.dispatch.FunctionDispatcher
import app.overlay.CanvasLayer

/**
 * 获取菜单样式
 */
internal interface MenuStyleFunction : (Int, Props?) -> Props? {

    companion object MenuStyleFunctionKey {
        val functionId = FunctionId.GET_MENU_STYLE.id

        private fun dispatch(dispatcher: FunctionDispatcher, fn: MenuStyleFunctionBase) {
            dispatcher.register(functionId, fn)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (View) -> CanvasLayer) {
            dispatch(dispatcher, LambdaMenuStyleFunction(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }

    }

    class LambdaMenuStyleFunction(private val impl: (View) -> CanvasLayer) :
        MenuStyleFunctionBase() {
        override fun getMenuStyle(view: View): CanvasLayer = impl(view)
    }

    abstract class MenuStyleFunctionBase :
        MenuStyleFunction {

        override fun invoke(id: Int, props: Props?): Props? {
            // Without a View under "view", the function returns null instead of calling
            // getMenuStyle, so the caller gets no result.
            val view = props?.get("view") as? View ?: return null
            return mapOf(
                "res" to getMenuStyle(view)
            )
        }

        abstract fun getMenuStyle(view: View): CanvasLayer
    }

    class MenuStyleCaller(private val dispatcher: FunctionDispatcher) {
        fun getMenuStyle(view: View): CanvasLayer? {
            val props = dispatcher.invoke(
                MenuStyleFunctionKey.functionId,
                mapOf(
                    "view" to view
                )
            )
            // The safe cast yields null both when no props come back and when "res" holds
            // something other than a CanvasLayer.
            return props?.get("res") as? CanvasLayer
        }
    }
}
