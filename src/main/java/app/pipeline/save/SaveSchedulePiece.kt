/*
 * Coordinates saving a long capture by running a background save on ObbeLioScheduler alongside a
 * child merge piece. onExecute requires trim data and hands it to scheduleSave. That method starts
 * the save with a fresh ObbeLioCallback and runs SaveMergePiece through PipelineStage. It then
 * feeds the merged bitmap to the callback and waits for the save data. Both the save data and the
 * merged capture are returned, so a later piece can build a preview from them.
 */
package app.pipeline.save

import android.graphics.Bitmap
import app.merge.ObbeLioScheduler
import app.pipeline.LanreVanData.getMergedCapture
import app.pipeline.LanreVanData.getTrimData
import app.pipeline.LanreVanData.successResult
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub.longshotLogger
import longshot.pipeline.PipelineStage
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import scroll.ObbeLioData
import scroll.ScrollTrimData
import obbelio.callback.ObbeLioCallback

/**
 * SaveSchedulePiece
 *
 * schedule save (crop to merge images)
 */
internal class SaveSchedulePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(
    coroutineDispatcher,
    couplingMaterial
) {
    override val tag: String
        get() = "SaveSchedulePiece"

    /**
     * Created on first access and then reused for every save this piece instance schedules;
     * Kotlin's default lazy initialisation is synchronized.
     */
    private val lazyMergeWorker = lazy { ObbeLioScheduler() }

    private fun createMergeWorker() = lazyMergeWorker.value

    val mergeWorker: ObbeLioScheduler
        get() = createMergeWorker()

    /**
     * The order matters: startSave receives the callback before any bitmap exists, and the merged
     * bitmap reaches the save only through offerGeneratedBitmap. waitComplete then yields the save
     * data for the result pair.
     */
    private suspend fun scheduleSave(trimData: ScrollTrimData): Pair<ObbeLioData, Bitmap?> {
        longshotLogger.logLazy("SaveSchedulePiece", "scheduleSave") {
            "trimData=$trimData"
        }
        val callback = ObbeLioCallback()
        mergeWorker.startSave(
            scope,
            trimData,
            callback,
            couplingMaterial.lanreVan.defaultExtras
        )
        // merge first
        val mergePiece = PipelineStage.createPiece(PipelineStage.SaveStage.SaveMergeStage(), this)
        longshotLogger.logLazy("SaveSchedulePiece", "scheduleSave") {
            "execute merge piece: $mergePiece"
        }
        mergePiece.execute(mapOf("trimData" to trimData))
        val mergeResult = mergePiece.awaitComplete()
        val mergedCapture = getMergedCapture(mergeResult)
        longshotLogger.logLazy("SaveSchedulePiece", "scheduleSave") {
            "mergeResult=$mergeResult, mergedCapture=$mergedCapture"
        }
        // A null merged capture throws IllegalStateException here, after startSave has already
        // been called with this callback.
        callback.offerGeneratedBitmap(checkNotNull(mergedCapture) { "No merged capture" })
        val saveData = callback.waitComplete()
        longshotLogger.logLazy("SaveSchedulePiece", "scheduleSave") {
            "save complete: $saveData"
        }
        return saveData to mergedCapture
    }

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        val trimData = getTrimData(args)
            ?: throw IllegalArgumentException("No trim data, args=$args")
        longshotLogger.logLazy("SaveSchedulePiece", "onExecute") {
            "trimData=$trimData"
        }
        val (saveData, mergedCapture) = scheduleSave(trimData)
        // The merged capture is passed on alongside the save data so a following step can scale it
        // without merging again.
        val output = mapOf("saveData" to saveData, "mergedCapture" to mergedCapture)
        return successResult(output)
    }
}
