/*
 * Caches Android contexts: display contexts keyed by display id, and window contexts keyed by the
 * pair (display id, window type). Every public method is synchronized on the object, so both maps
 * are accessed under one lock. clearContexts drops both caches, and on API 30 and below it first
 * calls a reflective release on each window context.
 */
package app.res4

import android.content.Context
import android.view.Display
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub

object ContextManager {

    private const val TAG = "ContextManager"

    /**
     * key Pair<displayId, windowType>
     */
    private val windowContexts = mutableMapOf<Pair<Int, Int>, Context>()
    /**
     * key displayId
     */
    private val displayContexts = mutableMapOf<Int, Context>()

    @JvmStatic
    @Synchronized
    fun clearContexts() {
        // getDeclaredMethod looks only at methods declared on the runtime class itself. A failure
        // on one context is logged and does not stop the loop over the others.
        if (AndroidVersion.isAtMost(30)) {
            windowContexts.values.forEach {
                val exception = runCatching {
                    it.javaClass.getDeclaredMethod("release").invoke(it)
                }.exceptionOrNull()
                exception?.let {
                    LogHub.errorWithThrowable(TAG, it.message.toString(), it)
                }
            }
        }
        windowContexts.clear()
        displayContexts.clear()
    }

    @JvmStatic
    @Synchronized
    fun getDisplayContext(context: Context, display: Display): Context {
        val cachedContext = displayContexts[display.displayId]
        if (cachedContext != null) {
            LogHub.debugLazyWithSubTag(TAG) {
                "cache display context: (${display.displayId})"
            }
            return cachedContext
        }
        LogHub.debugLazyWithSubTag(TAG) {
            "createDisplayContext: (${display.displayId})"
        }
        // The first request for a display creates and stores the context. Later requests return
        // that same instance until clearContexts runs.
        return context.createDisplayContext(display).also {
            displayContexts[display.displayId] = it
        }
    }

    @JvmStatic
    @Synchronized
    fun getWindowContext(
        context: Context,
        type: Int,
        display: Display
    ): Context {
        val infoPair = Pair(display.displayId, type)
        val cachedContext = windowContexts[infoPair]
        if (cachedContext != null) {
            LogHub.debugLazyWithSubTag(TAG) {
                "cache window context: (${display.displayId}, $type)"
            }
            return cachedContext
        } else {
            LogHub.infoLazyWithSubTag(TAG) {
                "createWindowContext(${display.displayId}, $type)"
            }
            // The window context is built from a fresh display context, not from displayContexts,
            // and with null options.
            val windowContext = context.createDisplayContext(display).createWindowContext(type, null)
            windowContexts[infoPair] = windowContext
            return windowContext
        }
    }
}
