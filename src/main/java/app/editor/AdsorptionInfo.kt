/*
 * Holds the edges of the screen rects a crop frame snaps to, split into four float lists, together
 * with the snapping range.
 */
package app.editor

import android.graphics.Rect

/**
 * Edges (bitmap coordinates) of the screen regions (split-screen windows...) a crop frame snaps to.
 */
class AdsorptionInfo(
    val adsorptionRange: Float,
    val leftEdges: List<Float>,
    val topEdges: List<Float>,
    val rightEdges: List<Float>,
    val bottomEdges: List<Float>,
) {
    companion object {
        private const val DEFAULT_RANGE = 24f

        @JvmStatic
        fun fromRects(rects: List<Rect>, range: Float = DEFAULT_RANGE): AdsorptionInfo? {
            // No rects gives null rather than empty lists. Otherwise the i-th entry of each list
            // comes from the i-th rect: for example, Rect(0, 0, 540, 2400) gives left 0 and right
            // 540.
            if (rects.isEmpty()) return null
            return AdsorptionInfo(
                range,
                rects.map { it.left.toFloat() },
                rects.map { it.top.toFloat() },
                rects.map { it.right.toFloat() },
                rects.map { it.bottom.toFloat() },
            )
        }
    }
}
