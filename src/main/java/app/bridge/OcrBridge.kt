/*
 * Routes GET_OCR through a FunctionDispatcher in the same way as the item bridge. OcrCaller sends
 * a Context under "context" and casts the reply's "ocr" entry to OcrController. OcrHandlerBase
 * takes the Context out, calls handleOcr and wraps the controller under "ocr".
 */
package app.bridge

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import capture.view.OcrController

interface OcrBridge : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    companion object OcrRegistrar {

        val functionId = BridgeFunction.GET_OCR.code

        private fun register(dispatcher: FunctionDispatcher, handler: OcrHandlerBase) {
            dispatcher.register(functionId, handler)
        }

        /** 注册请求处理函数 */
        fun bindHandler(dispatcher: FunctionDispatcher, impl: (Context) -> OcrController?) {
            register(dispatcher, OcrHandlerAdapter(impl))
        }

        fun unbindHandler(dispatcher: FunctionDispatcher) {
            dispatcher.unregister(functionId)
        }
    }

    class OcrCaller(private val dispatcher: FunctionDispatcher) {

        /**
         * Yields null when no map comes back, when the handler returned null, or when the entry is
         * not an OcrController.
         */
        fun queryOcr(context: Context): OcrController? = dispatcher.invoke(
            OcrBridge.functionId, mapOf("context" to context)
        )?.get("ocr") as? OcrController
    }

    abstract class OcrHandlerBase : OcrBridge {

        /**
         * Unlike the item handler, this needs a Context argument to produce a map at all.
         */
        override operator fun invoke(id: Int, map: Map<String, Any?>?): Map<String, Any?>? {
            (map?.get("context") as? Context)?.let { c ->
                val value = handleOcr(c)
                return mapOf("ocr" to value)
            }
            // A null map or a missing or non-Context argument returns null, and handleOcr is then
            // never called.
            return null
        }

        abstract fun handleOcr(context: Context): OcrController?
    }

    class OcrHandlerAdapter(private val handler: (Context) -> OcrController?) : OcrHandlerBase() {

        override fun handleOcr(context: Context) = handler(context)
    }
}
