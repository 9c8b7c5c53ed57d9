/*
 * Declares a sealed main-thread coroutine dispatcher that also supports delays, and its timeout
 * override simply hands the request to the default Delay behaviour.
 */
package app.mainthread

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
