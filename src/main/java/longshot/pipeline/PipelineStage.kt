/*
 * Maps each named pipeline stage to a factory that builds its piece on a dispatcher fixed for that
 * stage. Stages are grouped by flow (Aosp, Common, Manual, Os, Save), plus a few standalone root
 * and release stages. A stage holds only its factory and dispatcher. Creating a piece feeds the
 * parent piece's coupling material to the factory, then binds the result under the parent unless
 * told not to.
 */
package longshot.pipeline

import longshot.detect.CommonDetectPiece
import longshot.detect.CommonPreparePiece
import com.oplus.screenshot.longshot.pipeline.aosp.AospPreparePiece
import aosp.lanrevan.AospObtainPiece
import aosp.lanrevan.AospLanreVanPiece
import aosp.lanrevan.AospToOsStitchPiece
import aosp.lanrevan.AospToOsTwiceScrollPiece
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import longshot.pipeline.manual.ManualGenerateBmpPiece
import longshot.pipeline.manual.ManualOsStitchOncePiece
import longshot.pipeline.manual.ManualStitchPreparePiece
import longshot.pipeline2.OsObtainPiece
import longshot.pipeline2.OsScrollPiece
import longshot.pipeline2.OsStitchPiece
import longshot.pipeline2.OsToAospStitchPiece
import app.pipeline.save.SaveMergePiece
import app.pipeline.save.SavePreviewPiece
import app.pipeline.save.SaveReleasePiece
import app.pipeline.save.SaveSchedulePiece
import app.pipeline.save.SaveTrimPiece
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * 几种开发中可能用到的 PipelineStage
 * 每个 Stage 以 pieceFactory 在指定的 dispatcher 上创建对应的 Piece
 */
sealed class PipelineStage(
    private val pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * 以 pipelinePiece 的 couplingMaterial 创建新 Piece
     * attach 为 true 时将新 Piece 绑定为 pipelinePiece 的子 Piece
     */
    fun build(
        pipelinePiece: AbsPipelinePiece,
        attach: Boolean = true
    ): AbsPipelinePiece {
        // The material is read from the parent on every call, so each build sees whatever
        // couplingMaterial returns at that moment.
        val srcCouplingMaterial: PipelineMaterial = pipelinePiece.couplingMaterial
        val newPiece = createPiece(srcCouplingMaterial)
        // Binding happens only after the factory has returned a complete piece. With attach set to
        // false, the returned piece is not bound to pipelinePiece at all.
        if (attach) {
            pipelinePiece.bindSubPiece(newPiece)
        }
        return newPiece
    }

    /**
     * 根据耦合素材创建新 Piece
     */
    fun createPiece(
        couplingMaterial: PipelineMaterial
    ): AbsPipelinePiece {
        // The dispatcher belongs to the stage class, not to the call, so every piece of one stage
        // type gets the same dispatcher. Each invocation produces a new piece.
        return pieceFactory.invoke(dispatcher, couplingMaterial)
    }

    /**
     * Among Aosp stages, obtain, to-Os stitch and to-Os twice-scroll pieces run on Dispatchers.IO,
     * while LanreVan and prepare fall back to Dispatchers.Default.
     */
    sealed class AospStage(
        pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) : PipelineStage(pieceFactory, dispatcher) {

        class AospLanreVanStage : AospStage({ dis, mat -> AospLanreVanPiece(dis, mat) })
        class AospObtainStage : AospStage({ dis, mat -> AospObtainPiece(dis, mat) }, Dispatchers.IO)

        class AospPrepareStage : AospStage({ dis, mat -> AospPreparePiece(dis, mat) })
        class AospToOsStitchStage : AospStage({ dis, mat -> AospToOsStitchPiece(dis, mat) }, Dispatchers.IO)
        class AospToOsTwiceScrollStage : AospStage({ dis, mat -> AospToOsTwiceScrollPiece(dis, mat) }, Dispatchers.IO)
    }

    /**
     * Detect runs on Dispatchers.Default and prepare on Dispatchers.IO.
     */
    sealed class CommonStage(
        pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) : PipelineStage(pieceFactory, dispatcher) {

        class CommonDetectStage : CommonStage({ dis, mat -> CommonDetectPiece(dis, mat) })
        class CommonPrepareStage : CommonStage({ dis, mat -> CommonPreparePiece(dis, mat) }, Dispatchers.IO)
    }

    /**
     * All three manual stages use the inherited default, Dispatchers.Default.
     */
    sealed class ManualStage(
        pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) : PipelineStage(pieceFactory, dispatcher) {

        class ManualGenerateBmpStage : ManualStage({ dis, mat -> ManualGenerateBmpPiece(dis, mat) })
        class ManualOsStitchOnceStage : ManualStage({ dis, mat -> ManualOsStitchOncePiece(dis, mat) })
        class ManualStitchPrepareStage : ManualStage({ dis, mat -> ManualStitchPreparePiece(dis, mat) })
    }


    /**
     * Obtain and to-Aosp stitch pieces run on Dispatchers.IO, while scroll and stitch stay on
     * Dispatchers.Default.
     */
    sealed class OsStage(
        pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ) : PipelineStage(pieceFactory, dispatcher) {

        class OsObtainStage : OsStage({ dis, mat -> OsObtainPiece(dis, mat) }, Dispatchers.IO)
        class OsScrollStage : OsStage({ dis, mat -> OsScrollPiece(dis, mat) })
        class OsStitchStage : OsStage({ dis, mat -> OsStitchPiece(dis, mat) })
        class OsToAospStitchStage : OsStage({ dis, mat -> OsToAospStitchPiece(dis, mat) }, Dispatchers.IO)
    }

    /**
     * Both this stage and SaveStage.SaveReleaseStage create a SaveReleasePiece. This one runs it
     * on Dispatchers.Default, the other on Dispatchers.IO.
     */
    class ReleaseStage : PipelineStage({ dis, mat -> SaveReleasePiece(dis, mat) })

    /**
     * The save and scroll root stages both use Dispatchers.Default.
     */
    class SaveRootStage : PipelineStage({ dis, mat -> SavePipelineRootPiece(dis, mat) })

    /**
     * Unlike the other groups, SaveStage gives no default dispatcher, so every subclass must pass
     * one. Preview, merge and schedule run on Dispatchers.Main; release and trim run on
     * Dispatchers.IO.
     */
    sealed class SaveStage(
        pieceFactory: (CoroutineDispatcher, PipelineMaterial) -> AbsPipelinePiece,
        dispatcher: CoroutineDispatcher
    ) : PipelineStage(pieceFactory, dispatcher) {

        class SavePreviewStage : SaveStage({ dis, mat -> SavePreviewPiece(dis, mat) }, Dispatchers.Main)
        class SaveMergeStage : SaveStage({ dis, mat -> SaveMergePiece(dis, mat) }, Dispatchers.Main)
        class SaveReleaseStage : SaveStage({ dis, mat -> SaveReleasePiece(dis, mat) }, Dispatchers.IO)
        class SaveScheduleStage : SaveStage({ dis, mat -> SaveSchedulePiece(dis, mat) }, Dispatchers.Main)
        class SaveTrimStage : SaveStage({ dis, mat -> SaveTrimPiece(dis, mat) }, Dispatchers.IO)
    }

    class ScrollRootStage : PipelineStage({ dis, mat -> ScrollPipelineRootPiece(dis, mat) })

    /**
     * All three helpers call build with attach left at its default of true. Each therefore returns
     * a new piece that is already bound as a sub-piece of the given piece.
     */
    companion object {
        fun buildPiece(stage: PipelineStage, piece: AbsPipelinePiece): AbsPipelinePiece = stage.build(piece)

        fun createPiece(stage: PipelineStage, piece: AbsPipelinePiece): AbsPipelinePiece = stage.build(piece)

        fun attachStage(stage: PipelineStage, piece: AbsPipelinePiece): AbsPipelinePiece = stage.build(piece)
    }
}
