// Calls internal members of the coroutine runtime directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlinx.coroutines.COMPLETING_WAITING
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

object UndispatchedRunner {

    @JvmStatic
    fun <T, R> runCancellableOrReturn(
        scope: ScopeCoroutine<T>,
        receiver: R,
        block: (suspend R.() -> T)
    ): Any? {
        var caller: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            // A throw from the block becomes an exceptional result instead of escaping, so the
            // scope still completes with it.
            CompletedExceptionally(e)
        }
        if (caller == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = scope.makeCompletingOnce(caller)
        when {
            // COMPLETING_WAITING means child jobs are still running, so the result arrives later
            // through the scope.
            state === COMPLETING_WAITING -> return COROUTINE_SUSPENDED
            state is CompletedExceptionally -> {
                val cause = state.cause
                // A timeout raised for this same scope does not win. The block's own outcome is
                // used instead: a block that returned gives its value, and one that threw rethrows
                // its own exception. Any other exceptional state rethrows the scope's cause.
                if (cause is TimeoutCancellationException && cause.coroutine === scope) {
                    when {
                        caller is CompletedExceptionally -> throw caller.cause
                        else -> return caller
                    }
                } else {
                    throw cause
                }
            }
            else -> return state.unboxState()
        }
    }

    @JvmStatic
    fun <T, R> runUndispatchedOrReturn(scope: ScopeCoroutine<T>, receiver: R, block: (suspend R.() -> T)): Any? {
        var caller: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (caller == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = scope.makeCompletingOnce(caller)
        when {
            state === COMPLETING_WAITING -> return COROUTINE_SUSPENDED
            // Unlike runCancellableOrReturn, every exceptional state is rethrown, including a
            // timeout for this scope.
            state is CompletedExceptionally -> throw state.cause
            else -> return state.unboxState()
        }
    }

    @JvmStatic
    fun <R, T> startUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        // The probed completion is used for both the start and every resume below.
        val probedCompletion = probeCoroutineCreated(completion)
        var caller: Any? = null
        var exceptionOccurred = false
        try {
            val context = completion.context
            // The completion context's thread-context elements are installed only for the first
            // run of the block; finally restores them even when it throws.
            val threadContext = updateThreadContext(context, null)
            caller = try {
                block.startCoroutineUninterceptedOrReturn(receiver, probedCompletion)
            } finally {
                restoreThreadContext(context, threadContext)
            }
        } catch (e: Throwable) {
            exceptionOccurred = true
            // A throw is delivered to the completion as a failure and not rethrown, unlike
            // CoroutineStarter.
            probedCompletion.resumeWith(Result.failure(e))
        }

        // The result is delivered here only when the block finished without suspending; if it
        // suspended, the block resumes the completion itself later.
        if (!exceptionOccurred && caller != COROUTINE_SUSPENDED) probedCompletion.resumeWith(
            Result.success(caller as T)
        )
    }

}
