/*
 * Turns trim handles set in UI coordinates into trim data in scroll snapshot pixels. onExecute
 * reads the UI scale and the top and bottom handle positions from args. It converts them with
 * computeTrimData and reports the trim top to the scroll layout as a component event. The result
 * is returned under the "trimData" key, which the merge and schedule pieces read.
 */
package app.pipeline.save

import app.pipeline.LanreVanData.getTrimUiBottom
import app.pipeline.LanreVanData.getTrimUiScale
import app.pipeline.LanreVanData.getTrimUiTop
import app.pipeline.LanreVanData.successResult
import compat.ComponentNameHelper.getPieceComponent
import kotlinx.coroutines.CoroutineDispatcher
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial
import scroll.ScrollTrimData
import kotlin.math.max
import kotlin.math.roundToInt

internal class SaveTrimPiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {
    override val tag: String
        get() = "SaveTrimPiece"

    /**
     * Divides each UI position by the scale and rounds it. Top is clamped to the range 0 to
     * snapshotHeight, and bottom is capped at snapshotHeight and raised to at least top, so the
     * height is never negative. Example: scale 0.5, top 100, bottom 900 and height 1500 give top
     * 200 and bottom 1500, for a height of 1300. A scale of 0 makes the quotient infinite or NaN,
     * and roundToInt throws on NaN.
     */
    private fun computeTrimData(
        couplingMaterial: PipelineMaterial,
        trimUiScale: Float,
        trimUiTop: Int,
        trimUiBottom: Int
    ): ScrollTrimData {
        val scrollHeight = couplingMaterial.scrollScreenCache.snapshotHeight
        val computeTop = minOf(scrollHeight, max(0, (trimUiTop / trimUiScale).roundToInt()))
        val computeBottom =
            max(computeTop, minOf(scrollHeight, (trimUiBottom / trimUiScale).roundToInt()))
        return ScrollTrimData(
            computeTop,
            computeBottom,
            couplingMaterial.scrollScreenCache.snapshotTop,
            computeBottom - computeTop
        )
    }

    override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?> {
        val trimUiScale = getTrimUiScale(args)
        val trimUiTop = getTrimUiTop(args)
        val trimUiBottom = getTrimUiBottom(args)
        val trimData = computeTrimData(couplingMaterial, trimUiScale, trimUiTop, trimUiBottom)
        couplingMaterial.scrollLayout.reportComponentEvent(
            getPieceComponent(this), trimData.trimTop
        )
        val output = mapOf("trimData" to trimData)
        return successResult(output)
    }
}
