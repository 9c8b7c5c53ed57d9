/*
 * Exposes a guide preview view across modules through a FunctionDispatcher message id.
 * registerGuideViewProvider wraps a host lambda in GuideViewHandler and registers it under
 * messageId. GuideViewCaller.getGuideView sends the activity and state under "guide_act" and
 * "guide_state". The handler's invoke unpacks them, calls computeGuideView and returns the result
 * under "view", which the caller casts back to ScreenshotPreview, so a missing entry or a wrong
 * type gives null.
 */
package app.guide4

import android.app.Activity
import app.longshot.overlay.ScreenshotPreview
import app.function.dispatch.FunctionDispatcher

interface GuideViewProvider: (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    abstract class GuideViewBase: ActivityViewBridge {
        abstract fun computeGuideView(activity: Activity?, state: Int?): ScreenshotPreview?
        override operator fun invoke(funcId: Int, params: Map<String, Any?>?): Map<String, Any?> {
            // The as? casts turn a missing or mistyped entry into null instead of throwing, so
            // computeGuideView must accept nulls.
            val state = params?.get("guide_state") as? Int
            val activity = params?.get("guide_act") as? Activity
            return mapOf("view" to computeGuideView(activity, state))
        }
    }
    class GuideViewCaller(private val dispatcher: FunctionDispatcher) {
        fun getGuideView(activity: Activity?, state: Int?): ScreenshotPreview? {
            return dispatcher.invokeVarargs(
                GuideViewProvider.messageId,
                "guide_act" to activity,
                "guide_state" to state,
            )?.get("view") as? ScreenshotPreview
        }
    }
    class GuideViewHandler(private val impl: (Activity?, Int?) -> ScreenshotPreview?) : GuideViewBase() {
        override fun computeGuideView(activity: Activity?, state: Int?): ScreenshotPreview? {
            return impl(activity, state)
        }
    }
    companion object {
        val messageId: Int = GuideEditorFunc.GET_GUIDE_VIEW.funcId
        private fun addHandler(dispatcher: FunctionDispatcher, handler: GuideViewBase) {
            dispatcher.register(messageId, handler)
        }
        fun registerGuideViewProvider(dispatcher: FunctionDispatcher, impl: (Activity?, Int?) -> ScreenshotPreview?) {
            addHandler(dispatcher, GuideViewHandler(impl))
        }
        fun unregisterGuideViewProvider(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(messageId)
        }
    }
}
