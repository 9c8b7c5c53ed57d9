/*
 * Represents one outline piece between two anchors. It is a quadratic curve whose control point is
 * endPoint's ctrlX/ctrlY, or a straight line when those are null, because the control point then
 * falls back to startPoint. Construction samples the piece into a polyline and precomputes X and Y
 * projection ranges. intersects compares every edge of that polyline against every edge of the
 * other segment's polyline, and the range getters compute diagonal ranges on demand.
 */
package canvas.lasso

import android.graphics.Path
import android.graphics.PathMeasure
import kotlin.math.roundToInt
import kotlin.math.abs
import kotlin.math.max

/**
 * 轮廓点段
 * 一段曲线（或直线）轮廓
 */
data class LassoSegment(
    val startPoint: LassoPoint,              // 段的起点（锚点）
    val endPoint: LassoPoint,                // 段的终点（锚点）
    val keyFence: Float                      // 用于计算段内采样点数
) {

    // 段内部的采样点，包含首尾锚点，用于相交测试
    private val points: Array<LassoPoint> = samplePoints(this)


    // 各非对角轴预计算的投影范围
    private val axisRanges: Map<Axis, IntRange> =
        buildAxisRanges(this, false)

    /**
     * This refers to the same map as axisRanges, so getFarRange returns the same ranges as
     * getNearRange.
     */
    private val axisRangesCopy: Map<Axis, IntRange> =
        axisRanges

    /**
     * 判断是否与另一条线段相交
     */
    fun intersects(another: LassoSegment): Boolean {
        // Each edge pair is tested with a bounding-box check and then cross products. The loop
        // stops at the first hit, so segments that never touch cost the full n times m tests.
        for (i in 1 until points.size) {
            val p1 = points[i - 1]
            val p2 = points[i]
            for (j in 1 until another.points.size) {
                val q1 = another.points[j - 1]
                val q2 = another.points[j]
                if (Axis.segmentsIntersect(p1, p2, q1, q2)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 返回该轴的投影范围，未预计算时即时计算
     */
    fun getNearRange(axis: Axis): IntRange =
        axisRanges[axis] ?: computeRange(axis, startPoint, endPoint, false)

    /**
     * 返回该轴的投影范围（取自 axisRangesCopy），未预计算时即时计算
     */
    fun getFarRange(axis: Axis): IntRange =
        axisRangesCopy[axis] ?: computeRange(axis, startPoint, endPoint, false)


    companion object {
        // 为指定轴计算投影范围，expandStart=true 时两端各扩展 20%，起点不小于 0
        private fun computeRange(axis: Axis, startPoint: LassoPoint, endPoint: LassoPoint, expandStart: Boolean): IntRange {
            var startProj = Axis.projectOnAxis(axis, startPoint.x, startPoint.y)
            var endProj = Axis.projectOnAxis(axis, endPoint.x, endPoint.y)
            // With expansion, projections 10 and 60 get delta 10 and become 0 and 70, and after
            // padding the range is -1..71. The start is clamped so it never goes below 0.
            if (expandStart) {
                val delta = abs(endProj - startProj) * 0.2f
                startProj = max(0f, startProj - delta)
                endProj += delta
            }
            return Axis.projectionRange(startProj, endProj)
        }

        // 为非对角轴（X/Y）预计算投影范围
        private fun buildAxisRanges(segment: LassoSegment, expandStart: Boolean): Map<Axis, IntRange> {
            // Only AXIS_X and AXIS_Y get entries, so a diagonal axis misses in both getters and is
            // recomputed on every call.
            return Axis.values()
                .filterNot { it.isDiagonal }
                .associateWithTo(mutableMapOf()) { axis ->
                    computeRange(axis, segment.startPoint, segment.endPoint, expandStart)
                }
        }

        /**
         * 沿路径采样中间点，保证段内有足够的采样用于相交测试
         */
        private fun samplePoints(segment: LassoSegment): Array<LassoPoint> {
            val points = mutableListOf<LassoPoint>()

            points.add(segment.startPoint)
            val path = Path().apply {
                moveTo(segment.startPoint.x, segment.startPoint.y)
                quadTo(
                    segment.endPoint.ctrlX ?: segment.startPoint.x,
                    segment.endPoint.ctrlY ?: segment.startPoint.y,
                    segment.endPoint.x,
                    segment.endPoint.y
                )
            }

            val measure = PathMeasure(path, false)
            val length = measure.length

            // 按段长计算采样点数
            val step = (length / segment.keyFence).toInt()
            if (step > 2) {
                val intervals = step
                val intervalLength = length / intervals
                val coordinates = FloatArray(2)

                // 在每个间隔点采样（不含首尾，因为已经添加了）
                for (i in 1 until intervals) {
                    val distance = i * intervalLength
                    measure.getPosTan(distance, coordinates, null)
                    // Interior samples take endPoint's count and carry no control point or
                    // lengthPos.
                    points.add(LassoPoint(segment.endPoint.count, coordinates[0], coordinates[1]))
                }
            }
            points.add(segment.endPoint)
            return points.toTypedArray()
        }
    }
}
