/*
 * Tracks the one registered longshot service and a queue of pending start requests, and forwards
 * drawing, visible-area, size, saving-state and stop calls to that service's controller.
 * requestLongshot queues a request and, only if it was queued, asks the system screenshot manager
 * to take a longshot; pollStartRequest later hands out the head request. While no controller
 * handles a draw or update call, the renderer of the request still at the queue head draws the
 * preview instead. Registration changes are serialized on a private lock, and the other methods
 * read the volatile service field without it.
 */
package com.oplus.screenshot.longshot.service.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.context.AppContext
import com.oplus.screenshot.OplusScreenshotManager
import com.oplus.screenshot.longshot.service.impl.BaseLongshotService
import longshot.host.LongshotListenerSession
import log.LogHub
import app.scroll.preview.ScrollPreviewPainter.PreviewUpdater.applyVisibleArea
import screenshot.render.ShotRenderer
import longshot.request.LongshotRequestData
import app.longshot.uihook.LongshotUiCallback
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

@SuppressLint("WrongConstant")
abstract class AbsLongshotServiceManager<C : AbsScrollShotServController<*>, T : BaseLongshotService<C>> :
    LongshotListenerSession<T>, ShotRenderer {

    /**
     * Resolved on first use from the app context's "color_screenshot" system service; the cast
     * throws if that service is of another type.
     */
    private val screenshotLazy = lazy {
        AppContext.getContext().getSystemService("color_screenshot") as OplusScreenshotManager
    }

    private val screenshotManager: OplusScreenshotManager get() = screenshotLazy.value

    protected abstract val serviceTag: String

    /**
     * Volatile so methods that read it outside the lock see the latest registration; each of them
     * copies it to a local before the null checks, so a concurrent unregister can't null it
     * mid-call.
     */
    @Volatile
    private var runningService: T? = null

    protected val currentService: T? get() = runningService

    /**
     * Offered, peeked, polled and cleared from several methods without the lock, hence a
     * concurrent queue.
     */
    private val startRequests: Queue<LongshotRequestData> = ConcurrentLinkedQueue()

    // for thread safe
    private val lock = arrayOfNulls<Any>(0)

    /**
     * Clears the field only when the caller is the registered instance, so a late unregister from
     * a replaced service leaves the newer one in place and only logs a warning.
     */
    override fun unregisterRunningService(serviceImpl: T) {
        synchronized(lock) {
            if (serviceImpl == runningService) {
                LogHub.instance.logD(serviceTag, "unregisterRunningService") { "$serviceImpl" }
                runningService = null
            } else {
                LogHub.instance.logW(serviceTag, "unregisterRunningService") { "unregistered service: $serviceImpl, current running: $currentService" }
            }
        }
    }

    /**
     * Overwrites any earlier registration without checking or unregistering it.
     */
    override fun registerRunningService(serviceImpl: T) {
        synchronized(lock) {
            LogHub.instance.logD(serviceTag, "registerRunningService") { "$serviceImpl" }
            runningService = serviceImpl
        }
    }

    override fun requestLongshot(splashBitmap: Bitmap?, uiCallback: LongshotUiCallback) {
        val request = LongshotRequestData(splashBitmap, uiCallback)
        // If a request is already waiting, this one is dropped and no capture is triggered.
        if (enqueueStartRequest(request)) screenshotManagerInstance.takeLongshot(false, false)
    }

    /**
     * Removes the head, or returns null when empty; once removed, the draw and update fallbacks no
     * longer find that request.
     */
    override fun pollStartRequest(): LongshotRequestData? = startRequests.poll()

    override fun drawScrollSnapshot(canvas: Canvas, scale: Float, paint: Paint?) {
        // The elvis gives false when there is no service, no controller, or the controller
        // declines, e.g. before the service has registered, so the queued request's preview is
        // drawn instead.
        val handled = runningService?.controller?.drawScrollSnapshot(canvas, scale, paint) ?: false
        if (!handled) {
            // Peeked, not polled, so the request stays queued for pollStartRequest.
            val request = startRequests.peek()
            if (request != null) {
                request.renderer.drawPreview(canvas, scale, paint)
            } else {
                LogHub.instance.logE(serviceTag, "drawScrollSnapshot ERROR", "no service or request")
            }
        }
    }

    override fun drawScrollSnapshotInRect(
        canvas: Canvas,
        drawRectInSnapshot: RectF,
        maxRect: RectF,
        matrix: Matrix,
        paint: Paint?
    ) {
        val handled = runningService?.controller?.drawScrollSnapshot(
            canvas, drawRectInSnapshot, maxRect, matrix, paint
        ) ?: false
        if (!handled) {
            val request = startRequests.peek()
            if (request != null) {
                request.renderer.drawPreviewInSnapshot(canvas, drawRectInSnapshot, maxRect, matrix, paint)
            } else {
                LogHub.instance.logE(serviceTag, "drawScrollSnapshot ERROR", "no service or request")
            }
        }
    }

    override fun updateScrollSnapshot(
        fromOffset: Int?,
        toOffset: Int?,
    ) {
        val handled = runningService?.controller?.updateScrollSnapshot(fromOffset, toOffset) ?: false
        if (!handled) {
            val request = startRequests.peek()
            if (request != null) {
                request.renderer.applyVisibleArea(fromOffset, toOffset)
            } else {
                LogHub.instance.logE(serviceTag, "updateScrollSnapshot ERROR", "no service or request")
            }
        }
    }

    /**
     * With a controller, stopping is delegated and the queue is left as is; without one, the
     * waiting request is cleared so a stop issued before the service starts also cancels the
     * pending start.
     */
    override fun stopLongshotService(force: Boolean) {
        val service = runningService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                controller.stopLongshot(force)
                return
            }
            LogHub.instance.logE(serviceTag, "stopLongshotService ERROR", "no service controller")
        } else {
            LogHub.instance.logE(serviceTag, "stopLongshotService ERROR", "no service running")
        }
        LogHub.instance.logD(serviceTag, "stopLongshotService") { "cancel pending request since trigger stop before start" }
        startRequests.clear()
    }

    override fun getScrollSnapshotSize(forStandard: Boolean): Int {
        val service = runningService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                return controller.getScrollSnapshotSize(forStandard)
            }
            LogHub.instance.logE(serviceTag, "getScrollSnapshotSize ERROR", "no service controller")
        } else {
            LogHub.instance.logE(serviceTag, "getScrollSnapshotSize ERROR", "no service running")
        }
        // Reports 0 when no service or controller is registered.
        return 0
    }

    override fun isLongshotSaving(): Boolean {
        val service = runningService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                return controller.isLongshotSaving()
            }
            LogHub.instance.logE(serviceTag, "isLongshotSaving ERROR", "no service controller")
        } else {
            LogHub.instance.logE(serviceTag, "isLongshotSaving ERROR", "no service running")
        }
        // Reports not saving when no service or controller is registered.
        return false
    }

    // Only one start request may wait in the queue at a time.
    open fun enqueueStartRequest(request: LongshotRequestData): Boolean {
        // Checked before offering, so a second request while one waits returns false and callers
        // skip takeLongshot.
        if (!startRequests.isEmpty()) {
            LogHub.instance.logD(serviceTag, "enqueueStartRequest") { "already has request in queue, ignore: $request" }
            return false
        }
        LogHub.instance.logD(serviceTag, "enqueueStartRequest") { "$request" }
        startRequests.offer(request)
        return true
    }

    /**
     * Copies the queue before clearing it so the splash bitmaps of the discarded requests can
     * still be recycled afterwards.
     */
    override fun release() {
        val surplus = startRequests.toTypedArray()
        LogHub.instance.logD(serviceTag, "clearStartRequest") { "surplus=$surplus" }
        startRequests.clear()
        surplus.forEach(LongshotRequestData::recycleSplashBitmap)
    }

    /**
     * Public access to the lazily resolved manager, used by subclasses to trigger takeLongshot.
     */
    val screenshotManagerInstance: OplusScreenshotManager get() = screenshotManager
}
