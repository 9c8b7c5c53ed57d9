/*
 * Drives a remote scroll-capture session over a binder connection in three stages: startCapture,
 * then requestImage, then endCapture, with destroy releasing everything afterwards. Each remote
 * call gets its reply through one of four conflated channels. Three of them are handed to the
 * callbacks object and one to the image listener, and the matching suspend method waits on that
 * channel for at most 2000 ms. requestImage asks for tile-sized rects stacked below the area
 * captured so far and wraps each delivered image as a hardware bitmap. It feeds each slice to a
 * slicer until the result is empty, the selected view changes or the tile budget runs out. The
 * isWaitting flags record which reply is still outstanding, so destroy can drain it, and
 * binderDied fails every pending wait with a RemoteException.
 */
package com.oplus.screenshot.longshot.aosp

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Rect
import android.media.Image
import android.media.ImageReader
import android.os.CancellationSignal
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import aosp.capture.AospViewConflictsUtils
import aosp.capture.AospViewSelectionUtils
import app.capture.AospCaptureTileInfo
import com.oplus.screenshot.IOplusLanreVanConnection
import com.oplus.screenshot.OplusLanreVanResponse
import kotlinx.coroutines.yield
import kotlinx.coroutines.withTimeout
import app.device.utils.AndroidFactory
import capture.dump.ScrollWindowDumper
import paint.error.CaptureLimitException
import paint.error.MessageException
import screenshot.extend.describe
import app.capture.json.LanreVanItem
import app.pipeline.toKeyList
import kotlinx.coroutines.channels.Channel
import log.LogHub
import pipeline.PipelineMaterial
import scroll.capture.LanreVanSession
import app.slice.staple.SliceStapleFactory

/**
 * If nothing arrives in time, withTimeout throws a timeout cancellation, not a RemoteException, so
 * the callers' catch blocks skip it and the matching isWaitting flag stays set for destroy.
 */
private suspend fun <T> Channel<T>.awaitWithTimeout(timeoutMillis: Long): T = withTimeout(timeoutMillis) { receive() }

internal class LanreVanController(
    private val response: OplusLanreVanResponse,
    private val tileInfo: AospCaptureTileInfo,
) : LanreVanSession, IBinder.DeathRecipient {

    private companion object {
        private const val TAG = "LanreVanController"

        @JvmStatic
        private fun generateImageReader(
            tileInfo: AospCaptureTileInfo,
            imageAvailable: Channel<Image?>
        ): ImageReader = tileInfo.createImageReader().apply {
            // The listener runs on the main looper, so images are pushed into the channel from the
            // main thread.
            setOnImageAvailableListener(ImageAvailableListener(imageAvailable), Handler(Looper.getMainLooper()))
        }
    }

    /**
     * With CONFLATED, only the newest value is kept, so a late reply replaces an older unread one
     * instead of queueing behind it.
     */
    internal val captureStarted = Channel<Boolean>(Channel.CONFLATED)
    internal val requestImageCompleted = Channel<Pair<Rect, Rect>>(Channel.CONFLATED)
    internal val captureEnded = Channel<Boolean>(Channel.CONFLATED)
    internal val imageAvailable = Channel<Image?>(Channel.CONFLATED)

    /**
     * The death link is made on first access, normally in startCapture, so binderDied can fail the
     * pending waits if the remote side dies.
     */
    internal val connection: IOplusLanreVanConnection by lazy {
        response.connection.apply {
            asBinder().linkToDeath(this@LanreVanController, 0)
        }
    }

    /**
     * Every remote call overwrites this with the signal it returns.
     */
    private var signal: CancellationSignal? = null

    internal val reader: ImageReader by lazy {
        generateImageReader(tileInfo, imageAvailable)
    }

    /**
     * Each flag is set once its remote call returns and cleared after the reply is received or a
     * RemoteException is caught; destroy reads them to know which channel still expects a reply.
     */
    private var isWaittingStartCapture = false
    private var isWaittingRequestImage = false
    private var isWaittingImageAvailable = false
    private var isWaittingEndCapture = false

    internal class ViewInfoChecker(
        private val material: PipelineMaterial,
        private val responseViewInfo: LanreVanItem?
    ) {

        constructor(material: PipelineMaterial, tileInfo: AospCaptureTileInfo) : this(
            material,
            tileInfo.selectedViewInfo
        )

        fun now() = System.currentTimeMillis()

        fun hasConflicts(
            dumpInfo: ScrollWindowDumper.DumpInfo?,
            updateViewInfo: LanreVanItem?,
        ): Boolean {
            // A missing dump or a missing reselected view counts as a conflict, which makes
            // checkViewInfo stop the capture.
            if (dumpInfo == null) return true

            val updated = updateViewInfo ?: return true

            return AospViewConflictsUtils.hasConflict(material, dumpInfo, updated)
        }

        /**
         * Evaluated once: checking only applies when the tile info had a selected view and the
         * aospStitch switch is enabled.
         */
        private val hasViewInfo: Boolean by lazy {
            responseViewInfo != null && material.scrollConfigs.getSwitches().aospStitch.isEnabled
        }

        private fun isViewInfoAvailable() = hasViewInfo

        // return -1 if check failed, otherwise cost time in ms
        fun checkViewInfo(): Long {
            // A disabled check reports zero cost, so the caller neither stops nor shortens the
            // request interval.
            if (!isViewInfoAvailable()) return 0L

            val startCheck = now()
            val dumpInfo = material.lanreVan.findDump(
                material.context,
                material.toKeyList()
            )
            val updateViewInfo = dumpInfo?.let { AospViewSelectionUtils.selectViewForMaterial(it, material) }

            // Reaching here means responseViewInfo is non-null, so a failed reselection (null)
            // also counts as a change.
            if (responseViewInfo?.viewHash != updateViewInfo?.viewHash) {
                LogHub.longshotLogger.logDebugLazy(TAG, "checkViewInfo") {
                    "changed, responseViewInfo=$responseViewInfo, updateViewInfo=$updateViewInfo"
                }
                return -1L
            }

            if (hasConflicts(dumpInfo, updateViewInfo)) {
                LogHub.longshotLogger.logDebugLazy(TAG, "checkViewInfo") {
                    "has new conflicts, updateViewInfo=$updateViewInfo"
                }
                return -1L
            }

            // Clamped at zero so a clock step backwards cannot yield a negative value, which the
            // caller would read as failure.
            return (now() - startCheck).coerceAtLeast(0L)
        }
    }

    /**
     * Keeps consecutive requests at least requestInterval apart, counting time already spent
     * checking the view as part of the gap.
     */
    internal class RequestSpacer(material: PipelineMaterial, private val skipInterval: Boolean) {
        private val delayMillis: Long by lazy {
            material.scrollConfigs.getScrollConfig().requestInterval
        }

        // the first request is never delayed
        private var pending = true

        suspend fun delay(ms: Long) {
            kotlinx.coroutines.delay(ms)
        }

        suspend fun intervalRequest(intervalMs: Long) {
            // For example, requestInterval 100 and a 30 ms check gives a 70 ms wait; a 120 ms
            // check gives -20 and no wait.
            val intervalDelay = delayMillis - intervalMs
            if (pending || skipInterval || intervalDelay <= 0L) {
                pending = false
                return
            }
            delay(intervalDelay)
            yield()
            pending = false
        }
    }

    /**
     * Builds a tile-sized rect whose top is the bottom of the captured area. With a 1080x600 tile,
     * an empty capture gives (0,0,1080,600), and a captured bottom of 600 gives (0,600,1080,1200).
     */
    internal fun getRequestRect(rect: Rect): Rect {
        return AndroidFactory.newRectWithBounds(
            0, 0, tileInfo.tileWidth, tileInfo.tileHeight
        ).apply { offset(0, rect.bottom) }
    }

    override suspend fun startCapture() {
        signal = connection.startCapture(
            reader.surface,
            OplusLanreVanCallbacks(
                captureStarted,
                requestImageCompleted,
                captureEnded
            )
        )
        isWaittingStartCapture = true

        val isCaptureStarted = try {
            captureStarted.awaitWithTimeout(2000)
        } catch (e: RemoteException) {
            isWaittingStartCapture = false
            throw e
        }
        isWaittingStartCapture = false

        if (isCaptureStarted != true) {
            throw MessageException("captureStared got false")
        }
    }

    /**
     * The image flag is set here too, because the image for this request arrives on a separate
     * channel that awaitCacheBitmap consumes.
     */
    internal suspend fun awaitResultRect(requestRect: Rect): Pair<Rect, Rect> {
        signal = connection.requestImage(requestRect)
        isWaittingRequestImage = true
        isWaittingImageAvailable = true

        val completed = try {
            requestImageCompleted.awaitWithTimeout(2000)
        } catch (e: RemoteException) {
            isWaittingRequestImage = false
            throw e
        }
        isWaittingRequestImage = false

        return completed
    }

    internal suspend fun awaitCacheBitmap(
        cacheRect: Rect,
        resultRect: Rect
    ): Bitmap {
        val bitmapSlice = AndroidFactory.copyRect(cacheRect).apply {
            offset(0, -resultRect.top)
        }

        // A null image from the listener falls through to the null-bitmap error below.
        val image = try {
            imageAvailable.awaitWithTimeout(2000)
        } catch (e: RemoteException) {
            isWaittingImageAvailable = false
            throw e
        }
        isWaittingImageAvailable = false

        // The hardware buffer is wrapped without copying pixels into a Bitmap and closed right
        // after; any failure while closing is ignored.
        val cacheBitmap = image?.hardwareBuffer
            ?.let { buffer ->
                Bitmap.wrapHardwareBuffer(buffer, ColorSpace.get(ColorSpace.Named.SRGB))
                    .apply {
                        runCatching { buffer.close() }
                    }
            }
        return cacheBitmap ?: throw MessageException("capture bitmap is null")
    }

    /**
     * The result must overlap the request. Request (0,600,1080,1200) and result (0,600,1080,900)
     * give (0,600,1080,900); no overlap throws.
     */
    internal fun getBitmapCacheRect(
        requestRect: Rect,
        resultRect: Rect
    ): Rect {
        return AndroidFactory.newRectWithBounds(0, 0, 0, 0).also {
            if (!it.setIntersect(requestRect, resultRect)) {
                throw MessageException("invalid result: $it")
            }
        }
    }

    /**
     * Returns the given rect's size placed at the origin, e.g. a 1080x300 rect gives
     * (0,0,1080,300).
     */
    internal fun getBitmapSliceSrc(
        lastCaptureRect: Rect,
        currentResultRect: Rect
    ): Rect {
        return AndroidFactory.newRectWithBounds(
            0, 0, currentResultRect.width(), currentResultRect.height()
        )
    }

    override suspend fun endCapture() {
        LogHub.longshotLogger.logDebug(TAG, "endCapture", "start")
        // Mirrors startCapture: wait up to 2000 ms for the ended reply and require it to be true.
        signal = connection.endCapture()

        isWaittingEndCapture = true
        val captureEndedOk = try {
            captureEnded.awaitWithTimeout(2000)
        } catch (e: RemoteException) {
            isWaittingEndCapture = false
            throw e
        }
        isWaittingEndCapture = false

        LogHub.longshotLogger.logDebug(TAG, "endCapture", "end, captureEndedOk=$captureEndedOk")
        if (captureEndedOk != true) {
            throw MessageException("captureEnded got false.")
        }
    }

    override suspend fun requestImage(
        material: PipelineMaterial
    ) {
        // The slicer is finished in the finally block, whether the loop ends normally, breaks or
        // throws.
        val slicer = SliceStapleFactory.create(material, response, tileInfo)

        try {
            val viewInfoChecker = ViewInfoChecker(material, tileInfo)
            val requestSpacer = RequestSpacer(material, tileInfo.isSelectedViewVisible)
            // Starts empty; Rect.union on an empty rect takes the other rect, so the first result
            // becomes the captured area.
            var captureRect = AndroidFactory.newRectWithBounds(0, 0, 0, 0)

            var maxPages = tileInfo.maxTilesNum
            // Post-decrement allows at most maxTilesNum requests. With a budget of 3 the checks
            // see 3, 2, 1, 0, so a loop that runs out leaves maxPages at -1, while any break
            // leaves it at 0 or more.
            while (maxPages-- > 0) {
                yield()
                val requestRect = getRequestRect(captureRect)

                LogHub.longshotLogger.logDebugLazy(TAG, "requestImage") {
                    "maxPages=$maxPages, requestRect=$requestRect"
                }

                val (resultRect, screenArea) = awaitResultRect(requestRect)
                LogHub.longshotLogger.logDebug(
                    TAG,
                    "requestImage",
                    "resultRect=$resultRect, screenArea=$screenArea"
                )
                // An empty result means nothing is left below, so no image will follow; clearing
                // the image flag stops destroy from waiting for one.
                if (resultRect.isEmpty) {
                    LogHub.longshotLogger.logDebug(TAG, "requestImage", "reached bottom")
                    isWaittingImageAvailable = false
                    break
                }

                val cacheRect = getBitmapCacheRect(requestRect, resultRect)
                val cacheBitmap = awaitCacheBitmap(cacheRect, resultRect)
                val bitmapSliceSrc = getBitmapSliceSrc(
                    captureRect,
                    cacheRect
                )

                // The captured area grows to cover each result, which moves the next request rect
                // further down.
                captureRect.union(resultRect)
                LogHub.longshotLogger.logDebugLazy(TAG, "requestImage") {
                    "cacheRect=$cacheRect, captureRect=$captureRect, bitmapSliceSrc=$bitmapSliceSrc, cacheBitmap=${
                        describe(
                            cacheBitmap
                        )
                    }"
                }
                slicer.addSliceImage(
                    cacheBitmap,
                    bitmapSliceSrc,
                    screenArea
                )

                // A negative value means the selected view changed or a conflict appeared, so
                // later tiles would not match earlier ones.
                val viewUpdateCostTime = viewInfoChecker.checkViewInfo()
                if (viewUpdateCostTime < 0L) {
                    LogHub.longshotLogger.logDebug(TAG, "requestImage", "break since view info changed.")
                    break
                }

                // Pacing applies only while more than one request remains in the budget, so the
                // last request goes out without delay.
                if (maxPages > 1) {
                    requestSpacer.intervalRequest(viewUpdateCostTime)
                }
            }
            // Only a loop that ran out of budget reaches -1; stopping at the bottom or on a view
            // change does not throw.
            if (maxPages < 0) {
                throw CaptureLimitException("Capture to max ${tileInfo.maxTilesNum} tiles")
            }
        } finally {
            slicer.finish()
        }
    }

    override suspend fun destroy() {
        LogHub.longshotLogger.logDebugLazy(TAG, "destroy") {
            "start ${hashCode()}, " +
                "isWaittingStartCapture=$isWaittingStartCapture, " +
                "isWaittingRequestImage=$isWaittingRequestImage, " +
                "isWaittingImageAvailable=$isWaittingImageAvailable, " +
                "isWaittingEndCapture=$isWaittingEndCapture"
        }

        // Each drain receives without a timeout; it returns on a late reply or fails once the
        // channel is closed, for example by binderDied with a RemoteException.
        if (isWaittingStartCapture) {
            captureStarted.runCatching { receive() }
                .onFailure {
                    LogHub.longshotLogger.logDebugLazy(TAG) { "captureStart receive with error:${it.message}" }
                }
        }
        if (isWaittingRequestImage) {
            requestImageCompleted.runCatching { receive() }
                .onFailure {
                    LogHub.longshotLogger.logDebugLazy(TAG) { "requestImageCompleted receive with error:${it.message}" }
                }
        }
        if (isWaittingImageAvailable) {
            imageAvailable.runCatching { receive() }
                .onFailure {
                    LogHub.longshotLogger.logDebugLazy(TAG) { "imageAvailable receive with error:${it.message}" }
                }
        }
        if (isWaittingEndCapture) {
            captureEnded.runCatching { receive() }
                .onFailure {
                    LogHub.longshotLogger.logDebugLazy(TAG) { "captureEnded receive with error:${it.message}" }
                }
        }

        // Runs after draining so no reply is still expected when the channels and reader shut
        // down.
        close()
        connection.asBinder().unlinkToDeath(this@LanreVanController, 0)

        LogHub.longshotLogger.logDebugLazy(TAG, "destroy") { "end${hashCode()}" }
        LogHub.longshotLogger.logDebug(TAG, "destroy", "end")
    }

    /**
     * Closing a channel without a cause makes later receives fail with a closed-channel error; the
     * reader is created here if it was never used, then closed.
     */
    internal fun close() {
        captureStarted.close()
        requestImageCompleted.close()
        captureEnded.close()
        reader.close()
        imageAvailable.close()
        response.close()
    }

    override fun binderDied() {
        LogHub.longshotLogger.logDebug(TAG, "binderDied", "app crashed?")
        val e = RemoteException("binder died!")
        // Closing with this cause makes every current and later receive throw it, which the catch
        // blocks around each wait turn into cleared flags.
        captureStarted.close(e)
        requestImageCompleted.close(e)
        imageAvailable.close(e)
        captureEnded.close(e)
    }
}
