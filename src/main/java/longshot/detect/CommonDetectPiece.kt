/*
 * Gathers detection data for one pipeline run. It first checks that the top UI is unchanged and
 * applies the screenshot action. It then binds and starts a dump step and a capture step, each
 * running on Dispatchers.Default against the parent's couplingMaterial. Both steps are started
 * before either is awaited. The capture result, wrapped as a success result, is merged with the
 * dump result into one map.
 */
package longshot.detect

import app.pipeline.mergeParams
import app.pipeline.successResult
import app.pipeline.toKeyList
import app.screenshot2.ScreenshotSenseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import lanrevan.guard.TopUiChangeGuard

internal class CommonDetectPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial,
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    override val tag: String = "CommonDetectPiece"

    override suspend fun onExecute(params: Map<String, Any?>): Map<String, Any?> {
        TopUiChangeGuard.checkTopUiUnchanged(couplingMaterial, tag)
        ScreenshotSenseManager.instance.applyScreenshotAction()
        // Each run creates fresh child pieces, so no step state carries over from a previous
        // onExecute.
        val dumpStep = DumpStepPiece(this)
        val captureStep = CaptureStepPiece(this)
        bindSubPiece(dumpStep)
        bindSubPiece(captureStep)
        // Both steps are started before either awaitComplete, so the second start does not wait on
        // the first result.
        dumpStep.execute(emptyMap())
        captureStep.execute(emptyMap())
        val captureInfoResult = captureStep.awaitComplete()
        val dumpInfoResult = dumpStep.awaitComplete()
        // Only the capture map is wrapped by successResult. The dump map is merged as it comes
        // back, under the key "dumpInfo".
        return mergeParams(
            successResult(captureInfoResult),
            dumpInfoResult
        )
    }

    private class DumpStepPiece(parentPiece: CommonDetectPiece) : AbsPipelinePiece(
        Dispatchers.Default, parentPiece.couplingMaterial
    ) {
        override val tag: String = "CommonDetectPiece.Dump"

        override suspend fun onExecute(params: Map<String, Any?>): Map<String, Any?> {
            // The dump takes the manual stitch flag and the key list derived from the shared
            // couplingMaterial. It uses no input params.
            val dumpInfo = couplingMaterial.lanreVan.dumpInfo(
                couplingMaterial.isManualStitchMode, couplingMaterial.toKeyList()
            )
            return mapOf(
                "dumpInfo" to dumpInfo
            )
        }
    }

    private class CaptureStepPiece(parentPiece: CommonDetectPiece) : AbsPipelinePiece(
        Dispatchers.Default, parentPiece.couplingMaterial
    ) {
        override val tag: String = "CommonDetectPiece.Capture"

        override suspend fun onExecute(params: Map<String, Any?>): Map<String, Any?> {
            // Unlike the dump, the capture call takes no arguments from couplingMaterial beyond
            // lanreVan itself.
            val captureInfo = couplingMaterial.lanreVan.captureInfo()
            return mapOf(
                "captureInfo" to captureInfo
            )
        }
    }

}
