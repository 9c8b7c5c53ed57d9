/*
 * Drives the shutdown of one scroll-shot request and delegates preview drawing to the renderer in
 * requestData. cancelLanreVan picks a path from isCapturing and the finish flag. A running capture
 * calls prepareCancel, then waits on a coroutine for the subclass's scroll pipeline and optionally
 * for the release pipeline. Each path that completes posts ON_SCROLL_CAPTURE_CANCELLED to the
 * handler with this request, and a failed wait logs an error instead. The material and the release
 * pipeline are created lazily, in that order, on first use.
 */
package longshot.request

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import app.scroll.preview.ScrollPreviewPainter
import app.scroll.preview.ScrollPreviewPainter.PreviewUpdater.applyVisibleArea
import com.oplus.screenshot.longshot.service.core.LongshotMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import longshot.host.LongshotResultProvider
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import longshot.pipeline.PipelineStage

/**
 * [AbsScrollShotRequest] 是长截图单次会话的运行时请求基类。
 *
 * 核心职责：
 * - 持有单次长截图请求的 [pipeline] 回收流水线、[material] 材料包以及协程 [scope]。
 * - 负责取消滚动截图并等待流水线结束，随后通过 [handler] 发送取消完成的消息。
 * - 对外提供 UI 回调 [getInvoker] 以及快照绘制相关的能力。
 *
 * [isManualStitch] 会传递给 [PipelineMaterial]。
 *
 * [ScrollState] 描述流水线的就绪、已执行、已完成与已取消状态。
 */
abstract class AbsScrollShotRequest(
    protected val context: Context,
    protected val requestData: LongshotRequestData,
    private val isManualStitch: Boolean
) {
    /**
     * Uses the Default dispatcher, so the waits run off the main thread and only the final message
     * goes through the handler.
     */
    protected val scope = CoroutineScope(Dispatchers.Default)
    protected abstract val handler: Handler

    protected abstract fun createRequestHandle(): LongshotResultProvider

    /**
     * createRequestHandle is called only on the first access, and the result stays inside
     * material.
     */
    val material: PipelineMaterial by lazy {
        PipelineMaterial(context, createRequestHandle(), requestData.bitmapHolder, isManualStitchMode = isManualStitch)
    }
    /**
     * Building this piece reads material, so the first access also creates the material and its
     * request handle.
     */
    private val pipeline: AbsPipelinePiece by lazy {
        PipelineStage.ReleaseStage().createPiece(material)
    }

    abstract fun isCapturing(): Boolean
    protected abstract suspend fun awaitScrollPipelineFinalize()

    private suspend fun awaitRecycleComplete() {
        // Skips execute if the piece already ran, so a second call does not restart it. That call
        // still waits for finalization and sends its own cancelled message.
        if (!pipeline.isExecuted()) {
            LogHub.longshotLogger.debug(
                logTag,
                "waitRecycleComplete",
                "start recycle pipeline"
            )
            pipeline.execute(emptyMap())
        }
        LogHub.longshotLogger.debug(
            logTag,
            "waitRecycleComplete",
            "wait recycle pipeline finalize"
        )
        pipeline.awaitFinalized()
        LogHub.longshotLogger.debug(
            logTag,
            "waitRecycleComplete",
            "recycle pipeline finalized"
        )
        // Reached only after finalization returns; if a wait throws, the caller's runCatching logs
        // it and no message is sent.
        notifyLanreVanCancelled()
    }

    protected abstract val logTag: String

    /**
     * Returns the launched Job, and failures are caught and logged rather than cancelling the
     * scope.
     */
    fun asyncWaitRecycleComplete() = scope.launch {
        runCatching {
            awaitRecycleComplete()
        }.onFailure {
            LogHub.longshotLogger.error(logTag, "asyncWaitRecycleComplete:ERROR!", it)
        }
    }

    fun asyncWaitLanreVanCancelled(awaitRecycle: Boolean) = scope.launch {
        LogHub.longshotLogger.debug(
            logTag,
            "waitLanreVanCancelled",
            "wait scroll pipeline finalize"
        )
        runCatching {
            awaitScrollPipelineFinalize()
            LogHub.longshotLogger.debug(
                logTag,
                "waitLanreVanCancelled",
                "scroll pipeline finalized"
            )
            // With awaitRecycle true the release pipeline sends the message after it finishes;
            // with false the message goes out right after the scroll pipeline finishes.
            if (awaitRecycle) {
                awaitRecycleComplete()
            } else notifyLanreVanCancelled()
        }.onFailure {
            LogHub.longshotLogger.error(logTag, "waitLanreVanCancelled:ERROR!", it)
        }
    }

    /**
     * Exceptions from the renderer are logged at warn level and not rethrown to the drawing code.
     */
    fun drawScrollSnapshot(canvas: Canvas, scrollOffset: Float, paint: Paint?) {
        runCatching {
            getRenderer().drawPreview(canvas, scrollOffset, paint)
        }.onFailure {
            LogHub.longshotLogger.warn(logTag, "drawScrollSnapshot:ERROR!", it)
        }
    }

    fun drawScrollSnapshotInRect(
        canvas: Canvas,
        drawRectInSnapshot: RectF,
        maxRect: RectF,
        matrix: Matrix,
        paint: Paint?
    ) {
        runCatching {
            getRenderer().drawPreviewInSnapshot(
                canvas, drawRectInSnapshot, maxRect, matrix, paint
            )
        }.onFailure {
            // Logs under the same label as drawScrollSnapshot.
            LogHub.longshotLogger.warn(logTag, "drawScrollSnapshot:ERROR!", it)
        }
    }

    fun getRenderer(): ScrollPreviewPainter {
        return requestData.renderer
    }

    fun getInvoker() = requestData.invoker

    /**
     * A true argument returns snapshotHeight and false returns snapshotWidth.
     */
    fun getSnapshotSize(height: Boolean): Int {
        val renderer = getRenderer()
        return if (height) renderer.snapshotHeight else renderer.snapshotWidth
    }

    override fun toString(): String {
        return "$logTag{" +
            "requestData=" + requestData +
            '}'
    }

    fun stopLanreVan() {
        LogHub.longshotLogger.info(logTag, "stopLanreVan")
        runCatching {
            // Passes finish as true, so the release pipeline runs whether or not capture is still
            // active.
            cancelLanreVan(true)
        }.onFailure {
            LogHub.longshotLogger.error(logTag, "stopLanreVan:ERROR!", it)
        }
    }

    protected abstract fun prepareCancel()

    /**
     * With a running capture the finish flag decides whether recycling follows the wait. When not
     * running, true starts only the recycle wait, and false sends the message at once on the
     * calling thread.
     */
    fun cancelLanreVan(finish: Boolean) {
        val running = isCapturing()
        if (running) {
            prepareCancel()
            asyncWaitLanreVanCancelled(finish)
        } else if (finish) {
            asyncWaitRecycleComplete()
        } else notifyLanreVanCancelled()
    }

    fun updateScrollSnapshot(width: Int?, height: Int?) {
        runCatching {
            // Errors from resizing the visible area are logged as warnings and otherwise ignored.
            getRenderer().applyVisibleArea(width, height)
        }.onFailure {
            LogHub.longshotLogger.warn(logTag, "updateScrollSnapshot:ERROR!!", it)
        }
    }

    protected enum class ScrollState {
        READY, EXECUTED, FINALIZED, CANCELLED
    }

    /**
     * The order of checks sets priority, so a piece that is both executed and finalized maps to
     * FINALIZED, not EXECUTED.
     */
    protected fun AbsPipelinePiece.toState(): ScrollState {
        return when {
            isFinalized() -> ScrollState.FINALIZED
            isCancelled() -> ScrollState.CANCELLED
            isExecuted() -> ScrollState.EXECUTED
            else -> ScrollState.READY
        }
    }

    private fun notifyLanreVanCancelled() {
        // The message carries this request as its payload.
        LongshotMessage.ON_SCROLL_CAPTURE_CANCELLED.sendMessage(handler, this)
    }
}
