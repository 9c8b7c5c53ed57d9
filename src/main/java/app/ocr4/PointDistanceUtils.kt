/*
 * Computes the straight-line distance between two points, given as coordinates or as PointF
 * objects; for example (0,0) to (3,4) gives 5.
 */
package app.ocr4

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.sqrt

object PointDistanceUtils {

    fun distanceBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt(abs(dx * dx + dy * dy))
    }

    fun distanceBetweenPoints(p1: PointF, p2: PointF): Float {
        return distanceBetween(p1.x, p1.y, p2.x, p2.y)
    }
}
