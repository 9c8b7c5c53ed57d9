/*
 * Bridges paint creation through a FunctionDispatcher under the CREATE_PAINT id. A provider
 * registers a lambda that builds a CanvasHost from a Context, an ActionInfo and a ViewGroup.
 * PaintFunctionBase takes those values out of the props map and wraps the result under "paint",
 * and PaintCaller packs and unpacks them the other way. Both sides rely on the same key strings:
 * "context", "info", "view_group" and "paint".
 */
package guide.bridge2

import android.content.Context
import android.view.ViewGroup
import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo
import canvas.CanvasHost

/**
 * 创建画笔
 */
internal interface PaintFunction :
    (Int, Props?) -> Props? {

    companion object PaintFunctionKey {
        val functionId = FunctionId.CREATE_PAINT.id

        private fun dispatch(dispatcher: FunctionDispatcher, fn: PaintFunctionBase) {
            dispatcher.register(functionId, fn)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (Context, ActionInfo, ViewGroup) -> CanvasHost) {
            dispatch(dispatcher, LambdaPaintFunction(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }

    }

    abstract class PaintFunctionBase :
        PaintFunction {

        override fun invoke(id: Int, props: Props?): Props? {
            // Each of the three values must be present with the right type, and the first missing
            // or mistyped one makes the function return null without calling createPaint.
            val context = props?.get("context") as? Context ?: return null
            val info = props["info"] as? ActionInfo ?: return null
            val group = props["view_group"] as? ViewGroup ?: return null
            return mapOf(
                "paint" to createPaint(context, info, group)
            )
        }

        abstract fun createPaint(context: Context, info: ActionInfo, view: ViewGroup): CanvasHost
    }

    class LambdaPaintFunction(private val impl: (Context, ActionInfo, ViewGroup) -> CanvasHost) :
        PaintFunctionBase() {
        override fun createPaint(context: Context, info: ActionInfo, view: ViewGroup): CanvasHost =
            impl(context, info, view)
    }

    class PaintCaller(private val dispatcher: FunctionDispatcher) {
        fun createPaint(context: Context, info: ActionInfo, view: ViewGroup): CanvasHost? {
            val props = dispatcher.invoke(
                PaintFunctionKey.functionId,
                mapOf(
                    "context" to context,
                    "info" to info,
                    "view_group" to view
                )
            )
            // Null when the dispatcher returns no props or when "paint" is not a CanvasHost.
            return props?.get("paint") as? CanvasHost

        }
    }
}
