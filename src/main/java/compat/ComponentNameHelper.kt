package compat

import android.content.ComponentName
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import app.screenshot4.TopActivityTracker

object ComponentNameHelper {
    @JvmStatic
    fun getPieceComponent(piece: AbsPipelinePiece): ComponentName? = getMaterialComponent(piece.couplingMaterial)

    @JvmStatic
    fun getMaterialComponent(m: PipelineMaterial): ComponentName? = m.session.topActivity

    @JvmStatic
    fun resolvePieceComponent(piece: AbsPipelinePiece): ComponentName? = resolveMaterialComponent(piece.couplingMaterial)

    @JvmStatic
    fun resolveMaterialComponent(m: PipelineMaterial): ComponentName? {
        (TopActivityTracker.getInstance(m.compat)?.getTopActivity()).also { s ->
            m.session.onTopActivityChanged(s)
            return s
        }
    }
}
