/*
 * Finds the foreground activity component for a pipeline piece or its material. The get variants
 * read the value the material's session already holds, while the resolve variants ask
 * TopActivityTracker again and pass the answer to the session.
 */
package compat

import android.content.ComponentName
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import app.screenshot4.TopActivityTracker

object ComponentNameHelper {
    @JvmStatic
    fun getPieceComponent(piece: AbsPipelinePiece): ComponentName? = getMaterialComponent(piece.couplingMaterial)

    @JvmStatic
    fun getMaterialComponent(material: PipelineMaterial): ComponentName? = material.session.topActivity

    @JvmStatic
    fun resolvePieceComponent(piece: AbsPipelinePiece): ComponentName? = resolveMaterialComponent(piece.couplingMaterial)

    @JvmStatic
    fun resolveMaterialComponent(material: PipelineMaterial): ComponentName? {
        (TopActivityTracker.getInstance(material.compat)?.getTopActivity()).also { topActivity ->
            material.session.onTopActivityChanged(topActivity)
            return topActivity
        }
    }
}
