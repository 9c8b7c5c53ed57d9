/*
 * Frees the pipeline's shared resources: releases every scroll screen cache entry, clears the full
 * screen cache and releases the ratio helper, then returns success with no output.
 */
package app.pipeline.save

import app.pipeline.LanreVanData.successResult
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

internal class SaveReleasePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    override val tag: String
        get() = "SaveReleasePiece"

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        couplingMaterial.scrollScreenCache.releaseAll()
        couplingMaterial.fullScreenCache.clear()
        couplingMaterial.ratioHelper.release()
        return successResult()
    }
}
