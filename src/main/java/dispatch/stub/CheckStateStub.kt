/*
 * Routes a check-state request through a FunctionDispatcher. Key.register wraps a lambda in Impl
 * and registers it under requestCode; Requester.handle invokes that code with a context and a
 * callback; and Stub.invoke unpacks them and calls perform. The callback travels inside
 * BlockWrapper so that invoke can recognise it by type.
 */
package dispatch.stub

import android.content.Context
import app.function.dispatch.FunctionDispatcher

/**
 * 定义调用的函数
 */
interface CheckStateStub : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    /**
     * 包装放入请求参数的回调
     */
    @JvmInline
    private value class BlockWrapper(val block: (Boolean) -> Unit)

    /**
     * 定义了常量类
     */
    companion object Key {

        val requestCode = QuestionnaireRequest.REQUEST_CHECK_STATE.functionId

        fun dispatch(dispatcher: FunctionDispatcher, stub: Stub) {

            dispatcher.register(requestCode, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: (Context, (Boolean) -> Unit) -> Unit) {

            dispatch(dispatcher, Impl(impl))
        }
    }

    /**
     * 定义了服务工具类
     */
    class Requester(private val dispatcher: FunctionDispatcher) {

        fun handle(context: Context, callback: (Boolean) -> Unit) {

            // The keys "context" and "callback", and the BlockWrapper around the callback, must
            // match what Stub.invoke reads, or the request is dropped.
            dispatcher.invokeVarargs(
                Key.requestCode,
                "context" to context,
                "callback" to BlockWrapper(callback)
            )
        }
    }

    /**
     * 定义了服务实现
     */
    class Impl(

        private val impl: (Context, (Boolean) -> Unit) -> Unit
    ) : Stub() {

        override fun perform(context: Context, callback: (Boolean) -> Unit) {

            impl(context, callback)
        }
    }

    /**
     * 解析请求参数并交给 perform 处理
     */
    abstract class Stub : CheckStateStub {

        override fun invoke(requestCode: Int, request: Map<String, Any?>?): Map<String, Any?>? {

            // A missing map, context or wrapped callback returns null without calling perform, so
            // the callback never fires.
            val map = request ?: return null
            val context = map["context"] as? Context ?: return null
            val callback = (map["callback"] as? BlockWrapper)?.block ?: return null
            perform(context, callback)
            // invoke returns null whatever perform does, so the boolean answer has to come through
            // the callback.
            return null
        }

        abstract fun perform(context: Context, callback: (Boolean) -> Unit)
    }
}
