/*
 * Runs a Runnable and passes any thrown Throwable to an optional handler; with a null handler the
 * exception is silently dropped.
 */
package screenshot.extend

/**
 * 异常拦截处理类
 *
 * **注意[handler]不指定实现类话，不通知借口回调，所有的异常都会被捕获，请手动传入**
 */
object SafeRunner {

    @JvmStatic
    fun runCatching(block: Runnable, handler: ErrorHandler?): Unit =
        kotlin.runCatching { block.run() }.exceptionOrNull()?.let { handler?.onError(it) } ?: Unit

    interface ErrorHandler {
        fun onError(exception: Throwable)
    }
}
