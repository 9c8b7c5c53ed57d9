/*
 * Sends a preview of the merged capture, together with the saved file's data, to the detector.
 * onExecute requires both save data and a merged capture in args, scales the capture down through
 * ObbeLioPreviewer and logs both bitmaps. It then notifies the detector, flushes the scroll layout
 * and returns success with no output.
 */
package app.pipeline.save

import android.graphics.Bitmap
import app.merge.ObbeLioPreviewer
import app.pipeline.LanreVanData.getMergedCapture
import app.pipeline.LanreVanData.getSaveData
import app.pipeline.LanreVanData.successResult
import app.screenshot2.ScreenshotSenseManager
import kotlinx.coroutines.CoroutineDispatcher
import log.LogHub.longshotLogger
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import screenshot.extend.describe
import scroll.ObbeLioData

internal class SavePreviewPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    private val pieceName = "SavePreviewPiece"

    override val tag: String
        get() = pieceName

    /**
     * Forwards the file info, uri and size from the save data along with the given bitmap;
     * onExecute passes the scaled preview here, not the full merged capture.
     */
    private fun savePreview(saveData: ObbeLioData, mergedCapture: Bitmap) {
        couplingMaterial.detector.notifySaveComplete(
            saveData.fileInfo,
            saveData.uri,
            saveData.size,
            mergedCapture
        )
    }

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        // Either input missing throws IllegalArgumentException, so this piece depends on an
        // earlier step such as SaveSchedulePiece, whose output holds both a save data entry and a
        // merged capture entry.
        val saveData = getSaveData(args)
            ?: throw IllegalArgumentException("No save data, args=$args")
        val mergedCapture = getMergedCapture(args)
            ?: throw IllegalArgumentException("No merged capture, args=$args")
        ScreenshotSenseManager.instance.applyScreenshotAction()
        val previewCapture = scaleForPreview(mergedCapture)
        longshotLogger.logLazy("SavePreviewPiece", "onExecute") {
            """
                saveData=$saveData, 
                mergedCapture=${mergedCapture.describe()}, 
                previewCapture=${previewCapture.describe()}
            """.trimIndent()
        }
        savePreview(saveData, previewCapture)
        // The layout is flushed only after the detector has been notified of the completed save.
        couplingMaterial.scrollLayout.flush()
        return successResult()
    }

    companion object {
        /**
         * Creates a new ObbeLioPreviewer for the bitmap on each call and returns its preview with
         * the limit 5000; being in the companion, it needs no piece instance.
         */
        fun scaleForPreview(mergedCapture: Bitmap): Bitmap {
            return ObbeLioPreviewer(mergedCapture).previewWithLimit(5000)
        }
    }
}
