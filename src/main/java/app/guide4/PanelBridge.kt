/*
 * Routes a request for the capture guide panel through a FunctionDispatcher under
 * GET_CAPTURE_GUIDE_PANEL. register wraps a lambda in PanelImpl and stores it as the handler.
 * PanelCaller sends the context and state under "guide_context" and "guide_state" and reads a
 * ConfirmPopup back from "view".
 */
package app.guide4

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.longshot.overlay.ConfirmPopup

interface PanelBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class PanelCaller(private val dispatcher: FunctionDispatcher) {
        /**
         * Returns null when no map comes back or when "view" is not a ConfirmPopup.
         */
        fun requestPanel(context: Context, guideState: Int): ConfirmPopup? {
            return dispatcher.invokeVarargs(
                PanelBridge.funcId,
                "guide_context" to context,
                "guide_state" to guideState
            )?.get("view") as? ConfirmPopup
        }
    }

    class PanelImpl(private val impl: (context: Context, guideState: Int) -> ConfirmPopup) : PanelHandler() {
        override fun createPanel(context: Context, guideState: Int): ConfirmPopup {
            return impl(context, guideState)
        }
    }

    abstract class PanelHandler : PanelBridge {
        override fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            val context = map?.get("guide_context") as? Context
            // A missing or non-Int state falls back to 0 instead of null.
            val guideState = map?.get("guide_state") as? Int ?: 0
            // Without a Context the panel is not built and "view" maps to null, but a map is still
            // returned.
            return mapOf("view" to context?.let { createPanel(it, guideState) })
        }

        abstract fun createPanel(context: Context, guideState: Int): ConfirmPopup
    }

    companion object {
        val funcId: Int = GuideBridgeFunc.GET_CAPTURE_GUIDE_PANEL.funcId

        private fun registerHandler(dispatcher: FunctionDispatcher, handler: PanelHandler) {
            dispatcher.register(funcId, handler)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (context: Context, guideState: Int) -> ConfirmPopup) {
            registerHandler(dispatcher, PanelImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(funcId)
        }
    }
}
