/*
 * Channel-based flow whose producing step runs the stored block on the supplied ProducerScope.
 * Context, capacity and overflow policy pass unchanged to the superclass.
 */
package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope

internal open class BlockChannelFlow<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : mi.a_2<T>(context, capacity, onBufferOverflow) {
    override suspend fun c(scope: ProducerScope<T>) {
        block(scope)
    }

    /**
     * Prefixes the superclass description with the block.
     */
    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
