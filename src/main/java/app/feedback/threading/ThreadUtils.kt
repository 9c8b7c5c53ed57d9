/*
 * Runs and cancels work on the main thread through one shared Handler and offers a sleep that
 * keeps the interrupt flag. runOnUi and postDelayed tag their posts with DEFAULT_TOKEN unless
 * another token is given, so cancelDefault removes those still pending.
 */
package app.feedback.threading

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import log.LogHub

object ThreadUtils {

    private const val DEFAULT_TOKEN = "ThreadUtilsToken"

    private val mainHandler: Handler
        get() = MainHandlerHolder.getMainHandler()

    private object MainHandlerHolder {
        // Held weakly, so a new Handler on the main looper is built once the old one has been
        // collected; queued messages reference their Handler, so a handler with pending posts
        // stays reachable.
        private var handler: WeakReference<Handler>? = null

        fun getMainHandler(): Handler {
            var ref = handler?.get()
            if (ref == null) {
                ref = Handler(Looper.getMainLooper())
                handler = WeakReference(ref)
            }
            return ref
        }
    }

    @JvmStatic
    fun cancelDefault() = mainHandler.removeCallbacksAndMessages(DEFAULT_TOKEN)

    @Suppress("unused")
    @JvmStatic
    fun cancel(token: String) = mainHandler.removeCallbacksAndMessages(token)

    @JvmStatic
    fun runOnUi(runnable: Runnable) {
        if (Looper.getMainLooper().isCurrentThread) {
            runnable.run()
        } else {
            mainHandler.postDelayed(runnable, DEFAULT_TOKEN, 0L)
        }
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delay: Long = 0L, token: String = DEFAULT_TOKEN) {
        mainHandler.postDelayed(runnable, token, delay)
    }

    @Suppress("unused")
    @JvmStatic
    fun runOnUiOrElse(onUi: Runnable, onNotUi: Runnable) {
        if (Looper.getMainLooper().isCurrentThread) {
            onUi.run()
        } else {
            onNotUi.run()
        }
    }

    @JvmStatic
    fun sleep(delay: Long, runLog: Boolean) {
        // A negative delay returns without sleeping; an interrupt during the sleep is caught, and
        // the thread's interrupt flag is set again.
        if (delay < 0) return
        runCatching {
            if (runLog) {
                LogHub.v("ThreadUtils", "threadSleep", "$delay")
            }
            Thread.sleep(delay)
        }.onFailure { if (it is InterruptedException) Thread.currentThread().interrupt() }
    }
}
