package longshot.pipeline

import pipeline.AbsPipelinePiece

/**
 * The pieces of the AOSP scroll capture path, by the step the root piece runs them for.
 */
object ScrollPieces {
    object Aosp {
        fun Prepare(): PipelineStage = PipelineStage.AospStage.AospObtainStage()

        fun Setup(): PipelineStage = PipelineStage.AospStage.AospPrepareStage()

        fun Capture(): PipelineStage = PipelineStage.AospStage.AospLanreVanStage()

        fun Stitch(): PipelineStage = PipelineStage.AospStage.AospToOsStitchStage()

        fun TwiceScroll(): PipelineStage = PipelineStage.AospStage.AospToOsTwiceScrollStage()
    }

    object OsToAosp {
        fun LinearPrepare(): PipelineStage = PipelineStage.OsStage.OsToAospStitchStage()
    }

    fun PipelineStage.attachPiece(piece: AbsPipelinePiece): AbsPipelinePiece = build(piece)
}
