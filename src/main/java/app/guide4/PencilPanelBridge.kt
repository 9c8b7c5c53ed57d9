/*
 * Routes a request for the pencil guide panel through a FunctionDispatcher under
 * GET_PENCIL_GUIDE_PANEL. It sends a guide type instead of a state and returns a Showable.
 * register stores a PencilPanelImpl wrapping the lambda. PencilPanelCaller sends "guide_context"
 * and "guide_type", and the handler's result is read from "view".
 */
package app.guide4

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.longshot.overlay.Showable

interface PencilPanelBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class PencilPanelCaller(private val dispatcher: FunctionDispatcher) {
        /**
         * Null comes back when the handler returns no map or when "view" is not a Showable.
         */
        fun requestPanel(context: Context, guideType: Int): Showable? {
            return dispatcher.invokeVarargs(
                PencilPanelBridge.funcId,
                "guide_context" to context,
                "guide_type" to guideType
            )?.get("view") as? Showable
        }
    }

    class PencilPanelImpl(private val impl: (context: Context, guideType: Int) -> Showable) : PencilPanelHandler() {
        override fun createPanel(context: Context, guideType: Int): Showable {
            return impl(context, guideType)
        }
    }

    abstract class PencilPanelHandler : PencilPanelBridge {
        override fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            // There is no default here. If the context or the Int type is missing, the whole
            // result is null and createPanel is never called.
            return (map?.get("guide_context") as? Context)?.let { context ->
                val guideType = map?.get("guide_type") as? Int
                guideType?.let {
                    mapOf("view" to createPanel(context, it))
                }
            }
        }

        abstract fun createPanel(context: Context, guideType: Int): Showable
    }

    companion object {
        val funcId: Int = GuideBridgeFunc.GET_PENCIL_GUIDE_PANEL.funcId

        private fun registerHandler(dispatcher: FunctionDispatcher, handler: PencilPanelHandler) {
            dispatcher.register(funcId, handler)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (context: Context, guideType: Int) -> Showable) {
            registerHandler(dispatcher, PencilPanelImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(funcId)
        }
    }
}
