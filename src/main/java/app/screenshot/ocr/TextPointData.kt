/*
 * Holds one OCR quad, either a word or a whole line bound, with its four corners, text and
 * indexes, plus bounds and a centre derived once at construction. The corners run clockwise in
 * screen coordinates, from p1 at the top-left to p4 at the bottom-left. The constructor checks
 * that order and builds path only when it holds. compareTo puts quads in reading order, and
 * containsPoint hit-tests the quad.
 */
package app.screenshot.ocr

import android.graphics.Path
import android.graphics.PointF
import app.ocr4.SuperTextLogger
import kotlin.math.max
import kotlin.math.min

class TextPointData : Comparable<TextPointData> {
    //行号
    val lineIndex: Int

    //当前文本串在一行的索引
    var textIndex: Int
    val text: String
    val p1: PointF
    val p2: PointF
    val p3: PointF
    val p4: PointF
    val path: Path
    val center: PointF
    val minY: Float
    val maxY: Float
    val minX: Float
    val maxX: Float
    private val paragraphIndex: Int

    //是否是行尾，需要软换行
    private val isLineLastWord: Boolean
    private val corners: Array<PointF>

    /**
     * Positional arguments land crosswise: the first, lineTextIndex, is stored as lineIndex, and
     * the second, lineIndex, is stored as textIndex.
     */
    constructor(
        lineTextIndex: Int,
        lineIndex: Int,
        text: String,
        isLineLastWord: Boolean,
        p1: PointF,
        p2: PointF,
        p3: PointF,
        p4: PointF,
        paragraphIndex: Int
    ) {
        this.lineIndex = lineTextIndex
        textIndex = lineIndex
        this.text = text
        this.isLineLastWord = isLineLastWord
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.paragraphIndex = paragraphIndex
        this.path = Path()
        this.center = PointF()
        corners = arrayOf(this.p1, this.p2, this.p3, this.p4)
        // When the corners break this order, the quad is only logged and path stays empty, so
        // adding it to another path draws nothing; bounds and centre are still computed.
        if (!(p1.x < p2.x && p4.x < p3.x &&
                    p1.y < p4.y && p2.y < p3.y)
        ) {
            SuperTextLogger.info(
                "TextPointData", "error text=(${this.text})" +
                        " lineIndex=$lineTextIndex textIndex=$textIndex point = $p1 $p2 $p3 $p4"
            )
        } else {
            this.path.moveTo(p1.x, p1.y)
            this.path.lineTo(p2.x, p2.y)
            this.path.lineTo(p3.x, p3.y)
            this.path.lineTo(p4.x, p4.y)
            this.path.lineTo(p1.x, p1.y)
        }
        minY = min(min(this.p1.y, this.p2.y), min(this.p3.y, this.p4.y))
        maxY = max(max(this.p1.y, this.p2.y), max(this.p3.y, this.p4.y))
        minX = min(min(this.p1.x, this.p2.x), min(this.p3.x, this.p4.x))
        maxX = max(max(this.p1.x, this.p2.x), max(this.p3.x, this.p4.x))
        center.set(
            (p1.x + p2.x + p3.x + p4.x) / 4.0f,
            (p1.y + p2.y + p3.y + p4.y) / 4.0f
        )
    }
    /**
     * Returns 0 only for identical corners, so every other pair gets a strict order. Example:
     * vertical spans 0..20 and 5..25 overlap by 15 of the smaller height 20, which is 0.75, so the
     * two are ordered by minX. The tiny added term keeps a zero-height box from dividing by zero.
     */
    override fun compareTo(other: TextPointData): Int {
        if (p1 == other.p1 && p2 == other.p2 && p3 == other.p3 && p4 == other.p4) {
            return 0
        }

        // 纵向重叠部分
        val res = this.maxY.coerceAtMost(other.maxY) - this.minY.coerceAtLeast(other.minY)
        val y_overlap = if (res < 0) 0f else res
        val overlapPercent = y_overlap / (min(
            this.maxY - this.minY,
            other.maxY - other.minY
        ) + 0.000001)
        // 重叠较多视为同一行，按横坐标排序，否则按纵坐标排序
        val isBefore = if (overlapPercent > 0.6) this.minX < other.minX else this.minY < other.minY
        return if (isBefore) -1 else 1
    }

    /**
     * A point is inside when it lies on the same side of all four edges, taken in order. Accepting
     * either all non-negative or all non-positive cross products handles both windings, and points
     * on an edge count as inside; this holds for convex quads.
     */
    fun containsPoint(point: PointF): Boolean {
        val y1 = this.p1.y
        val y2 = this.p2.y
        val y3 = this.p3.y
        val y4 = this.p4.y
        val x1 = this.p1.x
        val x2 = this.p2.x
        val x3 = this.p3.x
        val x4 = this.p4.x
        // 叉乘
        val m1: Float = (x2 - x1) * (point.y - y1) - (point.x - x1) * (y2 - y1)
        val m2: Float = (x3 - x2) * (point.y - y2) - (point.x - x2) * (y3 - y2)
        val m3: Float = (x4 - x3) * (point.y - y3) - (point.x - x3) * (y4 - y3)
        val m4: Float = (x1 - x4) * (point.y - y4) - (point.x - x4) * (y1 - y4)
        return (m1 >= 0 && m2 >= 0 && m3 >= 0 && m4 >= 0) || (m1 <= 0 && m2 <= 0 && m3 <= 0 && m4 <= 0)
    }

    override fun toString(): String {
        return "TextPointData(lineIndex=$lineIndex, textIndex=$textIndex, text='$text', isLineLastWord=$isLineLastWord)"
    }

    /**
     * Hash and equality cover the indexes, text, line-end flag, corners and paragraph index, but
     * not the derived path, bounds or centre.
     */
    override fun hashCode(): Int {
        var result = lineIndex
        result = 31 * result + textIndex
        result = 31 * result + text.hashCode()
        result = 31 * result + isLineLastWord.hashCode()
        result = 31 * result + p1.hashCode()
        result = 31 * result + p2.hashCode()
        result = 31 * result + p3.hashCode()
        result = 31 * result + p4.hashCode()
        result = 31 * result + paragraphIndex
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextPointData) return false

        if (lineIndex != other.lineIndex) return false
        if (textIndex != other.textIndex) return false
        if (text != other.text) return false
        if (isLineLastWord != other.isLineLastWord) return false
        if (p1 != other.p1) return false
        if (p2 != other.p2) return false
        if (p3 != other.p3) return false
        if (p4 != other.p4) return false
        if (paragraphIndex != other.paragraphIndex) return false

        return true
    }
}
