/*
 * Holds back one task until the runner is marked ready, then posts it to a Handler on the main
 * looper. Every change to ready and pendingTask goes through one lock, so post and setReady cannot
 * interleave.
 */
package com.oplus.screenshot.common.anim

import android.os.Handler
import android.os.Looper

enum class AfterEndRunner {
    AFTER_END_START_LONGSHOT,;

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val lock = Any()

    @Volatile
    private var ready: Boolean = true

    @Volatile
    private var pendingTask: Runnable? = null

    // Posts the task right away when ready, otherwise keeps it until setReady(true)
    fun post(andThen: Runnable?) {
        if (andThen == null) {
            return
        }
        synchronized(lock) {
            if (ready) {
                handler.post(andThen)
            } else {
                // Only one task is kept: a second post while not ready replaces the first.
                pendingTask = andThen
            }
        }
    }

    fun setReady(ready: Boolean) {
        synchronized(lock) {
            this.ready = ready
            if (ready) {
                pendingTask?.let {
                    handler.post(it)
                }
                pendingTask = null
            }
        }
    }

    fun clearPending() {
        synchronized(lock) {
            // Resets to ready, so the next post runs at once instead of waiting.
            ready = true
            pendingTask = null
        }
    }
}
