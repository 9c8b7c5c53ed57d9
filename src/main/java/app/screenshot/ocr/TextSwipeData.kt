/*
 * Carries one swipe selection: the line range and text index range it spans, plus the words at
 * each end. SuperTextData.updateSelection orders each pair itself, so start may exceed end, and
 * any negative index yields an empty selection.
 */
package app.screenshot.ocr

//滑动的数据
class TextSwipeData(
    val startLine: Int,
    val endLine: Int,
    val startText: Int,
    val endText: Int,
    val startTextPointData: TextPointData,
    val endTextPointData: TextPointData
) {
    override fun toString(): String {
        return "TextSwipeData(startLine=$startLine, endLine=$endLine, startText=$startText, endText=$endText, startTextPointData=$startTextPointData, endTextPointData=$endTextPointData)"
    }

    /**
     * Value equality over all six fields, which relies on TextPointData's own equality for the two
     * end words.
     */
    override fun hashCode(): Int {
        var result = startLine
        result = 31 * result + endLine
        result = 31 * result + startText
        result = 31 * result + endText
        result = 31 * result + startTextPointData.hashCode()
        result = 31 * result + endTextPointData.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSwipeData) return false

        if (startLine != other.startLine) return false
        if (endLine != other.endLine) return false
        if (startText != other.startText) return false
        if (endText != other.endText) return false
        if (startTextPointData != other.startTextPointData) return false
        if (endTextPointData != other.endTextPointData) return false

        return true
    }
}
