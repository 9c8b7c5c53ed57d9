/*
 * Runs the save phase of a long screenshot. onExecute raises a foreground protection entry, then
 * runs the trim, schedule-save and preview child stages one after another under a 30000 ms
 * timeout. Each stage's result map becomes the next stage's input. Each child is attached to this
 * piece, executed, and awaited before the next one starts. onError reports a failed save to the
 * detector, and onFinalize runs a release stage before it removes the protection entry.
 */
package longshot.pipeline

import app.log.Logger2
import app.pipeline.LanreVanData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import longshot.pipeline.PipelineStage.Companion.attachStage as attachPiece
import longshot.pipeline.PipelineStage.SaveStage
import java.util.concurrent.CancellationException
import lanrevan.guard.LanreVanStateException

/**
 * 该类主要作为父类，承接来自根节点的情报，具体实现由通过协程机制与其进行联动的子阶段实现
 */
class SavePipelineRootPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(
    coroutineDispatcher, couplingMaterial
) {
    private val stageName = "SavePipelineRootPiece"

    override val tag: String get() = stageName

//region Process

//region Protect
    /**
     * 挂起前台界面保护罩
     */
    private fun addProtectInfo() {
        Logger2.debug(LogHub.longshotLogger, stageName, "addProcessProtected",
            "addStageProtectInfo")
        // The entry is keyed by this context's package name with the value 300000L, so
        // removeProtectInfo only needs the package name to undo it.
        couplingMaterial.compat.addStageProtectInfo(
            context.packageName,
            300000L
        )
    }

    /**
     * 移除前台界面保护
     */
    private fun removeProtectInfo() {
        Logger2.debug(LogHub.longshotLogger, stageName, "removeProcessProtected",
            "removeStageProtectInfo")
        couplingMaterial.compat.removeStageProtectInfo(
            context.packageName
        )
    }
//endregion

//region Stages
    /**
     * 生成长截屏预览图
     */
    private suspend fun executeGeneratePreview(args: Map<String, Any?>?) {
        Logger2.debugLazy(LogHub.longshotLogger, stageName, "executeGeneratePreview") {
            "args=$args" }
        // The child stage is attached to this piece and then awaited, so the next call cannot
        // start until it completes. A null args value becomes an empty map, and the preview result
        // is discarded.
        val stage = attachPiece(SaveStage.SavePreviewStage(), this)
        stage.execute(args.orEmpty())
        stage.awaitComplete()
    }

    /**
     * 生成长截屏长图
     */
    private suspend fun executeScheduleSave(args: Map<String, Any?>?): Map<String, Any?>? {
        Logger2.debugLazy(LogHub.longshotLogger, stageName, "executeScheduleSave") {
            "args=$args" }
        val stage = attachPiece(SaveStage.SaveScheduleStage(), this)
        stage.execute(args.orEmpty())
        // The result may be null. It is handed to the next stage, where orEmpty turns it into
        // empty args.
        val ret = stage.awaitComplete()
        Logger2.debugLazy(LogHub.longshotLogger, stageName, "executeScheduleSave") {
            "saveResult=$ret" }
        return ret
    }

    private suspend fun executeTrimCapture(args: Map<String, Any?>?): Map<String, Any?>? {
        Logger2.debugLazy(LogHub.longshotLogger, stageName, "executeTrimCapture") {
            "args=$args" }
        val stage = attachPiece(SaveStage.SaveTrimStage(), this)
        stage.execute(args.orEmpty())
        val ret = stage.awaitComplete()
        Logger2.debugLazy(LogHub.longshotLogger, stageName, "executeTrimCapture") {
            "trimResult=$ret" }
        return ret
    }
//endregion

//endregion

    override suspend fun onFinalize(args: Map<String, Any?>) {
        // The release stage runs with empty args while protection is still up. Protection is
        // removed only after awaitComplete returns.
        val stage = attachPiece(SaveStage.SaveReleaseStage(), this)
        stage.execute(emptyMap())
        stage.awaitComplete()
        removeProtectInfo()
    }

    override suspend fun onError(args: Map<String, Any?>, throwable: Throwable): Boolean {
        Logger2.warnLazy(LogHub.longshotLogger, stageName, "onError") {
            "failed to save, error=$throwable, causeBy=${throwable?.cause}"
        }
        // Before default error handling, the detector gets a completion with null values and -1 to
        // signal that no saved output exists.
        couplingMaterial.detector.notifySaveComplete(null, null, -1, null)
        return super.onError(args, throwable)
    }

    /**
     * 只负责挂接执行长截屏生成所必须要的节点。会被整个调用栈外包30000ms超时自动取消。
     * 所有的异常都会被外包到[LanreVanStateException]中
     */
    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        // Protection is added outside the timeout and is not removed here. Removing it is left to
        // onFinalize.
        addProtectInfo()
        // runCatching captures every throwable, including cancellations, so the checks below must
        // sort them.
        val throwable = runCatching {
            withTimeout(
                30000L
            ) {
                // The order matters: trim output feeds schedule-save, and schedule-save output
                // feeds preview.
                var inner = executeTrimCapture(args)
                inner = executeScheduleSave(inner)
                executeGeneratePreview(inner)
            }
        }.exceptionOrNull()
        if (throwable != null) {
            // Cancellation from outside is rethrown unchanged so the caller's coroutine cancels
            // normally. If trim plus save runs past 30000 ms, the resulting
            // TimeoutCancellationException is instead wrapped below.
            if (throwable is CancellationException && throwable !is
                        TimeoutCancellationException) throw throwable
            throw LanreVanStateException("Error!! Incomplete" +
                " saving!!", throwable)
        }
        // Success does not carry any stage's result map; callers get only the generic success
        // result.
        return LanreVanData.successResult()
    }
}
