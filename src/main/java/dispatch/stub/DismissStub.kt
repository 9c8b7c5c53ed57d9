/*
 * Routes a dismiss request that has no arguments through a FunctionDispatcher. Key registers a
 * Stub under the dismiss request code, Requester invokes that code, and Stub runs perform on each
 * call. Impl adapts a plain lambda into a Stub, so callers can register behaviour without
 * subclassing.
 */
package dispatch.stub

import app.function.dispatch.FunctionDispatcher

/**
 * 定义调用的函数
 */
interface DismissStub : (Int, Map<String, Any?>?) -> Map<String, Any?>? {

    /**
     * 定义了常量类
     */
    companion object Key {

        val requestCode = QuestionnaireRequest.REQUEST_DISMISS.functionId

        fun dispatch(dispatcher: FunctionDispatcher, stub: Stub) {

            dispatcher.register(requestCode, stub)
        }

        fun register(dispatcher: FunctionDispatcher, impl: () -> Unit) {

            dispatch(dispatcher, Impl(impl))
        }
    }

    /**
     * 定义了服务工具类
     */
    class Requester(private val dispatcher: FunctionDispatcher) {

        fun dismiss() {

            dispatcher.invoke(
                Key.requestCode
            )
        }
    }

    /**
     * 定义了服务实现
     */
    class Impl(

        private val impl: () -> Unit
    ) : Stub() {

        override fun perform() {

            impl()
        }
    }

    /**
     * 收到请求时交给 perform 处理
     */
    abstract class Stub : DismissStub {

        override fun invoke(requestCode: Int, request: Map<String, Any?>?): Map<String, Any?>? {

            // Request arguments are ignored and null is always returned, so callers get no result
            // back from a dismiss.
            perform()
            return null
        }

        abstract fun perform()
    }
}
