/*
 * Runs one manual-mode long-screenshot cycle through a common detect step, then OS obtain, stitch
 * and scroll steps, each given the same PipelinePieceMembers bundle. The dispatcher and end-tip
 * updater live in couplingMaterial.extras under keys the prepare piece also uses, so both pieces
 * share one instance. onExecute reads the one-shot stashNeedFirstScroll flag and runs
 * execStitchOnce once or twice. A false result becomes a failure map with code 3002, which is also
 * stashed in the extras.
 */
package longshot.pipeline.manual

import app.pipeline.PipelinePieceMembers
import app.pipeline.LanreVanData
import app.pipeline.execCommonDetect
import app.pipeline.execOsObtain
import app.pipeline.execOsScroll
import app.pipeline.execOsStitch
import app.scroll.preview.ScrollEndTipsUpdater
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub
import longshot.dispatch.ScrollPipelineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

/**
 * OS 方式执行单次手动模式滚动截长图.
 */
class ManualOsStitchOncePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial,
) : AbsPipelinePiece(
    coroutineDispatcher,
    couplingMaterial,
) {

    protected override val tag: String = PIECE_NAME

    /**
     * Reuses the dispatcher already stored under this key, or else creates one and stores it, so
     * whichever manual piece runs first creates it for both.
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
        // A stored value that is not a Boolean is replaced by false
        val needFirstScroll = (couplingMaterial.extras["stashNeedFirstScroll"] as? Boolean)
            ?: false.also { couplingMaterial.extras["stashNeedFirstScroll"] = it }
        // The flag is dropped right after reading, so a later run sees false unless the prepare
        // piece sets it again.
        couplingMaterial.removeExtras("stashNeedFirstScroll")
        couplingMaterial.scrollHelper.ensureScrollDelay()
        // With the flag set, a first pass that may stop on an AOSP dump is followed by a second
        // pass with that check off. Without the flag, one pass runs with the check on.
        if (needFirstScroll && !execStitchOnce()) {
            return buildFailureResult()
        }
        return if (execStitchOnce(!needFirstScroll)) LanreVanData.successResult() else buildFailureResult()
    }

    private fun buildFailureResult(): Map<String, Any?> {
        val errorCode = 3002
        val result = LanreVanData.failureResult(mapOf("valueManualFailureResult" to errorCode))
        // The same code is also kept in the extras, outside the returned map.
        couplingMaterial.putExtra("stashErrorStitchResults", errorCode)
        return result
    }

    private suspend fun execStitchOnce(needScrollFirst: Boolean = true): Boolean {
        val dumpResult = runFirstStep()
        // When the detect output reports an AOSP dump, the pass shows end tip 5 and returns false
        // without running any OS step.
        if (needScrollFirst && LanreVanData.requireDumpInfo(
                PIECE_NAME,
                dumpResult,
            ).hasAospDump) {
            endTips.showEndTip(5)
            return false
        }
        val detectionResult = runSecondStep(dumpResult)
        val enrichedDetection = detectionResult?.let {
            LanreVanData.withScrollWhenAospToOs(it, dumpResult)
        } ?: return false
        // The stitch step runs before the scroll step, and its output feeds the scroll step, whose
        // own output is only checked for null.
        val scrollResult = runFourthStep(enrichedDetection) ?: return false
        runThirdStep(scrollResult) ?: return false
        // The stitch result is read from the stitch-step output, not from the scroll output.
        val stitchResult = LanreVanData.getStitchResult(scrollResult)
        return if (stitchResult != null && stitchResult.isNeedScrollAgain) {
            LogHub.longshotLogger.debug(
                PIECE_NAME,
                "execOsLongshot",
                "shall scroll again",
            )
            // Recurses with the AOSP-dump check on, once per extra scroll, until a pass needs no
            // further scroll or a step fails.
            execStitchOnce()
        } else {
            LogHub.longshotLogger.debugLazy(
                PIECE_NAME,
                "execOsLongshot",
            ) { "complete and request next cycle, current slices number: ${couplingMaterial.scrollScreenCache.sliceCount}" }
            true
        }
    }

    suspend fun runFirstStep(
        input: Map<String, Any?>? = null
    ): Map<String, Any?>? = execCommonDetect(
        stitchController,
        input,
    )

    suspend fun runSecondStep(
        input: Map<String, Any?>?
    ): Map<String, Any?>? = execOsObtain(
        stitchController,
        input
    )

    suspend fun runThirdStep(
        input: Map<String, Any?>
    ): Map<String, Any?>? = execOsScroll(
        stitchController,
        input
    )

    suspend fun runFourthStep(
        input: Map<String, Any?>
    ): Map<String, Any?>? = execOsStitch(
        stitchController,
        input,
    )

    private companion object {
        /** 标签 */
        const val PIECE_NAME = "ManualOsStitchOncePiece"
    }
}
