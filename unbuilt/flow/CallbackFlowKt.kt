/*
 * Wraps the block in a CallbackFlow with an empty context, buffered capacity and suspending
 * overflow.
 */
package flow

import kotlinx.coroutines.channels.ProducerScope

fun <T> callbackFlow(
    block: suspend ProducerScope<T>.() -> Unit
): Flow2<T> = CallbackFlow(block)
