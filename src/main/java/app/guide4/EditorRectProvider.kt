/*
 * Routes editor rectangle requests through a FunctionDispatcher under one message id.
 * registerEditorRectProvider wraps a host lambda in EditorRectHandler and registers it under
 * messageId. EditorRectCaller invokes that id with "context" and "type" entries. EditorRectBase
 * unpacks them, calls computeRect and returns the result under "rect". Caller and handler are tied
 * only by messageId and these key names, so a renamed key on either side makes the caller's cast
 * yield null.
 */
package app.guide4

import android.content.Context
import android.graphics.RectF
import app.function.dispatch.FunctionDispatcher

interface EditorRectProvider: (Int, Map<String, Any?>?) -> Map<String, Any?>? {
    abstract class EditorRectBase: EditorRectProvider {
        abstract fun computeRect(context: Context?, type: Int?): RectF?
        override operator fun invoke(funcId: Int, params: Map<String, Any?>?): Map<String, Any?> {
            val context = params?.get("context") as? Context
            // A missing or non-Int type arrives as null rather than failing the cast, so
            // computeRect must accept null.
            val type = params?.get("type") as? Int
            return mapOf("rect" to computeRect(context, type))
        }
    }
    class EditorRectCaller(private val dispatcher: FunctionDispatcher) {
        fun getEditorRect(context: Context?): RectF? {
            return dispatcher.invokeVarargs(
                EditorRectProvider.messageId,
                "context" to context,
                "type" to 1
            )?.get("rect") as? RectF
        }
        /**
         * Differs from getEditorRect only in sending type 2; the registered impl decides what each
         * type means.
         */
        fun getEditorFallbackRect(context: Context?): RectF? {
            return dispatcher.invokeVarargs(
                EditorRectProvider.messageId,
                "context" to context,
                "type" to 2
            )?.get("rect") as? RectF
        }
    }
    class EditorRectHandler(private val impl: (Context?, Int?) -> RectF?) : EditorRectBase() {
        override fun computeRect(context: Context?, type: Int?): RectF? {
            return impl(context, type)
        }
    }
    companion object {
        val messageId: Int = GuideEditorFunc.GET_GUIDE_EDITOR_RECT.funcId
        private fun addHandler(dispatcher: FunctionDispatcher, handler: EditorRectBase) {
            dispatcher.register(messageId, handler)
        }
        fun registerEditorRectProvider(dispatcher: FunctionDispatcher, impl: (Context?, Int?) -> RectF?) {
            addHandler(dispatcher, EditorRectHandler(impl))
        }
        fun unregisterEditorRectProvider(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(messageId)
        }
    }
}
