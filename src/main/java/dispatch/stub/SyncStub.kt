/*
 * Routes a sync request through a FunctionDispatcher, passing a Context and a Boolean callback
 * from Requester to whichever Stub is registered under the sync request code. Stub reads the
 * arguments back by key, and Key registers or unregisters it; Impl wraps a lambda as the handler.
 */
package dispatch.stub

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 定义调用的函数
 */
interface SyncStub : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    /**
     * 包装放入请求参数的回调
     */
    @JvmInline
    private value class BlockWrapper(val block: (Boolean) -> Unit)

    /**
     * 定义了常量类
     */
    companion object Key {

        val requestCode = QuestionnaireRequest.REQUEST_SYNC.functionId

        fun dispatch(dispatcher: FunctionDispatcher, stub: Stub) {

            dispatcher.register(requestCode, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (Context, (Boolean) -> Unit) -> Unit) {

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

        fun sync(
            ctx: Context,
            block: (Boolean) -> Unit
        ) {

            // The Context travels under "ctx", not "context" as in the show request, and invoke
            // must read that same key.
            dispatcher.invokeVarargs(
                Key.requestCode,
                "ctx" to ctx,
                "block" to BlockWrapper(block),
            )
        }
    }

    /**
     * 定义了服务实现
     */
    class Impl(

        private val impl: (Context, (Boolean) -> Unit) -> Unit
    ) : Stub() {

        override fun perform(ctx: Context, block: (Boolean) -> Unit) {

            impl(ctx, block)
        }
    }

    /**
     * 解析请求参数并交给 perform 处理
     */
    abstract class Stub : SyncStub {

        override fun invoke(requestCode: Int, request: Map<String, Any?>?): Map<String, Any?>? {

            // A null map or a missing or mistyped entry returns null without calling perform; the
            // Boolean result reaches the caller only through block.
            val map = request ?: return null
            val context = map["ctx"] as? Context ?: return null
            val block = (map["block"] as? BlockWrapper)?.block ?: return null
            perform(context, block)
            return null
        }

        abstract fun perform(ctx: Context, block: (Boolean) -> Unit)
    }
}
