/*
 * Enumerates three coroutine states, one of them the suspended marker.
 */
package coroutine2

internal enum class CoroutineState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED,
}
