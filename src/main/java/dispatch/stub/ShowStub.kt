/*
 * Carries a show request from a caller to a registered handler through a FunctionDispatcher.
 * Requester packs a Context and two callbacks under fixed keys, Stub unpacks them by the same keys
 * and calls perform, and Key registers or unregisters the Stub for the show request code. Impl
 * turns a lambda into a Stub.
 */
package dispatch.stub

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 定义调用的函数
 */
interface ShowStub : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    /**
     * 包装放入请求参数的回调
     */
    @JvmInline
    private value class BlockWrapper(val block: () -> Unit)

    /**
     * 定义了常量类
     */
    companion object Key {

        val requestCode = QuestionnaireRequest.REQUEST_SHOW.functionId

        fun dispatch(dispatcher: FunctionDispatcher, stub: Stub) {

            dispatcher.register(requestCode, stub)
        }

        fun register(
            dispatcher: FunctionDispatcher,
            impl: (Context, (() -> Unit), (() -> Unit)) -> Unit
        ) {

            dispatch(dispatcher, Impl(impl))
        }

        fun cancel(dispatcher: FunctionDispatcher) {

            dispatcher.unregister(requestCode)
        }
    }

    /**
     * 定义了服务工具类
     */
    class Requester(private val dispatcher: FunctionDispatcher) {

        fun show(
            context: Context,
            block: () -> Unit,
            callback: () -> Unit
        ) {

            // Callbacks are wrapped in BlockWrapper so that Stub can recognise them with a type
            // check; the keys used here must match the ones read in invoke.
            dispatcher.invokeVarargs(
                Key.requestCode,
                "context" to context,
                "block" to BlockWrapper(block),
                "callback" to BlockWrapper(callback),
            )
        }
    }

    /**
     * 定义了服务实现
     */
    class Impl(

        private val impl: (Context, () -> Unit, () -> Unit) -> Unit
    ) : Stub() {

        override fun perform(context: Context, block: () -> Unit, callback: () -> Unit) {

            impl(context, block, callback)
        }
    }

    /**
     * 解析请求参数并交给 perform 处理
     */
    abstract class Stub : ShowStub {

        override fun invoke(requestCode: Int, request: Map<String, Any?>?): Map<String, Any?>? {

            // Any missing or wrongly typed argument ends the call quietly with null, so perform
            // never runs with partial input.
            val map = request ?: return null
            val context = map["context"] as? Context ?: return null
            val block = (map["block"] as? BlockWrapper)?.block ?: return null
            val callback = (map["callback"] as? BlockWrapper)?.block ?: return null
            perform(context, block, callback)
            return null
        }

        abstract fun perform(context: Context, block: () -> Unit, callback: () -> Unit)
    }
}
