package app.ocr4

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks of the super text feature on the main thread.
 */
object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
