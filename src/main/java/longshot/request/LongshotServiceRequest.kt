/*
 * Drives an automatic scroll capture through two lazily built pipelines: a scroll pipeline started
 * from the request data, and a save pipeline run afterwards with the trim values. Saving first
 * freezes the renderer's scroll offset and cancels the scroll work. A coroutine on the shared
 * scope then waits for the scroll pipeline to finalize before it runs the save pipeline, so the
 * two pieces never overlap. Completion is reported to the detector and posted as a message on the
 * controller's handler, and the capturing state is read from the scroll pipeline's state.
 */
package longshot.request

import android.content.Context
import android.os.Handler
import app.log.Logger2
import com.oplus.screenshot.longshot.service.core.LongshotMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.LogHub
import longshot.host.LongshotResultProvider
import longshot.host.LongshotSessionFactory
import longshot.pipeline.PipelineStage

class LongshotServiceRequest(
    context: Context,
    private val requestController: LongshotSessionFactory<LongshotServiceRequest>,
    requestData: LongshotRequestData
) : AbsScrollShotRequest(context, requestData, isManualStitch = false) {
    companion object {
        private val tag = "LongshotServiceRequest"
    }

    /**
     * Built from the shared material on first access, so calling isCapturing, prepareCancel or
     * awaitScrollPipelineFinalize before startLanreVan still creates this piece.
     */
    val scrollPipeline by lazy {
        PipelineStage.ScrollRootStage().createPiece(material)
    }

    val savePipeline by lazy {
        PipelineStage.SaveRootStage().createPiece(material)
    }

    fun startLanreVan() {
        val args = requestData.toMap()
        Logger2.debugLazy(LogHub.longshotLogger, tag, "startLanreVan") { "args=$args" }
        scrollPipeline.execute(args)
    }

    fun startSaveCapture(trimUiTop: Int, trimUiBottom: Int, trimUiScale: Float) {
        val args = mapOf("trimUiTop" to trimUiTop, "trimUiBottom" to trimUiBottom, "trimUiScale" to trimUiScale)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "startSaveCapture") { "args=$args" }
        // Failures while stopping the scroll work are only logged, so the save below still starts.
        try {
            getRenderer().freezeScrollOffset()
            cancelLanreVan(false)
        } catch (e: Throwable) {
            LogHub.longshotLogger.error(tag, "startSaveCapture", "error when stop scroll pipeline", e)
        }
        asyncSaveCapture(args)
    }

    fun asyncSaveCapture(args: Map<String, Any>): Job = scope.launch {
        Logger2.debug(LogHub.longshotLogger, logTag, "asyncSaveCapture", "wait scroll pipeline complete")
        awaitScrollPipelineFinalize()
        Logger2.debug(LogHub.longshotLogger, logTag, "asyncSaveCapture", "execute save pipeline")
        try {
            savePipeline.execute(args)
            savePipeline.awaitFinalized()
        } catch (e: Throwable) {
            LogHub.longshotLogger.error(logTag, "asyncSaveCapture", "error when execute save pipeline", e)
        }
        // Reached whether the save pipeline finished or threw, so the detector and the handler are
        // told the save ended in either case.
        material.detector.notifySaveComplete(null, null, -1, null)
        LongshotMessage.ON_SAVE_CAPTURE_FINALIZED.sendMessage(handler, this@LongshotServiceRequest)
    }

    override val logTag: String
        get() = tag

    override val handler: Handler
        get() = requestController.handler

    override fun isCapturing(): Boolean {
        val state = scrollPipeline.toState()
        // Only EXECUTED and READY count as capturing; any other state reports idle.
        return state == ScrollState.EXECUTED || state == ScrollState.READY
    }

    override fun createRequestHandle(): LongshotResultProvider = requestController.createSession(this)

    override suspend fun awaitScrollPipelineFinalize() = scrollPipeline.awaitFinalized()

    override fun prepareCancel() {
        scrollPipeline.cancel()
    }

}
