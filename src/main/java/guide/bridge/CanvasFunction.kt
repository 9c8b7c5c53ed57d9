/*
 * Exposes a DrawableLayer through a FunctionDispatcher under the GET_CANVAS id. CanvasGetter sends
 * the caller's parent object under "parent"; CanvasFunctionBase reads it back, passes it to the
 * registered lambda and returns the result under "canvas".
 */
package guide.bridge

import app.function.dispatch.FunctionDispatcher
import app.privacy.ui.DrawableLayer

interface CanvasFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    class CanvasGetter(private val dispatcher: FunctionDispatcher) {
        fun getCanvas(parent: Any): DrawableLayer? {
            val data = mapOf(
                "parent" to parent
            )
            // Yields null when no map comes back or the "canvas" value is not a DrawableLayer.
            return dispatcher.invoke(CanvasFunction.getFunctionId(), data)
                ?.get("canvas") as? DrawableLayer
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.GET_CANVAS.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: CanvasFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (Any?) -> DrawableLayer?) {
            dispatch(dispatcher, CanvasFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }

    class CanvasFunctionImpl(

        private val impl: (Any?) -> DrawableLayer?
    ) : CanvasFunctionBase() {
        /**
         * The parent may be null here, since invoke reads it from a possibly null or incomplete
         * map.
         */
        override fun getCanvas(parent: Any?): DrawableLayer? {
            return impl(parent)
        }
    }

    abstract class CanvasFunctionBase : CanvasFunction {
        abstract fun getCanvas(parent: Any?): DrawableLayer?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // The "parent" key must match the one CanvasGetter writes.
            return mapOf(
                "canvas" to getCanvas(data?.get("parent"))
            )
        }
    }
}
