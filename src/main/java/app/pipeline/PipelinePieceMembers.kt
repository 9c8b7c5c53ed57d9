/*
 * Groups a pipeline piece with the log tag, dispatcher and end-tips updater that the stage helpers
 * use; couplingMaterial defaults to the piece's own.
 */
package app.pipeline

import app.scroll.preview.ScrollEndTipsUpdater
import longshot.dispatch.ScrollPipelineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

data class PipelinePieceMembers(
    val piece: AbsPipelinePiece,
    val logTag: String,
    val dispatcher: ScrollPipelineDispatcher,
    val endTipsUpdater: ScrollEndTipsUpdater,
    val couplingMaterial: PipelineMaterial = piece.couplingMaterial
)
