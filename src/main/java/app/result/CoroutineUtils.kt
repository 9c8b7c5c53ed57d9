/*
 * Small coroutine helpers: a cancellation check that throws, a blocking runner that captures
 * failures into kotlin.Result, and a yield wrapper.
 */
package app.result

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking

suspend fun ensureActive(message: String? = null) {

    if (coroutineContext.isActive) {
        return
    }

    // A null or empty message falls back to the default text.
    val cause = CancellationException(message?.takeIf { it.isNotEmpty() } ?: "Current coroutine is canceled")
    throw cause
}

fun <T> runBlockCaching(block: suspend CoroutineScope.() -> T): kotlin.Result<T> = runBlocking {
    // runCatching also catches CancellationException, so a cancelled block comes back as a failure
    // instead of propagating.
    runCatching { block() }
}

object CoroutineUtils {
    suspend fun ensureActive(message: String? = null) = app.result.ensureActive(message)
}

suspend fun yieldOnce() = kotlinx.coroutines.yield()
