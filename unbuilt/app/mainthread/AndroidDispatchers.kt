/*
 * Builds a main-looper dispatcher from an asynchronous Handler wrapped in HandlerContext, and
 * leaves main null if building it throws.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AndroidDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val main: HandlerDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    fun createHandler(looper: Looper, async: Boolean): Handler {
        // Handler.createAsync is reached by reflection, and its messages are not held back by sync
        // barriers.
        if (async) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        return Handler(looper)
    }

}
