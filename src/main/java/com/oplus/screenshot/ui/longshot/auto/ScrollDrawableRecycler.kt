/*
 * Recycles AutoScrollDrawable objects off the caller's thread. requestToRecycle queues a non-null
 * drawable in a concurrent queue and launches a coroutine on the Default dispatcher that drains
 * it. Draining calls releaseDrawing then recycle on each drawable. Several drains can run at once,
 * but poll hands each queued drawable to only one of them.
 */
package com.oplus.screenshot.ui.longshot.auto

import com.oplus.screenshot.ui.longshot.drawable.AutoScrollDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.LogHub
import logging.logLazyWithSubTag
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext

class ScrollDrawableRecycler : CoroutineScope {

    /**
     * Each read builds a fresh SupervisorJob, so every launched drain gets its own job with no
     * shared parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()

    private val pendingDrawables: Queue<AutoScrollDrawable> = ConcurrentLinkedQueue()

    private fun notifyRecycle() = launch(coroutineContext) {
        while (pendingDrawables.size > 0) {
            val drawable = pendingDrawables.poll()
            // Another drain can empty the queue between the size check and poll, so poll may
            // return null here.
            if (null != drawable) {
                LogHub.debugLazyWithSubTag(SUB_TAG, "notifyRecycle") {
                    "recycle: $drawable"
                }
                drawable.releaseDrawing()
                drawable.recycle()
            }

        }
    }

    fun requestToRecycle(drawable: AutoScrollDrawable?) {
        if (null != drawable) {
            LogHub.longshotLogger.logLazyWithSubTag(SUB_TAG, "requestToRecycle") {
                "pending recycle: $drawable"
            }
            pendingDrawables.offer(drawable)
            notifyRecycle()
        }
    }

    companion object {
        private const val SUB_TAG = "ScrollDrawableRecycler"
    }

}
