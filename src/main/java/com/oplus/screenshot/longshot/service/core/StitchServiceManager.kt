/*
 * Manager for the manual stitch service, reusing the base queue and controller lookup.
 * requestStitchWithCallback queues a request carrying the stitch-ready callback and triggers
 * takeLongshot; stitch-once and bitmap generation calls then go to the running controller. When
 * disabled, every stitch request stops at once, and the plain longshot and direct-save entry
 * points always throw.
 */
package com.oplus.screenshot.longshot.service.core

import android.graphics.Bitmap
import com.oplus.screenshot.longshot.service.impl.ManualStitchService
import com.oplus.screenshot.service.AbsBindableService
import com.oplus.screenshot.version.VersionCheck
import service.host.ServiceComponent
import log.LogHub
import screenshot.render.ShotPainter
import longshot.request.LongshotRequestData
import app.longshot.uihook.LongshotUiCallback

class StitchServiceManager : AbsLongshotServiceManager<StitchServiceController, ManualStitchService>(), ShotPainter {

    override val serviceTag: String = "StitchServiceManager"

    /**
     * Computed once at construction; when true, requestStitchWithCallback answers
     * onStitchReady(this, false) at once and the other two stitch requests return without calling
     * their callbacks.
     */
    private val disabled = VersionCheck.isAtLeast(30)

    override fun createServiceImpl(containerService: AbsBindableService): ServiceComponent =
        ManualStitchService(containerService, this)

    override fun requestStitchWithCallback(
        splash: Bitmap?,
        uiCallback: LongshotUiCallback,
        callback: ShotPainter.StitchReadyCallback,
    ) {
        if (disabled) {
            callback.onStitchReady(this, false)
            return
        }
        val request = LongshotRequestData(splash, uiCallback, callback)
        // As in the base requestLongshot, capture starts only if the queue was empty; a dropped
        // request gets no onStitchReady call here.
        if (enqueueStartRequest(request)) screenshotManagerInstance.takeLongshot(false, false)
    }

    override fun requestStitchOnce2(resultCallback: ShotPainter.SizeCallback) {
        if (disabled) return
        val service = currentService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                // When no service or controller is registered the request is only logged and
                // resultCallback is never called.
                controller.requestStitchOnce(resultCallback)
            } else {
                LogHub.instance.logE(serviceTag, "requestStitchOnce ERROR", "no service controller")
            }
        } else {
            LogHub.instance.logE(serviceTag, "requestStitchOnce ERROR", "no service running")
        }
    }

    override fun requestGenerateStitchedBitmap2(
        bitmapMaxWidth: Int,
        bitmapMaxHeight: Int,
        ratio: Float,
        callback: ShotPainter.BitmapCallback,
    ) {
        if (disabled) return
        val service = currentService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                // Without a controller nothing is generated and callback is not invoked, only an
                // error logged.
                controller.requestGenerateStitchedBitmap(bitmapMaxWidth, bitmapMaxHeight, ratio, callback)
                return
            }
            LogHub.instance.logE(serviceTag, "requestGenerateStitchedBitmap ERROR", "no service controller")
        } else {
            LogHub.instance.logE(serviceTag, "requestGenerateStitchedBitmap ERROR", "no service running")
        }
    }

    /**
     * Always throws, so this manager can only be started through requestStitchWithCallback.
     */
    override fun requestLongshot(splashBitmap: Bitmap?, uiCallback: LongshotUiCallback) {
        throw UnsupportedOperationException("Should call startStitchService if IManualStitchAccessor")
    }

    /**
     * Always throws; no save path exists on this manager.
     */
    override fun requestSaveLanreVan2(width: Int, height: Int, ratio: Float): Boolean {
        throw UnsupportedOperationException("Can't directly save to file if IManualStitchAccessor")
    }

    private companion object
}
