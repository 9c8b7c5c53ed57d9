/*
 * Projects points onto the X, Y and two diagonal axes, pads a pair of projections into an integer
 * range, and tests whether two straight line segments intersect. Diagonal projections divide by
 * sqrt(2) so distances keep the same scale as on X and Y.
 */
package canvas.lasso

import kotlin.math.roundToInt

enum class Axis(val isDiagonal: Boolean = false) {
    AXIS_X,
    AXIS_Y,
    AXIS_45D(isDiagonal = true),
    AXIS_135D(isDiagonal = true);

    companion object {
        private val SQRT2 = kotlin.math.sqrt(2.0f)

        fun projectOnAxis(axis: Axis, x: Float, y: Float): Float {
            return when (axis) {
                AXIS_X -> x
                AXIS_Y -> y
                AXIS_45D -> (x + y) / SQRT2
                AXIS_135D -> (y - x) / SQRT2
            }
        }

        /**
         * Argument order does not matter, and each end is padded by one unit before rounding, e.g.
         * a=2.3, b=0.4 gives -0.6 and 3.3, which round to the range -1..3.
         */
        fun projectionRange(a: Float, b: Float): IntRange {
            val min = kotlin.math.min(a, b)
            val max = kotlin.math.max(a, b)
            return IntRange(
                (min - 1f).roundToInt(),
                (max + 1f).roundToInt()
            )
        }

        fun segmentsIntersect(
            thisPoint1: LassoPoint,
            thisPoint2: LassoPoint,
            otherPoint1: LassoPoint,
            otherPoint2: LassoPoint
        ): Boolean {
            val x1 = thisPoint1.x
            val y1 = thisPoint1.y
            val x2 = thisPoint2.x
            val y2 = thisPoint2.y
            val x3 = otherPoint1.x
            val y3 = otherPoint1.y
            val x4 = otherPoint2.x
            val y4 = otherPoint2.y
            // Bounding boxes are compared first, so segments whose boxes are apart on either axis
            // return false before any cross products are computed.
            val bboxX1Max = kotlin.math.max(x1, x2)
            val bboxX2Min = kotlin.math.min(x3, x4)
            if (bboxX1Max < bboxX2Min) return false
            val bboxY1Max = kotlin.math.max(y1, y2)
            val bboxY2Min = kotlin.math.min(y3, y4)
            if (bboxY1Max < bboxY2Min) return false
            val bboxX2Max = kotlin.math.max(x3, x4)
            val bboxX1Min = kotlin.math.min(x1, x2)
            if (bboxX2Max < bboxX1Min) return false
            val bboxY2Max = kotlin.math.max(y3, y4)
            val bboxY1Min = kotlin.math.min(y1, y2)
            if (bboxY2Max < bboxY1Min) return false
            val crossDx34 = x4 - x3
            val crossDy34 = y4 - y3
            val d1 = (x1 - x3) * crossDy34 - (y1 - y3) * crossDx34
            val d2 = (x2 - x3) * crossDy34 - (y2 - y3) * crossDx34
            if (d1 * d2 > 0f) return false
            val crossDx12 = x2 - x1
            val crossDy12 = y2 - y1
            val d3 = (x3 - x1) * crossDy12 - (y3 - y1) * crossDx12
            val d4 = (x4 - x1) * crossDy12 - (y4 - y1) * crossDx12
            // Here the test is repeated with the roles swapped, e.g. (0,0)-(2,2) against
            // (0,2)-(2,0) gives d1*d2 = -16 and d3*d4 = -16, so the result is true.
            return !(d3 * d4 > 0f)
        }
    }
}
