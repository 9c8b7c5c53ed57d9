/*
 * Runs manual stitching as a series of one-off pipeline pieces built from the shared material. A
 * prepare piece reports whether stitching is supported, stitch-once pieces report a result code
 * together with the snapshot size, and a generate piece yields the merged bitmap. The latest
 * prepare or stitch-once piece is kept in a volatile field, so cancel, wait and busy checks act on
 * it. Each completion handler clears that field only if it still points at its own piece. Bitmap
 * generation stops the current work, waits for it to finalize, builds the bitmap and then posts
 * the finalize message on the controller's handler.
 */
package longshot.request

import android.content.Context
import android.os.Handler
import app.log.Logger2
import app.pipeline.awaitCompleteOrNull
import app.pipeline.getMergedCapture
import app.pipeline.isExecuteSuccess
import app.pipeline.onComplete
import app.util.ObjectCasts
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.oplus.screenshot.longshot.service.core.LongshotMessage
import log.LogHub
import longshot.host.LongshotResultProvider
import longshot.host.LongshotSessionFactory
import longshot.pipeline.PipelineStage
import pipeline.AbsPipelinePiece
import screenshot.render.ShotPainter

class ManualStitchRequest(
    context: Context,
    private val requestController: LongshotSessionFactory<ManualStitchRequest>,
    requestData: LongshotRequestData
) : AbsScrollShotRequest(context, requestData, isManualStitch = true) {
    companion object {
        private val tag = "ManualStitchRequest"
    }

    /**
     * Holds only the latest prepare or stitch-once piece; the generate piece is never stored here.
     * It is volatile so that writes from the request methods and clears from completion callbacks
     * are seen across threads.
     */
    @Volatile
    private var pipeline: AbsPipelinePiece? = null

    /**
     * Sends the code with getSnapshotSize(false) as width and getSnapshotSize(true) as height; a
     * successful stitch uses the default code 3000.
     */
    private fun deliverStitchResult(
        resultCallBack: ShotPainter.SizeCallback,
        resultValue: Int = 3000
    ) {
        val width = getSnapshotSize(false)
        val height = getSnapshotSize(true)
        resultCallBack.onSize(resultValue, width, height)
    }

    /**
     * Compare-and-clear: if a newer piece replaced this one before it completed, the newer
     * reference is kept.
     */
    private fun clearPipeline(pipelineRef: AbsPipelinePiece) {
        if (pipelineRef == pipeline) {
            pipeline = null
        }
    }

    fun prepareStitchService(accessor: ShotPainter) {
        // Throws IllegalArgumentException when the request data carries no ready callback, before
        // any pipeline is built.
        val callback = requireNotNull(requestData.readyCallback) {
            "ManualStitchRequest: no IStitchReadyCallback"
        }

        val args = requestData.toMap()
        Logger2.debugLazy(LogHub.longshotLogger, tag, "prepareStitchService") { "args=$args" }
        val pipelineRef = PipelineStage.ManualStage.ManualStitchPrepareStage().createPiece(material)
        // The piece is stored before execute, so a cancel or busy check issued right afterwards
        // already sees it.
        pipeline = pipelineRef
        pipelineRef.execute(args)

        pipelineRef.onComplete(scope) { result ->
            val stitchReady = result.isExecuteSuccess()
            Logger2.debugLazy(LogHub.longshotLogger, tag, "prepareStitchService") {
                "onStitchReady, isSupported=$stitchReady"
            }
            callback.onStitchReady(accessor, stitchReady)
            clearPipeline(pipelineRef)
        }
    }

    fun requestGenerateStitchedBitmap(
        trimUiTop: Int, trimUiBottom: Int, trimUiScale: Float,
        callback: ShotPainter.BitmapCallback
    ) {
        val args = mapOf("trimUiTop" to trimUiTop, "trimUiBottom" to trimUiBottom, "trimUiScale" to trimUiScale)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "requestGenerateStitchedBitmap") { "args=$args" }
        try {
            // Failures while stopping are only logged, so bitmap generation still proceeds.
            getRenderer().freezeScrollOffset()
            cancelLanreVan(false)
        } catch (e: Throwable) {
            LogHub.longshotLogger.error(tag, "requestGenerateStitchedBitmap", "error when stop scroll pipeline", e)
        }
        asyncGenerateBitmap(args, callback)
    }

    private fun asyncGenerateBitmap(args: Map<String, Any>, callback: ShotPainter.BitmapCallback): Job = scope.launch {
        Logger2.debug(LogHub.longshotLogger, logTag, "asyncGenerateBitmap", "wait scroll pipeline complete")
        // Waits on whichever prepare or stitch-once piece is current, and continues at once if
        // there is none.
        awaitScrollPipelineFinalize()
        Logger2.debug(LogHub.longshotLogger, logTag, "asyncGenerateBitmap", "execute generate pipeline")
        val pipelineRef = PipelineStage.ManualStage.ManualGenerateBmpStage().createPiece(material)
        pipelineRef.execute(args)
        // awaitCompleteOrNull may yield null, and that value is passed straight to
        // getMergedCapture.
        val result = pipelineRef.awaitCompleteOrNull()
        val bitmap = result.getMergedCapture()
        // The callback runs in its own coroutine, so the finalize message below is sent without
        // waiting for it.
        scope.launch { callback.onBitmap(bitmap) }
        LongshotMessage.ON_SAVE_CAPTURE_FINALIZED.sendMessage(handler, this@ManualStitchRequest)
    }

    fun requestStitchOnce(resultCallback: ShotPainter.SizeCallback) {
        val extras = this.material.extras
        // A stashed error code in the material extras takes priority over starting a new stitch.
        val stashError = extras["stashErrorStitchResults"] as? Int
        if (stashError == null) {
            // A missing or non-integer entry is reset to null
            extras["stashErrorStitchResults"] = null
        }
        if (stashError != null) {
            Logger2.warnLazy(LogHub.longshotLogger, tag, "requestStitchOnce") {
                "Has stashed stitch error $stashError from last request"
            }
            // The entry is cleared before delivery, so the same code is reported only once.
            extras["stashErrorStitchResults"] = null
            deliverStitchResult(resultCallback, stashError)
            return
        }
        // Example: while the current piece is READY, the caller receives 3003 and no new piece is
        // started.
        if (isCapturing()) {
            Logger2.warnLazy(LogHub.longshotLogger, tag, "requestStitchOnce") {
                "Has running pipeline piece. Callback as busy."
            }
            deliverStitchResult(resultCallback, 3003)
            return
        }
        val args = requestData.toMap()
        val pipelineRef = PipelineStage.ManualStage.ManualOsStitchOnceStage().createPiece(material)
        pipeline = pipelineRef
        pipelineRef.execute(args)
        pipelineRef.onComplete(scope) { result ->
            if (result.isExecuteSuccess()) {
                deliverStitchResult(resultCallback)
            } else {
                // A failed run reports the integer stored under valueManualFailureResult in the
                // result, or 3002 when it is absent.
                val resultValue = ObjectCasts.getIntOrDefault(result, "valueManualFailureResult", 3002)
                deliverStitchResult(resultCallback, resultValue)
            }
            clearPipeline(pipelineRef)
        }
    }

    override suspend fun awaitScrollPipelineFinalize() {
        // Does nothing when no piece is current.
        pipeline?.awaitFinalized()
    }

    override fun prepareCancel() {
        pipeline?.cancel()
    }

    override val logTag: String
        get() = tag

    override val handler: Handler
        get() = requestController.handler

    override fun isCapturing(): Boolean {
        // Without a current piece, the request counts as idle.
        val pipe = pipeline ?: return false
        val state = pipe.toState()
        return state == ScrollState.EXECUTED || state == ScrollState.READY
    }

    override fun createRequestHandle(): LongshotResultProvider = requestController.createSession(this)
}
