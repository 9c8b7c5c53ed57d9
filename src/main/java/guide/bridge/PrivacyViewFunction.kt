/*
 * Exposes a TipsView through a FunctionDispatcher under the GET_PRIVACY_AUTO_VIEW id.
 * PrivacyViewGetter sends a Context under "context"; PrivacyViewFunctionBase validates it, asks
 * the registered lambda for a view and returns it under "view". The base extends
 * CancelNotifyBridge rather than PrivacyViewFunction.
 */
package guide.bridge

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import app.guide4.CancelNotifyBridge
import app.privacy.ui.TipsView

interface PrivacyViewFunction : (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    class PrivacyViewGetter(private val dispatcher: FunctionDispatcher) {
        fun getPrivacyView(context: Context): TipsView? {
            // Null when no map comes back or "view" is not a TipsView.
            return dispatcher.invoke(getFunctionId(), mapOf("context" to context))
                ?.get("view") as? TipsView
        }
    }

    class PrivacyViewFunctionImpl(
        private val impl: (Context) -> TipsView?
    ) : PrivacyViewFunctionBase() {
        override fun getPrivacyView(context: Context): TipsView? {
            return impl(context)
        }
    }

    abstract class PrivacyViewFunctionBase : CancelNotifyBridge {
        abstract fun getPrivacyView(context: Context): TipsView?

        override fun invoke(id: Int, data: Map<String, Any?>?): Map<String, Any?>? {
            // Without a Context under "context" the response is null and the lambda is skipped.
            val context = data?.get("context") as? Context ?: return null
            return mapOf(
                "view" to getPrivacyView(context)
            )
        }
    }

    companion object {
        private val functionId: Int = GuideFunctionId.GET_PRIVACY_AUTO_VIEW.id
        fun getFunctionId() = functionId

        private fun dispatch(dispatcher: FunctionDispatcher, impl: PrivacyViewFunctionBase) {
            dispatcher.register(functionId, impl)
        }

        /**
         * The lambda is wrapped so the dispatcher reaches it through invoke; unregister removes it
         * by the same id.
         */
        fun register(dispatcher: FunctionDispatcher, impl: (Context) -> TipsView?) {
            dispatch(dispatcher, PrivacyViewFunctionImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }
}
