/*
 * Merges the cached scroll slices into one capture covering the trim range passed in args.
 * onExecute requires trim data and calls ScreenshotSenseManager. It then builds an ObbeLioMerger
 * from the shared PipelineMaterial and returns its result under the "mergedCapture" key.
 * SaveSchedulePiece creates this piece, executes it, awaits it and reads that key back.
 */
package app.pipeline.save

import app.merge.ObbeLioMerger
import app.pipeline.LanreVanData.getTrimData
import app.pipeline.LanreVanData.successResult
import app.screenshot.util.MemoryUtils.dumpProcInfo
import app.screenshot2.ScreenshotSenseManager
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

internal class SaveMergePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(
    coroutineDispatcher,
    couplingMaterial
) {
    override val tag: String
        get() = "SaveMergePiece"

    /**
     * Builds a new merger on every call from the scroll screen cache, a copy of the session's
     * screen rect and the scroll layout as they are at that moment.
     */
    fun createMergeRenderer(): ObbeLioMerger {
        return ObbeLioMerger(
            couplingMaterial.scrollScreenCache,
            couplingMaterial.session.screenRectCopy,
            couplingMaterial.scrollLayout
        )
    }

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        val trimData = getTrimData(args)
            ?: throw IllegalArgumentException("No trim data, args=$args")
        ScreenshotSenseManager.instance.applyScreenshotAction()
        // Process info is dumped before and after the merge, so the two log entries bracket the
        // cost of building the whole image.
        dumpProcInfo("SaveMergePiece: onExecute: before create whole image")
        val mergedCapture = createMergeRenderer().mergeSlices(trimData)
        dumpProcInfo("SaveMergePiece: onExecute: after create whole image")
        val output = mapOf("mergedCapture" to mergedCapture)
        return successResult(output)
    }
}
