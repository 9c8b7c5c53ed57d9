package extensions

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

/** Receives the next value, or throws TimeoutCancellationException after [timeMillis]. */
suspend fun <T> Channel<T>.awaitWithTimeout(timeMillis: Long): T = withTimeout(timeMillis) { receive() }
