/*
 * Adapts a Handler to Executor: each non-null Runnable is posted, and null is ignored.
 */
package app.feedback.threading

import android.os.Handler
import java.util.concurrent.Executor

class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(r: Runnable?) {
        if (null != r) {
            handler.post(r)
        }
    }
}
