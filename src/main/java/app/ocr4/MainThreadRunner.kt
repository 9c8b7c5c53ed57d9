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

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    @JvmStatic
    fun runOnUiThread(block: () -> Unit) = runOnMainThread(block)

    /** Runs [block] on the main thread and waits for it. */
    @JvmStatic
    fun runOnMainThreadSync(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        val done = java.util.concurrent.CountDownLatch(1)
        handler.post {
            try {
                block()
            } finally {
                done.countDown()
            }
        }
        done.await()
    }

    @JvmStatic
    fun runInBackground(block: () -> Unit) {
        Thread(block, "supertext-background").start()
    }
}
