/*
 * Starts coroutines whose first resume goes through the dispatcher, with cancellable resumption.
 * startCoroutineWith creates the coroutine from a receiver lambda and completion;
 * startUnitCoroutine resumes an existing continuation. Any throwable during creation or the first
 * resume fails the completion and is then rethrown to the caller.
 */
package coroutine

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@OptIn(InternalCoroutinesApi::class)
object CoroutineStarter {

    @JvmStatic
    fun <R, T> startCoroutineWith(
        block: (suspend R.() -> T),
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {
        try {
            val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
            // onCancellation is passed to the cancellable resume; startUnitCoroutine always passes
            // null.
            continuation.resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            resumeWithFailure(completion, e)
        }
    }

    @JvmStatic
    fun startUnitCoroutine(continuation: Continuation<Unit>, completion: Continuation<*>) {
        try {
            val intercepted = continuation.intercepted()
            intercepted.resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            resumeWithFailure(completion, e)
        }
    }

    /**
     * The completion is resumed with the failure before the rethrow, so the continuation is
     * finished and the caller still sees the exception.
     */
    private fun <T> resumeWithFailure(completion: Continuation<T>, e: Throwable) {
        completion.resumeWith(
            Result.failure(e)
        )
        throw e
    }
}
