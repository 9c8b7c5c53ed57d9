package coroutine

import kotlinx.coroutines.yield

/** Lets the other coroutines of the dispatcher run before going on. */
suspend fun waitNext() = yield()
