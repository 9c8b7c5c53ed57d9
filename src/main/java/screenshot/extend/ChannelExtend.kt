package screenshot.extend

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

/**
 * Receives contents of [Channel] with [withTimeout].
 * Throws [TimeoutCancellationException] if [timeoutMillis] exceeded.
 */
@Throws(TimeoutCancellationException::class)
suspend fun <E> Channel<E>.await(timeoutMillis: Long): E {
    return if (timeoutMillis > 0) {
        withTimeout(timeoutMillis) { receive() }
    } else {
        receive()
    }
}

/**
 * Receives contents of [Channel] with [withTimeout] and closes.
 * Throws [TimeoutCancellationException] if [timeoutMillis] exceeded.
 */
@Throws(TimeoutCancellationException::class)
suspend fun <E> Channel<E>.awaitClose(timeoutMillis: Long): E {
    return try {
        if (timeoutMillis > 0) {
            withTimeout(timeoutMillis) { receive() }
        } else {
            receive()
        }
    } finally {
        close()
    }
}
