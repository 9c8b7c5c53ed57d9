/*
 * Prepares a manual-mode long-screenshot session and decides whether the next stitch piece must
 * scroll first. It shares the dispatcher and end-tip updater with that piece through the same
 * couplingMaterial.extras keys. Both go through one PipelinePieceMembers bundle to the common
 * prepare and detect steps.
 */
package longshot.pipeline.manual

import app.pipeline.PipelinePieceMembers
import app.pipeline.LanreVanData
import app.pipeline.execCommonDetect
import app.pipeline.execCommonPrepare
import app.scroll.preview.ScrollEndTipsUpdater
import kotlinx.coroutines.CoroutineDispatcher
import longshot.dispatch.ScrollPipelineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

/**
 * 手动模式滚动截长图准备片段.
 */
class ManualStitchPreparePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial,
) : AbsPipelinePiece(
    coroutineDispatcher,
    couplingMaterial,
) {

    protected override val tag: String = PIECE_NAME

    /**
     * Reused from the extras when present, or else created and stored there for the other manual
     * piece.
     */
    private val pipelineDispatcherLazy by lazy {
        val existingDispatcher = couplingMaterial.extras["storeManualPipelineDispatcher"] as? ScrollPipelineDispatcher
        existingDispatcher ?: ScrollPipelineDispatcher(couplingMaterial).also {
            couplingMaterial.extras["storeManualPipelineDispatcher"] = it
        }
    }

    private val endTipsUpdaterLazy by lazy {
        val existingUpdater = couplingMaterial.extras["storeManualEndTipsUpdater"] as? ScrollEndTipsUpdater
        existingUpdater ?: ScrollEndTipsUpdater(couplingMaterial).also {
            couplingMaterial.extras["storeManualEndTipsUpdater"] = it
        }
    }

    private val stitchController by lazy {
        PipelinePieceMembers(
            this,
            tag,
            dispatcher,
            endTips,
        )
    }

    val dispatcher get() = pipelineDispatcherLazy

    val endTips get() = endTipsUpdaterLazy

    protected override suspend fun onExecute(input: Map<String, Any?>): Map<String, Any?> {
        prepareSession(input)
        // A stopped frame tracker ends the session with end tip 5 but still returns a success
        // result.
        if (couplingMaterial.frameTracker.isStopped) {
            endTips.showEndTip(5)
            return LanreVanData.successResult()
        }
        val detectionResult = runCaptureStep(input)
        // Same AOSP-dump check as in the stitch piece. When it hits, the tip is shown and the flag
        // below is never set.
        if (LanreVanData.requireDumpInfo(
                PIECE_NAME,
                detectionResult,
            ).hasAospDump) {
            endTips.showEndTip(5)
            return LanreVanData.successResult()
        }
        // Read and removed by ManualOsStitchOncePiece, which then makes a scroll-first pass before
        // its normal one.
        couplingMaterial.putExtra("stashNeedFirstScroll", true)
        return LanreVanData.successResult()
    }

    protected override suspend fun onFinalize(input: Map<String, Any?>) {
        // Notifies the frames UI first, then suspends until the frame tracker finishes.
        couplingMaterial.uiAgentFrames.onLanreVanUpdate()
        couplingMaterial.frameTracker.awaitFinish()
    }

    private suspend fun runCaptureStep(
        input: Map<String, Any?>
    ): Map<String, Any?>? = execCommonDetect(
        stitchController,
        input,
    )

    private suspend fun prepareSession(
        input: Map<String, Any?>
    ) = execCommonPrepare(
        stitchController,
        input,
    )

    private companion object {
        /** 标签 */
        const val PIECE_NAME = "ManualStitchPreparePiece"
    }
}
