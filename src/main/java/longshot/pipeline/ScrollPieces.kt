package longshot.pipeline

import pipeline.AbsPipelinePiece

/**
 * The pieces of the AOSP scroll capture path, by the step the root piece runs them for.
 */
object ScrollPieces {
    object Aosp {
        fun Prepare(): PipelineStage = PipelineStage.DispatchedStage.BackgroundStage()

        fun Setup(): PipelineStage = PipelineStage.DispatchedStage.PrepareStage()

        fun Capture(): PipelineStage = PipelineStage.DispatchedStage.ForegroundStage()

        fun Stitch(): PipelineStage = PipelineStage.DispatchedStage.CaptureStage()

        fun TwiceScroll(): PipelineStage = PipelineStage.DispatchedStage.StitchStage()
    }

    object OsToAosp {
        fun LinearPrepare(): PipelineStage = PipelineStage.ThrottledStage.ThrottledFinishStage()
    }

    fun PipelineStage.attachPiece(piece: AbsPipelinePiece): AbsPipelinePiece = build(piece)
}
