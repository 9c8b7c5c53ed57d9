/*
 * Gives inline access to the COROUTINE_SUSPENDED constant of CoroutineState.
 */
package coroutine2

@Suppress("NOTHING_TO_INLINE")
internal inline fun getCoroutineSuspended(): Any = CoroutineState.COROUTINE_SUSPENDED
