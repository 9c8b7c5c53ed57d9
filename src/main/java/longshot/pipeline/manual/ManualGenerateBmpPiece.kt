/*
 * Runs the manual long-screenshot save as a trim stage followed by a merge stage and returns the
 * merge output as a success result. Stage protection is added for the app package before the
 * stages run and removed in onFinalize only after a release stage completes, so protection spans
 * the whole save. Trim and merge share one timeout; the merge stage receives only the trim data
 * pulled from the trim output. A timeout or error surfaces as an incomplete-save exception.
 */
package longshot.pipeline.manual

import app.log.Logger2
import app.pipeline.LanreVanData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import log.LogHub
import longshot.pipeline.PipelineStage
import longshot.pipeline.PipelineStage.SaveStage
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import lanrevan.guard.LanreVanStateException
import java.util.concurrent.CancellationException

class ManualGenerateBmpPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    override val tag = "ManualGenerateBmpPiece"

    companion object {
        /**
         * Milliseconds passed to withTimeout: 30000L gives 30 s for trim and merge combined, so a
         * slow trim leaves less time for merge.
         */
        private const val CAPTURE_TIMEOUT_THRESHOLD: Long = 30000L
    }

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        addStageProtect()
        // Assigned from inside the timeout block; it is read only after runCatching succeeds,
        // because every failure path throws first.
        var mergeResult: Map<String, Any?>? = null
        runCatching {
            withTimeout(CAPTURE_TIMEOUT_THRESHOLD) {
                val trimResult = executeTrimCapture(args)
                mergeResult = executeMergeCapture(trimResult)
            }
        }.onFailure {
            // A timeout ends as an incomplete save; any other cancellation is passed on.
            if (it !is CancellationException || it is TimeoutCancellationException) {
                // Non-cancellation errors are wrapped too, such as the IllegalArgumentException
                // from missing trim data.
                throw LanreVanStateException("Error!! Incomplete saving!!", it)
            } else {
                throw (it)
            }
        }
        return LanreVanData.successResult(mergeResult)
    }

    override suspend fun onFinalize(result: Map<String, Any?>) {
        // The release stage must finish before protection is removed, so the package stays
        // protected during release work.
        PipelineStage.attachStage(
            SaveStage.SaveReleaseStage(), this
        ).run {
            execute(emptyMap())
            awaitComplete()
        }
        removeStageProtect()
    }

    private fun addStageProtect() {
        Logger2.logMessage(
            LogHub.getLongshotLogger(),
            tag,
            "addProcessProtected",
            "addStageProtectInfo"
        )
        // The value 300000L is ten times the capture timeout; its meaning is left to the compat
        // layer.
        couplingMaterial.compat.addStageProtectInfo(
            context.packageName,
            300000L
        )
    }

    private suspend fun executeTrimCapture(args: Map<String, Any?>): Map<String, Any?> {
        Logger2.logLazyMessage(LogHub.getLongshotLogger(), tag, "executeTrimCapture") { "args=$args" }
        return PipelineStage.attachStage(SaveStage.SaveTrimStage(), this).run {
            execute(args.orEmpty())
            // A null stage result becomes an empty map, so the merge step gets a map even when
            // trim returns nothing.
            awaitComplete().orEmpty()
        }.also {
            Logger2.logLazyMessage(LogHub.getLongshotLogger(), tag, "executeTrimCapture") { "trimResult=$it" }
        }
    }

    private suspend fun executeMergeCapture(trimResult: Map<String, Any?>): Map<String, Any?> {
        // A trim output without trim data aborts before the merge stage is attached.
        val trimData = LanreVanData.getTrimData(trimResult)
            ?: throw IllegalArgumentException("No trim data, trimResult=$trimResult")
        return PipelineStage.attachStage(SaveStage.SaveMergeStage(), this).run {
            Logger2.logLazyMessage(LogHub.getLongshotLogger(), tag, "scheduleSave") {
                "execute merge piece: $this"
            }
            // Only the trim data is forwarded; any other entries in the trim output are dropped.
            execute(mapOf("trimData" to trimData))
            awaitComplete().orEmpty()
        }.also {
            Logger2.logLazyMessage(LogHub.getLongshotLogger(), tag, "executeMergeCapture") { "mergeResult=$it" }
        }
    }

    private fun removeStageProtect() {
        Logger2.logMessage(
            LogHub.getLongshotLogger(),
            tag,
            "removeProcessProtected",
            "removeStageProtectInfo"
        )
        couplingMaterial.compat.removeStageProtectInfo(context.packageName)
    }
}
