/*
 * Carries a request for a guide view across a FunctionDispatcher under the GET_GUIDE_VIEW id. A
 * provider calls register with a lambda, which is wrapped in ActivityViewImpl and stored as the
 * handler. A consumer calls ActivityViewCaller, which packs the activity and state into a keyed
 * map; the handler unpacks them, builds the view and returns it under "view". Both sides must
 * agree on the keys "guide_act", "guide_state" and "view".
 */
package app.guide4

import android.app.Activity
import app.function.dispatch.FunctionDispatcher
import app.longshot.overlay.ScreenshotPreview

interface ActivityViewBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    class ActivityViewCaller(private val dispatcher: FunctionDispatcher) {
        /**
         * Returns null when the dispatch yields no map or when "view" holds something other than a
         * ScreenshotPreview.
         */
        fun requestView(activity: Activity?, guideState: Int?): ScreenshotPreview? {
            return dispatcher.invokeVarargs(
                ActivityViewBridge.funcId,
                "guide_act" to activity,
                "guide_state" to guideState
            )?.get("view") as? ScreenshotPreview
        }
    }

    class ActivityViewImpl(private val impl: (activity: Activity?, guideState: Int?) -> ScreenshotPreview?) : ActivityViewHandler() {
        override fun createView(activity: Activity?, guideState: Int?): ScreenshotPreview? {
            return impl(activity, guideState)
        }
    }

    abstract class ActivityViewHandler : ActivityViewBridge {
        /**
         * The id is ignored. A value of the wrong type becomes null through as? rather than
         * throwing, and a map is returned even when the view is null.
         */
        override fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            val guideState = map?.get("guide_state") as? Int
            val activity = map?.get("guide_act") as? Activity
            return mapOf("view" to createView(activity, guideState))
        }

        abstract fun createView(activity: Activity?, guideState: Int?): ScreenshotPreview?
    }

    companion object {
        val funcId: Int = GuideBridgeFunc.GET_GUIDE_VIEW.funcId

        private fun registerHandler(dispatcher: FunctionDispatcher, handler: ActivityViewHandler) {
            dispatcher.register(funcId, handler)
        }

        fun register(
            dispatcher: FunctionDispatcher,
            impl: (activity: Activity?, guideState: Int?) -> ScreenshotPreview?
        ) {
            registerHandler(dispatcher, ActivityViewImpl(impl))
        }

        fun unregister(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(funcId)
        }
    }
}
