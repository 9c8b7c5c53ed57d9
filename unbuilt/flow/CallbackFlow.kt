/*
 * Flow for callback-style producers. After the user block finishes, it demands that the channel
 * already be closed for sending, which awaitClose ensures by suspending until the channel closes.
 */
package flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope

internal class CallbackFlow<T>(
    private val block2: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : BlockChannelFlow<T>(block = block2, context = context, capacity = capacity, onBufferOverflow = onBufferOverflow) {
    override suspend fun c(scope: ProducerScope<T>) {
        super.c(scope)
        // A block that returns with the channel still open fails with IllegalStateException
        // instead of completing. This guards against a registered listener that is never
        // unregistered on cancellation.
        if (!scope.isClosedForSend) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.")
        }
    }
}
